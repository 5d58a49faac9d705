// Stand-in for io.adaptivecards.objectmodel.OpenUrlAction of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.objectmodel;

/**
 * Action.OpenUrl: opens its url.
 */
public class OpenUrlAction extends BaseActionElement {
    private String url;

    public OpenUrlAction() {
        super(ActionType.OpenUrl);
    }

    public String GetUrl() {
        return url;
    }

    public void SetUrl(String value) {
        url = value;
    }

    /**
     * The action as an OpenUrlAction, or null when it is another kind of action.
     */
    public static OpenUrlAction dynamic_cast(BaseActionElement action) {
        return action instanceof OpenUrlAction ? (OpenUrlAction) action : null;
    }
}
