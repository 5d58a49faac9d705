/*
 * Background job that fetches one page of a category's post stream, chosen by skip and take
 * offsets. It passes the posts or the error to the caller's callbacks.
 */
package com.garlevio.android.voicestorm.feed

import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiPostStream

class PostStreamRequest(
    private val categoryId: Long,
    private val skip: Int,
    private val take: Int,
    private val completion: (List<DsApiPost>) -> Unit,
    private val failure: (DsApiError) -> Unit
) : ApiTask<DsApiPostStream>() {
    override fun execute(): DsApiResponse<DsApiPostStream> {
        return ApiCalls.getPostStream(categoryId, 465, false, skip, take, false)
    }

    override fun onSuccess() {
        val posts = response.result!!.posts!!
        // Null entries are dropped, so the callback can get fewer than take posts even when more
        // remain.
        completion(posts.filterNotNull())
    }

    override fun onFailure() {
        failure(response.error!!)
    }
}
