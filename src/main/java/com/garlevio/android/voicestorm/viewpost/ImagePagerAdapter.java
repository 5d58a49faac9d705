/*
 * Supplies ViewPager pages, one MediaView page per image, taken from either server image records
 * or local URIs. When both lists are set the records win, because getCount and instantiateItem
 * check them first. Each page view is also its own key object, so isViewFromObject compares by
 * identity and destroyItem removes the key as a view. Taps on a page are forwarded to an optional
 * listener.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter
{
	private List<DsApiImageInfo> imageInfos;
	private List<Uri> imageUris;
	private PagerClickListener listener;
	private Context context;

	public ImagePagerAdapter(Context context)
	{
		this.context = context;
	}

	public void setImageInfos(List<DsApiImageInfo> imageInfos)
	{
		this.imageInfos = imageInfos;
	}

	public void setImageUris(List<Uri> imageUris)
	{
		this.imageUris = imageUris;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
	{
		container.removeView((View) object);
	}

	public void setOnItemClickListener(PagerClickListener listener)
	{
		this.listener = listener;
	}

	private void onItemClicked(View view)
	{
		if(listener != null)
			listener.onPageClicked();
	}

	@Override
	public int getCount()
	{
		if(imageInfos != null)
			return imageInfos.size();
		else if(imageUris != null)
			return imageUris.size();
		// With neither list set, the pager has no pages.
		return 0;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.item_image_pager, container, false);
		MediaView mediaView = view.findViewById(R.id.image_pager_container);
		if(imageInfos != null)
			mediaView.setImageInfo(imageInfos.get(position));
		else if(imageUris != null)
			mediaView.setImageUri(imageUris.get(position));
		else
			return view;

		// Every page built from a list gets the click forwarder, which does nothing until
		// setOnItemClickListener supplies a listener.
		view.setOnClickListener((v) -> onItemClicked(v));

		// The page is added to the container before it is returned, because destroyItem later
		// removes this same view.
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
	{
		return view == object;
	}

	public interface PagerClickListener
	{
		void onPageClicked();
	}
}
