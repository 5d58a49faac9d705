/*
 * Reports and classifies the device's input methods (keyboards) using the secure system settings
 * and the InputMethodManager. logInputMethods reads the default, subtype, enabled and selector
 * settings and logs them. It then logs each enabled InputMethodInfo and resolves the default id to
 * its InputMethodInfo through findInputMethod. isDefaultInputMethodCustom reads only the settings
 * and decides from package names, without asking the manager. The object keeps no state, so the
 * methods can be called in any order.
 */
package com.garlevio.android.voicestorm.login

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager

/**
 * Utils for the keyboard.
 */
object KeyboardUtils {
    /**
     * Parses a flattened component id such as "pkg/.Cls" into a ComponentName and returns the
     * first enabled InputMethodInfo whose component equals it. An id without a slash gives no
     * component, so the result is null; an id that matches no enabled input method also gives
     * null.
     */
    private fun findInputMethod(context: Context, id: String): InputMethodInfo? {
        val component = ComponentName.unflattenFromString(id)
        if (component != null) {
            val manager = getInputMethodManager(context)
            if (manager != null) {
                for (info in manager.enabledInputMethodList) {
                    if (component == info.component) {
                        return info
                    }
                }
            }
        }
        return null
    }

    private fun getInputMethodManager(context: Context): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Logs the input method settings and the enabled input methods.
     *
     * @param context
     */
    @JvmStatic
    fun logInputMethods(context: Context) {
        // Settings.Secure.getString returns null for an absent setting, and the string templates
        // below then log it as "null".
        val defaultInputMethod = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        val selectedInputMethodSubtype = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.SELECTED_INPUT_METHOD_SUBTYPE
        )
        val enabledInputMethods = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_INPUT_METHODS
        )
        // These two settings are read by raw key name, not through a Settings.Secure constant.
        val inputMethodSelectorVisibility = Settings.Secure.getString(
            context.contentResolver,
            "input_method_selector_visibility"
        )
        val disabledSystemInputMethods = Settings.Secure.getString(
            context.contentResolver,
            "disabled_system_input_methods"
        )
        Log.e(
            "KeyboardUtils",
            "defaultInputMethod: $defaultInputMethod" +
                    ", selectedInputMethodSubtype: $selectedInputMethodSubtype" +
                    ", enabledInputMethods: $enabledInputMethods" +
                    ", inputMethodSelectorVisibility: $inputMethodSelectorVisibility" +
                    ", disabledSystemInputMethod: $disabledSystemInputMethods"
        )
        Log.e(
            "KeyboardUtils",
            "default InputMethod: $defaultInputMethod"
        )
        // The enabled setting is a colon-separated list. A null setting becomes an empty string,
        // and split turns that into one empty entry, so one blank "enabled InputMethod" line is
        // logged.
        val enabledInputMethodIds = enabledInputMethods.orEmpty().split(":".toRegex()).toTypedArray()
        for (i in enabledInputMethodIds.indices) {
            Log.e(
                "KeyboardUtils",
                "enabled InputMethod: " + enabledInputMethodIds[i]
            )
        }
        val manager = getInputMethodManager(context)
        if (manager != null) {
            val enabledInputMethodInfos = manager.enabledInputMethodList
            if (enabledInputMethodInfos == null) {
                Log.e(
                    "KeyboardUtils", "no enabled InputMethodInfo's"
                )
            } else {
                Log.e(
                    "KeyboardUtils",
                    enabledInputMethodInfos.size.toString() + " enabled InputMethodInfo's"
                )
                for (info in enabledInputMethodInfos) {
                    Log.e(
                        "KeyboardUtils",
                        "onCreate: " + info.loadLabel(context.packageManager) + ": " + info + ", inputMethodInfo Id: " + info.id + ", inputMethodInfo Component: " + info.component
                    )
                }
            }
        }
        // Only an exact component match among the enabled input methods is logged by its label;
        // otherwise the raw default id is logged.
        val matchedInputMethodInfo = findInputMethod(context, defaultInputMethod)
        if (matchedInputMethodInfo != null) {
            Log.e(
                "KeyboardUtils", "default InputMethod: " + matchedInputMethodInfo.loadLabel(
                    context.packageManager
                )
            )
        } else {
            Log.e(
                "KeyboardUtils", "could not find default InoutMethodInfo: $defaultInputMethod"
            )
        }
    }

    /**
     * @param context
     * @return true if the default InputMethod (aka keyboard) may be a third-party
     * InputMethod; false if it is a Google InputMethod or belongs to the same
     * package as the first enabled InputMethod.
     */
    @JvmStatic
    fun isDefaultInputMethodCustom(context: Context): Boolean {
        // default return value when missing InputMethod data
        var isCustom = true
        val defaultId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        // A missing or empty default id skips every check, so the result stays true.
        if (!TextUtils.isEmpty(defaultId)) {
            val component = ComponentName.unflattenFromString(defaultId)
            if (component == null) {
                // the InputMethod is not a component, assume a third-party InputMethod
                isCustom = true
            } else {
                // This package and the packages under it count as not custom, without checking the
                // enabled list.
                if ("${component.packageName}.".startsWith("com.google.android.inputmethod.")) // google inputmethods trusted
                    // Appending a dot before the prefix test keeps package boundaries:
                    // "com.google.android.inputmethod.latin" becomes
                    // "com.google.android.inputmethod.latin." and passes, while
                    // "com.google.android.inputmethodx" becomes "com.google.android.inputmethodx."
                    // and fails.
                    isCustom = false else {
                    val enabledIds = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ENABLED_INPUT_METHODS
                    )
                    // A null enabled setting becomes "", and split yields one empty entry, so the
                    // size check below passes. unflattenFromString then returns null for it and
                    // the result is true.
                    val enabledInputMethodIds =
                        enabledIds.orEmpty().split(":".toRegex()).toTypedArray()

                    // only the first enabled InputMethod is compared with the default one
                    if (enabledInputMethodIds.size > 0) {
                        val firstComponent =
                            ComponentName.unflattenFromString(enabledInputMethodIds[0])
                        // For example, a default of "a.b/.Ime" with a first enabled entry of
                        // "a.b/.Other" shares package "a.b" and gives false; a first entry of
                        // "c.d/.Ime" gives true.
                        isCustom = firstComponent == null || component.packageName != firstComponent
                            .packageName
                    }
                }
            }
        }
        return isCustom
    }
}
