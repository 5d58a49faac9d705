/*
 * Fetches division data through a background job. fetchDivisions queues an ApiTask on a job
 * manager, and the task's execute reads divisions from a DivisionsCache. Both dependencies are set
 * by initialize, which init runs with app-wide defaults. Calling initialize again replaces them
 * for later fetches.
 */
package com.garlevio.android.voicestorm.profile.edit

import androidx.lifecycle.ViewModel

import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.profile.data.DivisionsCache
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiDivisions

class DivisionEditViewModel : ViewModel() {
    private lateinit var jobManager: com.birbit.android.jobqueue.JobManager
    private lateinit var divisionRepository: DivisionsCache

    init {
        initialize()
    }

    fun fetchDivisions(completion: (DsApiResponse<DsApiDivisions>) -> Unit) {
        jobManager.addJobInBackground(object : ApiTask<DsApiDivisions>() {
            override fun execute(): DsApiResponse<DsApiDivisions> {
                return divisionRepository.divisions
            }

            // Success and failure both pass the task's response to completion, so the caller must
            // check the response itself.
            override fun onSuccess() {
                completion(response)
            }

            override fun onFailure() {
                completion(response)
            }
        })
    }

    fun initialize(
        jobManager: com.birbit.android.jobqueue.JobManager = VoiceStormApp.getAppContext().messagingManager,
        divisionRepository: DivisionsCache = DivisionsCache.INSTANCE
    ) {
        this.jobManager = jobManager
        this.divisionRepository = divisionRepository
    }
}
