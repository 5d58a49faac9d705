/*
 * Builds and manages the vertical list of PollOptionView rows for an ImageQuickPoll. bindViewModel
 * replaces all children with one row per option that has both text and images. Each row is bound
 * to its id, its text and its "Original" image URL, and then gets the model's selected, result,
 * submitted and vote state through setupPollOptionView. refreshOptions applies that state again to
 * the existing rows. Rows report back here: selection changes keep a single row selected and are
 * passed on to the selection listener, and image clicks are passed on with the option id and row
 * index.
 */
package com.garlevio.android.voicestorm.imagequickpoll

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.garlevio.dscore.ui.components.PollOptionView
import app.design.system.util.ResourceUtils

/**
 *  Poll option group view.
 */
class PollOptionGroupView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener,
        PollOptionView.OnSelectionChangedListener {
    var imageQuickPollViewModel: ImageQuickPoll? = null
    /**
     * Changed only by onSelectionChanged, and reset to null whenever the rows are rebuilt.
     */
    var selectedPollOptionView: PollOptionView? = null
        private set
    var onItemPollOptionImageClickLister: OnItemPollOptionImageClickListener? = null
    var onPollOptionSelectionChangedListener: OnPollOptionSelectionChangedListener? = null
    private fun init(context: Context, attrSet: AttributeSet?, defStyleAttr: Int) {
        orientation = VERTICAL
    }

    private fun setupPollOptionView(pollOptionView: PollOptionView) {
        // Without a bound model, the row is left as it is.
        imageQuickPollViewModel?.let { ip ->
            val pollOptionModel = pollOptionView.pollOptionModel
            if (pollOptionModel != null) {
                // Update selected
                pollOptionView.isSelected = ip.isSelectedOption(pollOptionModel.optionId)
                // Update result visibility
                pollOptionView.shouldHideResult = !ip.isShowResults
                // Update submitted
                pollOptionView.setSubmitted(ip.hasSubmitted() || ip.isEnded)
                // Update vote count
                val votes = ip.voteCounts[pollOptionModel.optionId] ?: 0
                // An option missing from voteCounts animates to 0 votes.
                pollOptionView.animateProgress(votes)
            }
        }
    }

    /**
     * Called by a row whenever its selected state changes.
     */
    override fun onSelectionChanged(view: PollOptionView?) {
        val pollOptionView = view ?: return
        val isSelected = pollOptionView.isSelected
        // A newly selected row becomes the selection and every other row is unselected, which
        // gives single-choice behaviour; any other change clears the selection. In both cases the
        // listener is told afterwards.
        if (isSelected && pollOptionView != selectedPollOptionView) {
            // selected
            selectedPollOptionView = pollOptionView

            // Update other PollOptionViewsItemViews
            for (i in 0..childCount) {
                // The safe cast skips any child that is not an option row.
                val anotherPollOptionView = getChildAt(i) as? PollOptionView
                if (anotherPollOptionView != null && anotherPollOptionView != selectedPollOptionView) {
                    anotherPollOptionView.isSelected = false
                }
            }
        } else {
            // deselected
            selectedPollOptionView = null
        }

        // ImageQuickPollView uses this call to work out again whether submit is enabled.
        onPollOptionSelectionChangedListener?.onPollOptionSelectionChanged(this)
    }

    /**
     * Bind view model
     * @param imageQuickPollViewModel [ImageQuickPoll] view model
     */
    fun bindViewModel(imageQuickPollViewModel: ImageQuickPoll) {
        this.imageQuickPollViewModel = imageQuickPollViewModel

        // Remove current options
        this.removeAllViews()
        // Old row references are dropped along with the views, so no selection carries over into a
        // rebind.
        selectedPollOptionView = null

        // Create options
        for (option in imageQuickPollViewModel.options) {
            // An option without text or images is skipped; later options are still added.
            val text = option.text ?: continue
            val images = option.images ?: continue
            val pollOptionView = PollOptionView(context)
            val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Leaves an 8dp gap below each row, converted to pixels for the device.
            marginLayoutParams.bottomMargin = ResourceUtils.dpToPx(pollOptionView.context, 8f)
            pollOptionView.layoutParams = marginLayoutParams
            addView(pollOptionView)
            // Both listeners point at this group, which passes image clicks and selection changes
            // upward.
            pollOptionView.onClickImageListener = this
            pollOptionView.onSelectionChangedListener = this
            // Only the image keyed "Original" is used; if that key is missing, the image URL is
            // null.
            val original = images["Original"]
            val image = original?.url
            pollOptionView.bind(PollOptionView.PollOptionModel(option.optionId, text, image))
            // Runs after bind, because setupPollOptionView does nothing for a row that has no
            // option model.
            setupPollOptionView(pollOptionView)
        }
    }

    fun refreshOptions() {
        for (i in 0..childCount) {
            val view = getChildAt(i) as? PollOptionView
            if (view != null) {
                setupPollOptionView(view)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v is PollOptionView) {
            // on clicked poll option view
            onItemPollOptionImageClickLister?.let {
                val pollOptionView = v as PollOptionView
                // A row without a model reports optionId -1.
                val optionId = pollOptionView.pollOptionModel?.optionId ?: -1L
                // Position is the child index, and only rows actually added are counted, so
                // skipped options shift the positions of later rows.
                val position = indexOfChild(pollOptionView)
                it.onPollOptionImageClick(this, optionId, position)
            }
        }
    }

    init {
        init(context, attrs, 0)
    }

    interface OnItemPollOptionImageClickListener {
        /**
         * On click poll option image
         * @param pollOptionGroupView [PollOptionGroupView] view
         * @param optionId optionId
         * @param position index of image group view.
         */
        fun onPollOptionImageClick(pollOptionGroupView: PollOptionGroupView?, optionId: Long, position: Int)
    }

    interface OnPollOptionSelectionChangedListener {
        fun onPollOptionSelectionChanged(pollOptionGroupView: PollOptionGroupView)
    }
}
