// Stand-in for io.adaptivecards.renderer.registration.CardRendererRegistration of
// adaptivecards-android (its native library only loads on Android).
package io.adaptivecards.renderer.registration;

import io.adaptivecards.renderer.IBaseActionElementRenderer;
import io.adaptivecards.renderer.IOnlineImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide registry of action renderers by action type and of the online image loader.
 */
public class CardRendererRegistration {
    private static final CardRendererRegistration INSTANCE = new CardRendererRegistration();

    private final Map<String, IBaseActionElementRenderer> actionRenderers = new HashMap<>();
    private IOnlineImageLoader onlineImageLoader;

    public static CardRendererRegistration getInstance() {
        return INSTANCE;
    }

    public synchronized void registerActionRenderer(String actionType, IBaseActionElementRenderer renderer) {
        actionRenderers.put(actionType, renderer);
    }

    /** The renderer registered for the action type, or null when the default button is used. */
    public synchronized IBaseActionElementRenderer getActionRenderer(String actionType) {
        return actionRenderers.get(actionType);
    }

    public synchronized void registerOnlineImageLoader(IOnlineImageLoader loader) {
        onlineImageLoader = loader;
    }

    public synchronized IOnlineImageLoader getOnlineImageLoader() {
        return onlineImageLoader;
    }
}
