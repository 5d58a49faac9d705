/*
 * Shows a bottom sheet of tappable text rows, each tied to an integer branch id, and reports the
 * tapped id through a Parcelable Callback. Builder collects a title, rows, a tag, a callback and
 * styling values. buildArguments flattens them into the fragment's argument Bundle under the
 * static keys below. onCreateView reads the same keys back to build the title and one TextView per
 * row, relying on those arguments and the context alone. A tap dismisses the sheet, then calls
 * Callback.onResult with the activity, the row's branch id and the builder's tag.
 */
package com.garlevio.android.voicestorm.customviews;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.databinding.DialogBranchBinding;
import com.garlevio.android.voicestorm.dialog.SecureBottomSheetFragment;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BranchDialogFragment extends SecureBottomSheetFragment {
    /**
     * Keys shared by buildArguments, BranchItem.toBundle and onCreateView. A key changed on one
     * side only makes the reader get Bundle defaults (0 or null); for text keys that hides the
     * title or drops the row.
     */
    private static String titleKey = "KEY_TITLE";
    private static String branchesKey = "KEY_BRANCHES";
    private static String textKey = "KEY_TEXT";
    private static String branchIdKey = "KEY_BRANCH_ID";
    private static String callbackKey = "KEY_CALLBACK";
    private static String tagKey = "KEY_TAG";
    private static String drawableResIdKey = "KEY_DRAWABLE_RES_ID";
    private static String titleSizeKey = "KEY_TITLE_SIZE";
    private static String titleStyleKey = "KEY_TITLE_STYLE";
    private static String titleColorKey = "KEY_TITLE_COLOR";
    private static String textSizeKey = "KEY_TEXT_SIZE";
    private static String textColorKey = "KEY_TEXT_COLOR";
    private static String lineSpacingMultKey = "KEY_TEXT_LINE_SPACING_MULT";
    private static String padLeftKey = "KEY_TEXT_PAD_LEFT";
    private static String padTopKey = "KEY_TEXT_PAD_TOP";
    private static String padRightKey = "KEY_TEXT_PAD_RIGHT";
    private static String padBottomKey = "KEY_TEXT_PAD_BOTTOM";
    /**
     * Fragment-manager tag used by Builder.show. It is separate from the tag given to setTag,
     * which is only passed on to the callback.
     */
    public static final String FRAGMENT_TAG = BranchDialogFragment.class.getName() + ".FRAGMENT_TAG";

    /**
     * The field defaults below are what onCreateView receives when a setter is not called. Sizes
     * go to TextView.setTextSize, and paddings are dp values that onCreateView converts.
     */
    public static class Builder {
        @StringRes
        private int titleResId;
        private CharSequence title;
        private String tag;
        private float titleSize = 18;
        private int titleColor = Color.parseColor("#787878");
        private int titleStyle = Typeface.NORMAL;
        private List<BranchItem> branches;
        private Callback callback;
        private int drawableResId = 0;
        private float textSize = 16;
        private int textColor = Color.BLACK;
        private float lineSpacingMult = 1;
        /**
         * Row paddings in dp; onCreateView passes each through DimensionUtils.dpToPx before
         * applying it.
         */
        private int padLeft = 26;
        private int padTop = 20;
        private int padRight = 0;
        private int padBottom = 20;

        /**
         * The list is created lazily, so a builder with no rows keeps branches null and
         * buildArguments writes no branch array at all.
         */
        private void appendBranch(BranchItem branchItem) {
            if (branches == null) {
                branches = new ArrayList<BranchItem>();
            }
            branches.add(branchItem);
        }

        /**
         * The row label is a string resource. A resId of 0 stores no label, and onCreateView then
         * skips the row.
         */
        public Builder addBranch(@StringRes int resId, int branchId) {
            appendBranch(new BranchItem(resId, branchId));
            return this;
        }

        /** A row with this text (e.g. a category name from the server). */
        public Builder addBranch(CharSequence text, int branchId) {
            // resId 0 makes putTextOrResId fall through to the text. Null or empty text leaves the
            // row without a label entry, so it is not shown.
            BranchItem item = new BranchItem(0, branchId);
            item.text = text;
            appendBranch(item);
            return this;
        }

        /**
         * Produces one Bundle holding the title as a resource id or text, each row as a nested
         * Bundle, the callback as a Parcelable, and every style value. With titleResId 0 and no
         * title text, the title key is absent and the title view is later hidden.
         */
        protected Bundle buildArguments() {
            Bundle bundle = new Bundle();
            putTextOrResId(bundle, titleKey, titleResId, title);
            bundle.putString(tagKey, tag);
            if (branches != null) {
                // Bundle is Parcelable, so rows travel as a Bundle[]; list order becomes the order
                // in which rows are added to the container.
                Bundle[] bundles = new Bundle[branches.size()];
                for (int i = 0; i < branches.size(); i++) {
                    bundles[i] = branches.get(i).toBundle();
                }
                bundle.putParcelableArray(branchesKey, bundles);
            }
            bundle.putParcelable(callbackKey, callback);
            bundle.putFloat(titleSizeKey, titleSize);
            bundle.putInt(titleColorKey, titleColor);
            bundle.putInt(titleStyleKey, titleStyle);
            bundle.putInt(drawableResIdKey, this.drawableResId);

            bundle.putFloat(textSizeKey, textSize);
            bundle.putInt(textColorKey, textColor);
            bundle.putFloat(lineSpacingMultKey, lineSpacingMult);
            bundle.putInt(padLeftKey, padLeft);
            bundle.putInt(padTopKey, padTop);
            bundle.putInt(padRightKey, padRight);
            bundle.putInt(padBottomKey, padBottom);
            return bundle;
        }

        /**
         * Only attaches the arguments; nothing is shown until the caller shows the fragment, as
         * show below does.
         */
        public BranchDialogFragment build() {
            BranchDialogFragment branchDialogFragment = new BranchDialogFragment();
            branchDialogFragment.setArguments(buildArguments());
            return branchDialogFragment;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTitleResId(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        /**
         * Builds and shows under FRAGMENT_TAG, so every dialog shown through this method shares
         * that fragment-manager tag.
         */
        public BranchDialogFragment show(FragmentManager fragmentManager) {
            BranchDialogFragment branchDialogFragment = build();
            branchDialogFragment.show(fragmentManager, FRAGMENT_TAG);
            return branchDialogFragment;
        }

        /**
         * One row before flattening. resId, when above 0, or else text supplies the label;
         * branchId is the value the callback receives.
         */
        private static class BranchItem {
            @StringRes
            int resId;
            int branchId;
            CharSequence text;

            public BranchItem(@StringRes int resId, int branchId) {
                this.resId = resId;
                this.branchId = branchId;
            }

            protected Bundle toBundle() {
                Bundle bundle = new Bundle();
                putTextOrResId(bundle, textKey, resId, text);
                bundle.putInt(branchIdKey, branchId);
                return bundle;
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Dismisses first, then reports. The branch id is read from the tapped row's own Bundle with
     * the same branchIdKey that toBundle wrote.
     */
    private void onBranchClicked(Callback callback, Bundle bundle, String tag, View view) {
        dismiss();
        callback.onResult(getActivity(), bundle.getInt(branchIdKey), tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        DialogBranchBinding dialogBranchBinding = DialogBranchBinding.inflate(layoutInflater, viewGroup, false);
        // Missing arguments become an empty Bundle, so every getter below returns 0 or null: the
        // title is hidden, there are no rows, and sizes and paddings are zero.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        Callback callback = bundle.getParcelable(callbackKey);
        float titleSize = bundle.getFloat(titleSizeKey);
        int titleColor = bundle.getInt(titleColorKey);
        int titleStyle = bundle.getInt(titleStyleKey);
        setTextFromBundle(bundle, titleKey, dialogBranchBinding.titleText);
        dialogBranchBinding.titleText.setTextSize(titleSize);
        dialogBranchBinding.titleText.setTextColor(titleColor);
        // Keeps the view's current typeface family and applies only the stored style flag, for
        // example Typeface.BOLD.
        dialogBranchBinding.titleText.setTypeface(dialogBranchBinding.titleText.getTypeface(), titleStyle);
        int drawableResId = bundle.getInt(drawableResIdKey);
        float textSize = bundle.getFloat(textSizeKey);
        int textColor = bundle.getInt(textColorKey);
        float lineSpacingMult = bundle.getFloat(lineSpacingMultKey);
        int padLeft = bundle.getInt(padLeftKey);
        int padTop = bundle.getInt(padTopKey);
        int padRight = bundle.getInt(padRightKey);
        int padBottom = bundle.getInt(padBottomKey);
        // Paddings were stored in dp; converting here uses the current context, so the result
        // follows the device density.
        padLeft = DimensionUtils.dpToPx(getContext(), padLeft);
        padTop = DimensionUtils.dpToPx(getContext(), padTop);
        padRight = DimensionUtils.dpToPx(getContext(), padRight);
        padBottom = DimensionUtils.dpToPx(getContext(), padBottom);

        Parcelable[] branches = bundle.getParcelableArray(branchesKey);
        if (branches != null) {
            for (Parcelable parcelable : branches) {
                Bundle branch = (Bundle) parcelable;
                // Rows with no stored label are skipped rather than shown empty.
                if (branch.containsKey(textKey)) {
                    TextView textView = new ViewUtils.PreviewTextViewFactory(getContext()).create();
                    // The row is focusable for keyboard or accessibility navigation but not in
                    // touch mode. A single tap therefore fires the click listener instead of first
                    // taking focus.
                    textView.setFocusable(true);
                    textView.setFocusableInTouchMode(false);
                    // 0 means no background resource was given, and the factory's own background
                    // is kept.
                    if (drawableResId != 0) {
                        textView.setBackgroundResource(drawableResId);
                    }
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextSize(textSize);
                    textView.setTextColor(textColor);
                    textView.setPadding(padLeft, padTop, padRight, padBottom);
                    // Extra spacing is 0, so only the multiplier counts: 1 keeps normal line
                    // height and 1.5 adds half a line.
                    textView.setLineSpacing(0, lineSpacingMult);
                    setTextFromBundle(branch, textKey, textView);
                    // Without a callback the row gets no click listener and a tap does nothing.
                    // The tag comes from the outer arguments, not from the row Bundle.
                    if (callback != null) {
                        String tag = bundle.getString(tagKey);
                        textView.setOnClickListener(v -> onBranchClicked(callback, branch, tag, v));
                    }
                    dialogBranchBinding.branchContainer.addView(textView);
                }
            }
        }

        View view = dialogBranchBinding.getRoot();
        // The minimum width is the screen width from DimensionUtils.getScreenWidth, so the content
        // spans the full width even when rows are short.
        view.setMinimumWidth(DimensionUtils.getScreenWidth(getActivity()));
        return view;
    }

    // Stores the string resource id when set, otherwise the literal text if it is not empty.
    private static void putTextOrResId(Bundle bundle, String key, int resId, CharSequence text) {
        // A resId of 0 or below counts as unset. When both a resId and text are given, the resId
        // is stored. When neither qualifies, the key is left absent, which setTextFromBundle and
        // the row check in onCreateView treat as no label.
        if (resId > 0) {
            bundle.putInt(key, resId);
        } else if (!TextUtils.isEmpty(text)) {
            bundle.putCharSequence(key, text);
        }
    }

    // Hides the view when the key holds neither a resource id nor text.
    private static void setTextFromBundle(Bundle bundle, String key, TextView textView) {
        // The stored value's type chooses the setter: an Integer is used as a string resource id
        // and a CharSequence as literal text.
        Object object = bundle.get(key);
        if (object instanceof Integer) {
            textView.setText((int) object);
        } else if (object instanceof CharSequence) {
            textView.setText((CharSequence) object);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
