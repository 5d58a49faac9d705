// Stand-in for io.adaptivecards.objectmodel.HostConfig of adaptivecards-android (its native library
// only loads on Android): the host's look for rendered cards, read from host config JSON.
package io.adaptivecards.objectmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Font sizes and weights, foreground and background colours, spacing, image sizes and action
 * layout. The defaults are the ones of the Adaptive Cards host config schema; the JSON overrides any
 * of them.
 */
public class HostConfig {
    private JSONObject config = new JSONObject();

    public HostConfig() {
    }

    /**
     * Reads host config JSON; text that is not JSON gives the defaults.
     */
    public static HostConfig DeserializeFromString(String jsonText) {
        HostConfig hostConfig = new HostConfig();
        try {
            hostConfig.config = new JSONObject(jsonText);
        } catch (JSONException e) {
            hostConfig.config = new JSONObject();
        }
        return hostConfig;
    }

    private JSONObject section(String name) {
        JSONObject s = config.optJSONObject(name);
        return s != null ? s : new JSONObject();
    }

    public String GetFontFamily() {
        return config.optString("fontFamily", "sans-serif");
    }

    public boolean GetSupportsInteractivity() {
        return config.optBoolean("supportsInteractivity", true);
    }

    /** Font size in dp for "small", "default", "medium", "large" or "extraLarge". */
    public int GetFontSize(String size) {
        int fallback;
        switch (size) {
            case "small": fallback = 12; break;
            case "medium": fallback = 17; break;
            case "large": fallback = 21; break;
            case "extraLarge": fallback = 26; break;
            default: size = "default"; fallback = 14; break;
        }
        return section("fontSizes").optInt(size, fallback);
    }

    /** Font weight (100-900) for "lighter", "default" or "bolder". */
    public int GetFontWeight(String weight) {
        int fallback;
        switch (weight) {
            case "lighter": fallback = 200; break;
            case "bolder": fallback = 600; break;
            default: weight = "default"; fallback = 400; break;
        }
        return section("fontWeights").optInt(weight, fallback);
    }

    /**
     * Foreground colour (#AARRGGBB) of a container style for "default", "dark", "light", "accent",
     * "good", "warning" or "attention", subtle or not.
     */
    public String GetForegroundColor(String containerStyle, String color, boolean subtle) {
        String fallback;
        switch (color) {
            case "accent": fallback = subtle ? "#B20063B1" : "#FF0063B1"; break;
            case "good": fallback = subtle ? "#B254A254" : "#FF54A254"; break;
            case "warning": fallback = subtle ? "#B2C3AB23" : "#FFC3AB23"; break;
            case "attention": fallback = subtle ? "#B2D13438" : "#FFD13438"; break;
            case "light": fallback = subtle ? "#B2FFFFFF" : "#FFFFFFFF"; break;
            case "dark": fallback = subtle ? "#B2000000" : "#FF000000"; break;
            default: color = "default"; fallback = subtle ? "#B2000000" : "#FF000000"; break;
        }
        JSONObject style = section("containerStyles").optJSONObject(containerStyle);
        JSONObject colors = style != null ? style.optJSONObject("foregroundColors") : null;
        JSONObject entry = colors != null ? colors.optJSONObject(color) : null;
        return entry != null ? entry.optString(subtle ? "subtle" : "default", fallback) : fallback;
    }

    /** Background colour (#AARRGGBB) of a container style ("default", "emphasis", ...). */
    public String GetBackgroundColor(String containerStyle) {
        String fallback = "emphasis".equals(containerStyle) ? "#08000000" : "#00FFFFFF";
        JSONObject style = section("containerStyles").optJSONObject(containerStyle);
        return style != null ? style.optString("backgroundColor", fallback) : fallback;
    }

    /** Spacing in dp for "none", "small", "default", "medium", "large", "extraLarge" or "padding". */
    public int GetSpacing(String spacing) {
        int fallback;
        switch (spacing) {
            case "none": return 0;
            case "small": fallback = 3; break;
            case "medium": fallback = 20; break;
            case "large": fallback = 30; break;
            case "extraLarge": fallback = 40; break;
            case "padding": fallback = 15; break;
            default: spacing = "default"; fallback = 8; break;
        }
        return section("spacing").optInt(spacing, fallback);
    }

    /** Image size in dp for "small", "medium" or "large"; 0 for "auto" and "stretch". */
    public int GetImageSize(String size) {
        switch (size) {
            case "small": return section("imageSizes").optInt("small", 40);
            case "medium": return section("imageSizes").optInt("medium", 80);
            case "large": return section("imageSizes").optInt("large", 160);
            default: return 0;
        }
    }

    /** Whether card actions are laid out in a row ("horizontal") or a column. */
    public boolean GetActionsHorizontal() {
        return !"vertical".equalsIgnoreCase(section("actions").optString("actionsOrientation", "horizontal"));
    }

    /** Most actions of one card or action set that are shown. */
    public int GetMaxActions() {
        return section("actions").optInt("maxActions", 5);
    }

    /** Gap in dp between action buttons. */
    public int GetActionButtonSpacing() {
        return section("actions").optInt("buttonSpacing", 8);
    }
}
