package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers for the app's views: text that hides when empty, visibility of groups of views, tint
 * lists in the community's colours, toasts, and small view factories.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    // ---- text

    /** Shows the text, or hides the view (GONE) when the text is empty. */
    public static void setTextOrHide(@Nullable TextView view, @Nullable CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // Null and "" both hide the view; the text is still set either way.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** At most length characters of the text from start, with an ellipsis when cut. */
    @NonNull
    public static CharSequence ellipsize(@Nullable CharSequence text, int start, int length) {
        if (text == null) {
            return "";
        }
        // The end is capped at the text's length. ("Hello world", 0, 5) gives "Hello…", and
        // ("Hello world", 0, 20) gives the whole text with no ellipsis. start must lie within the
        // text.
        int end = Math.min(text.length(), start + length);
        if (end >= text.length()) {
            return text.subSequence(start, text.length());
        }
        return TextUtils.concat(text.subSequence(start, end), "\u2026");
    }

    /** The spans of the type in the range, in the order they start. */
    @NonNull
    public static <T> T[] getSpans(Spanned text, int start, int end, Class<T> type) {
        T[] spans = text.getSpans(start, end, type);
        // getSpans gives no particular order. Arrays.sort on objects is stable, so spans with the
        // same start keep the order getSpans gave them.
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    public static void showToast(@Nullable Context context, @Nullable CharSequence message) {
        // A null context or empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    // ---- visibility and layout

    /** GONE when the condition holds, else VISIBLE. */
    public static void setGoneIf(@Nullable View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /** VISIBLE when the condition holds, else GONE. */
    public static void setVisibleIf(@Nullable View view, boolean visible) {
        setGoneIf(view, !visible);
    }

    /** Makes the first view visible and hides (GONE) the others. */
    public static void showOnly(@Nullable View visible, View... hidden) {
        // The other views are hidden even when the first view is null.
        if (visible != null) {
            visible.setVisibility(View.VISIBLE);
        }
        hideViews(hidden);
    }

    /**
     * Null entries are skipped, but the array itself must not be null.
     */
    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static boolean hasVisibleChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only VISIBLE counts. INVISIBLE children take up space but are not treated as
            // content.
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** True when the view is shown and, for a group, shows something. */
    public static boolean hasContent(@Nullable View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A visible plain view always counts as content; a visible group with no visible children
        // does not.
        return !(view instanceof ViewGroup) || hasVisibleChildren((ViewGroup) view);
    }

    /** Animates the next change of layout in the view's group (the view itself when it is one). */
    public static void animateLayoutChanges(@Nullable View view) {
        if (view == null) {
            return;
        }
        // A plain view animates through its parent. A view with no parent group animates nothing.
        ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view
                : view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (group != null) {
            // Only changes made after this call, before the next frame, are animated.
            TransitionManager.beginDelayedTransition(group);
        }
    }

    public static void setMarginStart(int margin, View... views) {
        for (View view : views) {
            // Views without margin params are left as they are. requestLayout makes the new margin
            // take effect.
            if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(margin);
                view.requestLayout();
            }
        }
    }

    /** The same padding on all sides of each view. */
    public static void setPadding(int padding, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setPadding(padding, padding, padding, padding);
            }
        }
    }

    /** Copies the relative-layout rules (below, align, ...) from one set of params to another. */
    public static void copyLayoutRules(RelativeLayout.LayoutParams from, RelativeLayout.LayoutParams to) {
        int[] rules = from.getRules();
        // Every verb is copied, zeros included, so rules that `to` has but `from` lacks are
        // cleared.
        for (int verb = 0; verb < rules.length; verb++) {
            to.addRule(verb, rules[verb]);
        }
    }

    /** Gives the second view the width and height of the first. */
    public static void copyLayoutSize(View from, View to) {
        ViewGroup.LayoutParams source = from.getLayoutParams();
        ViewGroup.LayoutParams target = to.getLayoutParams();
        if (source == null || target == null) {
            return;
        }
        // These are the declared sizes (which may be MATCH_PARENT or WRAP_CONTENT), not the
        // measured pixels.
        target.width = source.width;
        target.height = source.height;
        to.setLayoutParams(target);
    }

    /** An item animator that doesn't flash items whose content changed. */
    public static RecyclerView.ItemAnimator createItemAnimator() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Without this, a changed item cross-fades when it is rebound.
        animator.setSupportsChangeAnimations(false);
        return animator;
    }

    /**
     * Wires the arrows of an image gallery to its pager: each moves one page, and is shown only
     * when there is a page in its direction.
     */
    public static void setupGallery(View container, ViewPager pager, View previous, View next, @Nullable View indicator) {
        container.setVisibility(View.VISIBLE);
        previous.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        next.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        Runnable update = () -> {
            int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
            int current = pager.getCurrentItem();
            // INVISIBLE rather than GONE keeps the arrows' space, so the layout doesn't shift at
            // the ends. With no adapter the count is 0 and both arrows hide.
            previous.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
            next.setVisibility(current < count - 1 ? View.VISIBLE : View.INVISIBLE);
            if (indicator != null) {
                // The indicator only shows when there is more than one page.
                indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            }
        };
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update.run();
            }
        });
        // This runs once now and then on each page change. A later change to the adapter's count
        // is not picked up until the page changes.
        update.run();
    }

    /** Sizes a web view to the content it has just loaded. */
    public static void prepareWebView(WebView webView) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // The height is switched to WRAP_CONTENT only when it isn't already. The layout is
        // requested anyway so the view remeasures to its new content.
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(params);
        }
        webView.requestLayout();
    }

    // ---- colours

    /** The community's accent colour (views use it for links and highlights). */
    @ColorInt
    public static int getAccentColor(View view) {
        return VoiceStormApp.getAccentColor();
    }

    /** The community's primary colour. */
    @ColorInt
    public static int getThemeColor(View view) {
        return VoiceStormApp.getThemeColor();
    }

    /** The colour when checked, selected or activated; grey otherwise; faded when disabled. */
    public static ColorStateList createTintList(Context context, @ColorInt int color) {
        // The first matching entry wins, so the disabled entry must stay first: a disabled view
        // that is also checked is faded grey. Alpha 0x61 is 97/255, about 38%. The entry with
        // state 0 must stay last as the fallback.
        int normal = ContextCompat.getColor(context, R.color.secondary_gray);
        return ColorStateListBuilder.create()
                .add(-android.R.attr.state_enabled, withAlpha(normal, 0x61))
                .add(android.R.attr.state_checked, color)
                .add(android.R.attr.state_selected, color)
                .add(android.R.attr.state_activated, color)
                .add(android.R.attr.state_pressed, color)
                .add(0, normal)
                .build();
    }

    /** A list of the one colour. */
    public static ColorStateList toColorStateList(@ColorInt int color) {
        return ColorStateList.valueOf(color);
    }

    /** The background of a tappable row: the theme's selectable-item background. */
    @Nullable
    public static Drawable getDefaultBackground() {
        Context context = VoiceStormApp.getInstance();
        TypedValue value = new TypedValue();
        // resolveRefs = true makes resourceId the drawable's id. It stays 0 when the attribute
        // isn't a resource, and that gives null. The app's theme is used, not an activity's.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId != 0 ? ContextCompat.getDrawable(context, value.resourceId) : null;
    }

    private static int withAlpha(@ColorInt int color, int alpha) {
        // The RGB is kept and only the alpha is replaced; 0xFF888888 with 0x61 gives 0x61888888.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    // ---- view factories

    /** A plain text view. */
    public static TextView createTextView(Context context, @Nullable CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    /** The title of a dialog. */
    public static TextView createTitleView(Context context, @Nullable CharSequence title) {
        TextView view = createTextView(context, title);
        int padding = DimensionUtils.dpToPx(context, 24);
        // There is no bottom padding.
        view.setPadding(padding, padding, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
        return view;
    }

    /** The message of a dialog or of an empty screen. */
    public static TextView createMessageView(Context context, @Nullable CharSequence message) {
        TextView view = createTextView(context, message);
        int padding = DimensionUtils.dpToPx(context, 24);
        // 24 dp at the sides and 16 dp on top; there is no bottom padding.
        view.setPadding(padding, DimensionUtils.dpToPx(context, 16), padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(ContextCompat.getColor(context, R.color.primary_gray));
        return view;
    }

    /** An input filter of a maximum length (DsTextView swaps plain length filters for it). */
    public static class MaxLengthFilter extends InputFilter.LengthFilter {
        /**
         * It is a separate type so it can be told apart from a plain LengthFilter by its class.
         */
        public MaxLengthFilter(int max) {
            super(max);
        }
    }

    /** Builds a ColorStateList entry by entry; the first entry that matches a state wins. */
    public static class ColorStateListBuilder {
        private final List<int[]> states = new ArrayList<>();
        private final List<Integer> colors = new ArrayList<>();

        public static ColorStateListBuilder create() {
            return new ColorStateListBuilder();
        }

        /** A state attribute (negative for "not"), or 0 for any state. */
        public ColorStateListBuilder add(int state, @ColorInt int color) {
            // An empty state set matches every state, so entries added after add(0, ...) never
            // apply. A negative attribute matches when that state is absent.
            states.add(state == 0 ? new int[0] : new int[] {state});
            colors.add(color);
            return this;
        }

        public ColorStateList build() {
            int[] colorArray = new int[colors.size()];
            for (int i = 0; i < colorArray.length; i++) {
                colorArray[i] = colors.get(i);
            }
            // States and colours stay paired by the order they were added.
            return new ColorStateList(states.toArray(new int[0][]), colorArray);
        }
    }

    /** Makes the one-line text views the app uses as titles and labels. */
    public static class PreviewTextViewFactory {
        private final Context context;
        private CharSequence text;
        private float textSizeSp = 16;

        public PreviewTextViewFactory(Context context) {
            this.context = context;
        }

        public PreviewTextViewFactory setText(@Nullable CharSequence text) {
            this.text = text;
            return this;
        }

        public PreviewTextViewFactory setTextSize(float sizeSp) {
            this.textSizeSp = sizeSp;
            return this;
        }

        public TextView create() {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DimensionUtils.dpToPx(context, 16);
            // The vertical padding is half the horizontal: 16 dp at the sides, 8 dp top and
            // bottom.
            view.setPadding(padding, padding / 2, padding, padding / 2);
            return view;
        }
    }

    /** Makes a chip: a label with an icon at its end, in a colour, on a background. */
    public static class Builder {
        private final Context context;
        private final CharSequence text;
        @DrawableRes
        private int iconRes;
        private Drawable background;
        @ColorInt
        private int color = Color.BLACK;
        private View.OnClickListener listener;

        public Builder(Context context, @Nullable CharSequence text) {
            this.context = context;
            this.text = text;
        }

        public Builder setIconResource(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setBackground(@Nullable Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setOnClickListener(@Nullable View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TextView build() {
            TextView view = createTextView(context, text);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DimensionUtils.dpToPx(context, 10);
            view.setPadding(padding, 0, padding, 0);
            if (background != null) {
                view.setBackground(background);
            }
            if (iconRes != 0) {
                Drawable icon = ContextCompat.getDrawable(context, iconRes);
                if (icon != null) {
                    // mutate() keeps the tint from reaching other drawables loaded from the same
                    // resource, since they share state.
                    icon.mutate().setTint(color);
                }
                // The icon goes at the end: on the right in left-to-right layouts and on the left
                // in right-to-left ones.
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
                // The gap is half the side padding, in pixels, with integer division.
                view.setCompoundDrawablePadding(padding / 2);
            }
            view.setOnClickListener(listener);
            return view;
        }
    }
}
