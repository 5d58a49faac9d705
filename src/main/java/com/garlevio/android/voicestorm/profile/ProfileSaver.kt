/*
 * Performs the same save sequence as ProfileFragment's update task, but synchronously on the
 * calling worker thread, returning the UserLoadResult instead of invoking a callback.
 * saveUserAndProviders optionally posts a user, reloads the current user and, on request, the
 * providers, then updates CurrentUser and DsApiSettings from the outcome. SettingsSyncTask is
 * queued on the app's messaging manager to re-store the session and token with the application
 * context.
 */
package com.garlevio.android.voicestorm.profile

import androidx.annotation.WorkerThread
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.profile.data.UserLoadResult
import com.garlevio.android.voicestorm.submit.LimitedRetryTask
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dsapi.v1.util.TooltipPreferences
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiProviders
import com.garlevio.dsapi.v1.type.DsApiUser

class ProfileSaver {
  companion object ProfileSaverCompanion {

    @WorkerThread
    fun postUser(user: DsApiUser): DsApiResponse<DsApiUser> {
      val response = ApiCalls.postUser(
        user.id, user.address, user.affiliations, user.apiInfo,
        user.birthday, user.divisions, user.email, user.externalApiUserId,
        user.firstName, user.gender, user.languages, user.lastName,
        user.location, user.managerUserId, user.phoneNumber,
        user.primaryLanguage?.lowercase(), user.profileUrls,
        user.timeZone, user.title, user.scheduleSettings
      )
      ApiResponses.logResponse("ProfileTaskFragment", "postUser", response)
      return response
    }

    @WorkerThread
    fun saveUserAndProviders(user: DsApiUser?, updateProviders: Boolean, updateSquareLogoInDisk: Boolean): UserLoadResult {
      // Starts empty; each response field is set only if its call is made, so null means skipped.
      val result = UserLoadResult()

      if (user != null) {
        result.userResponse = postUser(user)
      }

      // ONLY get the new current user if there was no POST or the POST was successful.
      if (result.userResponse == null || ApiResponses.isSuccess(result.userResponse)) {
        result.currentUserResponse = ApiCalls.getCurrentUser(3)
        ApiResponses.logResponse("PostCurrentUserTask", "getUser", result.currentUserResponse)

        //fetch providers only if explicitly requested
        if (ApiResponses.isSuccess(result.currentUserResponse) && updateProviders) {
          result.providersResponse = ApiCalls.getProviders(DsApiEnums.ProviderListTypeEnum.All)
          ApiResponses.logResponse("PostCurrentUserTask", "getProviders", result.providersResponse)
        }
      }

      // If the POST failed, report the error.
      if (result.userResponse != null && !ApiResponses.isSuccess(result.userResponse)) {
        return result
      }

      val settings = DsApiSettings.getInstance()

      if (ApiResponses.isSuccess(result.currentUserResponse)) {
        CurrentUser.getInstance().currentUser = result.currentUserResponse!!.result as DsApiUser
        if (updateProviders) {
          if (ApiResponses.isSuccess(result.providersResponse)) {
            settings.setProviders((result.providersResponse!!.result!! as DsApiProviders).providers!!)
          } else {
            settings.setProviders(emptyMap())
            // providersResponse is non-null here, because updateProviders is true and the reload
            // succeeded, so the fetch ran; its error is moved onto the current-user response,
            // which is marked failed.
            result.currentUserResponse!!.success = false
            result.currentUserResponse!!.error = result.providersResponse!!.error
          }
        } else if (updateSquareLogoInDisk) {
          val settingsSyncTask: LimitedRetryTask = SettingsSyncTask()
          VoiceStormApp.getInstance().messagingManager.addJobInBackground(settingsSyncTask)
        }
      } else {
        // Reached only after a failed reload, since a failed POST returned earlier.
        settings.setProviders(emptyMap())
      }

      return result
    }

    /**
     * Uses the application context, so it runs without any fragment or activity attached.
     */
    class SettingsSyncTask : LimitedRetryTask() {
      override fun runInBackground() {
        //store the current session and token again
        TooltipPreferences.putSession(VoiceStormApp.getInstance(), DsApiHelper.session())
        TooltipPreferences.putToken(VoiceStormApp.getInstance(), TooltipPreferences.getToken(VoiceStormApp.getInstance()))
      }
    }
  }
}
