// Stand-in for io.adaptivecards.objectmodel.ActionElementParser of adaptivecards-android (its native
// library only loads on Android): the parser that a custom action type registers.
package io.adaptivecards.objectmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON of one custom action type. Subclasses override both methods; the base turns the
 * JSON into a plain custom action that keeps the type, id and title.
 */
public class ActionElementParser {

    public BaseActionElement Deserialize(ParseContext context, JsonValue value) {
        return DeserializeFromString(context, value.getString());
    }

    public BaseActionElement DeserializeFromString(ParseContext context, String jsonText) {
        BaseActionElement action = new BaseActionElement(ActionType.Custom);
        try {
            JSONObject json = new JSONObject(jsonText);
            action.SetElementTypeString(json.optString("type"));
            action.SetId(json.optString("id", null));
            action.SetTitle(json.optString("title", null));
        } catch (JSONException e) {
            action.SetElementTypeString("");
        }
        return action;
    }
}
