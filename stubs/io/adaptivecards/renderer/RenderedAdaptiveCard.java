// Stand-in for io.adaptivecards.renderer.RenderedAdaptiveCard of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.renderer;

import android.view.View;

import io.adaptivecards.objectmodel.AdaptiveCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A card as rendered: its view, the current values of its inputs, its elements' views by id and the
 * warnings of its rendering.
 */
public class RenderedAdaptiveCard {
    private final AdaptiveCard adaptiveCard;
    private View view;
    private final Map<String, Supplier<String>> inputs = new LinkedHashMap<>();
    private final Map<String, View> elementViews = new HashMap<>();
    private final List<String> warnings = new ArrayList<>();

    protected RenderedAdaptiveCard(AdaptiveCard adaptiveCard) {
        this.adaptiveCard = adaptiveCard;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public AdaptiveCard getAdaptiveCard() {
        return adaptiveCard;
    }

    /**
     * The inputs' current values by input id, in card order.
     */
    public Map<String, String> getInputs() {
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, Supplier<String>> input : inputs.entrySet()) {
            values.put(input.getKey(), input.getValue().get());
        }
        return values;
    }

    void registerInput(String id, Supplier<String> value) {
        inputs.put(id, value);
    }

    void registerElementView(String id, View elementView) {
        if (id != null && !id.isEmpty()) {
            elementViews.put(id, elementView);
        }
    }

    /** The view of the element with this id, or null. */
    public View getElementView(String id) {
        return elementViews.get(id);
    }

    public synchronized void addWarning(String warning) {
        warnings.add(warning);
    }

    public synchronized List<String> getWarnings() {
        return new ArrayList<>(warnings);
    }
}
