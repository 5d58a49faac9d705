// Stand-in for io.adaptivecards.objectmodel.AdaptiveCard of adaptivecards-android (its native
// library only loads on Android): parses adaptive card JSON into body elements and actions.
package io.adaptivecards.objectmodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A parsed card: its version, fallback text, body elements, actions and select action.
 */
public class AdaptiveCard {
    /** Element types that the renderer draws; others use their fallback or are dropped. */
    static final Set<String> KNOWN_ELEMENTS = new HashSet<>(Arrays.asList(
            "TextBlock", "RichTextBlock", "Image", "ImageSet", "Media", "Container", "ColumnSet",
            "Column", "FactSet", "ActionSet", "Input.Text", "Input.Number", "Input.Date", "Input.Time",
            "Input.Toggle", "Input.ChoiceSet"));

    private String version = "";
    private String fallbackText = "";
    private String language = "";
    private JSONObject properties = new JSONObject();
    private final List<BaseCardElement> body = new ArrayList<>();
    private final List<BaseActionElement> actions = new ArrayList<>();
    private BaseActionElement selectAction;

    public String GetVersion() {
        return version;
    }

    public String GetFallbackText() {
        return fallbackText;
    }

    public String GetLanguage() {
        return language;
    }

    /** The card's container style ("default", "emphasis", ...). */
    public String GetStyle() {
        // This stub returns the style as its raw JSON string, "default" when absent, whereas the
        // library returns a ContainerStyle enum value.
        return properties.optString("style", "default");
    }

    public List<BaseCardElement> GetBody() {
        // Here the body is a plain java.util.List that callers can change directly; the library
        // returns a BaseCardElementVector.
        return body;
    }

    public List<BaseActionElement> GetActions() {
        // Like the body, the actions come back as a plain List here rather than the library's
        // BaseActionElementVector.
        return actions;
    }

    public BaseActionElement GetSelectAction() {
        return selectAction;
    }

    /**
     * Parses card JSON. A card newer than rendererVersion still parses; what this model does not
     * know is dropped with a warning.
     *
     * @throws IOException when the text is not JSON or not an AdaptiveCard
     */
    public static ParseResult DeserializeFromString(String jsonText, String rendererVersion, ParseContext context)
            throws IOException {
        try {
            List<String> warnings = new ArrayList<>();
            AdaptiveCard card = parseCard(new JSONObject(jsonText), context, warnings);
            if (compareVersions(card.version, rendererVersion) > 0) {
                warnings.add("Card version " + card.version + " is newer than " + rendererVersion);
            }
            return new ParseResult(card, warnings);
        } catch (JSONException e) {
            throw new IOException("Invalid adaptive card JSON: " + e.getMessage(), e);
        }
    }

    public static ParseResult DeserializeFromString(String jsonText, String rendererVersion) throws IOException {
        return DeserializeFromString(jsonText, rendererVersion, new ParseContext());
    }

    static AdaptiveCard parseCard(JSONObject json, ParseContext context, List<String> warnings)
            throws JSONException, IOException {
        if (!"AdaptiveCard".equals(json.optString("type"))) {
            throw new IOException("Expected type AdaptiveCard but was '" + json.optString("type") + "'");
        }
        AdaptiveCard card = new AdaptiveCard();
        card.properties = json;
        card.version = json.optString("version", "");
        card.fallbackText = json.optString("fallbackText", "");
        card.language = json.optString("lang", "");
        card.body.addAll(parseElements(json.optJSONArray("body"), context, warnings));
        card.actions.addAll(parseActions(json.optJSONArray("actions"), context, warnings));
        card.selectAction = parseAction(json.optJSONObject("selectAction"), context, warnings);
        return card;
    }

    private static List<BaseCardElement> parseElements(JSONArray array, ParseContext context, List<String> warnings)
            throws JSONException, IOException {
        List<BaseCardElement> elements = new ArrayList<>();
        if (array == null) {
            return elements;
        }
        for (int i = 0; i < array.length(); i++) {
            BaseCardElement element = parseElement(array.getJSONObject(i), context, warnings);
            if (element != null) {
                elements.add(element);
            }
        }
        return elements;
    }

    /**
     * One element; an unknown type is replaced by its fallback element, or dropped (with a warning)
     * when it has none.
     */
    private static BaseCardElement parseElement(JSONObject json, ParseContext context, List<String> warnings)
            throws JSONException, IOException {
        String type = json.optString("type");
        if (!KNOWN_ELEMENTS.contains(type)) {
            Object fallback = json.opt("fallback");
            if (fallback instanceof JSONObject) {
                return parseElement((JSONObject) fallback, context, warnings);
            }
            warnings.add("Unknown element type '" + type + "' dropped");
            return null;
        }
        BaseCardElement element = new BaseCardElement(type, json);
        switch (type) {
            case "Container":
            case "Column":
                element.GetItems().addAll(parseElements(json.optJSONArray("items"), context, warnings));
                break;
            case "ColumnSet":
                JSONArray columns = json.optJSONArray("columns");
                if (columns != null) {
                    for (int i = 0; i < columns.length(); i++) {
                        JSONObject column = columns.getJSONObject(i);
                        if (!column.has("type")) {
                            column.put("type", "Column");
                        }
                        element.GetItems().add(parseElement(column, context, warnings));
                    }
                }
                break;
            case "ImageSet":
                JSONArray images = json.optJSONArray("images");
                if (images != null) {
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject image = images.getJSONObject(i);
                        if (!image.has("type")) {
                            image.put("type", "Image");
                        }
                        element.GetItems().add(parseElement(image, context, warnings));
                    }
                }
                break;
            case "ActionSet":
                element.GetActions().addAll(parseActions(json.optJSONArray("actions"), context, warnings));
                break;
            default:
                break;
        }
        element.SetSelectAction(parseAction(json.optJSONObject("selectAction"), context, warnings));
        return element;
    }

    private static List<BaseActionElement> parseActions(JSONArray array, ParseContext context, List<String> warnings)
            throws JSONException, IOException {
        List<BaseActionElement> actions = new ArrayList<>();
        if (array == null) {
            return actions;
        }
        for (int i = 0; i < array.length(); i++) {
            BaseActionElement action = parseAction(array.getJSONObject(i), context, warnings);
            if (action != null) {
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * One action; types the model does not know go to the parser registered for them, and are
     * dropped when there is none.
     */
    private static BaseActionElement parseAction(JSONObject json, ParseContext context, List<String> warnings)
            throws JSONException, IOException {
        if (json == null) {
            return null;
        }
        String type = json.optString("type");
        BaseActionElement action;
        switch (type) {
            case "Action.OpenUrl":
                OpenUrlAction openUrl = new OpenUrlAction();
                openUrl.SetUrl(json.optString("url", ""));
                action = openUrl;
                break;
            case "Action.Submit":
                SubmitAction submit = new SubmitAction();
                Object data = json.opt("data");
                submit.SetDataJson(data == null ? "" : (data instanceof String ? JSONObject.quote((String) data) : data.toString()));
                action = submit;
                break;
            case "Action.ShowCard":
                ShowCardAction showCard = new ShowCardAction();
                JSONObject card = json.optJSONObject("card");
                if (card != null) {
                    showCard.SetCard(parseCard(card, context, warnings));
                }
                action = showCard;
                break;
            case "Action.ToggleVisibility":
                action = new BaseActionElement(ActionType.ToggleVisibility);
                JSONArray targets = json.optJSONArray("targetElements");
                if (targets != null) {
                    for (int i = 0; i < targets.length(); i++) {
                        Object target = targets.get(i);
                        if (target instanceof JSONObject) {
                            JSONObject t = (JSONObject) target;
                            action.AddTargetElement(t.optString("elementId"),
                                    t.has("isVisible") ? t.getBoolean("isVisible") : null);
                        } else {
                            action.AddTargetElement(String.valueOf(target), null);
                        }
                    }
                }
                break;
            default:
                ActionParserRegistration registration = context != null ? context.getActionParserRegistration() : null;
                ActionElementParser parser = registration != null ? registration.GetParser(type) : null;
                if (parser == null) {
                    warnings.add("Unknown action type '" + type + "' dropped");
                    return null;
                }
                action = parser.Deserialize(context, new JsonValue(json.toString()));
                if (action == null) {
                    return null;
                }
                // A custom parser sets its own fields; the common ones are filled in when it left them.
                if (action.GetTitle() == null) {
                    action.SetTitle(json.optString("title", null));
                }
                if (action.GetId() == null) {
                    action.SetId(json.optString("id", null));
                }
                return action;
        }
        action.SetId(json.optString("id", null));
        action.SetTitle(json.optString("title", ""));
        action.SetIconUrl(json.optString("iconUrl", null));
        action.SetStyle(json.optString("style", "default"));
        return action;
    }

    /** Compares dotted version strings numerically; an empty version counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null || a.isEmpty() ? new String[]{"0"} : a.split("\\.");
        String[] pb = b == null || b.isEmpty() ? new String[]{"0"} : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parseIntOrZero(pa[i]) : 0;
            int vb = i < pb.length ? parseIntOrZero(pb[i]) : 0;
            if (va != vb) {
                return Integer.compare(va, vb);
            }
        }
        return 0;
    }

    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
