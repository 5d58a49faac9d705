/*
 * Background job that loads the category named by a CategoryPosts feed state for the current user.
 * It passes the categories or the error to the supplied callbacks.
 */
package com.garlevio.android.voicestorm.feed

import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiCategories

class CategoryRequest(
    private val currentUser: CurrentUser,
    private val categoryPosts: FeedViewModel.State.CategoryPosts,
    private val completion: (DsApiCategories) -> Unit,
    private val failure: (DsApiError) -> Unit
) : ApiTask<DsApiCategories>() {
    override fun execute(): DsApiResponse<DsApiCategories> {
        // Only categoryId is read from the state object. The job keeps its own reference, so later
        // state changes in the view model don't affect it.
        return ApiCalls.getCategory(currentUser.userId, categoryPosts.categoryId)
    }

    override fun onSuccess() {
        completion(response.result!!)
    }

    override fun onFailure() {
        failure(response.error!!)
    }
}
