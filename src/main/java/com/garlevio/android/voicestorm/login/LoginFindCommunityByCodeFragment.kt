/*
 * Sets up the shared community search screen to look up a community by its code. It sets the close
 * icon, the texts, the home icon and a visible link. The two overrides below provide the submit
 * check and the search result, sending the typed code to the view model's code search.
 */
package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import com.bain.elevate.R
import com.garlevio.android.voicestorm.Resource
import extensions.getDrawableCompat

/**
 * Экран поиска сообщества по коду.
 * **/
class LoginFindCommunityByCodeFragment : BaseFindCommunityFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setIcon(R.drawable.ic_cross)
        binding.loginFindCommunityTitle.setText(R.string.login_title_find_community_by_code)
        binding.loginFindCommunityDescription.setText(R.string.login_description_find_community_by_code)
        binding.loginFindCommunityCodeOrEmail.hint =
            getString(R.string.login_hint_find_community_by_code)
        binding.loginFindCommunityCodeOrEmail.iconBeforeText = context?.getDrawableCompat(R.drawable.ic_home_lg)
        binding.loginFindCommunityLink.visibility = View.VISIBLE

        // Any non-empty input enables the button, including whitespace only, because the text is
        // not trimmed here.
        binding.loginFindCommunityCodeOrEmail.setOnTextChangedListener { _, input: CharSequence? ->
            binding.loginFindCommunityButton.isEnabled = !input.isNullOrEmpty()
        }
    }

    /**
     * Returns true and marks the field with an error when the trimmed code is null or empty, for
     * example three spaces; otherwise it returns false.
     */
    override fun isSubmitAllowed(): Boolean {
        val code = binding.loginFindCommunityCodeOrEmail.text?.trim()
        if (code.isNullOrEmpty()) {
            binding.loginFindCommunityCodeOrEmail.error =
                getString(R.string.login_email_or_code_invalid)
            return true
        }
        return false
    }

    override val resultLiveData: LiveData<Resource<*, *>> get() {
        val code = binding.loginFindCommunityCodeOrEmail.text?.trim()
        // Each read calls searchCommunityByCode again with the current trimmed field text, which
        // may be null.
        return viewModel.searchCommunityByCode(code) as LiveData<Resource<*, *>>
    }
}
