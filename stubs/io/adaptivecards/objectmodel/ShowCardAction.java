// Stand-in for io.adaptivecards.objectmodel.ShowCardAction of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.objectmodel;

/**
 * Action.ShowCard: carries a whole card to show.
 */
public class ShowCardAction extends BaseActionElement {
    private AdaptiveCard card;

    public ShowCardAction() {
        super(ActionType.ShowCard);
    }

    public AdaptiveCard GetCard() {
        return card;
    }

    public void SetCard(AdaptiveCard value) {
        card = value;
    }

    /**
     * The action as a ShowCardAction, or null when it is another kind of action.
     */
    public static ShowCardAction dynamic_cast(BaseActionElement action) {
        return action instanceof ShowCardAction ? (ShowCardAction) action : null;
    }
}
