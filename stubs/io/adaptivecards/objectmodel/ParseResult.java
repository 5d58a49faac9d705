// Stand-in for io.adaptivecards.objectmodel.ParseResult of adaptivecards-android (its native library
// only loads on Android).
package io.adaptivecards.objectmodel;

import java.util.List;

/**
 * A parsed card and the warnings of its parse (elements and actions that were dropped).
 */
public class ParseResult {
    private final AdaptiveCard card;
    private final List<String> warnings;

    public ParseResult(AdaptiveCard card, List<String> warnings) {
        this.card = card;
        this.warnings = warnings;
    }

    public AdaptiveCard GetAdaptiveCard() {
        return card;
    }

    public List<String> GetWarnings() {
        return warnings;
    }
}
