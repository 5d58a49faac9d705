/*
 * Confirms that a recovery request went out and offers two exits: the return button goes to the
 * sign-in destination, and the back button uses the activity's back handling.
 */
package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.FragmentLoginRecoverSentBinding

class LoginRecoverSentFragment : ActivityFragment() {
    /**
     * Reads from the activity's ViewModelStore, so this is the same LoginViewModel2 instance that
     * the other recovery screens of that activity use.
     */
    private val viewModel by createViewModelLazy(
        LoginViewModel2::class,
        RecoverSentActivityStoreProvider(this),
        RecoverSentSharedFactoryProvider
    )

    lateinit var binding: FragmentLoginRecoverSentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginRecoverSentBinding.inflate(layoutInflater, container, false)
        binding.returnButton.setOnClickListener { loginActivity?.navigateTo (R.id.loginSignIn) }
        binding.backButton.setOnClickListener { loginActivity?.onBackPressed() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
