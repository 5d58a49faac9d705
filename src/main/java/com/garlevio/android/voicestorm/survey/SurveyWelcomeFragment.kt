/*
 * Shows a survey's welcome screen inside a broadcast detail view and opens the question screen
 * from its call-to-action. onCreate obtains the view model, and then onCreateView inflates the
 * binding, shows a loading message, reads the survey id from the arguments and subscribes before
 * the first bind. bindSurvey fills the view only if the view model already holds the survey.
 * Otherwise the surveyData observer binds again once a survey with this id arrives. After the
 * question screen returns RESULT_OK, a thank-you snackbar is shown and the view is bound again.
 */
package com.garlevio.android.voicestorm.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.ProgressContentFragment
import com.garlevio.android.voicestorm.broadcast.ArticleBroadcast
import com.garlevio.android.voicestorm.customviews.BroadcastDetailView
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.databinding.ViewBroadcastDetailBinding
import com.garlevio.android.voicestorm.viewpost.MediaInfo
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers

class SurveyWelcomeFragment : ProgressContentFragment(), BroadcastDetailView.BroadcastActionListener {

    /**
     * Set in onCreateView; the pause and resume hooks read it, so they rely on the view having
     * been created.
     */
    private lateinit var binding: ViewBroadcastDetailBinding
    private lateinit var broadcastDetailView : BroadcastDetailView
    /**
     * Assigned anew on each bindSurvey call while attached; onActivityResult reads the last one.
     */
    private lateinit var surveyArticleBroadcast: ArticleBroadcast.SurveyArticleBroadcast
    private lateinit var viewModel: SurveyAnswersViewModel
    /**
     * Stays null until onCreateView reads it from the arguments; the getter is public and the
     * setter private.
     */
    var surveyId: Long? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so it lives across view recreation but not beyond the fragment.
        viewModel = ViewModelProviders.of(this).get(SurveyAnswersViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ViewBroadcastDetailBinding.inflate(inflater, container, false)
        broadcastDetailView = binding.broadcastDetail.getRoot()
        replaceContent(binding.root)
        // The loading message stays until bindSurvey finds a survey and hides it.
        showMessage(getString(R.string.progress_bar_loading), true)

        surveyId = bundle.getLong("com.garlevio.android.voicestorm.SurveyId")

        // Subscribes before the first bind, so a survey that arrives later can still trigger a
        // rebind.
        observeViewModel()

        bindSurvey()
        // Returns rootLayout, not binding.root, which was handed to replaceContent.
        return rootLayout
    }

    override fun onPause() {
        super.onPause()
        // Tells the media view and its children that they are hidden while paused; onResume
        // restores the hint.
        setAttachmentDisplayHint(View.INVISIBLE)
    }

    override fun onResume() {
        super.onResume()
        setAttachmentDisplayHint(View.VISIBLE)
    }

    private fun setAttachmentDisplayHint(hint: Int) {
        binding.broadcastDetail.attachment.mediaView.dispatchDisplayHint(hint)
    }

    /**
     * When the fragment is detached or the survey is not loaded yet, this does nothing and the
     * loading message remains.
     */
    private fun bindSurvey() {
        if (activity != null) {

            surveyArticleBroadcast = ArticleBroadcast.SurveyArticleBroadcast(context)
            // The non-null assertion relies on onCreateView having set surveyId before any caller
            // runs this.
            val surveyAnswer: DsApiSurveyWithAnswers? = viewModel.loadSurvey(surveyId!!)
            if (surveyAnswer != null) {
                surveyArticleBroadcast.setSurvey(surveyAnswer)

                broadcastDetailView.setTag(surveyArticleBroadcast)

                broadcastDetailView.setBroadcastId(bundle.getLong("com.garlevio.android.voicestorm.ActivityId"))

                // The estimated width picks which of the broadcast's images fits, through
                // getImageInfo.
                val nMaxWidth = hostActivity!!.estimateViewWidth(broadcastDetailView, binding.getRoot())
                val imageInfo = ApiResponses.getImageInfo(surveyArticleBroadcast.getImages(), nMaxWidth)
                val mediaInfo = MediaInfo(imageInfo, null, null)
                broadcastDetailView.bindMedia(mediaInfo, surveyArticleBroadcast.getTitleText(),
                    surveyArticleBroadcast.getSubtitleText(), surveyArticleBroadcast)

                // Opens the image only when an image matched the width.
                if (imageInfo != null)
                    broadcastDetailView.openImage(imageInfo)

                // Nulls clear the sections a survey has no data for.
                broadcastDetailView.setReactions(null)
                broadcastDetailView.setSenderInfo(null)
                broadcastDetailView.setSentDate(null)
                broadcastDetailView.setBroadcastPriority(null)
                broadcastDetailView.setBroadcastTitle(surveyArticleBroadcast.getHeadlineText())
                broadcastDetailView.setBroadcastDescription(surveyArticleBroadcast.getCustomMessageText())
                broadcastDetailView.setCallToActionButton(surveyArticleBroadcast)
                broadcastDetailView.setDocumentsView(null)

                // Routes the view's CTA, attachment and reaction callbacks to this fragment.
                broadcastDetailView.setEventListener(this@SurveyWelcomeFragment)
                broadcastDetailView.trackView()

                //Hide message view
                showMessage(null, false)
                // Pull-to-refresh stays off once the survey is shown.
                swipeRefreshLayout.setEnabled(false)
            }

        }
    }

    private fun observeViewModel() {
        viewModel.error.observe(this, Observer {
            handleErrorsInHost(true, null, null, it)
        })
        viewModel.surveyData.observe(this, Observer {
            val surveyWithAnswers = it as DsApiSurveyWithAnswers
            // Only emissions for this fragment's survey trigger a rebind; others are ignored.
            if (surveyWithAnswers.id == surveyId) {
                bindSurvey()
            }
        })
    }

    /**
     * Attachment clicks are ignored.
     */
    override fun onAttachmentClick(v: View) {
    }

    override fun onCtaClick(v: View) {
        val article = v.getTag()
        // Acts only when the clicked view's tag is a survey broadcast.
        if (article is ArticleBroadcast.SurveyArticleBroadcast) {
            // Passes surveyId under the same key onCreateView reads.
            val intent: Intent = ActivityNavigator.createIntent(context,
                ActivityNavigator.Destination.SurveyQuestion, BundleBuilder.create()
                    .apply { put("com.garlevio.android.voicestorm.SurveyId", surveyId) }
                    .build(), Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The request code must match the branch in onActivityResult.
            startActivityForResult(intent, 1074)
        }
    }

    override fun onReactionSelected(view: View, reactionType: DsApiEnums.ProviderReactionTypeEnum) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and results other than RESULT_OK, are ignored.
        when (requestCode) {
            1074 ->
                if (resultCode == Activity.RESULT_OK) {
                    // Uses the survey from the last successful bind.
                    val surveyWithAnswers = surveyArticleBroadcast.getSurvey()
                    SurveyHelper.INSTANCE.showThankYouSnackbar(surveyWithAnswers, view!!)
                    // Rebinding reloads the survey from the view model so the screen reflects the
                    // submitted answers.
                    bindSurvey()
                }
        }
    }

    companion object {
        /**
         * The tag is the fully qualified class name.
         */
        val TAG: String = SurveyWelcomeFragment::class.java.name
    }


}
