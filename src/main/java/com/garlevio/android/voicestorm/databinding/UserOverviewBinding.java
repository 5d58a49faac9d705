/*
 * Concrete binding that shows a user overview as a loaded avatar and a display name. setOverview,
 * called directly or through setVariable with id 72, stores the value and sets dirty bit 1, while
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under lock. When either bit
 * is set, it reads the overview's images and user id, derives the display name and pushes both
 * into the views.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Map;

public class UserOverviewBinding extends AbstractUserOverviewBinding {

	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	private static final SparseIntArray idToIndex;

	static {
		includedLayouts = null;
		// There is no id table, so all three views are located through layout tags: slot 0 is the
		// container, 1 the avatar and 2 the name, matching the casts in the constructor.
		idToIndex = null;
	}

	/**
	 * Starts at -1, but the constructor's invalidateAll call replaces it with 2 before any binding
	 * pass.
	 */
	private long pendingFlags = -1;

	public UserOverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, idToIndex));
	}

	private UserOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (LinearLayout) bindings[0],
				(ImageView) bindings[1], (DsTextView) bindings[2]
		);
		// Clears the tags the layout used to mark these views for mapping.
		this.container.setTag(null);
		this.avatarImage.setTag(null);
		this.nameText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			pendingFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (pendingFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (72 == variableId) {
			setOverview((DsApiUserOverview) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setOverview(@Nullable DsApiUserOverview Overview) {
		this.mOverview = Overview;
		synchronized (this) {
			pendingFlags |= 1;
		}
		notifyPropertyChanged(72);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = pendingFlags;
			pendingFlags = 0;
		}
		DsApiUserOverview overview = mOverview;
		Map<String, DsApiImageInfo> overviewProfilePictureImages = null;
		java.lang.String overviewDisplayName = null;
		long avatarImageUserId = 0;

		if ((dirtyFlags & 0x3L) != 0) {

			// With a null overview the images stay null and the user id stays 0, yet the display
			// name is still requested with that null overview.
			if (overview != null) {
				// read overview.profilePictureImages
				overviewProfilePictureImages = overview.profilePictureImages;
				// read overview.userId
				avatarImageUserId = overview.userId;
			}


			// read ApiResponses.getDisplayName(context, overview)
			overviewDisplayName = ApiResponses.getDisplayName(getRoot().getContext(), overview);
		}
		// Runs under the same condition as the reads above, so the avatar and the name are always
		// updated together, using the fallback values when overview is null.
		if ((dirtyFlags & 0x3L) != 0) {
			ChannelImageLoader.loadImage(this.avatarImage, overviewProfilePictureImages, "drawable/ic_user", null, avatarImageUserId, false, "circle", 0);
			TextViewBindingAdapter.setText(this.nameText, overviewDisplayName);
		}
	}
}
