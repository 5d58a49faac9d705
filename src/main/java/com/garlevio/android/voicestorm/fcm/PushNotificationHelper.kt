/*
 * Registers this device's FCM token with the backend so the signed-in account can receive push
 * notifications, and removes that registration on request. registerDevice runs quick guards (a job
 * already executing, no sender id, not signed in) and asks Firebase for the current token
 * asynchronously. It then either skips, because the stored registered flag is set, or queues an
 * ApiTask that fetches the token synchronously, posts it and records the outcome. The token and
 * registered flag persisted in DsApiPersister are shared by the listener, the queued job and
 * unregisterDevice.
 */
package com.garlevio.android.voicestorm.fcm

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.util.DsApiConfig
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dsapi.v1.util.DsApiPersister
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Helper class used for handling interactions with FCM and the backend.
 */
object PushNotificationHelper {
    private val TAG = PushNotificationHelper::class.java.name

    // true if currently in the process of registering a device
    private var registering = false

    /**
     * Registers Android device for notifications if necessary via the API.
     *
     * @param onResult will be passed the result of the registration attempt
     * @return true if registration will be attempted
     */
    @JvmStatic
    fun registerDevice(context: Context, onResult: ((Boolean) -> Unit)? = null): Boolean {
        // The flag is raised only while the queued job is executing, so a second call in that
        // window returns false without queuing another job.
        if (registering) {
            return false
        }
        // the FCM sender id is required
        if (TextUtils.isEmpty(DsApiConfig.DebugSettings.getFcmSenderId())) {
            Log.e(TAG, "no FcmSenderId")
            return false
        }
        val dsApi = DsApiHelper.getInstance(context)

        // no notifications if not logged in
        if (!dsApi.isSignedIn) {
            return false
        }
        // These locals are shared with the token listener below, which may run before or after the
        // registered check further down; whichever runs second decides whether a registration
        // starts.
        var registerForNotifications = true
        var skipped = false
        var fcmToken = ""
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    fcmToken = task.result
                    if (!TextUtils.isEmpty(fcmToken)) {
                        // A new token is stored and the registered flag cleared; if this runs
                        // before the check below, registerForNotifications = false makes that
                        // check fall through to queuing a job.
                        if (fcmToken != DsApiPersister.getFcmRegistrationToken(context)) {
                            DsApiPersister.setFcmRegistrationToken(context, fcmToken)
                            // need to register for Firebase notifications
                            DsApiPersister.setFcmRegistered(context, false)
                            registerForNotifications = false
                            // The check may already have run and skipped, so register now. The
                            // caller was already told false, so onResult is not passed again.
                            if (skipped) {
                                registerDevice(context)
                            }
                        }

                    } else {
                        // An empty result falls back to the stored token, which is used here only
                        // to log when none exists.
                        fcmToken = DsApiPersister.getFcmRegistrationToken(context)
                        if (TextUtils.isEmpty(fcmToken)) {
                            // unable to receive notifications
                            Log.e(TAG, "no registration token")
                        }
                    }
                })
        // Skips only when the listener has not yet reported a new token and the account is marked
        // registered; skipped then lets a later listener run start registration itself.
        if (registerForNotifications && DsApiPersister.isFcmRegisteredForAccount(context)) {
            Log.i(TAG, "already registered for current account")
            skipped = true
            return false
        }

        val messagingManager = VoiceStormApp.getAppContext().messagingManager
        // register Android device with the backend
        messagingManager.addJobInBackground(object : ApiTask<DsApiSuccess>(context) {
            override fun onPreExecute() {
            }

            public override fun execute(): DsApiResponse<DsApiSuccess> {
                registering = true
                try {
                    // Blocks this job until Firebase returns a token; on failure the exception is
                    // only logged and the previously stored token is posted instead.
                    val token = Tasks.await(FirebaseMessaging.getInstance().token)
                    if (!TextUtils.isEmpty(token)) {
                        DsApiPersister.setFcmRegistrationToken(context, token)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "unable to get registration token", e)
                }
                // Posts the persisted token rather than a local value, so whatever the listener or
                // the await above stored is what the backend receives.
                val postPrivateMobileDevice = ApiCalls.postPrivateMobileDevice(
                        DsApiEnums.MobileDeviceTypeEnum.Android,
                        DsApiPersister.getFcmRegistrationToken(context),
                        context.packageName)
                ApiResponses.logResponse(TAG, "postPrivateMobileDevice",
                        postPrivateMobileDevice)
                return postPrivateMobileDevice
            }

            override fun onFinished(success: Boolean) {
                super.onFinished(success)
                registering = false
                // The outcome becomes the registered flag, which the listener also clears on a
                // token change; onResult runs after both registering and the flag are updated.
                DsApiPersister.setFcmRegistered(context, success)
                Log.i(TAG, "registration API succeeded ? $success")
                onResult?.invoke(success)
            }

            fun onFinish() {
            }
        })
        return true
    }

    @JvmStatic
    @Synchronized
    @WorkerThread
    fun unregisterDevice(context: Context): DsApiResponse<DsApiSuccess>? {
        // Returns null without a backend call when no token was ever stored, otherwise the delete
        // response; @Synchronized serialises concurrent calls on this object and @WorkerThread
        // marks it for background threads.
        val deviceToken = DsApiPersister.getFcmRegistrationToken(context)
        if (TextUtils.isEmpty(deviceToken)) {
            return null
        }
        return ApiCalls.deletePrivateMobileDevice(
                DsApiEnums.MobileDeviceTypeEnum.Android,
                deviceToken,
                context.packageName)
    }
}
