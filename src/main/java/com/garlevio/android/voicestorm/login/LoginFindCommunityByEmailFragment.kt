/*
 * Sets up the shared community search screen to look up a community by email. It sets a back-arrow
 * icon, the email texts and icon, and hides the link. The search button is enabled only while the
 * trimmed input passes viewModel.isEmailAddress. The overrides provide the submit check and the
 * source of the search result.
 */
package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import com.bain.elevate.R
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.login.LoginApiHolder.isEmailAddress
import extensions.getDrawableCompat

/**
 * Экран поиска сообщества по email.
 * **/
class LoginFindCommunityByEmailFragment : BaseFindCommunityFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setIcon(R.drawable.ic_arrow_back)
        binding.loginFindCommunityTitle.setText(R.string.login_title_find_community_by_email)
        binding.loginFindCommunityDescription.setText(R.string.login_description_find_community_by_email)
        binding.loginFindCommunityCodeOrEmail.hint = getString(R.string.login_default_email_hint)
        binding.loginFindCommunityCodeOrEmail.iconBeforeText = context?.getDrawableCompat(R.drawable.ic_email)
        binding.loginFindCommunityLink.visibility = View.GONE


        binding.loginFindCommunityCodeOrEmail.setOnTextChangedListener { _, input: CharSequence? ->
            val email = input?.trim()
            // The input is trimmed before the check, so spaces before or after the address do not
            // change whether the button is enabled.
            binding.loginFindCommunityButton.isEnabled = viewModel.isEmailAddress(email)
        }
    }

    override val resultLiveData: LiveData<Resource<*, *>> get() {
        val email = binding.loginFindCommunityCodeOrEmail.text?.trim()
        // Each read calls searchCommunityByEmail again with the current trimmed field text.
        return viewModel.searchCommunityByEmail(email) as LiveData<Resource<*, *>>
    }

    /**
     * Returns true, so the search is skipped, and sets an error when the field holds no email
     * address, as the code screen does for a blank code.
     */
    override fun isSubmitAllowed(): Boolean =
        if (!isEmailAddress(binding.loginFindCommunityCodeOrEmail.text)) {
            // The error text is built from login_sign_in_error_email with the email hint string as
            // its argument; unlike the listener, this check uses the field text untrimmed.
            binding.loginFindCommunityCodeOrEmail.error = getString(
                R.string.login_sign_in_error_email, getString(R.string.login_default_email_hint)
            )
            true
        } else {
            false
        }
}
