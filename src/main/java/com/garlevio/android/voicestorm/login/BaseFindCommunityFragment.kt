/*
 * Backs the login screen where the user enters a community code or email. A subclass decides
 * whether a search runs and supplies the LiveData that carries its result. This class wires the
 * views, clears the old session and community info, shows a loading state, and then reacts to the
 * one result with the start page or an error. The view model is scoped to the activity, and errors
 * it publishes are shown the same way as search failures. Three quick taps on the environment
 * button open DebugActivity, and an OK result from it clears the session and refreshes that
 * button.
 */
package com.garlevio.android.voicestorm.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.bain.elevate.R
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.databinding.FragmentLoginFindCommunityBinding
import com.garlevio.android.voicestorm.debug.DebugActivity
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.dsapi.session.log
import com.garlevio.dsapi.v1.session.DsApiCustomization
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dscore.ui.components.showSnackbar

abstract class BaseFindCommunityFragment : ActivityFragment() {

    /**
     * Assigned in onCreateView, so every method that touches the views must run after it.
     */
    protected lateinit var binding: FragmentLoginFindCommunityBinding
    /**
     * Scoped to the host activity through DefaultFactoryProvider, so other fragments of the same
     * activity see the same community info and errors.
     */
    protected val viewModel: LoginViewModel2 by activityViewModels(DefaultFactoryProvider)
    /**
     * Counts taps on the environment button that follow each other within two seconds.
     */
    private var tapCount = 0

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        loginActivity?.tintMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            ActivityNavigator.navigate(loginActivity, ActivityNavigator.Destination.Accounts, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // True only when no customization is set and at least one session is already stored; the
        // navigation update receives the negated value.
        val sessionExists = DsApiCustomization.customization == null && DsApiHelper.sessionCount(context) > 0
        hostActivity?.updateNavigation(sessionExists.not())
        // Selecting any text left in the field lets the user overwrite it at once when coming back
        // to the screen.
        binding.loginFindCommunityCodeOrEmail.apply {
            if (hasText()) {
                selectAll()
                hostActivity?.showKeyboard(this)
            }
        }
    }

    /**
     * Called by findCommunity before a search is started.
     *
     * @return true to skip the search. The edit text field, the community info and the session are then
     * left untouched and no new sign in request is initiated.
     */
    protected abstract fun isSubmitAllowed(): Boolean
    /**
     * The subclass supplies this result; findCommunity observes it once for each search.
     */
    protected abstract val resultLiveData: LiveData<Resource<*, *>>

    /**
     * Returns true on every path. When a search does run, the stored session and community info
     * are cleared first, so a failed search leaves the user with neither.
     */
    private fun findCommunity(): Boolean {
        loginLogger.log(message = FindCommunityDebugMessage)
        if (isSubmitAllowed()) {
            return true
        }
        DsApiHelper.clearSession(context)
        viewModel.clearCommunityInfo()
        setLoading(loading = true)
        resultLiveData.apply {
            // The observer removes itself on the first value it receives, so each search handles
            // exactly one result and does not pile up observers across repeated submits.
            observe(viewLifecycleOwner) { result ->
                removeObservers(viewLifecycleOwner)
                setLoading(false)
                onFindResult(result)
            }
        }
        return true
    }

    private fun setupDebugButton() {
        loginLogger.log(message = InitDebugUiMessage)
        binding.loginSwitchEnvironmentButton.apply {
            // The label always shows the current base domain, even when the styling below makes it
            // invisible.
            val baseDomain = DsApiCustomization.baseDomain
            // Visible styling only for internal or config builds and in the layout editor.
            if (
                !baseDomain.isNullOrEmpty() && (
                    "customExample".contains("internal") ||
                        "customExample".contains("customMobileConfig") ||
                        "customExample".contains("customRelConfig") ||
                        isInEditMode
                    )
            ) {
                setBackgroundResource(R.drawable.bg_rounded_edge_border_debug)
                setTextColor(0xFFCCCCCC.toInt())
            } else {
                // The button stays visible and clickable but blends in and gives no feedback, so
                // the tap gesture still works without the user seeing it.
                isSoundEffectsEnabled = false
                isHapticFeedbackEnabled = false
                setBackgroundColor(Color.TRANSPARENT)
                setTextColor(Color.TRANSPARENT)
            }
            text = baseDomain
            visibility = View.VISIBLE
            setOnClickListener { onDebugButtonTapped() }
            requestLayout()
        }
    }

    // This runnable resets the tapCount.
    private val resetTapCountRunnable = Runnable { resetTapCount() }

    private fun resetTapCount() {
        tapCount = 0
    }

    /**
     * Example: taps at 0 s, 1.5 s and 3 s each cancel the pending reset, so the third one reaches
     * 3 and opens DebugActivity. With taps at 0 s and 2.5 s, the reset fires at 2 s and the second
     * tap counts as 1 again.
     */
    private fun onDebugButtonTapped() {
        binding.loginSwitchEnvironmentButton.apply {
            removeCallbacks(resetTapCountRunnable)
            tapCount += 1
            if (tapCount >= 3) {
                tapCount = 0
                startActivityForResult(Intent(this@BaseFindCommunityFragment.context, DebugActivity::class.java), 8949)
            } else {
                postDelayed(resetTapCountRunnable, 2_000)
            }
        }
    }

    /**
     * Network errors go to a snackbar. Every other error is shown on the input field, using its
     * custom message when there is one and otherwise a default text built from the response error.
     */
    private fun showError(dsError: LoginError) {
        if (dsError.isNetworkError) {
            view?.showSnackbar {
                show {
                    it.setMessage(getString(R.string.login_snackbar_no_internet_connection))
                }
            }
        } else if (dsError.hasCustomMessage()) {
            showErrorMessage(dsError.customMessage)
        } else {
            showErrorMessage(ErrorMessages.getErrorMessage(context, R.string.error_default, dsError.response?.error))
        }
    }

    private fun onFindResult(result: Resource<*, *>) {
        when (result) {
            is Resource.Success<*> -> {
                loginActivity?.hideKeyboard(binding.loginFindCommunityCodeOrEmail)
                viewModel.showStartPage()
            }
            is Resource.Failure -> {
                // The failure's error is cast to LoginError; an error of any other type throws
                // here. Resource states other than success and failure are ignored.
                showError(result.error as LoginError)
            }
        }
    }

    private fun showErrorMessage(error: String?) {
        binding.loginFindCommunityCodeOrEmail.error = error
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 8949 is the request code used when DebugActivity is launched from the tap gesture.
        if (requestCode == 8949) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result means the environment may have changed, so the old session and
                // community info are dropped and the button is rebuilt to show the new base
                // domain.
                DsApiHelper.clearSession(context)
                viewModel.clearCommunityInfo()
                setupDebugButton()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewModel.errors.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                showError(it)
            }
        }

        binding = FragmentLoginFindCommunityBinding.inflate(inflater, container, false)

        requireActivity().window.statusBarColor = Color.WHITE

        binding.backButton.setOnClickListener {
            loginActivity?.onBackPressed()
        }

        binding.loginFindCommunityCodeOrEmail.setOnEditorAction {
            findCommunity()
        }

        binding.loginFindCommunityButton.setOnClickListener {
            findCommunity()
        }

        binding.findByEmailButton.setOnClickListener {
            loginActivity?.navigateTo(R.id.loginFindByEmail)
        }

        // The search button starts disabled, and the field starts empty.
        binding.loginFindCommunityButton.apply {
            isEnabled = false
        }
        binding.loginFindCommunityCodeOrEmail.text = ""
        setupDebugButton()
        return binding.root
    }

    protected fun setLoading(loading: Boolean) {
        // The field is locked while a search is running, so its text cannot change before the
        // result arrives.
        binding.loginFindCommunityCodeOrEmail.isEnabled = !loading
        binding.loginFindCommunityButton.isLoading = loading
    }

    companion object {
        private val fragmentTag = BaseFindCommunityFragment::class.java.name + ".FRAGMENT_TAG"
    }
}
