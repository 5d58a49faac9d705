package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import com.bain.elevate.R
import com.garlevio.android.voicestorm.Resource
import extensions.getDrawableCompat

/**
 * Экран поиска сообщества по email.
 * **/
class LoginFindCommunityByEmailFragment : BaseFindCommunityFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loginFindCommunityBack.setIcon(R.drawable.ic_arrow_back)
        binding.loginFindCommunityTitle.setText(R.string.login_title_find_community_by_email)
        binding.loginFindCommunityDescription.setText(R.string.login_description_find_community_by_email)
        binding.loginAutoFindCommunityName.hint = getString(R.string.login_default_email_hint)
        binding.loginAutoFindCommunityName.setIconBeforeText(context?.getDrawableCompat(R.drawable.ic_email))
        binding.loginFindCommunityLink.visibility = View.GONE


        // Next stays disabled until the trimmed input passes the view model's email check.
        binding.loginAutoFindCommunityName.setOnTextChangedListener { input: CharSequence? ->
            val email = input?.trim()
            binding.loginFindCommunityNext.isEnabled = viewModel.isValidEmail(email)
        }
    }

    override fun getResultLiveData(): LiveData<Resource<*, *>> {
        val email = binding.loginAutoFindCommunityName.text?.trim()
        return viewModel.searchCommunityByEmail(email)
    }

    /**
     * Returns true and sets an error when the field holds text, which mirrors the code screen's
     * blank check with the condition negated.
     */
    override fun isSubmitAllowed(): Boolean =
        if (!isBlankOrNull(binding.loginAutoFindCommunityName.text)) {
            binding.loginAutoFindCommunityName.error = getString(
                R.string.login_sign_in_error_email, getString(R.string.login_default_email_hint)
            )
            true
        } else {
            false
        }
}
