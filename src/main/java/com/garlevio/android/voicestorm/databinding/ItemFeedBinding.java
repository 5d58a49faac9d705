/*
 * Binds a feed post row built from a LinearLayout root, 35 views located by id and four nested
 * bindings for included layouts: an author view, a share view and two copies of the internal
 * discussion header. The row owns those nested bindings, so invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass the call on to all four. One scheduled pass of
 * the row therefore also runs the pending work of its includes. Static inflate and bind helpers
 * build the binding from R.layout.item_feed, either by inflating it or by wrapping a view already
 * inflated from it.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemFeedBinding extends BaseItemFeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 42 binding slots. Each setIncludes call gives a parent slot, then the
        // include names, the slots their bindings fill and their layout resources.
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        // Parent slot 0 is the root itself; its single include fills slot 6.
        sIncludes.setIncludes(0,
            new String[] {"include_internal_discussion_header"},
            new int[] {6},
            new int[] {R.layout.include_internal_discussion_header});
        // Parent slot 1 is the LinearLayout at bindings[1]; the author view include fills slot 3.
        sIncludes.setIncludes(1,
            new String[] {"include_post_author_view"},
            new int[] {3},
            new int[] {R.layout.include_post_author_view});
        // Parent slot 2, the LinearLayout at bindings[2], hosts two includes filling slots 4 and
        // 5. The header layout here is the same one used in slot 6, and each occurrence gets its
        // own binding.
        sIncludes.setIncludes(2,
            new String[] {"include_share_view", "include_internal_discussion_header"},
            new int[] {4, 5},
            new int[] {R.layout.include_share_view, R.layout.include_internal_discussion_header});
        // Id slots start at 7 because slot 0 is the root, slots 1 and 2 are the tagged containers
        // and slots 3 to 6 are the includes. Adding 35 ids gives 7 + 35 = 42 slots, matching the
        // size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.post_view, 7);
        sViewsWithIds.put(R.id.post_creator_view, 8);
        sViewsWithIds.put(R.id.menu_layout, 9);
        sViewsWithIds.put(R.id.post_pinned, 10);
        sViewsWithIds.put(R.id.post_lock, 11);
        sViewsWithIds.put(R.id.bookmark_post, 12);
        sViewsWithIds.put(R.id.menu_post, 13);
        sViewsWithIds.put(R.id.post_upper_view_container, 14);
        sViewsWithIds.put(R.id.post_categories, 15);
        sViewsWithIds.put(R.id.livestream_scheduled_date, 16);
        sViewsWithIds.put(R.id.livestream_scheduled_month, 17);
        sViewsWithIds.put(R.id.livestream_scheduled_day, 18);
        sViewsWithIds.put(R.id.live_stream_badge, 19);
        sViewsWithIds.put(R.id.post_title, 20);
        sViewsWithIds.put(R.id.post_points_banner, 21);
        sViewsWithIds.put(R.id.content_container, 22);
        sViewsWithIds.put(R.id.post_inner_view_container, 23);
        sViewsWithIds.put(R.id.post_media_container, 24);
        sViewsWithIds.put(R.id.post_title_alt, 25);
        sViewsWithIds.put(R.id.post_subtitle, 26);
        sViewsWithIds.put(R.id.post_author, 27);
        sViewsWithIds.put(R.id.post_body, 28);
        sViewsWithIds.put(R.id.note_view, 29);
        sViewsWithIds.put(R.id.post_quick_poll, 30);
        sViewsWithIds.put(R.id.post_image_quick_poll, 31);
        sViewsWithIds.put(R.id.documents_view, 32);
        sViewsWithIds.put(R.id.post_view_watch_live_button, 33);
        sViewsWithIds.put(R.id.post_stream_banner, 34);
        sViewsWithIds.put(R.id.post_permalink_view_count_container, 35);
        sViewsWithIds.put(R.id.post_permalink, 36);
        sViewsWithIds.put(R.id.post_view_count, 37);
        sViewsWithIds.put(R.id.post_publish_date, 38);
        sViewsWithIds.put(R.id.post_user_share_count, 39);
        sViewsWithIds.put(R.id.post_view_translate_button, 40);
        sViewsWithIds.put(R.id.social_reactions_view, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemFeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ItemFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, so slots 1, 2
        // and 3 to 6 appear among the id slots. Each cast must match the view or binding type
        // mapBindings placed in that slot.
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.PostView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.garlevio.android.voicestorm.customviews.CreatorView) bindings[8]
            , (com.garlevio.android.voicestorm.databinding.BaseIncludePostAuthorViewBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[17]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[18]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[19]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[20]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (com.garlevio.android.voicestorm.customviews.MediaView) bindings[24]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[25]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[26]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[27]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[28]
            , (com.garlevio.android.voicestorm.customviews.NoteView) bindings[29]
            , (com.garlevio.android.voicestorm.feed.QuickPollView) bindings[30]
            , (com.garlevio.android.voicestorm.imagequickpoll.ImageQuickPollView) bindings[31]
            , (com.garlevio.android.voicestorm.customviews.DocumentsView) bindings[32]
            , (com.garlevio.android.voicestorm.customviews.DsButton) bindings[33]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[36]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[37]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[38]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[39]
            , (com.garlevio.android.voicestorm.customviews.TranslateView) bindings[40]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.SocialReactionsView) bindings[41]
            , (com.garlevio.android.voicestorm.databinding.BaseIncludeShareViewBinding) bindings[4]
            , (com.garlevio.android.voicestorm.databinding.BaseIncludeInternalDiscussionHeaderBinding) bindings[5]
            , (com.garlevio.android.voicestorm.databinding.BaseIncludeInternalDiscussionHeaderBinding) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root and the two container LinearLayouts carry marker tags to clear. The four
        // includes are registered as contained bindings below instead.
        this.mboundView0.setTag(null);
        this.headerContainer.setTag(null);
        // A contained binding routes its own rebind requests through this row's binding, so nested
        // work is scheduled as part of the row.
        setContainedBinding(this.postAuthorView);
        this.postLowerViewContainer.setTag(null);
        setContainedBinding(this.postShareView);
        setContainedBinding(this.postDiscussionHeaderView);
        setContainedBinding(this.postActions);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this level's flag is set here; each include resets its own flags through
                // its own invalidateAll below.
                mDirtyFlags = 0x1L;
        }
        // Propagating the call marks every include dirty, so the next pass refreshes the whole row
        // rather than just this level.
        postAuthorView.invalidateAll();
        postShareView.invalidateAll();
        postDiscussionHeaderView.invalidateAll();
        postActions.invalidateAll();
        // A single scheduled pass covers all four includes, because executeBindings runs them via
        // executeBindingsOn.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Includes are checked in order, and the first one with pending work ends the scan. False
        // comes back only when this level and all four includes are clean.
        if (postAuthorView.hasPendingBindings()) {
            return true;
        }
        if (postShareView.hasPendingBindings()) {
            return true;
        }
        if (postDiscussionHeaderView.hasPendingBindings()) {
            return true;
        }
        if (postActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so every id returns false.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so anything lifecycle-aware they observe follows the
        // row's lifecycle rather than none.
        super.setLifecycleOwner(lifecycleOwner);
        postAuthorView.setLifecycleOwner(lifecycleOwner);
        postShareView.setLifecycleOwner(lifecycleOwner);
        postDiscussionHeaderView.setLifecycleOwner(lifecycleOwner);
        postActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported and the method always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags before running the includes means a request raised during their
            // execution leaves this level dirty for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each include's pending bindings run now, in this fixed order, inside the row's pass
        // instead of in separate scheduled passes.
        executeBindingsOn(postAuthorView);
        executeBindingsOn(postShareView);
        executeBindingsOn(postDiscussionHeaderView);
        executeBindingsOn(postActions);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component from DataBindingUtil; attachToRoot decides
        // whether the inflated row is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_feed and returns the binding created for that
        // layout, cast to this type.
        return ViewDataBinding.<ItemFeedBinding>inflateInternal(inflater, R.layout.item_feed, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload uses no parent and does not attach, so the row is returned unattached for
        // the caller to place.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemFeedBinding>inflateInternal(inflater, R.layout.item_feed, null, false, component);
    }

    public static ItemFeedBinding bind(@NonNull View view) {
        // Wraps a view already inflated from item_feed instead of inflating a new one, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFeedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from R.layout.item_feed, since bind looks
        // the binding up by that layout id.
        return (ItemFeedBinding)bind(component, view, R.layout.item_feed);
    }
    //end
}
