/*
 * Validates the form locally and then queues the change as an ApiTask on the app's background job
 * manager; the task's onFinished reports back into this fragment. The save button stays disabled
 * from the moment the task is queued until it finishes, so further taps do nothing meanwhile.
 * Local problems and server errors share one error view, which showError hides whenever the
 * message is null or empty.
 */
package com.garlevio.android.voicestorm.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bain.elevate.R
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.BaseFragmentPasswordSettingBinding
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiSuccess

/**
 * Changes the member's password: the current one, and the new one twice. The new one must meet
 * the community's password rules before it is sent.
 */
class PasswordSettingsFragment : ActivityFragment() {
    private lateinit var binding: BaseFragmentPasswordSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BaseFragmentPasswordSettingBinding.inflate(inflater, container, false)
        binding.savePasswordButton.setOnClickListener { submit() }
        return binding.root
    }

    /** Why the new password can't be used, or null when it can. */
    private fun checkPassword(password: String, confirmation: String): String? {
        // The mismatch is checked first, so it is reported even when the password would also fail
        // the complexity rules.
        if (password != confirmation) return getString(R.string.password_mismatch)
        // Without complexity rules in the community's security settings, any matching pair passes,
        // even an empty one.
        val rules = DsApiSettings.getInstance().community.security?.passwordComplexity ?: return null
        // Each rule is a minimum count over the whole string. "Special" counts every character
        // that is neither letter nor digit, spaces included. For example, with minimums of 8
        // length and 1 of each kind, "Garden7!x" passes: it has 9 characters, the capital G, the
        // digit 7 and the special character !.
        val met = password.length >= rules.minLength && password.count { it.isLowerCase() } >= rules.minLower &&
            password.count { it.isUpperCase() } >= rules.minUpper && password.count { it.isDigit() } >= rules.minNumber &&
            password.count { !it.isLetterOrDigit() } >= rules.minSpecial
        // The message lists all five minimums, not only the ones that were missed.
        return if (met) null else getString(R.string.password_complexity, rules.minLength, rules.minLower, rules.minUpper,
            rules.minNumber, rules.minSpecial)
    }

    private fun showError(message: String?) {
        binding.passwordError.text = message
        // Passing null clears any earlier error and hides the view.
        binding.passwordError.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun submit() {
        // The current password is not checked here; only the server judges it.
        val current = binding.currentPassword.text.toString()
        val password = binding.newPassword.text.toString()
        val problem = checkPassword(password, binding.confirmPassword.text.toString())
        showError(problem)
        if (problem != null) return
        binding.savePasswordButton.isEnabled = false
        VoiceStormApp.getInstance().messagingManager.addJobInBackground(object : ApiTask<DsApiSuccess>(context) {
            override fun execute(): DsApiResponse<DsApiSuccess> = ApiCalls.changePassword(current, password)

            override fun onFinished(success: Boolean) {
                // The job can finish after the fragment has left its activity; returning early
                // avoids using binding or context then.
                if (!isAdded) return
                binding.savePasswordButton.isEnabled = true
                if (success) {
                    Toast.makeText(context, R.string.password_changed, Toast.LENGTH_SHORT).show()
                    // RESULT_OK tells the screen that started this one that the change went
                    // through.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                } else {
                    // The error from the task's last response is turned into text, with
                    // error_default passed as the fallback resource.
                    showError(ErrorMessages.getErrorMessage(context, R.string.error_default, response?.error))
                }
            }
        })
    }

    companion object {
        private val FRAGMENT_TAG = PasswordSettingsFragment::class.java.name + ".FRAGMENT_TAG"
        fun getTag(): String = FRAGMENT_TAG
    }
}
