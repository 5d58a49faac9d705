/*
 * Exposes getLoginViewModelFactory as a Function0 producer, the form createViewModelLazy expects
 * for its factory argument.
 */
package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.getLoginViewModelFactory
import androidx.lifecycle.ViewModelProvider

internal object SelectRecoverSharedFactoryProvider : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return getLoginViewModelFactory()
    }
}
