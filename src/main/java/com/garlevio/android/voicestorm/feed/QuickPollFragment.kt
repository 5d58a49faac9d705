/*
 * Base fragment that prepares survey results for the posts its subclasses show. Subclasses pass
 * loaded posts or search results to the protected process methods. Each post with a survey either
 * triggers a results lookup, when QuickPollView judges it a quick poll, or gets placeholder
 * results cached. Posts emitted by the repository's LiveData go through the same path. Picking an
 * option marks that survey stale and then submits a single answer.
 */
package com.garlevio.android.voicestorm.feed

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.garlevio.android.voicestorm.activity.ProgressContentFragment
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiSearchResult
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer
import com.garlevio.dsapi.v1.type.DsApiSurveyResults

open class QuickPollFragment : ProgressContentFragment(), QuickPollView.QuickPollListener {
    private lateinit var quickPollViewModel: QuickPollViewModel

    private fun processSurvey(post: DsApiPost) {
        val survey = post.survey
        if (survey != null) {
            if (QuickPollView.isQuickPoll(survey)) {
                // postId!! throws if a post with a survey has no id.
                quickPollViewModel.getSurveyResults(post.surveyId, post.postId!!)
            } else {
                // Placeholder results with -1 counts are cached for surveys that are not quick
                // polls, so they get an entry without a lookup.
                val surveyResults = DsApiSurveyResults()
                surveyResults.participants = -1
                surveyResults.totalCompleted = -1
                quickPollViewModel.setSurveyResults(post.postId!!, post.surveyId, surveyResults)
            }
        }
    }

    protected fun processPosts(posts: List<DsApiPost>) {
        for (post in posts) {
            processSurvey(post)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit view model must be set here before any process method runs, since reading
        // it earlier throws.
        quickPollViewModel = ViewModelProviders.of(this).get(QuickPollViewModel::class.java)
        quickPollViewModel.getPostLiveData().observe(this, object : Observer<DsApiPost> {
            override fun onChanged(t: DsApiPost) {
                processPosts(listOf(t))
            }
        })
    }

    protected fun processSearchResults(results: List<DsApiSearchResult>) {
        for (result in results) {
            val post = result.post
            if (post != null) {
                processSurvey(post)
            }
        }
    }

    override fun onOptionSelected(
        postId: String,
        surveyId: Long,
        questionId: Long,
        optionId: Long
    ) {
        // The survey is marked stale before the answer is submitted. The answer carries only the
        // chosen option id.
        quickPollViewModel.clearSurvey(surveyId)
        val answer = DsApiSubmittedAnswer()
        answer.optionId = optionId
        quickPollViewModel.submitAnswers(postId, surveyId, questionId, listOf(answer))
    }
}
