/*
 * Fetches the community about data on a background thread and publishes it through read-only
 * LiveData. A failed response is only logged and leaves the value unchanged.
 */
package com.garlevio.android.voicestorm.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiCommunityAbout
import java.util.concurrent.Executors

class AboutViewModel : ViewModel() {
    private val aboutData = MutableLiveData<DsApiCommunityAbout>()
    val about: LiveData<DsApiCommunityAbout> = aboutData

    fun loadAbout() {
        val executors = Executors.newCachedThreadPool()
        executors.execute {
            val apiResponse: DsApiResponse<DsApiCommunityAbout> = ApiCalls.getCommunityAbout()
            ApiResponses.logResponse("AboutViewModel", "getCommunityAbout", apiResponse)
            if (ApiResponses.isSuccess(apiResponse)) {
                // postValue hands the result to the main thread, so observers run there even
                // though this block runs on a pool thread.
                aboutData.postValue(apiResponse.result)
            }
        }
    }
}
