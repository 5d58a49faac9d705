/*
 * Binds one item_user_directory row: an avatar, two text views, and two bindable properties for
 * the directory user record and the view model the row reads from. A caller inflates through
 * either overload, then supplies both values through the abstract setters that the concrete
 * binding implements.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.directory.UserDirectoryViewModel;
import com.garlevio.dsapi.v1.type.DsApiDirectoryUser;

public abstract class ItemUserDirectoryBinding extends ViewDataBinding {

	@NonNull
	public final ImageView avatarImage;

	@NonNull
	public final DsTextView nameText;

	@NonNull
	public final DsTextView emailText;

	@Bindable
	protected DsApiDirectoryUser mDirectoryUser;

	@Bindable
	protected UserDirectoryViewModel mDirectoryEntry;

	protected ItemUserDirectoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                                   ImageView avatarImage, DsTextView nameText, DsTextView emailText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.avatarImage = avatarImage;
		this.nameText = nameText;
		this.emailText = emailText;
	}

	public abstract void setDirectoryUser(@Nullable DsApiDirectoryUser directoryUser);

	public abstract void setDirectoryEntry(@Nullable UserDirectoryViewModel directoryEntry);

	@NonNull
	public static ItemUserDirectoryBinding inflate(@NonNull LayoutInflater inflater,
	                                               @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Deprecated overload that lets a caller choose the binding component; the three-argument form
	 * passes the default.
	 */
	@NonNull
	@Deprecated
	public static ItemUserDirectoryBinding inflate(@NonNull LayoutInflater inflater,
	                                               @Nullable ViewGroup root, boolean attachToRoot,
	                                               @Nullable Object component) {
		return ViewDataBinding.<ItemUserDirectoryBinding>inflateInternal(inflater, R.layout.item_user_directory, root, attachToRoot, component);
	}
}
