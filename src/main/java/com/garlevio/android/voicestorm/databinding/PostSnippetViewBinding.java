/*
 * Binds a layout whose only exposed view is a PostSnippetView. The constructor also receives the
 * category, image preview and title views, but keeps only the snippet view as a final field.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.PostSnippetView;

public abstract class PostSnippetViewBinding extends ViewDataBinding {

	@NonNull
	public final PostSnippetView snippetView;

	protected PostSnippetViewBinding(Object _bindingComponent, View _root, int _localFieldCount, DsTextView category,
	                                 ImageView imagePreview, DsTextView title, PostSnippetView snippetView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.snippetView = snippetView;
	}
}
