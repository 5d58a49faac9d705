/*
 * Binds the fragment_new_message layout and exposes its views, including a nested toolbar binding,
 * as final typed fields. Either inflate overload goes through inflateInternal, which returns a
 * concrete binding that passes the located views into the protected constructor.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.RichUserEditorView;

public abstract class FragmentNewMessageBinding extends ViewDataBinding {

	@NonNull
	public final ImageView avatarImage;

	@NonNull
	public final DsTextView titleText;

	@NonNull
	public final RichUserEditorView editor;

	@NonNull
	public final LinearLayout attachmentContainer;

	/**
	 * The toolbar is an included layout, so it is held as its own binding object; reach its views
	 * through this field rather than through the root.
	 */
	@NonNull
	public final ComposeToolbarBinding toolbar;

	@NonNull
	public final RecyclerView recyclerView;

	/**
	 * Every field is final, so each reference set here stays fixed for the life of the binding.
	 */
	protected FragmentNewMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                                    ImageView avatarImage, FrameLayout chatInputContainer, DsTextView titleText,
	                                    RichUserEditorView editor, LinearLayout attachmentContainer,
	                                    ComposeToolbarBinding toolbar, RecyclerView recyclerView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.avatarImage = avatarImage;
		this.titleText = titleText;
		this.editor = editor;
		this.attachmentContainer = attachmentContainer;
		this.toolbar = toolbar;
		this.recyclerView = recyclerView;
	}

	@NonNull
	public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater,
	                                                @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Marked deprecated; the three-argument overload passes the default component and is the usual
	 * entry point.
	 */
	@NonNull
	@Deprecated
	public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater,
	                                                @Nullable ViewGroup root, boolean attachToRoot,
	                                                @Nullable Object component) {
		return ViewDataBinding.<FragmentNewMessageBinding>inflateInternal(inflater, R.layout.fragment_new_message, root, attachToRoot, component);
	}
}
