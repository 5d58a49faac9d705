// Stand-in for io.adaptivecards.objectmodel.ActionType of adaptivecards-android (its native library
// only loads on Android, so the app compiles and runs against this small Java object model instead).
package io.adaptivecards.objectmodel;

/**
 * The kinds of card actions, in the order of the library enum.
 */
public enum ActionType {
    Unsupported,
    ShowCard,
    Submit,
    OpenUrl,
    ToggleVisibility,
    Custom,
    UnknownAction
}
