/*
 * Runs a sign-in form that fills its fields from a view model shared across the activity, checks
 * the identifier and password, and sends them to the view model's signIn. Checking works at two
 * levels. Text-change listeners only turn the submit button on or off, while losing focus and
 * submitting also write field errors through validateField. A submit disables both inputs and
 * shows loading until signIn's callback restores them. Errors come from the view model's errors
 * stream and are turned into a snackbar or field messages.
 */
package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.getLoginViewModelFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.FragmentLoginSignInBinding
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.android.voicestorm.util.isValidEmail
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dscore.ui.components.TextInput
import com.garlevio.dscore.ui.components.showSnackbar
import common.ui.view.ext.setVisible

open class LoginSignInFragment : ActivityFragment() {
    private lateinit var binding: FragmentLoginSignInBinding

    /**
     * Scoped to the activity, so other fragments of that activity get the same instance;
     * subclasses can change how it is built by overriding createViewModelFactory.
     */
    private val viewModel by activityViewModels<LoginViewModel2> { createViewModelFactory() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reapplied each time the fragment is created, from the global session setting.
        loginActivity?.setScreenshotProtection(DsApiSettings.getInstance().isScreenshotProtectionEnabled())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginSignInBinding.inflate(layoutInflater, container, false)

        binding.backButton.setOnClickListener {
            loginActivity?.onBackPressed()
        }

        // Tied to the view lifecycle so the observer goes away with the view;
        // getContentIfNotHandled stops one event from being handled twice when the view is
        // recreated.
        viewModel.errors.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { handleDsError(it) }
        }

        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            activity?.currentFocus?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        bindViews()
        return binding.root
    }

    open fun createViewModelFactory(): LoginViewModelFactory = getLoginViewModelFactory()

    private fun bindViews() {
        binding.loginSignInTitle.text = viewModel.welcomeBanner
        viewModel.loadLogo(binding.loginSignInLogo)
        // Prefills the stored email only in EmailOrUserName mode; any other mode, or a null email,
        // gives an empty field.
        binding.loginSignInEmailOrUsername.text = (if (viewModel.loginMethod == LoginRepository.LoginMode.EmailOrUserName) viewModel.email else null) ?: ""
        binding.loginSignInEmailOrUsername.hint = viewModel.signInHint
        binding.loginSignInEmailOrUsername.iconBeforeText = viewModel.loginIcon
        binding.footer.root.setVisible(viewModel.hasCustomCommunity)

        // Both listeners compute the same condition, so the button reflects both fields whichever
        // one changed; they only gate the button and never set errors.
        binding.loginSignInEmailOrUsername.setOnTextChangedListener { _, _ ->
            binding.loginSignInButton.isEnabled =
                isValidEmailOrUsername(binding.loginSignInEmailOrUsername.text)
                        && isValidPassword(binding.loginSignInPassword.text)
        }
        binding.loginSignInPassword.setOnTextChangedListener { _, _ ->
            binding.loginSignInButton.isEnabled =
                isValidEmailOrUsername(binding.loginSignInEmailOrUsername.text)
                        && isValidPassword(binding.loginSignInPassword.text)
        }
        // showFieldErrors marks both fields together, so clearing either field's error clears the
        // other's too.
        binding.loginSignInEmailOrUsername.onErrorStateChanged = { _, isInErrorState ->
            if (!isInErrorState) {
                binding.loginSignInPassword.error = null
            }
        }
        binding.loginSignInPassword.onErrorStateChanged = { _, isInErrorState ->
            if (!isInErrorState) {
                binding.loginSignInEmailOrUsername.error = null
            }
        }
        // Shows a field's error only after the user leaves it, not on every keystroke.
        binding.loginSignInEmailOrUsername.onFocusListener = { _, hasFocus ->
            if (!hasFocus) {
                validateEmailOrUsername()
            }
        }
        binding.loginSignInPassword.onFocusListener = { _, hasFocus ->
            if (!hasFocus) {
                validatePassword()
            }
        }

        // Returns submitLogin's result, which is true only when both fields passed validation.
        binding.loginSignInEmailOrUsername.setOnEditorAction {
            submitLogin()
        }
        binding.loginSignInPassword.setOnEditorAction {
            submitLogin()
        }
        binding.loginSignInButton.setOnClickListener {
            submitLogin()
        }

        binding.loginSignInCreateAccount.setOnClickListener {
            loginActivity?.navigateToWebRegistration(
                webRegFlowMode = viewModel.loginMode
            )
        }

        binding.forgotPasswordText.text = viewModel.forgotPasswordText
        binding.forgotPasswordText.setOnClickListener {
            loginActivity?.navigateTo(
                resId = viewModel.passwordRecoverId
            )
        }
    }

    private fun isValidEmailOrUsername(emailOrUsername: CharSequence?): Boolean {
        return when {
            viewModel.isUsernameOnly -> !emailOrUsername.isNullOrBlank() && !emailOrUsername.isValidEmail()
            viewModel.hasEmailAndUsername -> !emailOrUsername.isNullOrBlank()
            viewModel.isEmailOnly -> emailOrUsername.isValidEmail()
            else -> true
        }
    }

    private fun isValidPassword(password: CharSequence?) = !password.isNullOrBlank()

    private fun handleDsError(dsError: LoginError) {
        when {
            dsError.isNetworkError() -> {
                viewModel.loginResult = -10
                view?.showSnackbar {
                    show {
                        it.setMessage(
                            getString(R.string.login_snackbar_no_internet_connection)
                        )
                    }
                }
            }
            dsError.hasCustomMessage() -> {
                showFieldErrors(dsError.customMessage)
            }
            else -> {
                // Falls back to a message built from the default string and the server response's
                // error, if any.
                showFieldErrors(ErrorMessages.getErrorMessage(context, R.string.error_default, dsError.response?.error))
            }
        }
    }

    /**
     * A null or empty error clears both fields, while a real message puts a blank marker on the
     * identifier and the text under the password.
     */
    private fun showFieldErrors(error: String?) {
        // Marks the email field as erroneous; the message itself is shown under the password field
        binding.loginSignInEmailOrUsername.error = if (error.isNullOrEmpty()) null else " "
        binding.loginSignInPassword.error = error
    }

    private fun submitLogin(): Boolean {
        // && short-circuits, so an invalid identifier leaves the password unchecked and its error
        // unchanged.
        val areFieldsValid = validateEmailOrUsername() && validatePassword()
        if (areFieldsValid) {
            binding.loginSignInEmailOrUsername.isEnabled = false
            binding.loginSignInPassword.isEnabled = false
            binding.loginSignInButton.isLoading = true
            // Only the identifier is trimmed; the password is sent as typed.
            viewModel.signIn(
                binding.loginSignInEmailOrUsername.text?.trim(),
                binding.loginSignInPassword.text,
            ) { isSuccess ->
                binding.loginSignInButton.post {
                    // post runs this on the UI thread, where view changes are allowed, whatever
                    // thread the callback ran on.
                    if (isSuccess) {
                        loginActivity?.hideKeyboard(binding.loginSignInEmailOrUsername)
                    }
                    binding.loginSignInEmailOrUsername.isEnabled = true
                    binding.loginSignInPassword.isEnabled = true
                    binding.loginSignInButton.isLoading = false
                    // The button is re-enabled even after a failure, so the user can retry without
                    // editing a field.
                    binding.loginSignInButton.isEnabled = true
                }
            }
        }
        return areFieldsValid
    }

    private fun validateField(
        textInput: TextInput,
        predicate: (CharSequence?) -> Boolean,
        error: String?
    ): Boolean {
        // Sets the field's error to null on success, so one call both checks the field and clears
        // a stale message.
        val isValid = predicate(textInput.text)
        textInput.error = if (isValid) null else error
        return isValid
    }

    /**
     * Uses the view model's signInError text for the identifier field.
     */
    private fun validateEmailOrUsername(): Boolean {
        return validateField(
            binding.loginSignInEmailOrUsername,
            ::isValidEmailOrUsername,
            viewModel.signInError
        )
    }

    private fun validatePassword(): Boolean {
        return validateField(binding.loginSignInPassword, ::isValidPassword, viewModel.passwordError)
    }
}
