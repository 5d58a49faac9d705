/*
 * Background job that fetches one page of trending posts of a given type, chosen by skip and take.
 * It hands the posts or the error to the caller's callbacks.
 */
package com.garlevio.android.voicestorm.feed

import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiEnums.TrendingTypeEnum
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiTrendingPosts

class TrendingPostsRequest(
    private val trendingTypeEnum: TrendingTypeEnum,
    private val skip: Int,
    private val take: Int,
    private val completion: (List<DsApiPost>) -> Unit,
    private val failure: (DsApiError) -> Unit
) : ApiTask<DsApiTrendingPosts>() {
    override fun execute(): DsApiResponse<DsApiTrendingPosts> {
        return ApiCalls.getTrendingPosts(trendingTypeEnum, skip, take, 465)
    }

    override fun onSuccess() {
        // The list is passed on without filtering nulls. The !! throws if the result or its posts
        // are missing.
        val posts = response.result!!.posts!!
        completion(posts)
    }

    override fun onFailure() {
        failure(response.error!!)
    }
}
