/*
 * Queues category API requests on a background job queue and hands each outcome to callbacks
 * supplied by the caller. Each public load method wraps its arguments and callbacks in a private
 * ApiTask subclass. That subclass's execute makes one ApiCalls request, then onSuccess passes the
 * result to the completion callback and onFailure passes the error to the failure callback. The
 * job manager is fetched at construction and can be swapped through setJobManager. While it is
 * null, every request is silently dropped and no callback ever runs.
 */
package com.garlevio.android.voicestorm.feed

import androidx.lifecycle.ViewModel

import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.Caches
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.messaging.JobManagerHelper
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiCategories
import com.garlevio.dsapi.v1.type.DsApiCategory

import com.birbit.android.jobqueue.JobManager

class CategoriesViewModel : ViewModel() {
    /**
     * Nullable, and every use goes through a safe call, so a null manager skips the request
     * without error.
     */
    private var jobManager: JobManager? = null

    init {
        // Goes through setJobManager, the same path a later replacement takes.
        setJobManager(JobManagerHelper.from(VoiceStormApp.getAppContext()).jobManager)
    }

    fun loadCategoryFeed(userId: Long, categoryId: Long, completion: (DsApiCategories) -> Unit, failure: (DsApiError) -> Unit) {
        jobManager?.addJobInBackground(CategoryFeedRequest(userId, categoryId, completion, failure))
    }

    fun loadCategory(categoryId: Long, completion: (DsApiCategory) -> Unit, failure: (DsApiError) -> Unit) {
        jobManager?.addJobInBackground(CategoryRequest(categoryId, completion, failure))
    }

    fun loadCategoriesByIds(userId: Long, categoryIds: MutableList<Long>, completion: (DsApiCategories) -> Unit, failure: (DsApiError) -> Unit) {
        jobManager?.addJobInBackground(CategoryListRequest(userId, categoryIds, completion, failure))
    }

    fun loadLandingPageCategory(landingPageCategoryId: Long, completion: (DsApiCategory) -> Unit, failure: (DsApiError) -> Unit) {
        jobManager?.addJobInBackground(LandingPageCategoryRequest(landingPageCategoryId, completion, failure))
    }

    // Serves the cached categories unless a refresh from the server is due.
    fun refreshCategories(userId: Long, completion: (DsApiCategories) -> Unit, failure: (DsApiError) -> Unit) {
        // In the cached branch, completion runs immediately inside this call, before it returns.
        // In the refresh branch it runs only after the queued job succeeds.
        if(Caches.shouldRefreshCategories()){
            jobManager?.addJobInBackground(UserCategoriesRequest(userId, completion, failure))
        } else {
            completion(Caches.getCategories())
        }
    }

    fun setJobManager(jobManager: JobManager?) {
        this.jobManager = jobManager
    }

    //region category
    private class CategoryRequest(
            private val categoryId: Long,
            private val completion: (DsApiCategory) -> Unit,
            private val failure: (DsApiError) -> Unit)
        : ApiTask<DsApiCategory>() {

        override fun execute(): DsApiResponse<DsApiCategory> {
            return ApiCalls.getCategory(categoryId)
        }
        override fun onSuccess() {
            // Assumes a successful response carries a non-null result; a null result throws here
            // instead of reaching either callback.
            completion(response.result!!)
        }

        override fun onFailure() {
            failure(response.error!!)
        }
    }

    /**
     * categoryIds is stored by reference, so changes the caller makes before the job executes
     * alter the ids that are sent.
     */
    private class CategoryListRequest(
            private val userId: Long,
            private val categoryIds: MutableList<Long>,
            private val completion: (DsApiCategories) -> Unit,
            private val failure: (DsApiError) -> Unit)
        : ApiTask<DsApiCategories>() {

        override fun execute(): DsApiResponse<DsApiCategories> {
            return ApiCalls.getCategoriesByIds(userId, categoryIds)
        }
        override fun onSuccess() {
            completion(result)
        }

        override fun onFailure() {
            failure(response.error!!)
        }
    }

    private class CategoryFeedRequest(
            private val userId: Long,
            private val categoryId: Long,
            private val completion: (DsApiCategories) -> Unit,
            private val failure: (DsApiError) -> Unit)
        : ApiTask<DsApiCategories>() {

        override fun execute(): DsApiResponse<DsApiCategories> {
            return ApiCalls.getCategoryFeed(userId, categoryId)
        }
        override fun onSuccess() {
            completion(result)
        }

        override fun onFailure() {
            failure(response.error!!)
        }
    }

    /**
     * Differs from CategoryRequest only in its parameter name; both call the same getCategory
     * endpoint.
     */
    private class LandingPageCategoryRequest(
            private val landingPageCategoryId: Long,
            private val completion: (DsApiCategory) -> Unit,
            private val failure: (DsApiError) -> Unit)
        : ApiTask<DsApiCategory>() {

        override fun execute(): DsApiResponse<DsApiCategory> {
            return ApiCalls.getCategory(landingPageCategoryId)
        }
        override fun onSuccess() {
            completion(response.result!!)
        }

        override fun onFailure() {
            failure(response.error!!)
        }
    }
    //endregion

    //region Category feed responses

    private class UserCategoriesRequest(
            private val userId: Long,
            private val completion: (DsApiCategories) -> Unit,
            private val failure: (DsApiError) -> Unit)
        : ApiTask<DsApiCategories>() {

        override fun execute(): DsApiResponse<DsApiCategories> {
            return ApiCalls.getUserCategories(userId)
        }

        override fun onSuccess() {
            // Stores the result without a null check; the cache then decides what getCategories
            // returns.
            Caches.setCachedCategories(response.result)
            // Answers from the cache rather than from response.result, so callers get the same
            // shape of data on both branches of refreshCategories.
            completion(Caches.getCategories())
        }

        override fun onFailure() {
            // Assumes a failed response always carries an error object; a null error throws before
            // the failure callback is reached.
            failure(response.error!!)
        }
    }

    //endregion
}
