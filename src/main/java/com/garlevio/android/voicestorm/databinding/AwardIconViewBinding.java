/*
 * Binds the award_icon_view layout and exposes its two image views as final typed fields, so
 * callers need no view lookups. Both inflate overloads end in ViewDataBinding.inflateInternal,
 * which inflates the layout and returns the concrete binding for it. The protected constructor
 * only stores the views that binding passes in.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public abstract class AwardIconViewBinding extends ViewDataBinding {

	@NonNull
	public final ImageView primaryIcon;

	@NonNull
	public final ImageView secondaryIcon;

	protected AwardIconViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                               ImageView primaryIcon, ImageView secondaryIcon) {
		super(_bindingComponent, _root, _localFieldCount);
		this.primaryIcon = primaryIcon;
		this.secondaryIcon = secondaryIcon;
	}

	/**
	 * Supplies DataBindingUtil's default component, so this is the overload callers normally use.
	 */
	@NonNull
	public static AwardIconViewBinding inflate(@NonNull LayoutInflater inflater,
	                                           @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static AwardIconViewBinding inflate(@NonNull LayoutInflater inflater,
	                                           @Nullable ViewGroup root, boolean attachToRoot,
	                                           @Nullable Object component) {
		return ViewDataBinding.<AwardIconViewBinding>inflateInternal(inflater, R.layout.award_icon_view, root, attachToRoot, component);
	}
}
