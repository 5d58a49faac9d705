// Stand-in for io.adaptivecards.objectmodel.BaseCardElement of adaptivecards-android (its native
// library only loads on Android): a body element parsed from card JSON.
package io.adaptivecards.objectmodel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a card body. Its own properties stay in the JSON object; the elements and actions
 * it holds (a container's items, a column set's columns, an action set's actions, a select action,
 * a fallback element) are parsed.
 */
public class BaseCardElement {
    private final String elementType;
    private final JSONObject properties;
    private final List<BaseCardElement> items = new ArrayList<>();
    private final List<BaseActionElement> actions = new ArrayList<>();
    private BaseActionElement selectAction;
    private BaseCardElement fallback;
    private boolean visible;

    BaseCardElement(String elementType, JSONObject properties) {
        this.elementType = elementType;
        this.properties = properties;
        this.visible = properties.optBoolean("isVisible", true);
    }

    /** The JSON type of the element, e.g. "TextBlock" or "Input.Text". */
    public String GetElementTypeString() {
        return elementType;
    }

    public String GetId() {
        return properties.optString("id", "");
    }

    public boolean GetIsVisible() {
        return visible;
    }

    public void SetIsVisible(boolean value) {
        visible = value;
    }

    public boolean GetSeparator() {
        return properties.optBoolean("separator", false);
    }

    /** The element's spacing name ("none", "small", "default", ...), "default" when unset. */
    public String GetSpacing() {
        return properties.optString("spacing", "default");
    }

    /** A string property of the element, or the given default when it is absent. */
    public String GetString(String name, String defaultValue) {
        Object value = properties.opt(name);
        return value == null || value == JSONObject.NULL ? defaultValue : String.valueOf(value);
    }

    public boolean GetBoolean(String name, boolean defaultValue) {
        return properties.optBoolean(name, defaultValue);
    }

    /** The raw JSON of the element's properties. */
    public JSONObject GetProperties() {
        return properties;
    }

    /** Items of a Container or Column, columns of a ColumnSet, images of an ImageSet. */
    public List<BaseCardElement> GetItems() {
        return items;
    }

    /** Actions of an ActionSet. */
    public List<BaseActionElement> GetActions() {
        return actions;
    }

    public BaseActionElement GetSelectAction() {
        return selectAction;
    }

    void SetSelectAction(BaseActionElement action) {
        selectAction = action;
    }

    /** The element to render when this one's type is not supported, or null. */
    public BaseCardElement GetFallback() {
        return fallback;
    }

    void SetFallback(BaseCardElement element) {
        fallback = element;
    }
}
