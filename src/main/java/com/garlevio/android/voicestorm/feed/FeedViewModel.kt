/*
 * Keeps which kind of post feed a screen shows and turns fetch requests into background jobs. A
 * setter puts category, trending or recommended mode into `state`. loadNextPage, fetchCategory and
 * fetchCategoriesByIds then read that state, enqueue an ApiTask on the app's JobManager, and
 * return false when the state doesn't fit. Results come back only through the callbacks the caller
 * passes. Category and trending feeds page by the caller's skip and take. The recommended feed
 * keeps its own cursor inside its state object, so paging relies on that object staying in place
 * between pages.
 */
package com.garlevio.android.voicestorm.feed

import androidx.lifecycle.ViewModel
import com.birbit.android.jobqueue.JobManager
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.messaging.JobManagerHelper
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiCategories
import com.garlevio.dsapi.v1.type.DsApiEnums.TrendingTypeEnum
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiRecommendedPosts

class FeedViewModel : ViewModel() {
    /**
     * Feed mode, Idle until a setter accepts a value. Every fetch method returns false while Idle.
     */
    sealed class State {
        object Idle : State()
        data class CategoryPosts(
            val categoryId: Long
        ) : State()
        data class TrendingPosts(
            val trendingTypeEnum: TrendingTypeEnum
        ) : State()
        /**
         * Mutable because the recommended-posts job writes the next cursor and the end flag back
         * into this same instance after each page.
         */
        data class RecommendedPosts(
            var after: String?,
            var fetchedAllPosts: Boolean = false
        ) : State()
    }

    var jobManager: JobManager? = null

    var state: State = State.Idle
        private set
    var hasMore = true
        private set

    init {
        // All jobs below are enqueued through ?., so with a null job manager the fetch methods
        // still return true but send nothing.
        jobManager = JobManagerHelper.from(VoiceStormApp.getAppContext()).jobManager
    }

    fun setCategoryId(categoryId: Long) {
        // A zero id is ignored and the previous mode stays active.
        if (categoryId != 0L) {
            state = State.CategoryPosts(categoryId)
        }
    }

    fun setTrending(trendingTypeEnum: TrendingTypeEnum?) {
        if (trendingTypeEnum != null) {
            state = State.TrendingPosts(trendingTypeEnum)
        }
    }

    fun setRecommended(recommendedPosts: Boolean) {
        // Each call with true creates a fresh state with a null cursor, so paging restarts from
        // the first page. A response still in flight for the old object is then dropped by its
        // identity check.
        if (recommendedPosts) {
            state = State.RecommendedPosts(null)
        }
    }

    fun fetchCategoriesByIds(
        completion: (DsApiCategories) -> Unit,
        failure: (DsApiError) -> Unit
    ): Boolean {
        val currentState = state
        return if (currentState is State.CategoryPosts) {
            val ids = listOf(currentState.categoryId)
            val currentUser = CurrentUser.getInstance()
            jobManager?.addJobInBackground(CategoriesByIdsRequest(currentUser, ids, completion, failure))
            true
        } else {
            false
        }
    }

    fun loadNextPage(
        skip: Int,
        take: Int,
        completion: (List<DsApiPost>) -> Unit,
        failure: (DsApiError) -> Unit
    ): Boolean {
        // The local copy lets the branches smart-cast. true means the mode supports paging, not
        // that a job was enqueued.
        val state = state
        return when (state) {
            is State.CategoryPosts -> {
                requestCategoryPosts(state.categoryId, skip, take, completion, failure)
                true
            }
            is State.TrendingPosts -> {
                requestTrendingPosts(
                    state.trendingTypeEnum,
                    skip,
                    take,
                    completion,
                    failure
                )
                true
            }
            is State.RecommendedPosts -> {
                // skip and take are ignored here because the stored cursor picks the page. Once
                // fetchedAllPosts is set, no job is sent and completion never runs.
                if (!state.fetchedAllPosts)
                    requestRecommendedPosts(state.after, completion, failure)
                true
            }
            else -> false
        }
    }

    fun fetchCategory(completion: (DsApiCategories) -> Unit, failure: (DsApiError) -> Unit): Boolean {
        val state = state
        return if (state is State.CategoryPosts) {
            val currentUser = CurrentUser.getInstance()
            // The whole state goes into the job, which reads only its categoryId.
            jobManager?.addJobInBackground(CategoryRequest(currentUser, state, completion, failure))
            true
        } else {
            false
        }
    }

    private fun requestRecommendedPosts(
        after: String?,
        completion: (List<DsApiPost>) -> Unit,
        failure: (DsApiError) -> Unit
    ) {
        // Captured so onSuccess can compare by identity with whatever state is current when the
        // response arrives.
        val requestState = state
        jobManager?.addJobInBackground(object : ApiTask<DsApiRecommendedPosts>() {
            override fun execute(): DsApiResponse<DsApiRecommendedPosts> {
                return ApiCalls.getRecommendedPosts(20, after, 465)
            }

            override fun onFailure() {
                failure(response.error!!)
            }

            // Updates the state that was active when enqueued; if a setter replaced the state
            // meanwhile, the result is dropped.
            override fun onSuccess() {
                if (state !== requestState) return
                (requestState as State.RecommendedPosts).apply {
                    // Example: a response with next = "c1" stores that cursor for the next
                    // loadNextPage. A later response with next = null sets fetchedAllPosts, so
                    // further calls enqueue nothing.
                    this.after = response.result!!.next
                    // No next cursor means the last page has been loaded
                    fetchedAllPosts = this.after == null
                }
                // The cursor is updated before completion runs, so a completion that immediately
                // asks for another page already uses the new cursor.
                val posts = response.result!!.posts!!
                completion(posts)
            }
        })
    }

    private fun requestTrendingPosts(
        trendingTypeEnum: TrendingTypeEnum,
        skip: Int,
        take: Int,
        completion: (List<DsApiPost>) -> Unit,
        failure: (DsApiError) -> Unit
    ) {
        // skip and take pass through unchanged, so the caller alone tracks the trending page
        // position.
        jobManager?.addJobInBackground(
            TrendingPostsRequest(
                trendingTypeEnum,
                skip,
                take,
                completion,
                failure
            )
        )
    }

    private fun requestCategoryPosts(
        categoryId: Long,
        skip: Int,
        take: Int,
        completion: (List<DsApiPost>) -> Unit,
        failure: (DsApiError) -> Unit
    ) {
        // Same pass-through as trending; the category feed keeps no paging position of its own.
        jobManager?.addJobInBackground(
            PostStreamRequest(
                categoryId,
                skip,
                take,
                completion,
                failure
            )
        )
    }
}
