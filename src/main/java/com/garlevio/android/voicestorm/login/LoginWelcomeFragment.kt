/*
 * Shows the login welcome screen. It inflates its binding, sends the find-by-code button to the
 * loginFindByCode destination and recolours the status bar. The LoginViewModel2 is shared at
 * activity scope.
 */
package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.getLoginViewModelFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.FragmentLoginWelcomeBinding

internal class LoginWelcomeFragment : ActivityFragment() {
    lateinit var binding: FragmentLoginWelcomeBinding

    /**
     * activityViewModels gives every fragment in the same activity one shared instance, built by
     * the login factory.
     */
    private val viewModel: LoginViewModel2 by activityViewModels { getLoginViewModelFactory() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginWelcomeBinding.inflate(layoutInflater, container, false)

        // If loginActivity is null, the click does nothing.
        binding.findByCodeButton.setOnClickListener {
            loginActivity?.navigateTo(R.id.loginFindByCode)
        }

        // change status bar color
        requireActivity().window.statusBarColor = Color.parseColor("#4966FF")

        return binding.root
    }

    // Lifecycle callback functions

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
