// Stand-in for io.adaptivecards.objectmodel.BaseActionElement of adaptivecards-android (its native
// library only loads on Android): an action parsed from card JSON.
package io.adaptivecards.objectmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A card action: its kind, the JSON type string it was parsed from, and its title, icon and style.
 * Custom actions subclass it (see {@link ActionElementParser}).
 */
public class BaseActionElement {
    private final ActionType elementType;
    private String elementTypeString;
    private String id;
    private String title;
    private String iconUrl;
    private String style;
    /** Ids of the elements an Action.ToggleVisibility action shows or hides, with their wanted state. */
    private final List<String> targetElementIds = new ArrayList<>();
    private final List<Boolean> targetElementStates = new ArrayList<>();

    public BaseActionElement(ActionType actionType) {
        this.elementType = actionType;
        this.elementTypeString = defaultTypeString(actionType);
    }

    private static String defaultTypeString(ActionType type) {
        switch (type) {
            case ShowCard:
                return "Action.ShowCard";
            case Submit:
                return "Action.Submit";
            case OpenUrl:
                return "Action.OpenUrl";
            case ToggleVisibility:
                return "Action.ToggleVisibility";
            default:
                return "";
        }
    }

    /**
     * The object that implements this action; in this Java object model that is always the action
     * itself, subclasses included.
     */
    public BaseActionElement findImplObj() {
        return this;
    }

    public ActionType GetElementType() {
        return elementType;
    }

    public String GetElementTypeString() {
        return elementTypeString;
    }

    public void SetElementTypeString(String value) {
        elementTypeString = value;
    }

    public String GetId() {
        return id;
    }

    public void SetId(String value) {
        id = value;
    }

    public String GetTitle() {
        return title;
    }

    public void SetTitle(String value) {
        title = value;
    }

    public String GetIconUrl() {
        return iconUrl;
    }

    public void SetIconUrl(String value) {
        iconUrl = value;
    }

    public String GetStyle() {
        return style;
    }

    public void SetStyle(String value) {
        style = value;
    }

    /**
     * For Action.ToggleVisibility: adds an element to show or hide; a null state toggles it.
     */
    void AddTargetElement(String elementId, Boolean isVisible) {
        targetElementIds.add(elementId);
        targetElementStates.add(isVisible);
    }

    public List<String> GetTargetElementIds() {
        return targetElementIds;
    }

    /** The wanted visibility of the target at the same index, or null to toggle it. */
    public Boolean GetTargetElementState(int index) {
        return targetElementStates.get(index);
    }
}
