/*
 * Keeps surveys and survey results in memory, keyed by survey id, and fetches them through
 * background ApiTask jobs when an entry is missing or expired. The read methods return either the
 * cached item or null; on null they queue a fetch task, whose onSuccess fills the cache later.
 * Every task posts its error to errorLiveData on failure. Submitted answers are merged either into
 * the cached survey or into the survey held by a post cached in PostRepository. Fetched results
 * also update that post's completion count and go to its observable.
 */
package com.garlevio.android.voicestorm.survey

import androidx.lifecycle.MutableLiveData

import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.BaseRepository
import com.garlevio.android.voicestorm.PostRepository
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.analytics.EventBus
import com.garlevio.android.voicestorm.analytics.PostViewed
import com.garlevio.android.voicestorm.messaging.CacheValue
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiAnswer
import com.garlevio.dsapi.v1.type.DsApiAnswers
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.type.DsApiSurveyResults
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers

object SurveyRepository : BaseRepository() {
    /**
     * Entries are keyed by survey.id and are stored by cacheSurvey with a one-hour maxAge. They
     * are filled from SurveyFetchTask and also from outside callers of cacheSurvey.
     */
    private val surveyCache = HashMap<Long, CacheValue<DsApiSurveyWithAnswers>>()
    /**
     * Entries are keyed by survey id only, so the postId given to getSurveyResults does not affect
     * lookups. They are stored with a ten-minute maxAge.
     */
    private val resultsCache = HashMap<Long, CacheValue<DsApiSurveyResults>>()

    // Latest API responses and errors for observers
    val surveyLiveData = MutableLiveData<DsApiSurveyWithAnswers>()
    /**
     * Only SubmitAnswersTask posts here. Answers sent through submitAnswersForPost are reported on
     * postLiveData instead.
     */
    val answersLiveData = MutableLiveData<DsApiAnswers>()
    val postLiveData = MutableLiveData<DsApiPost?>()
    val errorLiveData = MutableLiveData<DsApiError>()

    private class SurveyFetchTask(private val surveyId: Long) :
        ApiTask<DsApiSurveyWithAnswers>() {
        override fun execute(): DsApiResponse<DsApiSurveyWithAnswers> {
            val response = ApiCalls.getSurveys(surveyId, true, null)
            ApiResponses.logResponse("SurveyRepository", "getSurveys", response)
            return response
        }

        override fun onFailure() {
            errorLiveData.postValue(response.error)
            // Each failure posts the error. A later getSurvey or refreshSurvey call fetches the
            // survey again.
        }

        override fun onSuccess() {
            // The cache is written before the value is posted. An observer that reacts by calling
            // getSurvey then finds the entry instead of triggering another fetch.
            cacheSurvey(response.result!!)
            surveyLiveData.postValue(response.result)
        }
    }

    private class SurveyResultsFetchTask(
        private val surveyId: Long,
        private val postId: String
    ) : ApiTask<DsApiSurveyResults>() {
        override fun execute(): DsApiResponse<DsApiSurveyResults> {
            val response = ApiCalls.getSurveysResults(surveyId, null)
            ApiResponses.logResponse("SurveyRepository", "getSurveysResults", response)
            return response
        }

        override fun onFailure() {
            errorLiveData.postValue(response.error)
        }

        override fun onSuccess() {
            // Results are not posted to any LiveData. They reach listeners only through
            // cacheSurveyResults and the post observable.
            cacheSurveyResults(postId, surveyId, response.result!!)
        }
    }

    /**
     * The call behind this task is acknowledgeSurvey. On success it runs the callback and stores
     * nothing in either cache.
     */
    private class AckSurveyTask(private val surveyId: Long, private val onSuccess: (() -> Unit)?) :
        ApiTask<DsApiSuccess>() {
        override fun execute(): DsApiResponse<DsApiSuccess> {
            return ApiCalls.acknowledgeSurvey(surveyId, null)
        }

        override fun onSuccess() {
            onSuccess?.invoke()
        }

        override fun onFailure() {
            errorLiveData.postValue(response.error)
        }
    }

    private class SubmitAnswersTask(
        private val surveyId: Long,
        private val questionId: Long,
        private val answers: List<DsApiSubmittedAnswer>
    ) : ApiTask<DsApiAnswers>() {
        override fun execute(): DsApiResponse<DsApiAnswers> {
            return postAnswers(surveyId, questionId, answers)
        }

        override fun onSuccess() {
            answersLiveData.postValue(response.result)
            // The survey is read back from the cache, not from the response. If the entry has
            // expired, getSurvey returns null and starts a refetch, and the answers are not applied.
            getSurvey(surveyId)?.let { applyAnswers(it, questionId, response.result?.answers ?: emptyList()) }
        }

        override fun onFailure() {
            errorLiveData.postValue(response.error)
        }
    }

    private class SubmitAnswersViewTask(
        private val surveyId: Long,
        private val questionId: Long,
        private val answers: List<DsApiSubmittedAnswer>,
        private val postId: String
    ) : ApiTask<DsApiAnswers>() {
        override fun execute(): DsApiResponse<DsApiAnswers> {
            return postAnswers(surveyId, questionId, answers)
        }

        override fun onSuccess() {
            val post = PostRepository.getPost(postId)
            // The survey object belongs to the post cached in PostRepository. applyAnswers
            // modifies it in place, so the post posted afterwards already carries the new answers.
            val survey = post?.survey!!
            applyAnswers(survey, questionId, response.result?.answers ?: emptyList())
            postLiveData.postValue(post)
            // Each successful submission for a post also dispatches a PostViewed event with the
            // Organic reason and an empty string.
            EventBus.INSTANCE.dispatchEvent(PostViewed(postId, DsApiEnums.UserActivityReasonEnum.Organic, ""))
        }

        override fun onFailure() {
            errorLiveData.postValue(response.error)
        }
    }

    private fun postAnswers(
        surveyId: Long,
        questionId: Long,
        answers: List<DsApiSubmittedAnswer>
    ): DsApiResponse<DsApiAnswers> {
        val response = ApiCalls.postSurveysAnswers(surveyId, questionId, answers, null)
        // The log text is built after the call, in answer order. For example, survey 5, question 9
        // and one answer with option 3 give "postSurveysAnswers: survey: 5, question: 9, answer:
        // 0: 3:" followed by the quoted, sanitized free text.
        val logOutput = StringBuilder()
        logOutput.append("postSurveysAnswers: ")
        logOutput.append("survey: ").append(surveyId)
        logOutput.append(", question: ").append(questionId)
        for (x in answers.indices) {
            logOutput.append(", answer: ").append(x).append(": ")
            logOutput.append(answers[x].optionId).append(":").append("\"")
            logOutput.append(DimensionUtils.sanitize(answers[x].freeFormText))
            logOutput.append("\"")
        }
        ApiResponses.logResponse("SurveyRepository", logOutput.toString(), response)
        return response
    }

    private fun requestSurvey(surveyId: Long) {
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(SurveyFetchTask(surveyId))
    }

    private fun requestSurveyResults(surveyId: Long, postId: String) {
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(SurveyResultsFetchTask(surveyId, postId))
    }

    /**
     * The survey is mutated in place, so every holder of the same object sees the change.
     */
    private fun applyAnswers(
        survey: DsApiSurveyWithAnswers,
        questionId: Long,
        answers: List<DsApiAnswer>
    ) {
        // filter out any old answers for this question, then append the new answers
        val answerList = (survey.answers ?: emptyList())
            .filter { it.questionId != questionId }
            .plus(answers)
        // For example, existing answers for questions 1 and 2, questionId 2 and a new answer for
        // question 2 give the question 1 answer followed by the new one. A fresh ArrayList
        // replaces the old list.
        survey.answers = ArrayList(answerList)
        // count the completion locally for quick polls
        if (survey.typeEnum == DsApiEnums.SurveyType.QuickPoll) {
            // The count is raised on every successful apply, including a resubmission for a
            // question that already had answers. A later cacheSurveyResults can overwrite it with
            // the server's count.
            survey.totalCompleted += 1
        }
    }

    /**
     * Only the two caches are emptied. Values already held by the LiveData fields stay in place.
     */
    override fun clear() {
        surveyCache.clear()
        resultsCache.clear()
    }

    fun fetchSurveyThen(surveyId: Long, onSuccess: (() -> Unit)?) {
        // The callback, if given, runs only after a successful acknowledge. On failure it is
        // skipped and the error goes to errorLiveData.
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(AckSurveyTask(surveyId, onSuccess))
    }

    fun clearResultsCache() {
        resultsCache.clear()
    }

    fun clearSurveyCache() {
        surveyCache.clear()
    }

    fun getSurvey(surveyId: Long): DsApiSurveyWithAnswers? {
        // The entry may be null here, so the null check below covers both a miss and an expired
        // entry.
        surveyCache[surveyId].let {
            if (it != null && !it.isExpired) {
                return it.item
            } else {
                // Call async at this point for a follow-up retrieval later.
                surveyCache.remove(surveyId)
                requestSurvey(surveyId)
                return null
            }
        }
    }

    /**
     * A missing entry and an expired entry both queue a fetch and return null. Only a live entry
     * returns data.
     */
    fun getSurveyResults(surveyId: Long, postId: String): DsApiSurveyResults? {
        resultsCache[surveyId].let {
            if (it != null) {
                if (!it.isExpired) {
                    return it.item
                } else {
                    resultsCache.remove(surveyId)
                    // Recall the survey results right away
                    requestSurveyResults(surveyId, postId)
                }
            } else {
                requestSurveyResults(surveyId, postId)
            }
            return null
        }
    }

    fun cacheSurvey(survey: DsApiSurveyWithAnswers) {
        surveyCache[survey.id] =
            CacheValue<DsApiSurveyWithAnswers>().apply {
                // 1000 × 3600 = 3,600,000 ms, which is one hour.
                maxAge = 1000L * 3600
                item = survey
            }
    }

    fun cacheSurveyResults(postId: String, surveyId: Long, surveyResults: DsApiSurveyResults) {
        resultsCache[surveyId] = CacheValue<DsApiSurveyResults>().apply {
            item = surveyResults
            // 1000 × 60 × 10 = 600,000 ms.
            maxAge = 1000L * 60 * 10 // 10 minutes.
        }

        // The post is updated only if PostRepository still holds it. A negative totalCompleted
        // from the server leaves the local count unchanged.
        PostRepository.getPost(postId)?.let { post ->
            post.survey?.let { survey ->
                if (surveyResults.totalCompleted >= 0) {
                    // the cached post's survey is updated in place
                    survey.totalCompleted = surveyResults.totalCompleted
                }
            }
            // Post listeners will get the SurveyResults immediately.
            PostRepository.getPostObservable(postId)?.let {
                // Listeners are notified even when the cached post has no survey.
                it.onSurveyResults(post, surveyResults)
            }
        }
    }

    fun refreshSurvey(surveyId: Long) {
        // The current cache entry is not removed. getSurvey keeps returning it until the fetched
        // survey overwrites it.
        requestSurvey(surveyId)
    }

    // Answers can be submitted for a post or for a survey on its own.
    // One route updates the post, the other updates the survey.
    fun submitAnswersForPost(
        surveyId: Long,
        questionId: Long,
        postId: String,
        answers: List<DsApiSubmittedAnswer>
    ) {
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(
            SubmitAnswersViewTask(
                surveyId,
                questionId,
                answers,
                postId
            )
        )
    }

    fun submitAnswersForSurvey(
        surveyId: Long,
        questionId: Long,
        answers: List<DsApiSubmittedAnswer>
    ) {
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(
            SubmitAnswersTask(
                surveyId,
                questionId,
                answers
            )
        )
    }

    fun markResultsStale(surveyId: Long) {
        // This does nothing when no results are cached for the survey.
        resultsCache[surveyId]?.invalidate()
    }
}
