// Stand-in for io.adaptivecards.objectmodel.ParseContext of adaptivecards-android (its native library
// only loads on Android).
package io.adaptivecards.objectmodel;

/**
 * What a parse may consult: the custom action parsers. Custom element parsers are not part of this
 * stand-in; the app passes none.
 */
public class ParseContext {
    private ActionParserRegistration actionParserRegistration;

    public ParseContext() {
        this(null, null);
    }

    public ParseContext(Object elementParserRegistration, ActionParserRegistration actionParserRegistration) {
        // The element parser argument is dropped, unlike the library.
        this.actionParserRegistration = actionParserRegistration;
    }

    public ActionParserRegistration getActionParserRegistration() {
        return actionParserRegistration;
    }

    public void setActionParserRegistration(ActionParserRegistration registration) {
        actionParserRegistration = registration;
    }
}
