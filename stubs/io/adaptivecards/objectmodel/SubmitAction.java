// Stand-in for io.adaptivecards.objectmodel.SubmitAction of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.objectmodel;

/**
 * Action.Submit: carries the card author's data, kept as its JSON text.
 */
public class SubmitAction extends BaseActionElement {
    private String dataJson = "";

    public SubmitAction() {
        super(ActionType.Submit);
    }

    /**
     * The action's data serialized as JSON; empty when the action has no data.
     */
    public String GetDataJson() {
        return dataJson;
    }

    public void SetDataJson(String value) {
        dataJson = value != null ? value : "";
    }

    /**
     * The action as a SubmitAction, or null when it is another kind of action.
     */
    public static SubmitAction dynamic_cast(BaseActionElement action) {
        return action instanceof SubmitAction ? (SubmitAction) action : null;
    }
}
