/*
 * Fetches community data on a background thread, requesting only the legal section, and publishes
 * that legal section through read-only LiveData.
 */
package com.garlevio.android.voicestorm.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiCommunity
import com.garlevio.dsapi.v1.type.DsApiCommunityLegal
import com.garlevio.dsapi.v1.type.DsApiEnums
import java.util.concurrent.Executors

class LegalViewModel : ViewModel() {
    private val legalData: MutableLiveData<DsApiCommunityLegal> = MutableLiveData<DsApiCommunityLegal>()
    val legal: LiveData<DsApiCommunityLegal> = legalData

    fun loadLegal() {
        val executors = Executors.newCachedThreadPool()
        // The request runs on a pool thread, and postValue later delivers the value on the main
        // thread.
        executors.execute {
            val apiResponse: DsApiResponse<DsApiCommunity> = ApiCalls.getCommunity(listOf(DsApiEnums.CommunityIncludesEnum.Legal))
            ApiResponses.logResponse("LegalViewModel", "getCommunity(Legal)", apiResponse)
            if (ApiResponses.isSuccess(apiResponse)) {
                // A successful response with no result posts null, so observers can receive null.
                // A failed response posts nothing and is only logged.
                legalData.postValue(if (apiResponse.result == null) null else apiResponse.result!!.legal)
            }
        }
    }
}
