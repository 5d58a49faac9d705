// Stand-in for io.adaptivecards.renderer.IBaseActionElementRenderer of adaptivecards-android (its
// native library only loads on Android).
package io.adaptivecards.renderer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

/**
 * Draws the button of one action type into the card's action bar.
 */
public interface IBaseActionElementRenderer {
    /**
     * Creates the action's button, adds it to viewGroup and returns it.
     */
    Button render(RenderedAdaptiveCard renderedCard, Context context, FragmentManager fragmentManager,
                  ViewGroup viewGroup, BaseActionElement baseActionElement,
                  ICardActionHandler cardActionHandler, HostConfig hostConfig, RenderArgs renderArgs);
}
