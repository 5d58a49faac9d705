/*
 * Shows the system biometric prompt bound to a cipher from BiometricHelper and finishes the host
 * activity on the outcome. onCreate gets the crypto object and finishes the activity at once if
 * there is none. onCreateView builds the prompt, its callback and the header, and onViewCreated
 * and onResume start authentication. Callbacks run on the main executor. Success sets RESULT_OK
 * before finishing, while errors other than ERROR_CANCELED and a second failed attempt finish with
 * the result the activity already set. Every finish goes through finishRunnable posted on the
 * title view.
 */
package com.garlevio.android.voicestorm.biometric

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.analytics.ErrorBiometricAuth
import com.garlevio.android.voicestorm.analytics.EventBus
import com.garlevio.android.voicestorm.databinding.FragmentLoginBiometricBinding
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.helper.DsApiHelper
import java.util.concurrent.Executor

class BiometricFragment : ActivityFragment() {
    private lateinit var mContext: Context
    private lateinit var executor : Executor
    private lateinit var binding: FragmentLoginBiometricBinding
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Null when there is no usable key; every authenticate call checks it first.
     */
    private var cryptoObject: BiometricPrompt.CryptoObject? = null

    private lateinit var biometricHelper: BiometricHelper

    private fun bindHeader() {
        binding.loginBiometricCommunityTitle.text =
                getString(R.string.login_community_welcome_banner, settings.communityInfo.name)
        binding.loginBiometricCommunityLogo.logoUrl = DsApiHelper.getLogoUrl()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Kept as one instance so removeCallbacks in rescheduleRunnable can match and drop an earlier
     * post of it.
     */
    private val finishRunnable: Runnable = object: Runnable {

        override fun run() {
            finishActivity()
        }
    }

    /**
     * Removing before posting leaves at most one pending finish when several callbacks fire close
     * together. A delay of 0 still runs it on a later pass of the main loop, not inside the
     * callback. Needs binding, so it works only after onCreateView.
     */
    private fun rescheduleRunnable(runnable: Runnable) {
        binding.loginBiometricCommunityTitle.run {
            removeCallbacks(runnable)
            postDelayed(runnable, 0)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here because onCreate and onCreateView use it, and both run after attach.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        biometricHelper = BiometricHelper.getOrCreate(mContext)
        cryptoObject = biometricHelper.createCryptoObject()
        if (cryptoObject == null) {
            Log.w(TAG, "onCreate: no CryptoPbject")
            // The fragment still goes on to build its view, but the null checks in onViewCreated
            // and onResume keep the prompt from showing.
            activity?.finish()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = FragmentLoginBiometricBinding.inflate(layoutInflater, container, false)

        executor = ContextCompat.getMainExecutor(mContext)
        // Example: the first failure tests 1 >= 2, which is false, and the counter becomes 2; the
        // second tests 2 >= 2 and schedules the finish. The counter lives in onCreateView, so it
        // starts again whenever the view is rebuilt.
        var failedAttemps = 1
        val authCallback: BiometricPrompt.AuthenticationCallback =
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int, errString: CharSequence,
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    Log.i(
                            fragmentTag,
                            "Biometric authentication error encountered: $errorCode - $errString"
                    )
                    // ERROR_CANCELED leaves the activity open; any other error, including the
                    // negative button, finishes it.
                    if (errorCode != BiometricPrompt.ERROR_CANCELED) {
                        rescheduleRunnable(finishRunnable)
                    }
                    // Every error, ERROR_CANCELED included, is sent to the event bus.
                    val errorString = errString.toString()
                    val errorBiometricAuth = ErrorBiometricAuth(errorString)
                    EventBus.INSTANCE.dispatchEvent(errorBiometricAuth)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    if (failedAttemps++ >= 2) {
                        rescheduleRunnable(finishRunnable)
                    }
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    // Set before the finish is posted so the caller gets RESULT_OK instead of the
                    // activity's default RESULT_CANCELED.
                    activity?.setResult(Activity.RESULT_OK)
                    rescheduleRunnable(finishRunnable)
                }
            }

        biometricPrompt = BiometricPrompt(this, executor, authCallback)

        // A negative button text is required because device credentials are not allowed here.
        // Confirmation-required asks for an explicit tap after passive biometrics such as face.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_auth_prompt_title, settings.communityInfo.name))
                .setDescription(getString(R.string.biometric_auth_prompt_description))
                .setNegativeButtonText(getString(R.string.biometric_auth_prompt_cancel))
                .setConfirmationRequired(true)
                .build()


        bindHeader()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (cryptoObject != null) {
            biometricPrompt.authenticate(promptInfo, cryptoObject!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (cryptoObject != null) {
            biometricPrompt.authenticate(promptInfo, cryptoObject!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "BiometricFragment"
        /**
         * Read once when the class loads; its community name fills both the header and the prompt
         * title.
         */
        private val settings = DsApiSettings.getInstance()
        /**
         * The class name with "FRAGMENT_TAG" appended; the activity adds the fragment under this
         * tag.
         */
        @JvmField
        val fragmentTag = "${BiometricFragment::class.java.name}${"FRAGMENT_TAG"}"
    }
}
