/*
 * Collects an email address for recovery, enabling the continue button only while the text matches
 * an email pattern, and sends the request through the activity-scoped LoginViewModel2. Submitting
 * locks the field and puts the button into its loading state until the view model's callback
 * unlocks them. Errors arrive through the view model's errors LiveData: network errors show a
 * snackbar, and every other error moves the flow to the sent screen.
 */
package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.PatternsCompat
import androidx.fragment.app.createViewModelLazy
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.FragmentLoginRecoverBinding
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.dscore.ui.components.showSnackbar

class LoginRecoverFragment : ActivityFragment() {
    /**
     * The view model is kept in the activity's ViewModelStore, so this fragment shares one
     * LoginViewModel2 instance with other fragments in the same activity; the factory from
     * RecoverSharedFactoryProvider is used only when the store holds no instance yet.
     */
    private val viewModel by createViewModelLazy(
        LoginViewModel2::class,
        RecoverActivityStoreProvider(this),
        RecoverSharedFactoryProvider
    )

    lateinit var binding: FragmentLoginRecoverBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginRecoverBinding.inflate(layoutInflater, container, false)

        binding.loginRecoverTitle.text = viewModel.recoverPasswordTitle
        binding.loginRecoverDescription.text = viewModel.recoverPasswordDescription

        binding.loginRecoverEmail.hint = viewModel.defaultEmailHint
        binding.loginRecoverEmail.setOnTextChangedListener { _, text ->
            binding.loginRecoverContinue.isEnabled = !text.isNullOrEmpty() &&
                    PatternsCompat.EMAIL_ADDRESS.matcher(text).matches()
        }
        // The editor action ignores the button's enabled state, so submitEmail checks the input
        // again itself.
        binding.loginRecoverEmail.setOnEditorAction { submitEmail() }
        binding.loginRecoverContinue.setOnClickListener { submitEmail() }
        binding.backButton.setOnClickListener { loginActivity?.onBackPressed() }

        // Observing with the view lifecycle stops delivery once the view is destroyed; a null
        // content value shows nothing.
        viewModel.errors.observe(viewLifecycleOwner) { dsError ->
            dsError.contentIfNotHandled?.let { showError(it) }
        }

        binding.loginRecoverEmail.text = ""

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun submitEmail(): Boolean {
        // Blank or rejected input sets a field error and returns false; otherwise the request is
        // sent and true is returned.
        val input = binding.loginRecoverEmail.text
        if (input.isNullOrBlank() || !DimensionUtils.isEmail(input)) {
            binding.loginRecoverEmail.error = viewModel.recoveryEmailError
            return false
        }

        binding.loginRecoverEmail.isEnabled = false
        binding.loginRecoverContinue.isLoading = true
        viewModel.sendRecovery(input.toString()) { success: Boolean ->
            binding.loginRecoverContinue.post {
                if (success) {
                    loginActivity?.hideKeyboard(binding.loginRecoverEmail)
                }
                binding.loginRecoverEmail.isEnabled = true
                binding.loginRecoverContinue.isLoading = false
            }
        }
        return true
    }

    private fun showError(dsError: LoginError) {
        if (dsError.isNetworkError()) {
            // With no attached view, the network error is dropped and no snackbar appears.
            view?.let { view ->
                view.showSnackbar {
                    show {
                        it.setMessage(getString(R.string.login_snackbar_no_internet_connection))
                    }
                }
            }
        } else if (dsError.hasCustomMessage()) {
            navigateToSent(dsError.customMessage)
        } else {
            val error = ErrorMessages.getErrorMessage(context, R.string.error_default, dsError.response?.error)
            navigateToSent(error)
        }
    }

    // The sent screen is shown without displaying the error text.
    private fun navigateToSent(error: String?) {
        loginActivity?.navigateTo(R.id.loginRecoverSent)
    }
}
