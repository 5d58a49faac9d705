package com.garlevio.android.voicestorm.sharepost;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.garlevio.android.voicestorm.databinding.ShareFormBinding;

import java.util.Collections;
import java.util.List;

/**
 * One share target of the form (Twitter, Facebook or the other networks): its icon, its editor and
 * its suggestion switch, which steps through the post's suggested texts.
 */
final class ShareChannelHelper {
    /** Target types as SharePostFragment2.getChannelsForTarget reads them. */
    private final int targetType;
    private final LinearLayout iconLayout;
    private final LinearLayout editorLayout;
    private final EditText editText;
    private final SwitchCompat switchButton;
    @Nullable
    private List<String> suggestions;
    private int suggestionIndex;
    @Nullable
    private Boolean switchEnabled;

    private ShareChannelHelper(int targetType, LinearLayout iconLayout, LinearLayout editorLayout, EditText editText,
                               SwitchCompat switchButton) {
        this.targetType = targetType;
        this.iconLayout = iconLayout;
        this.editorLayout = editorLayout;
        this.editText = editText;
        this.switchButton = switchButton;
        switchButton.setOnCheckedChangeListener((button, checked) -> {
            // isPressed skips changes made in code. Each tap, on or off, moves to the next
            // suggestion and wraps around: with 3 suggestions the index goes 0, 1, 2, 0.
            if (suggestions != null && button.isPressed()) {
                suggestionIndex = (suggestionIndex + 1) % suggestions.size();
                // Replaces whatever is in the editor, the member's own edits included.
                resetSuggestion();
            }
        });
    }

    /** type: "TWITTER", "FACEBOOK" or "OTHER". */
    @NonNull
    static ShareChannelHelper create(@NonNull ShareFormBinding binding, @NonNull String type) {
        switch (type) {
            case "TWITTER":
                // The numbers are 1 for Twitter, 3 for Facebook and 2 for the rest. They must
                // match what getChannelsForTarget expects. Any unknown type becomes OTHER.
                return new ShareChannelHelper(1, binding.twitterIconLayout, binding.twitterEditorLayout, binding.twitterEditText, binding.twitterSwitchButton);
            case "FACEBOOK":
                return new ShareChannelHelper(3, binding.facebookIconLayout, binding.facebookEditorLayout, binding.facebookEditText, binding.facebookSwitchButton);
            default:
                return new ShareChannelHelper(2, binding.otherIconLayout, binding.otherEditorLayout, binding.otherEditText, binding.otherSwitchButton);
        }
    }

    int getTargetType() {
        return targetType;
    }

    /** The target takes part in the share: some chosen channel is of its kind, so its icon shows. */
    boolean isEnabled() {
        // Read from the icon's visibility, so whoever shows or hides the icon decides this.
        return iconLayout.getVisibility() == View.VISIBLE;
    }

    /** Its editor is the one shown. */
    boolean isSelected() {
        return editorLayout.getVisibility() == View.VISIBLE;
    }

    @NonNull
    EditText getEditText() {
        return editText;
    }

    @NonNull
    String getShareText() {
        // Trimmed, so text of only spaces comes back empty.
        return editText.getText().toString().trim();
    }

    /**
     * The suggested texts (or the one suggested text); null for none. An empty editor gets the
     * suggested text.
     */
    void setSuggestions(@Nullable List<String> texts, @Nullable String text) {
        // The list wins over the single text. An empty list counts as none.
        suggestions = texts != null && !texts.isEmpty() ? texts : text != null ? Collections.singletonList(text) : null;
        // Starts at the single text's place in the list, or at 0 when it isn't there. For example,
        // texts [a, b, c] with text b give index 1.
        suggestionIndex = suggestions != null && text != null ? Math.max(0, suggestions.indexOf(text)) : 0;
        switchButton.setVisibility(suggestions != null ? View.VISIBLE : View.GONE);
        // Text already in the editor is kept.
        if (suggestions != null && editText.length() == 0) {
            resetSuggestion();
        }
    }

    /** Puts the current suggestion back into the editor. */
    void resetSuggestion() {
        if (suggestions != null) {
            editText.setText(suggestions.get(suggestionIndex));
        }
    }

    /** Enables the switch when there is something to switch to; onChange runs when that changes. */
    void showSuggestionSwitch(boolean enabled, @NonNull Runnable onChange) {
        boolean on = enabled && suggestions != null;
        // switchEnabled starts null, so the first call always applies and runs onChange. Later
        // calls act only on a change.
        if (switchEnabled == null || switchEnabled != on) {
            switchEnabled = on;
            switchButton.setEnabled(on);
            onChange.run();
        }
    }
}
