// Stand-in for io.adaptivecards.objectmodel.ActionParserRegistration of adaptivecards-android (its
// native library only loads on Android).
package io.adaptivecards.objectmodel;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom action parsers by action type string, consulted for types the object model does not know.
 */
public class ActionParserRegistration {
    private final Map<String, ActionElementParser> parsers = new HashMap<>();

    /**
     * Known action types pass unchecked here; the library refuses to override them.
     */
    public void AddParser(String elementType, ActionElementParser parser) {
        parsers.put(elementType, parser);
    }

    public void RemoveParser(String elementType) {
        parsers.remove(elementType);
    }

    public ActionElementParser GetParser(String elementType) {
        return parsers.get(elementType);
    }
}
