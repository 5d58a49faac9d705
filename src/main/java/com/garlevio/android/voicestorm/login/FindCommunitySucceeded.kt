/*
 * Supplies the debug log text for a successful repeated community lookup.
 */
package com.garlevio.android.voicestorm.login

internal object FindCommunitySucceeded : () -> String {
    override fun invoke() = "LoginViewModel: attemptRecoverInternetConnection: find community was successful"
}
