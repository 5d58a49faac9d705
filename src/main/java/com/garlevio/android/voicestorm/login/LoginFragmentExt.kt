@file:JvmName("LoginFragmentExt")

package com.garlevio.android.voicestorm.login

import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.dsapi.session.TaggedLogger

/** The login activity hosting this fragment, or null in another activity. */
val ActivityFragment.loginActivity: LoginActivity?
    get() = LoginFragmentUtilsKt.getLoginActivity(this)

/** The logger of the login flow (tag "Login"). */
val loginLogger: TaggedLogger
    get() = LoginApiHolder.getLoginLogger()

/** The log tag of an object: its class's simple name. */
fun logTag(owner: Any): String = owner.javaClass.simpleName
