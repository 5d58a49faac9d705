// Stand-in for io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip of the Android Simple
// Tooltip library (not served here): a tooltip popup pointing at an anchor view.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * A popup with the tooltip layout, shown beside its anchor on the side that its gravity names
 * (TOP, BOTTOM, START or END; anything else centres it below the anchor).
 */
public class SimpleTooltip {
    private final PopupWindow popup;
    private final View anchor;
    private final View content;
    private final int gravity;
    private final boolean dimBehind;

    private SimpleTooltip(Builder builder) {
        anchor = builder.anchorView;
        gravity = builder.gravity;
        content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null, false);
        TextView text = content.findViewById(builder.textViewId);
        if (text != null) {
            text.setText(builder.text);
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.modal);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        if (!builder.dismissOnOutsideTouch) {
            // Touches outside go to the screen below and leave the tooltip up.
            popup.setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE);
        }
        if (builder.dismissOnInsideTouch) {
            content.setOnClickListener(v -> dismiss());
        }
        dimBehind = !builder.transparentOverlay;
    }

    /** Shows the tooltip by its anchor, once the anchor is attached to a window. */
    public void show() {
        if (anchor.getWindowToken() == null) {
            anchor.post(this::show);
            return;
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x;
        int y;
        switch (Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x = -width;
                y = -(anchor.getHeight() + height) / 2;
                break;
            case Gravity.RIGHT:
                x = anchor.getWidth();
                y = -(anchor.getHeight() + height) / 2;
                break;
            default:
                x = (anchor.getWidth() - width) / 2;
                y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? -(anchor.getHeight() + height) : 0;
                break;
        }
        // This stub draws no arrow toward the anchor, unlike the Android Simple Tooltip library,
        // which shows one by default.
        popup.showAsDropDown(anchor, x, y);
        if (dimBehind) {
            // The popup's window dims the screen behind it.
            View root = popup.getContentView().getRootView();
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.3f;
                WindowManager windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.updateViewLayout(root, params);
            }
        }
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * Collects the tooltip's anchor, content and behaviour.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        @LayoutRes
        private int layoutRes;
        @IdRes
        private int textViewId;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** The layout of the tooltip and the id of its text view. */
        public Builder contentView(@LayoutRes int layoutRes, @IdRes int textViewId) {
            this.layoutRes = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder text(@StringRes int textRes) {
            this.text = context.getString(textRes);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        /** A modal tooltip takes the focus and every touch until it is dismissed. */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        /** Without a transparent overlay the screen behind the tooltip is dimmed. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
