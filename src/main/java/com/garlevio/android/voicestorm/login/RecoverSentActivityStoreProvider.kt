/*
 * Returns the hosting activity's ViewModelStore, so view models kept there survive this fragment;
 * requireActivity throws if it is detached.
 */
package com.garlevio.android.voicestorm.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RecoverSentActivityStoreProvider(fragment: Fragment) : Function0<ViewModelStore> {

    private val fragment = fragment
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
