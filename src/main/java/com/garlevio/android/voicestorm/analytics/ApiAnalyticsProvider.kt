/*
 * Turns analytics events into background API jobs. initialize takes the shared job queue from the
 * app context, and setAccountId stores the account that most view and activity requests carry.
 * dispatchEvent routes each event type to a private sender, which queues an ApiTask whose execute
 * makes the network call and whose callbacks react to the outcome. Log-style events go through
 * sendLog into LoggingJob instead. initialize must run before any dispatch: until then jobQueue is
 * null and every sender quietly drops its event through the safe call.
 */
package com.garlevio.android.voicestorm.analytics

import android.util.Log
import com.birbit.android.jobqueue.JobManager
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.PostRepository
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.messaging.JobManagerHelper
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiIntegrationLog
import com.garlevio.dsapi.v1.type.DsApiSuccess
import java.util.Date

class ApiAnalyticsProvider : AnalyticsProvider {

    /**
     * Null until initialize runs. Every sender calls it with ?., so events dispatched earlier are
     * discarded, not held for later.
     */
    private var jobQueue: JobManager? = null
    private val userActivitySource = DsApiEnums.UserActivitySourceEnum.Android
    /**
     * Starts at 0, not null, so requests sent before setAccountId carry account 0. Tasks read this
     * field when execute runs, not when they are queued, so a later setAccountId also changes jobs
     * still waiting in the queue.
     */
    private var accountId: Long? = 0

    override fun initialize() {
        val sharedInstance = JobManagerHelper.from(VoiceStormApp.getAppContext())
        jobQueue = sharedInstance.jobQueue
    }

    /**
     * userId is accepted but not stored; only the account id reaches requests.
     */
    override fun setAccountId(accountId: Long, userId: Long) {
        this.accountId = accountId
    }

    // Each event is sent only when its identifying value is present.
    override fun dispatchEvent(event: AnalyticsEvent) {
        // This when has no else branch, so event types not listed below are ignored.
        when (event) {
            is PostViewed -> if (event.postId != null) sendPostView(event.postId!!, event.reason, event.source)
            is DiscussionViewed -> if (event.discussionId != null) sendDiscussionView(event
                    .discussionId!!, event.reason, event.source)
            is PostMediaViewed -> if (event.postId != null) sendPostMediaView(event.postId!!, event.eventType,
                    event.reason, event.mediaUrl)
            is BroadcastViewed -> if (event.broadcastId != null) sendBroadcastView(event.broadcastId!!)
            is LoginBiometricEvent -> if (event.authType != null) sendLoginBiometric(event.authType!!, event.reason, event.source)
            is DocumentDownloadTrack -> if (event.documentId != null) sendDocumentDownload(event.documentId!!, event.reason, event.source)
            is EventInviteShare -> sendEventInvite(event.reason, event.source)
            is CustomLinkClicked -> if (event.targetId != null) sendCustomLinkClick(event.targetId!!, event.location, event.reason, event.url)
            is AppLaunchEvent -> if (event.eventName != null) sendLog(event.eventName!!, event.meta)
            is FindYourCommunity -> if (event.name != null) sendLog(event.name!!, event.meta)
            is LoginScreen -> if (event.name != null) sendLog(event.name!!, event.meta)
            is CreatingPost -> if (event.postName != null) sendLog(event.postName!!, event.meta)
            is CardRenderError -> if (event.errorName != null) sendLog(event.errorName!!, event.meta)
            is AutoLogin -> if (event.name != null) sendLog(event.name!!, event.meta)
            is PossibleConnectionError -> if (event.name != null) sendLog(event.name!!, event.meta)
            is RelayAuthEvent -> if (event.relayName != null) sendLog(event.relayName!!, event.meta)
            is EventLinkClicked -> if (event.url != null) sendEventLinkClick(event.url!!, event.reason, event.source)
            is PostViewedTimedEvent -> {
                // A missing position is sent as 0, while durationSeconds is passed through
                // unchanged.
                if (event.postId != null)
                    sendPostViewTimed(event.postId!!, event.durationSeconds, event.position ?: 0, event.reason, event.source)
            }
            is UserSessionTimedEvent -> {
                // count may be null and is forwarded as is; only startTime is required.
                if (event.startTime != null)
                    sendUserSessionTimed(event.startTime!!, event.count, event.reason, event.source)
            }
        }
    }

    private fun sendPostView(postId: String, reason: DsApiEnums.UserActivityReasonEnum, source: String?) {
        // The post is marked viewed locally only after the server call succeeds; a failed call
        // leaves it unmarked and does nothing.
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postPostView(postId, null, accountId, userActivitySource, reason, source)
            }

            override fun onSuccess() {
                PostRepository.markViewed(postId)
            }

            override fun onFailure() {}
        })
    }

    private fun sendDiscussionView(discussionId: String, reason: DsApiEnums.UserActivityReasonEnum, source: String?) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postDiscussionView(discussionId, accountId, userActivitySource, reason, source)
            }

            override fun onSuccess() {
                // Discussions are marked through the same PostRepository.markViewed call as posts,
                // keyed by the discussion id.
                PostRepository.markViewed(discussionId)
            }

            override fun onFailure() {}
        })
    }

    private fun sendPostMediaView(postId: String, eventType: DsApiEnums.MediaViewEventTypeEnum, reason: DsApiEnums.UserActivityReasonEnum, mediaUrl: String) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postPostMediaView(postId, eventType, accountId, userActivitySource, reason, mediaUrl)
            }

            override fun onFailure() {}

            override fun onSuccess() {}
        })
    }

    private fun sendBroadcastView(broadcastId: Long) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                // Broadcast views carry only the id and account, with no activity source, reason
                // or source string.
                return ApiCalls.postBroadcastView(broadcastId, accountId)
            }

            override fun onFailure() {}

            override fun onSuccess() {}
        })
    }

    private fun sendLoginBiometric(authType: String, reason: DsApiEnums.UserActivityReasonEnum, source: String) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postLoginBiometric(authType, accountId, userActivitySource, reason, source)
            }

            // Runs the base handling first, then logs the response whether the call succeeded or
            // failed, because both onSuccess and onFailure below are empty.
            override fun onFinished(didSucceed: Boolean) {
                super.onFinished(didSucceed)
                ApiResponses.logResponse("BiometricJob", "postEventLoginBiometric", response)
            }

            override fun onFailure() {}

            override fun onSuccess() {}
        })
    }

    private fun sendCustomLinkClick(targetId: Long, location: DsApiEnums.CustomLinkTypeEnum, reason: DsApiEnums.UserActivityReasonEnum, url: String?) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                // Unlike the view events, custom link clicks, document downloads, event invites
                // and event link clicks send no accountId.
                return ApiCalls.postCustomLinkClick(targetId, location, userActivitySource, reason, url)
            }

            override fun onFailure() {}

            override fun onSuccess() {}
        })
    }

    private fun sendDocumentDownload(documentId: String, reason: DsApiEnums.UserActivityReasonEnum, source: String) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postDocumentDownload(documentId, userActivitySource, reason, source)
            }

            override fun onFailure() {}

            override fun onSuccess() {}
        })
    }

    private fun sendEventInvite(reason: DsApiEnums.UserActivityReasonEnum, source: String) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postEventInvite(userActivitySource, reason, source)
            }

            override fun onFailure() {}

            override fun onSuccess() {}
        })
    }

    // Wraps the message in a single integration log entry and queues its upload.
    private fun sendLog(message: String, meta: HashMap<String, String>, lte:
                        DsApiEnums.LogTypeEnum = DsApiEnums.LogTypeEnum.Android, lle:
                        DsApiEnums.LogLevelEnum = DsApiEnums.LogLevelEnum.Info) {
        // dispatchEvent never passes lte or lle, so every log sent from there has type Android and
        // level Info. For example, an AppLaunchEvent with a name and meta becomes a one-entry list
        // holding that name as its message and that meta map.
        val logs = ArrayList<DsApiIntegrationLog>()
        val log = DsApiIntegrationLog()
        // The user agent is read from the DsApiSettings singleton when sendLog runs, not when the
        // job executes.
        log.userAgent = DsApiSettings.getInstance().userAgent
        log.message = message
        log.level = lle
        log.meta = meta
        logs.add(log)
        jobQueue?.addJobInBackground(LoggingJob(lte, logs))
    }

    private fun sendEventLinkClick(url: String, reason: DsApiEnums.UserActivityReasonEnum, source: String) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postEventLinkClick(url, userActivitySource, reason, source)
            }

            override fun onSuccess() {
                // Both outcomes are only written to the verbose log; nothing is retried or stored.
                Log.v("DysiAnalyticsProvider", "Click event sent successfully.")
            }

            override fun onFailure() {
                Log.v("DysiAnalyticsProvider", "Click event not sent successfully.")
            }
        })
    }

    private fun sendPostViewTimed(postId: String, durationSeconds: Int, position: Int, reason: DsApiEnums.UserActivityReasonEnum, source: String?) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                // The view duration and list position go along with the same account, source and
                // reason fields as a plain post view.
                return ApiCalls.postPostViewTimed(postId, durationSeconds, position, accountId, userActivitySource, reason, source)
            }

            override fun onFailure() {}
            override fun onSuccess() {}
        })
    }

    private fun sendUserSessionTimed(startTime: Date, count: Int?, reason: DsApiEnums.UserActivityReasonEnum, source: String?) {
        jobQueue?.addJobInBackground(object : ApiTask<DsApiSuccess>() {
            override fun execute(): DsApiResponse<DsApiSuccess> {
                return ApiCalls.postUserSessionTimed(startTime, count, accountId, userActivitySource, reason, source)
            }

            override fun onFailure() {}
            override fun onSuccess() {}
        })
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the provider and sends
     * only the log type and list it was given. Only a failure is logged, through
     * ApiResponses.logResponse.
     */
    class LoggingJob(private val logType: DsApiEnums.LogTypeEnum, private val logs: ArrayList<DsApiIntegrationLog>) : ApiTask<DsApiSuccess>() {
        override fun execute(): DsApiResponse<DsApiSuccess> {
            return ApiCalls.postLoggingIntegration(logType, logs)
        }

        override fun onSuccess() {}

        override fun onFailure() {
            ApiResponses.logResponse("DsApiUtilities", "postLoggingIntegration", response)
        }
    }
}
