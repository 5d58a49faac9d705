package com.garlevio.android.voicestorm.settings

import android.content.Context
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.util.LanguageUtils
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiUser

/**
 * Saves the signed-in member's display language and/or content languages (null leaves one as it
 * is), keeps the returned user and applies its language; [done] gets the response on the main thread.
 */
internal class LanguageSaveTask(
    context: Context,
    private val primaryLanguage: String?,
    private val languages: List<String>?,
    private val done: (DsApiResponse<DsApiUser>) -> Unit
) : ApiTask<DsApiUser>(context) {

    override fun execute(): DsApiResponse<DsApiUser> {
        val user = CurrentUser.getInstance().currentUser
        // Only the content languages, manager and display language are sent; null leaves a field
        // unchanged. The current manager id is resent, or 0 with no user.
        return ApiCalls.postUser(CurrentUser.getInstance().userId, null, null, null, null, null, null, null, null, null,
            languages, null, null, user?.managerUserId ?: 0, null, primaryLanguage, null, null, null, null)
    }

    override fun onFinished(success: Boolean) {
        if (success) {
            // The returned user is stored before its language is applied, so both reflect the
            // saved profile.
            CurrentUser.getInstance().setCurrentUser(result)
            LanguageUtils.updateLanguage(VoiceStormApp.getAppContext(), result)
        }
        // done hears every outcome, the failures included.
        done(response)
    }

    fun submit() = VoiceStormApp.getInstance().messagingManager.addJobInBackground(this)
}
