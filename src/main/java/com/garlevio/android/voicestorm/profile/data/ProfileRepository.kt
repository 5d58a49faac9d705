/*
 * Holds one shared profile store that fetches a user's profile, user record, profile questions and
 * answers, targets and time zones from the API, keeps them in injected caches, and sends user
 * changes back to the server. Methods marked WorkerThread call the API in place and return a
 * DsApiResponse. The async methods instead wrap a call in an ApiTask queued on the app's messaging
 * manager and report through postValue on the LiveData fields. init must run before any cache is
 * touched; the object's initializer runs it with the default provider, and calling it again
 * replaces the caches and the API contract. Most getters only read the caches, so they depend on
 * an earlier fetch having filled them.
 */
package com.garlevio.android.voicestorm.profile.data

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.BaseRepository
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.messaging.CacheMap
import com.garlevio.android.voicestorm.profile.ProfileSaver
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiContract
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiProfile
import com.garlevio.dsapi.v1.type.DsApiProfileQuestion
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.type.DsApiTargetDefinitionInfo
import com.garlevio.dsapi.v1.type.DsApiTargetInfo
import com.garlevio.dsapi.v1.type.DsApiTimeZone
import com.garlevio.dsapi.v1.type.DsApiTimeZones
import com.garlevio.dsapi.v1.type.DsApiUser
import com.garlevio.dsapi.v1.type.DsApiUserProfileQuestions
import com.garlevio.dsapi.v1.type.DsApiUserQuestionAnswerUpdate

/**
 * Exposes LiveData and imperative methods for profile retrieval and
 * modifications.
 */
object ProfileRepository : BaseRepository() {
    /**
     * Set only by init; reading any of these four before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dsApiMethods2: DsApiContract
    private lateinit var profileQuestionsCache: ProfileQuestionCache
    private lateinit var targetInfoCache: TargetCache
    private lateinit var timeZoneCache: TimeZoneCache
    /**
     * Written with postValue from background tasks, so observers receive the latest value on the
     * main thread.
     */
    val userLiveData = MutableLiveData<DsApiUser>()
    val profileLiveData = MutableLiveData<DsApiProfile>()
    /**
     * Errors are wrapped in Event so that each error is consumed only once, even when several
     * observers see the same post.
     */
    val errorLiveData = MutableLiveData<Event<DsApiError?>>()
    /**
     * Keyed by profile id and filled by fetchProfileAsync; updateUserTimeZone looks the current
     * user's profile up here by user id.
     */
    val profileCache = CacheMap<Long, DsApiProfile>()

    /**
     * Runs on first access to the object, so the default caches are in place before any method
     * uses them.
     */
    init {
        init(DefaultCacheProvider.INSTANCE)
    }

    /**
     * ifNotHandled returns the content on the first read and null on every later read. For
     * example, two reads of the same error event give the error, then null. Because content may
     * itself be null, a null result does not by itself show that the event was already handled.
     */
    open class Event<T>(private val content: T) {
        private var handled = false
        val ifNotHandled: T?
            get() = if (handled) {
                null
            } else {
                handled = true
                content
            }
    }

    /**
     * Refills timeZoneCache only when the hasValues check passes and the API call succeeds, then
     * marks the matching entry as the user's zone. It returns the cache wrapped in a response
     * whatever the API returned, so a failed call leaves the cache as it was.
     */
    @WorkerThread
    private fun fetchTimeZones(userTimeZoneId: String?): DsApiResponse<TimeZoneCache> {
        // load time zones if necessary
        if (timeZoneCache.hasValues()) {
            val timezonesResponse = dsApiMethods2.getTimeZones()
            if (isSuccess(timezonesResponse)) {
                val tzList = timezonesResponse.result!!
                timeZoneCache.setTimeZones(tzList)
                // set user's selected time zone
                val userTimeZone = tzList.timeZones!!.firstOrNull { tz -> DimensionUtils.areEqual(tz.id, userTimeZoneId) }
                userTimeZone?.let { timeZoneCache.setUserSelectedTimeZone(it) }
            }
        }
        return DsApiResponse(timeZoneCache)
    }

    /**
     * Queues the profile request in the background; success caches the profile and posts it, and
     * failure posts only an error Event.
     */
    private fun fetchProfileAsync(profileId: Long) {
        val profileTask = object : ApiTask<DsApiProfile>() {

            public override fun execute(): DsApiResponse<DsApiProfile> {
                val profileResponse = ApiCalls.getProfile(profileId)
                ApiResponses.logResponse(
                    "ProfileTaskFragment", "getProfile",
                    profileResponse
                )
                return profileResponse
            }

            override fun onFailure() {
                errorLiveData.postValue(Event(response!!.error))
            }

            override fun onSuccess() {
                // The profile is cached before it is posted, so it is already in profileCache by
                // the time observers react.
                profileCache.put(profileId, response.result)
                profileLiveData.postValue(response.result)
            }
        }
        // All async tasks in this repository run on the app's messaging manager.
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(profileTask)
    }

    private fun isSuccess(response: DsApiResponse<*>): Boolean {
        return ApiResponses.isSuccess(response)
    }

    /**
     * Reloads only when hasChanges reports it. Questions are fetched first, then the user's
     * answers for profileId. If either call fails, that call's error and exception are returned
     * instead of the cache, and the cache stays partly filled after the reset.
     * setPersistent(false) runs only after both steps succeed.
     */
    @WorkerThread
    fun fetchProfileQuestions(profileId: Long): DsApiResponse<ProfileQuestionCache> {
        // load profile questions if they've changed
        if (profileQuestionsCache.hasChanges()) {
            // profile question info
            profileQuestionsCache.reset()
            val profileQuestionsResponse = dsApiMethods2.getProfileQuestions()
            if (!isSuccess(profileQuestionsResponse)) {
                return DsApiResponse(
                    profileQuestionsResponse.error, profileQuestionsResponse.exception
                )
            }
            // The !! checks throw if a successful response has no result or no question list.
            profileQuestionsResponse.result!!.profileQuestions!!.forEach { profileQuestionsCache.addProfileQuestion(it) }
            // user's answers
        val profileAnswersResponse = dsApiMethods2.getUserProfileQuestions(profileId)
            if (!isSuccess(profileAnswersResponse)) {
                return DsApiResponse(
                    profileAnswersResponse.error, profileAnswersResponse.exception
                )
            }
            val userProfileQuestions = profileAnswersResponse.result!!.profileQuestions!!
            profileQuestionsCache.loadUserAnswers(userProfileQuestions)
            profileQuestionsCache.setPersistent(false)
        }
        return DsApiResponse(profileQuestionsCache)
    }

    /**
     * Same two-step reload as fetchProfileQuestions. It fetches all target definitions (null
     * argument) and then the targets of profileId, returning the first failing call's error.
     * setPersistent(false) runs only after both calls succeed.
     */
    @WorkerThread
    fun fetchTargetInfo(profileId: Long): DsApiResponse<TargetCache> {
        // set up topic info
        if (targetInfoCache.hasChanges()) {
            // topic categories
            targetInfoCache.reset()
            val topicDefinitionsResponse = dsApiMethods2.getTargetDefinitions(null)
            if (!isSuccess(topicDefinitionsResponse)) {
                return DsApiResponse(
                    topicDefinitionsResponse.error, topicDefinitionsResponse.exception
                )
            }
            topicDefinitionsResponse.result!!.definitions!!.forEach { targetInfoCache.addTargetDefinition(it) }
            // user's topics
            val topicsResponse = dsApiMethods2.getTargets(profileId)
            if (!isSuccess(topicsResponse)) {
                return DsApiResponse(
                    topicsResponse.error, topicsResponse.exception
                )
            }
            targetInfoCache.setUserTargets(topicsResponse.result!!.targets!!)
            targetInfoCache.setPersistent(false)
        }
        return DsApiResponse(targetInfoCache)
    }

    /**
     * After the server accepts the new selections for one definition, the local id list is
     * rebuilt. Every selected id whose target belongs to definitionId is dropped, then
     * subscribedTargetIds is appended. Example: selected [1, 2, 3], with targets 1 and 3 under
     * definition 7; subscribing [4] to 7 gives [2, 4]. On failure the cache is untouched and the
     * response is returned as is.
     */
    @WorkerThread
    fun subscribeTargets(
        profileId: Long,
        definitionId: Long,
        subscribedTargetIds: List<Long>
    ): DsApiResponse<DsApiSuccess> {
        // call API
        val response = dsApiMethods2.updateUserSelections(profileId, subscribedTargetIds, listOf(definitionId))
        if (isSuccess(response)) {

            // update target ID
            val targetIds = ArrayList(getSelectedTargetIds())
            // remove old selections
            var i = 0
            while (i < targetIds.size) {
                val targetInfo = getTargetInfo(targetIds[i])
                // Throws if a selected id has no target in targetInfoCache.
                if (targetInfo!!.definitionId == definitionId) {
                    targetIds.removeAt(i)
                    // This cancels the i++ below, so the element that shifted into slot i is
                    // checked too. Removing index 0 of [1, 3, 2] re-checks 3 at index 0.
                    i--
                }
                i++
            }
            targetIds.addAll(subscribedTargetIds)
            // cache topic IDs
            targetInfoCache.setUserTargetIds(targetIds)
        }

        return response
    }

    fun refreshCurrentUser() {
        // Saves with a null user and reads currentUserResponse from the result. A failed task
        // posts nothing, because onFailure is empty.
        val refreshUserTask = object : ApiTask<UserLoadResult>() {
            public override fun execute(): DsApiResponse<UserLoadResult> {
                return DsApiResponse(
                    ProfileSaver
                        .saveUserAndProviders(null, false, false)
                )
            }

            override fun onSuccess() {
                val userLoadResult = response.result!!
                val userResponse = userLoadResult.currentUserResponse

                // This separates an API-level failure inside a completed task, which is posted as
                // an error Event, from task failure.
                if (ApiResponses.isSuccess(userResponse)) {

                    userLiveData.postValue(userResponse!!.result)
                } else {
                    errorLiveData.postValue(Event(userResponse!!.error))
                }
            }

            override fun onFailure() {

            }
        }
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(refreshUserTask)
    }

    fun loadProfile(profileId: Long) {
        fetchProfileAsync(profileId)
    }

    /**
     * Sends one free-text answer for the current user. On success it reloads the cached answers
     * and returns the returned question whose questionId equals profileId. If none matches, or the
     * call fails, the response's error and exception are returned as they are.
     */
    @WorkerThread
    fun answerProfileQuestion(
        profileId: Long,
        answerId: Long,
        answer: String
    ): DsApiResponse<DsApiProfileQuestion> {
        val answerUpdate = DsApiUserQuestionAnswerUpdate()
        answerUpdate.answerId = answerId
        answerUpdate.freeText = answer
        // Uses the CurrentUser id rather than the profileId argument.
        val response = dsApiMethods2.updateUserProfileQuestions(CurrentUser.getInstance().userId, listOf(answerUpdate))
        if (isSuccess(response)) {
            val userProfileQuestions = response.result!!.profileQuestions!!
            profileQuestionsCache.loadUserAnswers(userProfileQuestions)
            val answeredQuestion = userProfileQuestions.firstOrNull { p -> (p.question!!).questionId == profileId }
            if (answeredQuestion != null) {
                return DsApiResponse(answeredQuestion)
            }
        }
        return DsApiResponse(response.error, response.exception)
    }

    /**
     * Same flow as syncUserAsync except that the last saveUserAndProviders flag is true. The
     * outcome is read from userResponse, not currentUserResponse.
     */
    fun saveUserAsync(user: DsApiUser) {
        val saveUserTask = object : ApiTask<UserLoadResult>() {
            public override fun execute(): DsApiResponse<UserLoadResult> {
                val userResponse = ProfileSaver.saveUserAndProviders(
                    user, false, true
                )
                return DsApiResponse(userResponse)
            }

            override fun onSuccess() {
                val userLoadResponse = response.result!!
                val userResponse = userLoadResponse.userResponse
                if (ApiResponses.isSuccess(userResponse)) {
                    userLiveData.postValue(userResponse!!.result)
                } else {
                    errorLiveData.postValue(Event(userResponse!!.error))
                }
            }

            override fun onFailure() {
                TODO("not implemented")
            }
        }
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(saveUserTask)
    }

    /**
     * Posts a copy carrying the new zone id, so the caller's user object changes only after the
     * server accepts it. On success it updates the selected zone in the cache, the user, and the
     * Email detail of the cached profile. The server response is returned either way.
     */
    @WorkerThread
    fun updateUserTimeZone(
        user: DsApiUser,
        newTimeZone: DsApiTimeZone
    ): DsApiResponse<DsApiUser> {
        // update REST API user
        val restUser = DimensionUtils.copyUser(user)!!
        restUser.timeZone = newTimeZone.id
        val response = ProfileSaver.postUser(restUser)
        if (isSuccess(response)) {
            // update cache and user objects
            timeZoneCache.setUserSelectedTimeZone(newTimeZone)
            user.timeZone = newTimeZone.id
            // Needs this user's profile already in profileCache; the !! throws if its details list
            // is null.
            val email = profileCache.getItem(user.id).details!!
                .firstOrNull { d -> d.getType() == DsApiEnums.UserDetailsTypeEnum.Email }
            email?.let { it.timeZone = newTimeZone.id }
        }
        return response
    }

    /**
     * Empties all four caches. The LiveData fields keep their last values and the persistent flags
     * are not reset.
     */
    override fun clear() {
        profileCache.clear()
        profileQuestionsCache.clear()
        targetInfoCache.clear()
        timeZoneCache.clear()
    }

    fun getProfileQuestion(profileId: Long): DsApiProfileQuestion {
        return profileQuestionsCache.getProfileQuestion(profileId)
    }

    /**
     * Loads questions only when the cache reports changes; on success or when unchanged, it
     * returns the cached question ids in their order.
     */
    @WorkerThread
    fun getProfileQuestionIds(profileId: Long): DsApiResponse<List<Long>> {
        if (profileQuestionsCache.hasChanges()) {
            val response = fetchProfileQuestions(profileId)
            if (!isSuccess(response)) {
                return DsApiResponse(response.error, response.exception)
            }
        }
        return DsApiResponse(profileQuestionsCache.questionIdsInOrder)
    }

    fun getTargetDefinition(definitionId: Long): DsApiTargetDefinitionInfo {
        return targetInfoCache.getTargetDefinition(definitionId)
    }

    /**
     * Fetches target info only when the cache reports changes. The result is the cache's list of
     * target definition ids.
     */
    @WorkerThread
    fun getTargetIds(profileId: Long): DsApiResponse<List<Long>> {
        if (targetInfoCache.hasChanges()) {
            val response = fetchTargetInfo(profileId)
            if (!isSuccess(response)) {
                return DsApiResponse(response.error, response.exception)
            }
        }
        return DsApiResponse(targetInfoCache.targetDefinitionIds)
    }

    fun getTargetInfo(targetId: Long): DsApiTargetInfo? {
        return targetInfoCache.findTarget(targetId)
    }

    @WorkerThread
    fun getTimeZones(userTimeZoneId: String): DsApiResponse<DsApiTimeZones> {
        // fetchTimeZones wraps the cache itself, so on success this unwraps the cached time zone
        // list.
        val response = fetchTimeZones(userTimeZoneId)
        if (!isSuccess(response)) {
            return DsApiResponse(response.error, response.exception)
        }
        return DsApiResponse(response.result!!.timeZones)
    }

    /**
     * Returns an empty set when the cache holds no answers for this question, instead of querying
     * the cache.
     */
    fun getAnswerIds(profileId: Long): Set<Long> {
        return if (profileQuestionsCache.hasUserAnswers(profileId))
            profileQuestionsCache.getUserAnswerIds(profileId) else emptySet()
    }

    fun loadUser(userId: Long) {
        val userTask = object : ApiTask<DsApiUser>() {

            public override fun execute(): DsApiResponse<DsApiUser> {
                // The request is logged before it is returned, so success and failure both appear
                // in the log.
                val userResponse = ApiCalls.getUser(userId, 3)
                ApiResponses.logResponse(
                    "ProfileTaskFragment", "getUser",
                    userResponse
                )
                return userResponse
            }

            override fun onFailure() {
                errorLiveData.postValue(Event(response!!.error))
            }

            override fun onSuccess() {
                userLiveData.postValue(response.result)
            }
        }
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(userTask)
    }

    /**
     * Returns an empty string when no answer is cached for this question.
     */
    fun getAnswerText(profileId: Long): String {
        return if (profileQuestionsCache.hasUserAnswers(profileId))
            profileQuestionsCache.getUserAnswerFreeText(profileId) else ""
    }

    fun getSelectedTargetIds(): List<Long> {
        return targetInfoCache.userTargetIds
    }

    /**
     * Keeps only the selected ids whose target belongs to definitionId, in selection order.
     * Example: selected [5, 8, 9], with only 8 under definition 2, gives [8]. Throws if a selected
     * id is missing from the target cache.
     */
    fun getTargetIdsForDefinition(definitionId: Long): List<Long> {
        val targetIds: MutableList<Long> = ArrayList()
        val selectedTargetIds = getSelectedTargetIds()
        for (targetId in selectedTargetIds) {
            val topicInfo = targetInfoCache.findTarget(targetId)
            if (topicInfo!!.definitionId == definitionId) {
                targetIds.add(targetId)
            }
        }
        return targetIds
    }

    /**
     * Reads the selected zone from the cache, which fetchTimeZones or updateUserTimeZone set.
     */
    val timeZone: DsApiTimeZone
        get() = timeZoneCache.userSelectedTimeZone

    /**
     * Swaps in all three caches and the API contract, and marks each cache persistent. The
     * question and target fetches clear that flag after a full reload.
     */
    fun init(dependencyProvider: CacheProvider) {
        profileQuestionsCache = dependencyProvider.profileQuestionCache
        targetInfoCache = dependencyProvider.targetCache
        timeZoneCache = dependencyProvider.timeZoneCache
        dsApiMethods2 = dependencyProvider.dsApiMethods
        profileQuestionsCache.setPersistent(true)
        targetInfoCache.setPersistent(true)
        timeZoneCache.setPersistent(true)
    }

    fun isTargetSubscribed(targetId: Long): Boolean {
        return targetInfoCache.isUserTarget(targetId)
    }

    /**
     * Compares only the zone ids, using areEqual, against the cached selected zone.
     */
    fun isCurrentTimeZone(timeZone: DsApiTimeZone): Boolean {
        val currentTimeZone = timeZone.id
        return DimensionUtils.areEqual(currentTimeZone, timeZoneCache.userSelectedTimeZone.id)
    }

    /**
     * Sends answer ids without free text for the current user. On success it reloads the cached
     * answers from the returned list. The full response is returned in every case.
     */
    @WorkerThread
    fun answerProfileQuestions(
        profileId: Long,
        answerIds: List<Long>
    ): DsApiResponse<DsApiUserProfileQuestions> {

        val answerUpdates = answerIds.map {
            val answerUpdate = DsApiUserQuestionAnswerUpdate()
            answerUpdate.answerId = it
            answerUpdate
        }

        val response = dsApiMethods2.updateUserProfileQuestions(CurrentUser.getInstance().userId, answerUpdates)
        if (isSuccess(response)) {
            val userProfileQuestions = response.result!!.profileQuestions!!
            profileQuestionsCache.loadUserAnswers(userProfileQuestions)
        }
        return response
    }

    /**
     * Saves the given user with both flags false and posts either the returned user or its error
     * Event, read from userResponse.
     */
    fun syncUserAsync(user: DsApiUser) {
        val syncUserTask = object : ApiTask<UserLoadResult>() {
            public override fun execute(): DsApiResponse<UserLoadResult> {
                val userLoadResponse = ProfileSaver.saveUserAndProviders(
                    user, false, false
                )
                return DsApiResponse(userLoadResponse)
            }

            override fun onSuccess() {
                val userLoadResult = response.result!!
                val userResponse = userLoadResult.userResponse
                if (ApiResponses.isSuccess(userResponse)) {

                    userLiveData.postValue(userResponse!!.result)

                } else {
                    errorLiveData.postValue(Event(userResponse!!.error))
                }
            }

            override fun onFailure() {
                TODO("not implemented")
            }
        }
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(syncUserTask)
    }
}
