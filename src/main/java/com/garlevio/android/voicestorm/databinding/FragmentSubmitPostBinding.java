/*
 * Binds the fragment_submit_post layout. Its editors, buttons, media pager and preview views
 * become final typed fields, and two bindable properties carry the form state and the flow
 * fragment that the layout reads. Either inflate overload goes through inflateInternal, which
 * returns a concrete subclass. That subclass implements the two setters, so a caller inflates
 * first and then calls the setters to supply values.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.submit.RegularFlowFragment;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;

public abstract class FragmentSubmitPostBinding extends ViewDataBinding {

	@NonNull
	public final ImageView avatarImage;

	@NonNull
	public final AppCompatEditText subjectEdit;

	@NonNull
	public final AppCompatEditText bodyEdit;

	@NonNull
	public final AppCompatEditText tagsEdit;

	@NonNull
	public final AppCompatEditText titleEdit;

	@NonNull
	public final AppCompatImageButton attachButton;

	@NonNull
	public final AppCompatImageButton mediaButton;

	@NonNull
	public final AppCompatImageButton clearButton;

	@NonNull
	public final ImageView imagePreview;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final DsTextView counterText;

	@NonNull
	public final ViewPager mediaPager;

	/**
	 * This is a ConstraintLayout Group, so visibility set on it applies to every view it
	 * references rather than to a single child.
	 */
	@NonNull
	public final Group mediaGroup;

	@NonNull
	public final FrameLayout mediaContainer;

	@NonNull
	public final ImageView thumbnail;

	@NonNull
	public final FrameLayout previewContainer;

	@NonNull
	public final ImageView previewImage;

	@NonNull
	public final DsTextView errorText;

	@NonNull
	public final DsTextView hintText;

	@NonNull
	public final ImageView closeIcon;

	@Bindable
	protected SubmitFormState submitViewState;

	@Bindable
	protected RegularFlowFragment submitPostItem;

	/**
	 * Views are taken by position, so the argument order must match what the concrete subclass
	 * passes. Swapping two views of the same type, such as the four edit texts, would still
	 * compile but bind the wrong widget.
	 */
	protected FragmentSubmitPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                                    ImageView avatarImage, ConstraintLayout buttonBar, AppCompatEditText subjectEdit,
	                                    AppCompatEditText bodyEdit, AppCompatEditText tagsEdit,
	                                    AppCompatEditText titleEdit, Barrier buttons, AppCompatImageButton attachButton,
	                                    AppCompatImageButton mediaButton, DsTextView chapterName,
	                                    AppCompatImageButton clearButton, ImageView imagePreview,
	                                    ConstraintLayout contentLayout, DsTextView counterText,
	                                    ViewPager mediaPager, Group mediaGroup, FrameLayout mediaContainer,
	                                    ImageView thumbnail, FrameLayout previewContainer, ImageView previewImage,
	                                    DsTextView errorText, DsTextView hintText, ImageView closeIcon) {
		super(_bindingComponent, _root, _localFieldCount);
		this.avatarImage = avatarImage;
		this.subjectEdit = subjectEdit;
		this.bodyEdit = bodyEdit;
		this.tagsEdit = tagsEdit;
		this.titleEdit = titleEdit;
		this.attachButton = attachButton;
		this.mediaButton = mediaButton;
		this.clearButton = clearButton;
		this.imagePreview = imagePreview;
		this.contentLayout = contentLayout;
		this.counterText = counterText;
		this.mediaPager = mediaPager;
		this.mediaGroup = mediaGroup;
		this.mediaContainer = mediaContainer;
		this.thumbnail = thumbnail;
		this.previewContainer = previewContainer;
		this.previewImage = previewImage;
		this.errorText = errorText;
		this.hintText = hintText;
		this.closeIcon = closeIcon;
	}

	/**
	 * Implemented by the concrete binding. Null is allowed, so layout expressions that read this
	 * state have to cope with it being absent.
	 */
	public abstract void setSubmitViewState(@Nullable SubmitFormState submitViewState);

	/**
	 * Takes the same RegularFlowFragment type as the submitPostItem field, and null is accepted.
	 */
	public abstract void setPostItem(@Nullable RegularFlowFragment postItem);

	/**
	 * Convenience overload that supplies DataBindingUtil's default component.
	 */
	@NonNull
	public static FragmentSubmitPostBinding inflate(@NonNull LayoutInflater inflater,
	                                                @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates R.layout.fragment_submit_post under the given component. When root is non-null, it
	 * supplies layout parameters to the inflated view even if attachToRoot is false.
	 */
	@NonNull
	@Deprecated
	public static FragmentSubmitPostBinding inflate(@NonNull LayoutInflater inflater,
	                                                @Nullable ViewGroup root, boolean attachToRoot,
	                                                @Nullable Object component) {
		return ViewDataBinding.<FragmentSubmitPostBinding>inflateInternal(inflater, R.layout.fragment_submit_post, root, attachToRoot, component);
	}
}
