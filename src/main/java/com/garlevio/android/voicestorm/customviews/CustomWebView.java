package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.util.LongClickListeners;
import com.garlevio.dsapi.v1.util.DsApiConfig.DebugSettings;

import java.io.IOException;

/**
 * Custom WebView used for default styling of WebViews.
 */
public class CustomWebView extends WebView {

    // cache the available font CSS so that we aren't loading assets all the time
    private static String cachedFontStyles;

    public CustomWebView(Context context) {
        super(context);

        setupLongClickListener();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupLongClickListener();
    }

    /**
     * Get the font family name from the first file whose name contains "regular"
     *
     * @param files list of fonts from the asset folder
     * @return name of the font family
     */
    private String getFontFamily(String[] files) {
        for (String fontFile : files) {
            if (fontFile.contains("regular")) {
                // Takes the name up to the first dot, e.g. "roboto_regular.ttf" gives
                // "roboto_regular". A file name with no dot makes indexOf return -1 and substring
                // throw.
                return fontFile.substring(0, fontFile.indexOf('.'));
            }
        }

        // An empty family gives "font-family: ;", which leaves the body on the web view's default
        // font.
        return "";
    }

    /**
     * Translate the font filename to the CSS font-style value
     *
     * @param filename name of the font file from the asset folder
     * @return italic|oblique|normal depending on the font file name
     */
    private String getFontStyle(String filename) {
        if (filename.contains("italic")) {
            return "italic";
        } else if (filename.contains("oblique")) {
            return "oblique";
        } else {
            return "normal";
        }
    }

    /**
     * Translate the font filename to the CSS font-weight value
     *
     * @param filename name of the font file from the asset folder
     * @return bold|normal
     */
    private String getFontWeight(String filename) {
        return filename.contains("bold") ? "bold" : "normal";
    }

    private String buildFontFaces(String[] files) {
        final String format = "\n@font-face {\n" +
                "    font-family: %s;\n" +
                "    src: url(\"file:///android_asset/fonts/%s\");\n" +
                "    font-style: %s;\n" +
                "    font-weight: %s;\n" +
                "}\n";

        String fontStyles = "";
        // Generate font-face CSS for each font file found in the asset folder
        for (String filename : files) {
            String ff = String.format(format,
                    filename.substring(0, filename.indexOf('.')),
                    filename,
                    getFontStyle(filename),
                    getFontWeight(filename));
            fontStyles += ff;
        }

        return fontStyles;
    }

    /**
     * Loads font information from the assets then cache the information for future use
     *
     * @return font CSS from assets
     */
    @NonNull
    private String getFontCss() {
        if (cachedFontStyles != null) {
            return cachedFontStyles;
        }
        // Set before loading so a failed or empty asset listing is cached as empty CSS and never
        // retried.
        cachedFontStyles = "";

        try {
            String[] fontFiles = getResources().getAssets().list("fonts");
            if (fontFiles.length > 0) {
                String fontFaces = buildFontFaces(fontFiles);
                String preferredFontFamily = getFontFamily(fontFiles);
                // CSS rule setting the body's font family
                String bodyCss = String.format("\nbody { font-family: %s;}\n", preferredFontFamily);
                cachedFontStyles = "<style>" + fontFaces + bodyCss + "</style>";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cachedFontStyles;
    }

    public void setupLongClickListener() {
        // Only clickable views, and only when the debug setting is on, have long clicks blocked.
        if (this.isClickable() && DebugSettings.isDebugEnabled()) {
            setOnLongClickListener(LongClickListeners.blocking());
            setLongClickable(false);
        }
    }

    public void loadHtmlContent(String htmlContent) {
        super.loadDataWithBaseURL(
                "file:///android_asset/",
                getFontCss() + htmlContent,
                "text/html",
                "utf-8",
                null);
    }
}
