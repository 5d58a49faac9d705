/*
 * Holds the time zone a user picks while editing their profile, and runs the requests that load
 * the list and save the choice as background ApiTask jobs. loadTimeZones or loadDefaultTimeZone
 * must run first, because isSameTimeZone, selectTimeZone, isTimeZoneUnsupported and reloadUser all
 * read the lateinit userSelectedTimeZone. Results go back through the TimeZoneCallback given to
 * setCallback. That callback has to be set before any job finishes, since every handler
 * dereferences it with !!. On failure the handler passes a Runnable that reruns the same request,
 * and after onCleared the callback is swapped for a no-op.
 */
package com.garlevio.android.voicestorm.profile.edit

import androidx.lifecycle.ViewModel
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiTimeZone
import com.garlevio.dsapi.v1.type.DsApiTimeZones
import com.garlevio.dsapi.v1.type.DsApiUser

class ProfileTimeZoneViewModel : ViewModel() {
    interface TimeZoneCallback {
        fun onTimeZonesLoaded(timeZones: List<DsApiTimeZone>)
        fun onTimeZoneSelected(timeZone: DsApiTimeZone)
        fun handleError(errorResponse: DsApiResponse<*>,
                        errorForThisTask: Runnable
        )

        fun onNetworkError()
    }

    /**
     * Installed by onCleared so that task results arriving after the ViewModel is cleared still
     * find a non-null callback and simply do nothing.
     */
    class NoOpTimeZoneCallback : TimeZoneCallback {
        override fun onTimeZonesLoaded(timeZones: List<DsApiTimeZone>) {}
        override fun onTimeZoneSelected(timeZone: DsApiTimeZone) {}
        override fun handleError(errorResponse: DsApiResponse<*>,
                                 errorForThisTask: Runnable
        ) {
        }

        override fun onNetworkError() {}
    }

    /**
     * jobManager.addJobInBackground runs each ApiTask; onFailure or onSuccess is invoked when it finishes.
     */
    private val jobManager =
        VoiceStormApp.getAppContext().messagingManager
    private var callback: TimeZoneCallback? = null
    lateinit var userSelectedTimeZone: DsApiTimeZone
    /**
     * Read once in init from CurrentUser and reused by both the save and the load requests.
     */
    private val user: DsApiUser

    override fun onCleared() {
        callback = NoOpTimeZoneCallback()
        super.onCleared()
    }

    fun setCallback(callback: TimeZoneCallback) {
        this.callback = callback
    }

    init {
        user = CurrentUser.getInstance().currentUser
    }

    // Saves the selected time zone to the current user's profile
    fun reloadUser() {
        val task: ApiTask<DsApiUser> =
            object : ApiTask<DsApiUser>() {
                override fun execute(): DsApiResponse<DsApiUser> {
                    // Sends whatever userSelectedTimeZone holds when the job executes, not when
                    // reloadUser was called.
                    return ProfileRepository.updateUserTimeZone(user, userSelectedTimeZone)
                }

                override fun onFailure() {
                    // The Runnable reruns reloadUser, so a retry from the error handler saves the
                    // selection current at that moment.
                    callback!!.handleError(response!!) { reloadUser() }
                }

                override fun onSuccess() {
                    callback!!.onNetworkError()
                }
            }
        jobManager.addJobInBackground(task)
    }

    fun isTimeZoneUnsupported(): Boolean {
        // True when the selected zone differs from the one ProfileRepository reports as current.
        return !ProfileRepository.isCurrentTimeZone(userSelectedTimeZone)
    }

    fun isSameTimeZone(timeZone: DsApiTimeZone): Boolean {
        return DimensionUtils.areEqual(timeZone.id, userSelectedTimeZone.id)
    }

    fun loadTimeZones() {
        val task: ApiTask<DsApiTimeZones> = object : ApiTask<DsApiTimeZones>() {
            override fun execute(): DsApiResponse<DsApiTimeZones> {
                // The user must already have a time zone; a null value throws here, inside the
                // background job.
                val tz = user.timeZone!!
                return ProfileRepository.getTimeZones(tz)
            }

            override fun onFailure() {
                callback!!.handleError(response) { loadTimeZones() }
            }

            override fun onSuccess() {
                // The selection is reset to the repository's time zone before the list is
                // delivered, so the screen can mark the matching entry with isSameTimeZone.
                userSelectedTimeZone = ProfileRepository.timeZone
                callback!!.onTimeZonesLoaded(response.result!!.timeZones!!)
            }
        }
        jobManager.addJobInBackground(task)
    }

    fun loadDefaultTimeZone() {
        userSelectedTimeZone = ProfileRepository.timeZone
    }

    fun selectTimeZone(timeZone: DsApiTimeZone): Boolean {
        // Only a different id changes the selection and notifies the callback. Picking the current
        // zone again does nothing, and true is returned in both cases.
        if (!DimensionUtils.areEqual(timeZone.id, userSelectedTimeZone.id)) {
            userSelectedTimeZone = timeZone
            callback!!.onTimeZoneSelected(timeZone)
        }
        return true
    }
}
