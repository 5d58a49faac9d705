/*
 * Shows the last registration step. When Done is tapped, it passes the email and user name from
 * the fragment's bundle, with LoginStep.Default, to the activity's web registration.
 */
package com.garlevio.android.voicestorm.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.FragmentLoginCompleteRegistrationBinding

/**
 * Завершение регистраци. Напоминание о полях email и UserName
 */
class LoginCompleteRegistrationFragment : ActivityFragment() {

    private lateinit var binding: FragmentLoginCompleteRegistrationBinding
    private var email: String? = null
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either value stays null when its key is missing, and is then passed on as null.
        email = bundle.getString("com.garlevio.android.voicestorm.Email", null)
        userName = bundle.getString("com.garlevio.android.voicestorm.UserName", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentLoginCompleteRegistrationBinding.inflate(inflater, container, false)

        binding.loginCompleteRegistrationBack.setOnClickListener {
            loginActivity?.onBackPressed()
        }

        // Click "Done"
        binding.loginCompleteRegistrationDone.setOnClickListener {
            // If the fragment is not attached to a login activity, the safe call makes this click
            // do nothing.
            loginActivity?.navigateToWebRegistration(LoginStep.Default, email, userName)
        }

        return binding.root
    }
}
