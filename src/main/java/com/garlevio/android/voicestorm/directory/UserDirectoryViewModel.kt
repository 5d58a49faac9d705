/*
 * Runs directory searches as background jobs and hands their outcome to the fragment through
 * LiveData. searchUsers queues an ApiTask on the app's messaging manager. Its execute calls the
 * search API and logs the response, then onSuccess posts the result to usersLiveData and onFailure
 * posts the error to errorLiveData. postValue is used because it may be called from any thread and
 * delivers on the main thread.
 */
package com.garlevio.android.voicestorm.directory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiDirectoryUser
import com.garlevio.dsapi.v1.type.DsApiDirectoryUsers
import com.garlevio.dsapi.v1.type.DsApiEnums.UserDirectorySearchType
import com.garlevio.dsapi.v1.type.DsApiImageInfo

class UserDirectoryViewModel: ViewModel() {
    val usersLiveData = MutableLiveData<DsApiDirectoryUsers>()
    val errorLiveData = MutableLiveData<DsApiError>()

    fun getProfilePictureImages(user: DsApiDirectoryUser?) =
        if (user != null) user.profilePictureImages ?: emptyMap<String, DsApiImageInfo>() else null

    fun searchUsers(query: String?, searchType: UserDirectorySearchType?, offset: Int?, limit: Int?) {
        val messagingManager = VoiceStormApp.getAppContext().messagingManager
        messagingManager.addJobInBackground(object : ApiTask<DsApiDirectoryUsers>() {
            override fun execute(): DsApiResponse<DsApiDirectoryUsers> {
                val response =
                    ApiCalls.searchDirectoryUsers(query ?: "", searchType, offset, limit)
                ApiResponses.logResponse(
                    "UserDirectoryTaskFragment",
                    "search",
                    response
                )
                return response
            }

            override fun onFailure() {
                // Posts the error held by the task's response, which the fragment's error observer
                // turns into the empty-state view during a search.
                errorLiveData.postValue(response.error)
            }

            override fun onSuccess() {
                usersLiveData.postValue(response.result)
            }
        })
    }

}
