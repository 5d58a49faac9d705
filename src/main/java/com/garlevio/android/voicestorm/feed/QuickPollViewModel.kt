/*
 * Thin view model where every method forwards to a SurveyRepository call. Survey data therefore
 * lives in the repository, which every instance reaches through the same static access, not in
 * this object.
 */
package com.garlevio.android.voicestorm.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garlevio.android.voicestorm.survey.SurveyRepository
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer
import com.garlevio.dsapi.v1.type.DsApiSurveyResults

class QuickPollViewModel : ViewModel() {
    fun getPostLiveData(): LiveData<DsApiPost> {
        // Unchecked cast of the repository's LiveData; observers receive whatever the repository
        // emits.
        return SurveyRepository.postLiveData as LiveData<DsApiPost>
    }

    fun getSurveyResults(surveyId: Long, postId: String): DsApiSurveyResults? {
        return SurveyRepository.getSurveyResults(surveyId, postId)
    }

    fun setSurveyResults(
        postId: String,
        surveyId: Long,
        surveyResults: DsApiSurveyResults
    ) {
        SurveyRepository.cacheSurveyResults(postId, surveyId, surveyResults)
    }

    fun submitAnswers(
        postId: String,
        surveyId: Long,
        questionId: Long,
        answers: List<DsApiSubmittedAnswer>
    ) {
        // Argument order differs from this method's parameters: the repository takes surveyId,
        // questionId, postId, then answers.
        SurveyRepository.submitAnswersForPost(surveyId, questionId, postId, answers)
    }

    fun clearSurvey(surveyId: Long) {
        SurveyRepository.markResultsStale(surveyId)
    }

}
