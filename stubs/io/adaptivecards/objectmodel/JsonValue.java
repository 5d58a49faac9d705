// Stand-in for io.adaptivecards.objectmodel.JsonValue of adaptivecards-android (its native library
// only loads on Android): a parsed JSON value handed to custom action parsers.
package io.adaptivecards.objectmodel;

/**
 * A JSON value of the card, kept as its serialized text.
 */
public class JsonValue {
    private final String json;

    public JsonValue(String json) {
        this.json = json;
    }

    /**
     * The value serialized as JSON text.
     */
    public String getString() {
        return json;
    }
}
