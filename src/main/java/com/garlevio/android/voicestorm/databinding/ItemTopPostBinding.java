/*
 * Declares the row binding for the item_top_post layout: four view references fixed at
 * construction, one post variable, and static factories that either inflate the layout or attach
 * to a view that is already inflated. Every factory ends in ViewDataBinding's inflateInternal or
 * bind with the item_top_post layout id, so the object returned is the concrete class the data
 * binding library registers for that layout. Callers hand a post to setPost and read it back
 * through getPost, and the subclass decides when the views refresh.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

/**
 * Binding for item_top_post: one row of a top posts module. The layout shows post.title.
 */
public abstract class ItemTopPostBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout postView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.PostImageThumbnail thumbnail;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postSharesCount;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postSharesCta;

    /**
     * Holds the last value given to setPost, which may be null; the subclass reads it each time
     * bindings execute.
     */
    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiPost mPost;

    /**
     * The views arrive in the order the subclass pulls them out of its mapped view array, and they
     * are never reassigned afterwards.
     */
    protected ItemTopPostBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout postView, com.garlevio.android.voicestorm.customviews.PostImageThumbnail thumbnail, com.garlevio.android.voicestorm.customviews.DsTextView postSharesCount, com.garlevio.android.voicestorm.customviews.DsTextView postSharesCta) {
        super(_bindingComponent, _root, _localFieldCount);
        this.postView = postView;
        this.thumbnail = thumbnail;
        this.postSharesCount = postSharesCount;
        this.postSharesCta = postSharesCta;
    }

    /**
     * Implementations store the post, mark it dirty and schedule a rebind rather than writing to
     * the views at once.
     */
    public abstract void setPost(@Nullable com.garlevio.dsapi.v1.type.DsApiPost post);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiPost getPost() {
        return mPost;
    }

    @NonNull
    public static ItemTopPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component, which is null unless one has been
        // installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemTopPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent only supplies layout params, following
        // LayoutInflater's contract.
        return ViewDataBinding.<ItemTopPostBinding>inflateInternal(inflater, R.layout.item_top_post, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTopPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTopPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root gets no parent layout params and is not attached
        // anywhere.
        return ViewDataBinding.<ItemTopPostBinding>inflateInternal(inflater, R.layout.item_top_post, null, false, component);
    }

    public static ItemTopPostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTopPostBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated item_top_post layout, and the cast relies on
        // the library returning this layout's binding class for it.
        return (ItemTopPostBinding)bind(component, view, R.layout.item_top_post);
    }
}
