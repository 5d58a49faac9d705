/*
 * Supplies the hosting activity's default ViewModelProvider.Factory as a function; through
 * requireActivity, invoke throws IllegalStateException if the fragment is unattached.
 */
package com.garlevio.android.voicestorm.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RecoverActivityFactoryProvider(fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    private val fragment = fragment
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
