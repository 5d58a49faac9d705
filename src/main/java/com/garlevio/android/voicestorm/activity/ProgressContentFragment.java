/*
 * Abstract fragment that inflates a shared progress layout: a swipe-to-refresh container, a
 * spinner or skeleton image as the loading view, a message text and a content frame that
 * subclasses fill. showMessage switches between states: while loading, the loading view shows and
 * the content hides; a non-empty message also hides the content; otherwise the content shows. The
 * loading view is the skeleton image when it has a drawable and the spinner otherwise, and changes
 * to its visibility are reported to an optional, weakly held listener. Gravity and content height
 * take effect only in onCreateView, so they must be set before the view is created.
 */
package com.garlevio.android.voicestorm.activity;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.util.DimensionUtils;

import java.lang.ref.WeakReference;

/** A {@link ActivityFragment} that displays an indeterminate progress spinner and optional message. */
public abstract class ProgressContentFragment extends com.garlevio.android.voicestorm.activity.ActivityFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Subclasses can reach this directly; showMessage stops its refresh indicator once loading
     * ends.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    TextView messageView;
    ViewGroup contentView;
    ViewGroup containerView;
    ViewGroup swipeChildContainer;
    ImageView skeletonImageView;
    View rootView;
    /**
     * -1 means unset; onCreateView applies the value only when it is 0 or more.
     */
    int gravity = -1;
    // Values below 1 are applied as the content frame height
    int contentHeight = 1;
    /**
     * Held weakly so this fragment does not keep the listener alive; a cleared reference is
     * skipped.
     */
    WeakReference<VisibilityListener> visibilityListener;

    /**
     * Chosen on every call, so setting a skeleton image changes which view later state changes
     * toggle.
     */
    private View getLoadingView() {
        return (null == skeletonImageView.getDrawable()) ? progressBar : skeletonImageView;
    }

    /**
     * Skips redundant visibility changes.
     */
    private void setContentVisibility(int visibility) {
        if (visibility == contentView.getVisibility()) {
            return;
        }
        contentView.setVisibility(visibility);
    }

    /**
     * The listener is told only when the loading view's visibility actually changes.
     */
    private void setLoadingVisibility(int visibility) {
        View loadingView = getLoadingView();
        if (visibility == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(visibility);
        if (null != visibilityListener && null != visibilityListener.get()) {
            visibilityListener.get().onVisibilityChanged(visibility);
        }
    }

    /**
     * Adds to the swipe container's child, not to contentView, so setContentLayout and
     * replaceContent leave it untouched.
     */
    protected void addContentView(View view) {
        swipeChildContainer.addView(view);
    }

    /**
     * Find a view in lookup of layout inflated.
     *
     * @param id The layout view id
     * @param <T> Extends View.
     * @return The View descendant; null otherwise.
     */
    @CheckResult(suggest = "#setContentView(View)")
    protected <T extends View> T findViewInRoot(@IdRes int id) {
        return rootView.findViewById(id);
    }

    protected View getRootLayout() {
        return rootView;
    }

    /**
     * Removes any earlier content first; contentView is passed only for layout parameters, and the
     * inflated view is then added explicitly.
     */
    protected void setContentLayout(@LayoutRes int layout) {
        contentView.removeAllViews();
        contentView.addView(LayoutInflater.from(getContext()).inflate(layout, contentView, false));
    }

    /**
     * Replace the content frame with an existing View.
     *
     * @param view The View to set in the content view frame.
     */
    protected void replaceContent(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
    }

    /**
     * Sets the gravity of the frame layout that contains content.
     *
     * @param gravity Set to a value less than 0 to not set it at all.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Set the height of the frame.
     *
     * @param contentHeight The height of the frame layout in which the fragment content will go.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    /**
     * An id of 0 or below hides the image and shows the spinner, and since setImageResource(0)
     * leaves no drawable, getLoadingView then returns the spinner.
     */
    public void setSkeletonImage(@DrawableRes int skeletonImageId) {
        skeletonImageView.setImageResource(skeletonImageId);
        boolean success = 0 < skeletonImageId;
        skeletonImageView.setVisibility((success) ? View.VISIBLE : View.GONE);
        progressBar.setVisibility((success) ? View.GONE : View.VISIBLE);
        if (success) {
            Drawable skeletonImage = ContextCompat.getDrawable(getContext(), skeletonImageId);

            if (null != skeletonImage) {
                // Scales the image to the screen width on both axes; a 1080 px wide screen and a
                // 360 px wide drawable give a factor of 3.0.
                float factor = (float) DimensionUtils.getDisplayMetrics(getContext()).widthPixels / skeletonImage.getIntrinsicWidth();

                Matrix matrix = new Matrix();
                matrix.setScale(factor, factor);
                skeletonImageView.setImageMatrix(matrix);
            }
        }
    }

    protected void showMessage(String message, boolean loading) {
        // Returns quietly until onCreateView has found all the views.
        if (null == messageView || null == skeletonImageView || null == progressBar || null == contentView || null == swipeRefreshLayout) {
            return;
        }

        boolean showContent = true;

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            showContent = false;
        } else {
            messageView.setText(null);
            messageView.setVisibility(View.GONE);
        }

        setLoadingVisibility((loading) ? View.VISIBLE : View.GONE);
        // Content shows only when not loading and no message is set.
        setContentVisibility((loading) ? View.GONE : (showContent) ? View.VISIBLE : View.GONE);

        // Stops any pull-to-refresh indicator once loading ends; it is left untouched while
        // loading.
        if (!loading) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    @CallSuper
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_progress, container, false);

        progressBar = (ProgressBar)rootView.findViewById(R.id.fragment_progress_progress_bar);
        messageView = (TextView)rootView.findViewById(R.id.fragment_progress_message);
        contentView = (ViewGroup)rootView.findViewById(R.id.fragment_progress_content_view);
        swipeChildContainer = (ViewGroup)rootView.findViewById(R.id.fragment_progress_swipe_layout_child);
        containerView = (ViewGroup)rootView.findViewById(R.id.fragment_progress_container);

        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.fragment_progress_swipe_layout);
        swipeRefreshLayout.setColorSchemeColors(VoiceStormApp.getAccentColor());
        swipeRefreshLayout.setOnRefreshListener(this);

        // Applied to both the content frame and the outer container.
        if (gravity >= 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
            layoutParams.gravity = gravity;
            layoutParams = (FrameLayout.LayoutParams)containerView.getLayoutParams();
            layoutParams.gravity = gravity;
        }

        // The default of 1 leaves the layout's height unchanged; values such as 0, -1 or -2 are
        // written into the content frame's layout parameters.
        if (contentHeight < 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
            layoutParams.height = contentHeight;
        }

        skeletonImageView = (ImageView)rootView.findViewById(R.id.fragment_progress_skeleton_image_view);
        return rootView;
    }

    /**
     * Default does nothing; subclasses override it to reload.
     */
    @Override
    public void onRefresh() {
        // Override for refresh behavior.
    }

}
