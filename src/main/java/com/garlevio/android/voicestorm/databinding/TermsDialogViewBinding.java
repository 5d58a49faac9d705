/*
 * Binds the terms_dialog_view layout and exposes its four views as final fields. Both inflate
 * overloads reach ViewDataBinding.inflateInternal, which builds the concrete binding that supplies
 * these views to the protected constructor.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.CustomWebView;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class TermsDialogViewBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout dialogContainer;

	@NonNull
	public final Button acceptButton;

	@NonNull
	public final CustomWebView termsWebView;

	@NonNull
	public final DsTextView titleText;

	/**
	 * Every assignment is final, so these view references are fixed once the binding exists.
	 */
	protected TermsDialogViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                                 LinearLayout dialogContainer, Button acceptButton, CustomWebView termsWebView, DsTextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.dialogContainer = dialogContainer;
		this.acceptButton = acceptButton;
		this.termsWebView = termsWebView;
		this.titleText = titleText;
	}

	/**
	 * Uses the default binding component, so this is the overload callers normally use.
	 */
	@NonNull
	public static TermsDialogViewBinding inflate(@NonNull LayoutInflater inflater,
	                                             @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates R.layout.terms_dialog_view under the given component. When root is non-null, it
	 * supplies layout parameters even if attachToRoot is false.
	 */
	@NonNull
	@Deprecated
	public static TermsDialogViewBinding inflate(@NonNull LayoutInflater inflater,
	                                             @Nullable ViewGroup root, boolean attachToRoot,
	                                             @Nullable Object component) {
		return ViewDataBinding.<TermsDialogViewBinding>inflateInternal(inflater, R.layout.terms_dialog_view, root, attachToRoot, component);
	}
}
