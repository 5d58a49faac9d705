/*
 * Lets the user choose between recovering a username and recovering a password, with each button
 * navigating through the hosting activity to its own recovery destination.
 */
package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.FragmentLoginSelectRecoverBinding

class LoginSelectRecoverFragment : ActivityFragment() {
    /**
     * Uses the same activity-scoped LoginViewModel2 as the other recovery fragments; the factory
     * from SelectRecoverSharedFactoryProvider applies only if the store has no instance yet.
     */
    private val viewModel by createViewModelLazy(
        LoginViewModel2::class,
        SelectRecoverActivityStoreProvider(this),
        SelectRecoverSharedFactoryProvider
    )

    lateinit var binding: FragmentLoginSelectRecoverBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginSelectRecoverBinding.inflate(layoutInflater, container, false)
        // loginActivity is nullable, so a tap made while it is null does nothing.
        binding.usernameRecoverButton.setOnClickListener {
            loginActivity?.navigateTo (R.id.loginUsernameRecover)
        }
        binding.passwordRecoverButton.setOnClickListener {
            loginActivity?.navigateTo (R.id.loginPasswordRecover)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
