/*
 * Renders a quick poll whose options carry images. bindPost builds an ImageQuickPoll from a post
 * through its factory, and bindViewModel stores that model. It then hands the model to the nested
 * PollOptionGroupView and draws the question, points, status, vote count and submit button from
 * it. When the selection in the option group changes, it calls onPollOptionSelectionChanged, which
 * works out again whether submit is enabled. Tapping submit sends the selected option id to the
 * model and puts the button into its loading state. refresh re-reads the model and redraws both
 * this view and its options.
 */
package com.garlevio.android.voicestorm.imagequickpoll

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dscore.ui.components.PrimaryButton

/**
 * Image quick poll view.
 *
 * Handles bind to [ImageQuickPoll] view model.
 */
class ImageQuickPollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes),
        PollOptionGroupView.OnPollOptionSelectionChangedListener, View.OnClickListener {
    private val pointsView: TextView
    private val questionView: TextView
    private val optionGroup: PollOptionGroupView
    private val submitButton: PrimaryButton
    private val statusView: TextView
    private val voteCountView: TextView
    var imageQuickPollViewModel: ImageQuickPoll? = null

    /**
     * The group rebuilds its rows from the model first, which clears its selection; then the
     * image-click listener is applied again and this view becomes the selection listener.
     */
    private fun bindOptionGroup(imageQuickPollViewModel: ImageQuickPoll) {
        optionGroup.bindViewModel(imageQuickPollViewModel)
        optionGroup.onItemPollOptionImageClickLister = onItemPollOptionImageClickLister
        optionGroup.onPollOptionSelectionChangedListener = this
    }

    private fun updateSubmitButton(imageQuickPollViewModel: ImageQuickPoll) {
        // Submit is allowed only when the model reports no earlier vote and a row is selected; a
        // row selected after voting still leaves the button disabled.
        val canSubmit = !imageQuickPollViewModel.hasSubmitted() && optionGroup.selectedPollOptionView != null
        submitButton.isEnabled = canSubmit
    }

    private fun renderViewModel(imageQuickPollViewModel: ImageQuickPoll) {
        ViewUtils.setTextOrHide(questionView, imageQuickPollViewModel.questionText)
        ViewUtils.setTextOrHide(pointsView, imageQuickPollViewModel.getPointsText(context))
        ViewUtils.setTextOrHide(statusView, imageQuickPollViewModel.getStatusText(context))
        ViewUtils.setTextOrHide(voteCountView, imageQuickPollViewModel.getVoteCountText(context))
        // Ends the loading state that onClick turns on, so the render after a vote stops the
        // spinner.
        submitButton.isLoading = false
        submitButton.text = imageQuickPollViewModel.getSubmitButtonText(context)
        submitButton.leftIconDrawable = imageQuickPollViewModel.getSubmittedIcon(context)
        val text = submitButton.text
        // When the model supplies null or empty button text, the button is GONE rather than
        // showing a blank label.
        submitButton.visibility = if (text == null || text.isEmpty()) GONE else VISIBLE
        updateSubmitButton(imageQuickPollViewModel)
    }

    override fun onPollOptionSelectionChanged(pollOptionGroupView: PollOptionGroupView) {
        // Ignored before bindViewModel, because there is no model to check against yet.
        imageQuickPollViewModel?.let { updateSubmitButton(it) }
    }

    /**
     * Stored on the option group, so bindOptionGroup's reassignment keeps the same listener across
     * rebinds.
     */
    var onItemPollOptionImageClickLister: PollOptionGroupView.OnItemPollOptionImageClickListener?
        get() = optionGroup.onItemPollOptionImageClickLister
        set(value) {
            optionGroup.onItemPollOptionImageClickLister = value
        }

    fun bindViewModel(imageQuickPollViewModel: ImageQuickPoll) {
        this.imageQuickPollViewModel = imageQuickPollViewModel
        bindOptionGroup(imageQuickPollViewModel)
        renderViewModel(imageQuickPollViewModel)
    }

    fun bindPost(post: DsApiPost) {
        // A null from the factory, meaning the post is not such a poll, leaves the current binding
        // untouched.
        ImageQuickPoll.factory.create(post)?.let {
            bindViewModel(it)
        }
    }

    fun refresh() {
        imageQuickPollViewModel?.let {
            // The model is refreshed before rendering, so the text and the option results reflect
            // its new state.
            it.refresh()
            renderViewModel(it)
            optionGroup.refreshOptions()
        }
    }

    override fun onClick(v: View?) {
        // Only the submit button has this view as its click listener, which init sets up; the id
        // check ignores any other caller.
        if (v != null && v.id == submitButton.id) {
            // Submit
            optionGroup.selectedPollOptionView?.let { selectedPollOptionView ->
                selectedPollOptionView.pollOptionModel?.optionId?.let { optionId ->
                    submitButton.isLoading = true
                    // Nothing is sent unless a row is selected and its model has an id; loading
                    // stays on until a later renderViewModel resets it.
                    imageQuickPollViewModel?.submitVote(optionId)
                }
            }
        }
    }

    init {
        orientation = VERTICAL

        // inflate attaches the layout to this LinearLayout and returns it, so the lookups below
        // search its children; requireViewById throws if an id is absent.
        val view = inflate(context, R.layout.view_image_quick_poll, this)
        pointsView = view.requireViewById<TextView>(R.id.image_quick_poll_points)
        questionView = view.requireViewById<TextView>(R.id.image_quick_poll_question)
        optionGroup = view.requireViewById<PollOptionGroupView>(R.id.image_quick_poll_option_group)
        submitButton = view.requireViewById<PrimaryButton>(R.id.image_quick_poll_submit)
        statusView = view.requireViewById<TextView>(R.id.image_quick_poll_status)
        voteCountView = view.requireViewById<TextView>(R.id.image_quick_poll_vote_count)
        // Stays disabled until a model is bound and an option is chosen.
        submitButton.isEnabled = false
        submitButton.setOnClickListener(this)
        submitButton.text = view.context.getString(R.string.image_quick_poll_submit)
    }
}
