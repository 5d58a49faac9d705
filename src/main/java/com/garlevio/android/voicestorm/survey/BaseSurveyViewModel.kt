package com.garlevio.android.voicestorm.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers

/**
 * Base view model for survey question related tasks.
 * Provides access to the surveyData and error LiveData and the loadSurvey function.
 */
open class BaseSurveyViewModel : ViewModel() {
    /**
     * This returns whatever the repository currently yields for the id. Observers of surveyData
     * and error receive the updates.
     */
    fun loadSurvey(surveyId: Long): DsApiSurveyWithAnswers? {
        return SurveyRepository.getSurvey(surveyId)
    }

    /**
     * Each getter reads through to the shared repository, so all view models see the same survey
     * and error streams.
     */
    val surveyData: LiveData<DsApiSurveyWithAnswers>
        get() = SurveyRepository.surveyLiveData

    val error: LiveData<DsApiError>
        get() = SurveyRepository.errorLiveData
}
