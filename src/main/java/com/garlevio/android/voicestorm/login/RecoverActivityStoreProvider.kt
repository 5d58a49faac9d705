/*
 * Supplies the hosting activity's ViewModelStore, so view models obtained through it outlive the
 * fragment; requireActivity throws when it is unattached.
 */
package com.garlevio.android.voicestorm.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RecoverActivityStoreProvider(fragment: Fragment) : Function0<ViewModelStore> {

    private val fragment = fragment
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
