/*
 * Wraps getLoginViewModelFactory in a Function0, so that createViewModelLazy can take it directly
 * as the factory producer.
 */
package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.getLoginViewModelFactory
import androidx.lifecycle.ViewModelProvider

internal object RecoverSharedFactoryProvider : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return getLoginViewModelFactory()
    }
}
