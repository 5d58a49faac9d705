/*
 * Feeds a RecyclerView of gallery items from one of two sources: server image records set by
 * setImageInfos, or local URIs set by setImageUris. Each setter clears the other list, so at most
 * one source is active at a time. onCreateViewHolder inflates a single item layout, and the inner
 * holder binds each item to its MediaView. Only URI items show a delete button, and a tap on it
 * passes that item's URI to the listener supplied along with the URIs.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;

import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageGalleryViewHolder>
{

	private List<DsApiImageInfo> imageInfos;
	private List<Uri> imageUris;
	private Context context;
	private ImageDeleteListener listener;

	public ImageGalleryAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getItemCount()
	{
		// Counts whichever list is set, checking the record list first.
		return imageInfos != null ? imageInfos.size() : imageUris.size();
	}

	@Override
	public void onBindViewHolder(@NonNull ImageGalleryViewHolder holder, int position)
	{
		// The setters null the other list, so after either setter at most one of these branches
		// runs for a bind.
		if(imageInfos != null)
			holder.bindImageInfo(imageInfos.get(position));
		if(imageUris != null)
			holder.bindImageUri(imageUris.get(position));
	}

	@NonNull
	@Override
	public ImageGalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.image_gallery_item, parent, false);

		return new ImageGalleryViewHolder(view);
	}

	public void setImageInfos(List<DsApiImageInfo> imageInfos)
	{
		this.imageInfos = imageInfos;
		this.imageUris = null;
	}

	/**
	 * Switching to URIs also replaces the delete listener, which the holder calls with the bound
	 * URI when the delete button is tapped.
	 */
	public void setImageUris(List<Uri> imageUris, ImageDeleteListener listener)
	{
		this.imageUris = imageUris;
		this.imageInfos = null;
		this.listener = listener;
	}

	class ImageGalleryViewHolder extends RecyclerView.ViewHolder
	{

		private MediaView mediaView;
		private ImageView deleteButton;

		public ImageGalleryViewHolder(View itemView)
		{
			super(itemView);
			this.mediaView = itemView.findViewById(R.id.item_image_gallery);
			this.deleteButton = itemView.findViewById(R.id.item_image_gallery_delete);
		}

		private void onDeleteClicked(Uri uri, View view)
		{
			listener.onImageRemoved(uri);
		}

		public void bindImageUri(Uri imageUri)
		{
			this.mediaView.setImageUri(imageUri);
			deleteButton.setVisibility(View.VISIBLE);
			// The lambda captures this bind's URI, so a recycled holder that is rebound gets a
			// fresh listener, and a tap reports the current item.
			deleteButton.setOnClickListener((v) -> onDeleteClicked(imageUri, v));
		}

		public void bindImageInfo(DsApiImageInfo imageInfo)
		{
			this.mediaView.setImageInfo(imageInfo);
			// Hiding the button matters because a holder recycled from a URI item would otherwise
			// keep a visible delete button on a record item.
			deleteButton.setVisibility(View.GONE);


		}
	}

	public interface ImageDeleteListener
	{
		void onImageRemoved(Uri uri);
	}
}
