/*
 * An empty dialog fragment that adds nothing to DialogFragment's default behavior.
 */
package com.garlevio.android.voicestorm.login

import androidx.fragment.app.DialogFragment

class LoginKeyboardWarningDialog : DialogFragment()
