package com.garlevio.android.voicestorm.submit;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.UploadTaskFragment;
import com.garlevio.android.voicestorm.submit.adapter.ImagePickerAdapter;
import com.garlevio.android.voicestorm.submit.cache.ImageSelectionCache;
import com.garlevio.android.voicestorm.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that uses a RecyclerView to offer thumbnails of recent images from the device.
 * The user can toggle the selection and then confirm with the done action, which saves the
 * selection to the image selection cache.
 */
public class ImagePickerFragment extends SubmitPostActivity.BaseSubmitFragment
{
	public static final String IMAGE_PICKER_FRAGMENT_TAG =
		ImagePickerFragment.class.getName() + ".FRAGMENT_TAG";

	private String backFragmentTag;

	// created in onCreateView
	private ImagePickerAdapter adapter;

	private List<Uri> images = new ArrayList<>();
	private List<Float> sizes = new ArrayList<>();
	private ObservableList<Uri> selectedImages = new ObservableArrayList<>();

	private RecyclerView recyclerView;

	@Override
	@NonNull
	protected MenuState createMenuState()
	{
		return new MenuState(R.id.menu_submit_done, true);
	}

	@Override
	protected String getBackFragmentTag()
	{
		return backFragmentTag;
	}

	private void loadImages()
	{
		// The selection is rebuilt from the cache on every view creation, so unsaved toggles from
		// an earlier view are discarded.
		selectedImages.clear();
		selectedImages.addAll(ImageSelectionCache.getInstance().getImageUris());
		// A new callback is added each time the view is created and never removed, so older
		// callbacks keep firing against the current adapter field.
		selectedImages.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<Uri>>()
		{
			@Override
			public void onChanged(ObservableList<Uri> sender)
			{
			}

			@Override
			public void onItemRangeChanged(ObservableList<Uri> sender, int positionStart,
				int itemCount)
			{
			}

			@Override
			public void onItemRangeInserted(ObservableList<Uri> sender, int positionStart,
				int itemCount)
			{
				// The limit is 16 selected images; the adapter is refreshed only on reaching
				// exactly 16, so a bulk insert that jumps past 16 leaves the flag unset.
				if (ImagePickerFragment.this.selectedImages.size() == 16)
				{
					// refresh so every item reflects the reached selection limit
					adapter.setLimitReached(true);
					adapter.setSelectedImages(ImagePickerFragment.this.selectedImages);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onItemRangeMoved(ObservableList<Uri> sender, int fromPosition,
				int toPosition, int itemCount)
			{
			}

			@Override
			public void onItemRangeRemoved(ObservableList<Uri> sender, int positionStart,
				int itemCount)
			{
				// Dropping from 16 to 15 is the one removal that lifts the limit; removals further
				// below 15 need no refresh.
				if (ImagePickerFragment.this.selectedImages.size() == 15)
				{
					// refresh so every item reflects that the limit is no longer reached
					adapter.setLimitReached(false);
					adapter.setSelectedImages(ImagePickerFragment.this.selectedImages);
					adapter.notifyDataSetChanged();
				}
			}
		});

		UploadTaskFragment fragment = UploadTaskFragment.getOrCreate(getFragmentManager());
		images = fragment.queryRecentImages(getActivity());
		// Thumbnails are a third of the screen width each way, matching the three-column grid set
		// up in onCreateView.
		sizes = BitmapUtils.loadThumbnailSizes(images, getHostActivity().getScreenWidth() / 3,
				getHostActivity().getScreenWidth() / 3, getContext());
	}

	/**
	 * called by adapter
	 *
	 * @param uri      uri to add/remove toggle
	 * @param selected flag to add(true)/remove(false)
	 */
	private void toggleImageSelection(Uri uri, boolean selected)
	{
		if (selected)
		{
			selectedImages.add(uri);
		}
		else
		{
			selectedImages.remove(uri);
		}

		// The title shows the running count of selected images.
		getActivity().setTitle(
				getString(R.string.submit_image_picker_title, selectedImages.size()));
	}

	/**
	 * create the fragment
	 *
	 * @param previousFragmentTag Caller fragment, for return
	 */
	public static ImagePickerFragment newInstance(String previousFragmentTag)
	{
		Bundle args = new Bundle();
		// The same key is read back in onCreate to restore the back target.
		args.putString("BACK_FRAGMENT_TAG", previousFragmentTag);
		ImagePickerFragment fragment = new ImagePickerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onStopped()
	{
		super.onStopped();

		// hide the keyboard, set the back icon and update the title
		getHostActivity().hideKeyboard(recyclerView);
		getHostActivity().setNavigationIconResource(R.drawable.ic_arrow_back,
				R.string.close_image_description);

		getActivity().setTitle(
				getString(R.string.submit_image_picker_title, selectedImages.size()));
	}

	@Override
	public void navigateBack()
	{
		// remove self before the base navigation runs
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
		super.navigateBack();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		backFragmentTag = getBundle().getString("BACK_FRAGMENT_TAG");
		enableOptionsMenu();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_image_picker, container, false);

		// Must run before the adapter is built, because the adapter takes the images, sizes and
		// selection produced here.
		loadImages();

		recyclerView = view.findViewById(R.id.image_picker_recycler);

		adapter = new ImagePickerAdapter(images, selectedImages, getContext(), sizes);
		// More than 15 cached selections means the limit of 16 is already reached when the screen
		// opens, since the insert callback never fires for preloaded items.
		adapter.setLimitReached(selectedImages.size() > 15);
		adapter.setOnSelectionChanged((uri, selected) -> toggleImageSelection(uri, selected));
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		recyclerView.setAdapter(adapter);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_submit_done:
				// save the images to the selection cache, and close.
				ImageSelectionCache.getInstance().save(selectedImages);
				// fall through to perform the up navigation
			case android.R.id.home:
				navigateBack();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
