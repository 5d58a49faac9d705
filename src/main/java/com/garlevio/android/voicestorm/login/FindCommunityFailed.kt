/*
 * Supplies the debug log text for a failed repeated community lookup.
 */
package com.garlevio.android.voicestorm.login

internal object FindCommunityFailed : () -> String {
    override fun invoke() = "LoginViewModel: attemptRecoverInternetConnection: find community failed again"
}
