/*
 * Supplies the shared login view model factory to activityViewModels in BaseFindCommunityFragment.
 */
package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.login.LoginFragmentUtilsKt.loginViewModelFactory
import androidx.lifecycle.ViewModelProvider

internal object DefaultFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return loginViewModelFactory
    }
}
