/*
 * Asks the survey repository to refresh one survey, chosen by id.
 */
package com.garlevio.android.voicestorm.survey

class SurveyViewModelActions : BaseSurveyViewModel() {

    fun fetchSurvey(surveyId: Long) {
        SurveyRepository.refreshSurvey(surveyId)
    }
}
