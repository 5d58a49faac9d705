/*
 * Background job that fetches categories by a list of ids for the current user. It hands either
 * the categories or the error to the caller's callbacks. FeedViewModel enqueues it with a
 * one-element list.
 */
package com.garlevio.android.voicestorm.feed

import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiCategories

class CategoriesByIdsRequest(
    private val currentUser: CurrentUser,
    private val ids: List<Long>,
    private val completion: (DsApiCategories) -> Unit,
    private val failure: (DsApiError) -> Unit
) : ApiTask<DsApiCategories>() {
    override fun execute(): DsApiResponse<DsApiCategories> {
        return ApiCalls.getCategoriesByIds(currentUser.userId, ids)
    }

    override fun onSuccess() {
        // The !! throws if a success carries no result, so completion is not called in that case.
        completion(response.result!!)
    }

    override fun onFailure() {
        failure(response.error!!)
    }
}
