// Stand-in for io.adaptivecards.renderer.BaseActionElementRenderer of adaptivecards-android (its
// native library only loads on Android).
package io.adaptivecards.renderer;

import android.view.View;

import io.adaptivecards.objectmodel.ActionType;
import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import java.util.List;

/**
 * Base of action renderers, with the click listener that hands an action to the card's handler.
 */
public abstract class BaseActionElementRenderer implements IBaseActionElementRenderer {

    /**
     * On click, shows or hides the targets of an Action.ToggleVisibility action, and gives every
     * other action to the card action handler.
     */
    public static class ActionOnClickListener implements View.OnClickListener {
        protected BaseActionElement m_action;
        protected RenderedAdaptiveCard m_renderedAdaptiveCard;
        protected ICardActionHandler m_cardActionHandler;

        public ActionOnClickListener(RenderedAdaptiveCard renderedCard, BaseActionElement action,
                                     ICardActionHandler cardActionHandler) {
            m_renderedAdaptiveCard = renderedCard;
            m_action = action;
            m_cardActionHandler = cardActionHandler;
        }

        @Override
        public void onClick(View view) {
            if (m_action.GetElementType() == ActionType.ToggleVisibility) {
                List<String> targets = m_action.GetTargetElementIds();
                for (int i = 0; i < targets.size(); i++) {
                    View target = m_renderedAdaptiveCard.getElementView(targets.get(i));
                    if (target != null) {
                        Boolean visible = m_action.GetTargetElementState(i);
                        boolean show = visible != null ? visible : target.getVisibility() != View.VISIBLE;
                        target.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                }
            } else if (m_cardActionHandler != null) {
                m_cardActionHandler.onAction(m_action, m_renderedAdaptiveCard);
            }
        }
    }
}
