/*
 * Shows a single-choice caption language dialog built from a CaptionTrack's language options, then
 * writes the user's pick back to that track. show builds the item list with a checkmark on the
 * selected entry. An anonymous Builder subclass creates a dialog holding the same track and
 * options, so onItemSelected can map the tapped item id back into options.languageTags.
 */
package com.garlevio.android.voicestorm.media;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ImagePickerDialog;

import java.util.Locale;

public class LanguageSelectorDialog extends ImagePickerDialog {
    @NonNull
    private CaptionTrack settings;
    @NonNull
    private CaptionTrack.LanguageOptions languages;

    public static void show(@NonNull FragmentManager fm,
                            @NonNull CaptionTrack settings,
                            @NonNull Locale locale) {
        CaptionTrack.LanguageOptions options = settings.getLanguageOptions();
        Builder builder = new Builder() {
            @Override
            protected ImagePickerDialog createDialog() {
                return new LanguageSelectorDialog(settings, options);
            }
        };
        addLanguageItems(builder, options, locale);
        builder.show(fm);
    }

    @Override
    protected void onItemSelected(int which) {
        // addLanguageItems never assigns id 0, and the public no-arg constructor leaves settings
        // unset, so both cases return without changing the track.
        if (which == 0 || settings == null) return;

        // Item ids are one-based; the first item turns captions off.
        int index = which -1;
        if (index == 0) {
            settings.setCaptionsEnabled(false);
        } else if (index > 0 && index < languages.languageTags.size()) {
            String tag = languages.languageTags.get(index);
            if (!TextUtils.isEmpty(tag)) {
                settings.setCaptionLanguage(requireContext(), tag);
                settings.setCaptionsEnabled(true);
            }
        }
    }

    public LanguageSelectorDialog() {
    }

    private LanguageSelectorDialog(@NonNull CaptionTrack settings, @NonNull CaptionTrack.LanguageOptions languages) {
        this.settings = settings;
        this.languages = languages;
    }

    private static void addLanguageItems(@NonNull Builder builder, @NonNull CaptionTrack.LanguageOptions options, @NonNull Locale locale) {
        // The "off" entry gets id 1 and is checked when selectedIndex is 0, matching the
        // id-to-index shift in onItemSelected.
        builder.addItem(options.selectedIndex == 0 ? R.drawable.ic_done_black : R.drawable.ic_done_white,
                R.string.language_caption_off,
                1);

        for (int i = 1; i < options.languageTags.size(); i++) {
            int icon = i == options.selectedIndex ? R.drawable.ic_done_black : R.drawable.ic_done_white;
            String tag = options.languageTags.get(i);
            Locale tagLocale = Locale.forLanguageTag(tag);
            if (tagLocale != null) {
                // Shows the language name in the caller's locale, so tag "de" under an English
                // locale shows "German"; when no name is found the raw tag stays as the label.
                String display = tagLocale.getDisplayLanguage(locale);
                if (!TextUtils.isEmpty(display)) tag = capitalize(display, locale);
            }
            builder.addTextItem(icon, tag, i + 1);
        }
    }

    @NonNull
    private static String capitalize(@NonNull String str, @NonNull Locale locale) {
        // Upper-cases only the first character and lowers the rest, so "español" becomes
        // "Español"; callers pass only non-empty text because substring(0, 1) fails on "".
        return str.substring(0, 1).toUpperCase(locale) + str.substring(1).toLowerCase(locale);
    }
}
