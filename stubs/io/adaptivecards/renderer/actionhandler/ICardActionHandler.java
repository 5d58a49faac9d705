// Stand-in for io.adaptivecards.renderer.actionhandler.ICardActionHandler of adaptivecards-android
// (its native library only loads on Android).
package io.adaptivecards.renderer.actionhandler;

import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.renderer.RenderedAdaptiveCard;

/**
 * Receives what the user does on a rendered card.
 */
public interface ICardActionHandler {
    /** An action (button or select action) was tapped. */
    void onAction(BaseActionElement actionElement, RenderedAdaptiveCard renderedAdaptiveCard);

    /** A Media element was tapped to play. */
    void onMediaPlay(BaseCardElement mediaElement, RenderedAdaptiveCard renderedAdaptiveCard);

    /** Playback of a Media element stopped. */
    void onMediaStop(BaseCardElement mediaElement, RenderedAdaptiveCard renderedAdaptiveCard);
}
