package com.garlevio.android.voicestorm.survey

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.CallbackKeep
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.databinding.QuestionBinding
import com.garlevio.android.voicestorm.databinding.SurveyQuestionsBinding
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.v1.type.DsApiAnswer
import com.garlevio.dsapi.v1.type.DsApiAnswers
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers

class SurveyQuestionsFragment : ActivityFragment(), ViewPager.OnPageChangeListener, SurveyPageListener {

    private var surveyId = 0L
    private var requiredWithoutAnswers: BooleanArray? = null
    private var savedState: Bundle? = null
    private var itemWidth = 0
    private var dragStartPosition = 0
    private lateinit var binding: SurveyQuestionsBinding
    private lateinit var viewModel: SurveyAnswersViewModel

    var scrollViewWidth = 0
    private var scrollState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        surveyId = bundle.getLong("com.garlevio.android.voicestorm.SurveyId", 0)

        if (savedInstanceState != null) {
            requiredWithoutAnswers = savedInstanceState.getBooleanArray(BUNDLE_REQUIRED_QUESTIONS_WITHOUT_ANSWERS)
            savedState = savedInstanceState.getBundle(BUNDLE_SAVED_STATE)
        }

        viewModel = ViewModelProviders.of(this).get(SurveyAnswersViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null leaves binding uninitialized. Code that reads binding relies on a valid
        // surveyId.
        if (surveyId <= 0) {
            return null
        }

        binding = SurveyQuestionsBinding.inflate(inflater, container, false)
        binding.setViewModel(this)

        val survey = viewModel.loadSurvey(surveyId)
        if (survey != null) {
            bindSurvey(survey)
        }
        observeViewModel()
        return binding.root
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        binding.position = position

        // This guards swipes and restored positions against skipping an unanswered required
        // question, by snapping back to it.
        val count = SurveyHelper.INSTANCE.indexOfFirstTrue(requiredWithoutAnswers)
        if (count != -1 && position > count) {
            // Can't go past the first required question without an answer
            binding.surveyViewPager.currentItem = count
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        @Suppress("NON_EXHAUSTIVE_WHEN")
        when (state) {
            // IDLE also records the position, so a drag that starts right after a programmatic
            // page change still picks up the page being shown.
            ViewPager.SCROLL_STATE_IDLE,
            ViewPager.SCROLL_STATE_DRAGGING -> {
                // Save the question position at the start of a drag so its answer can be saved afterwards.
                dragStartPosition = binding.surveyViewPager.currentItem
            }

            // Only a SETTLING that directly follows DRAGGING counts as the end of a user drag.
            // SETTLING after a programmatic currentItem change is ignored, so saveAnswer is not
            // run twice for one move.
            ViewPager.SCROLL_STATE_SETTLING -> {
                // The drag ended and the ViewPager is settling, so the answer of the question the drag started from is saved now.
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Paging saves must not set the dirty flag, or the answersData observer would
                    // treat this save as a final submission.
                    viewModel.setDirty(false)
                    saveAnswer(dragStartPosition)
                    goToQuestion(binding.surveyViewPager.currentItem)
                }
            }
        }
        scrollState = state
    }

    @CallbackKeep
    private fun onErrorMessage(args: Bundle) {
        Log.w("SurveyQuestionsFragment", "onErrorMessage: args: $args")

        // Go back to the first required question without an answer.
        goToQuestion(SurveyHelper.INSTANCE.indexOfFirstTrue(requiredWithoutAnswers!!))
    }

    override fun onNext() {
        val current = binding.surveyViewPager.currentItem
        // On the last question the same button acts as submit, so the submit state is changed
        // instead of next.
        if (requiredWithoutAnswers != null && current + 1 == requiredWithoutAnswers?.size) {
            disableSubmitButton()
        } else {
            disableNextButton()
        }
        scrollToPosition(current)
    }

    override fun onPositionChanged(position: Int) {
        // Only changes on the visible page re-enable navigation.
        if (position == binding.surveyViewPager.currentItem) {
            onReset()
        }
    }

    override fun onReset() {
        val current = binding.surveyViewPager.currentItem
        if (requiredWithoutAnswers != null && current + 1 == requiredWithoutAnswers?.size) {
            enableSubmitButton()
        } else {
            enableNextButton()
        }
        scrollToPosition(current)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requiredWithoutAnswers?.let {
            outState.putBooleanArray(BUNDLE_REQUIRED_QUESTIONS_WITHOUT_ANSWERS, it)
        }

        // Save the current question position and its in-progress answers.
        if (this::binding.isInitialized) {
            val survey = binding.survey
            val position = binding.position

            val stateBundle = Bundle()
            stateBundle.putInt(BUNDLE_QUESTION_CURRENT, position)

            val question = survey?.questions?.get(position)
            val answers = question?.let { collectAnswers(it) }
            // The option-id and text arrays are written only when answers exist. bindSurvey
            // restores them only when both are present.
            if (!answers.isNullOrEmpty()) {
                val answerOptionIds = viewModel.getOptionIds(answers)
                val answerFillins = viewModel.getFreeFormTexts(answers)
                stateBundle.putLongArray(BUNDLE_ANSWERS_OPTION_IDS, answerOptionIds)
                stateBundle.putStringArray(BUNDLE_ANSWERS_TEXTS, answerFillins)
            }

            outState.putBundle(BUNDLE_SAVED_STATE, stateBundle)
        }
    }

    override fun onResume() {
        super.onResume()
        // This uses the current ViewPager item, which is the restored page only if bindSurvey has
        // already moved it.
        updateSoftInputMode(binding.surveyViewPager.currentItem)

        // Sync the bound question position with the page being shown.
        val currentItem = binding.surveyViewPager.currentItem
        // Running the same clamping as a swipe means a restored position cannot land past an
        // unanswered required question.
        onPageSelected(currentItem)
    }

    private fun disableSubmitButton() {
        // Change button text color to grey
        binding.surveyButtonNext.setTextColor(Color.parseColor("#9C9B9C"))
        // Disable button
        binding.surveyButtonNext.setOnClickListener(null)
    }

    private fun disableNextButton() {
        // Set the arrow icon to the disabled arrow in res
        binding.surveyArrowRight.setImageResource(R.drawable.ic_arrow_right_disabled)
        // Change button text color to grey
        binding.surveyButtonNext.setTextColor(Color.parseColor("#9C9B9C"))
        // Disable button
        binding.surveyButtonNext.setOnClickListener(null)
    }

    private fun enableSubmitButton() {
        // Restore button text color
        binding.surveyButtonNext.setTextColor(VoiceStormApp.getAccentColor()!!)
        // Restore button click listener
        binding.surveyButtonNext.setOnClickListener { submitSurvey() }
    }

    private fun enableNextButton() {
        // Set the arrow icon to the enabled arrow in res
        binding.surveyArrowRight.setImageResource(R.drawable.ic_arrow_right_enabled)
        // Tint the arrow icon to the accent color
        DrawableCompat.setTint(binding.surveyArrowRight.drawable, VoiceStormApp.getAccentColor()!!)
        // Restore arrow icon click listener
        binding.surveyArrowRight.setOnClickListener { goToNextQuestion() }
        // Restore button text color
        binding.surveyButtonNext.setTextColor(VoiceStormApp.getAccentColor()!!)
        // Restore button click listener
        binding.surveyButtonNext.setOnClickListener { goToNextQuestion() }
    }

    // Common processing for displaying the next button.
    private fun showNextButton() {
        binding.surveyArrowRight.visibility = View.VISIBLE
        binding.surveyButtonNext.text = resources.getString(R.string.survey_button_next)
    }

    // Common processing for displaying the submit button.
    private fun showSubmitButton() {
        binding.surveyArrowRight.visibility = View.INVISIBLE
        binding.surveyButtonNext.text = resources.getString(R.string.survey_button_submit)
    }

    // Shows a dialog whose callback steers the user back to the first required question without an answer.
    private fun showRequiredQuestionsError(unansweredCount: Int) {
        val message = resources.getQuantityString(
            R.plurals.survey_error_required_questions_without_answers,
            unansweredCount, unansweredCount)

        val dialog = GenericDialogFragment()
        dialog.message = message
        dialog.setPositiveText(resources.getString(R.string.ok))
        // The name must match the onErrorMessage method exactly.
        dialog.callback = callback("onErrorMessage")
        dialog.show(fragmentManager!!, GenericDialogFragment.FRAGMENT_TAG)
    }

    // For free form fill-in questions resize with the keyboard visible, for all others keep the keyboard hidden
    private fun updateSoftInputMode(position: Int) {
        val softInputMode = if (isFreeFormQuestion(position))
            // Free-form pages resize around a visible keyboard, and all other pages keep it
            // hidden.
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        else
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        hostActivity!!.window.setSoftInputMode(softInputMode)
    }

    // Shows either the keyboard (fill-in) or not (other surveyPager questions).
    private fun toggleKeyboard(position: Int) {
        if (isFreeFormQuestion(position)) {
            hostActivity!!.showKeyboard(null)
        } else {
            hostActivity!!.hideKeyboard(null)
        }
    }

    private fun isFreeFormQuestion(position: Int): Boolean {
        val survey = binding.survey
        val questions = survey?.questions ?: emptyList()
        // Out-of-range positions and a survey that is not bound yet both count as non-free-form.
        return position < questions.size && questions[position].getType() == DsApiEnums.SurveyQuestionTypeEnum.FreeForm
    }

    // Set the selection of the question cell for the given question.
    private fun applyAnswers(question: DsApiQuestionWithOptions, answers: List<DsApiAnswer>, position: Int) {
        val adapter = binding.surveyViewPager.adapter as SurveyPagerAdapter?
        val questionBinding = findQuestionBinding(question.id)
        if (questionBinding != null) {
            adapter!!.bindAnswers(questionBinding, question, answers, position)
        }
    }

    // Moves the ViewPager to the given question unless a required question before it has no answer.
    private fun goToQuestion(position: Int) {
        // Forward moves past the first unanswered required question are dropped silently. Moves at
        // or before it are always allowed.
        val count = SurveyHelper.INSTANCE.indexOfFirstTrue(requiredWithoutAnswers!!)
        if (count == -1 || position <= count) {
            toggleKeyboard(position)
            scrollToPosition(position)
            updateNavigationButtons(position)
            // Setting currentItem calls onPageSelected, which clamps again to the same index.
            binding.surveyViewPager.currentItem = position
        }
    }

    // Moves to the next question; called from the next button and the right arrow.
    private fun goToNextQuestion() {
        val survey = binding.survey ?: return
        val position = binding.surveyViewPager.currentItem
        val count = position + 1

        if (count < (survey.questions?.size ?: 0)) {
            viewModel.setDirty(false) // reset the dirty flag
            saveAnswer(binding.surveyViewPager.currentItem)
            goToQuestion(count)
            // itemWidth + 20 is one indicator plus twice STEP_INDICATOR_TEXTVIEW_MARGIN, so the
            // strip moves by one step.
            binding.surveyScrollHorizontal.smoothScrollBy(itemWidth + 20, 0)
        }
    }

    fun goToPreviousQuestion() {
        viewModel.setDirty(false) // reset the dirty flag
        saveAnswer(binding.surveyViewPager.currentItem)
        val position = binding.surveyViewPager.currentItem
        val count = position - 1

        // At position 0 the back action cancels the whole activity instead of paging.
        if (position > 0) {
            goToQuestion(count)
            binding.surveyScrollHorizontal.smoothScrollBy(-(itemWidth + 20), 0)
        } else if (position == 0) {
            // If user is on the first question, close the activity.
            activity!!.setResult(Activity.RESULT_CANCELED, Intent())
            activity!!.finish()
        }
    }

    // Saves the current answer, then either reports required questions without answers or submits the survey.
    private fun submitSurvey() {
        val survey = binding.survey
        if (survey != null) {
            viewModel.setDirty(true)
            // A true result means a save request is in flight. Submission then waits for the
            // answersData observer, which sees isDirty and fetches and finishes. With no change,
            // the survey is requested straight away.
            val changed = saveAnswer(binding.surveyViewPager.currentItem)
            val unansweredCount = SurveyHelper.INSTANCE.countTrue(requiredWithoutAnswers!!)
            if (unansweredCount > 0) {
                showRequiredQuestionsError(unansweredCount)
            } else if (!changed) {
                viewModel.requestSurvey(survey.id) {
                    requireActivity().setResult(Activity.RESULT_OK, Intent())
                    requireActivity().finish()
                }
            }
        }
    }

    // Shows the next or submit button with appropriate enable state of the click listener for the current question.
    private fun updateNavigationButtons(position: Int) {
        DrawableCompat.setTint(binding.surveyArrowLeft.drawable, VoiceStormApp.getAccentColor()!!)

        // Required questions without an answer disable the button, except ranking questions.
        val survey = binding.survey
        val question = survey?.questions?.get(position)
        val questionType = question?.getType()

        val nextPosition = position + 1
        if (nextPosition < requiredWithoutAnswers!!.size) {
            // Moving to next
            showNextButton()
            // Ranking questions never block the button, even when flagged.
            if (requiredWithoutAnswers!![position] && questionType != DsApiEnums.SurveyQuestionTypeEnum.Ranking) {
                disableNextButton()
            } else {
                enableNextButton()
            }
        } else {
            // Submitting
            showSubmitButton()
            if (requiredWithoutAnswers!![position] && questionType != DsApiEnums.SurveyQuestionTypeEnum.Ranking) {
                disableSubmitButton()
            } else {
                enableSubmitButton()
            }
        }
    }

    /**
     * measuredWidth is 0 before the first layout, so indicator creation waits for one global
     * layout pass. The listener removes itself so it runs only once.
     */
    private fun scrollToPosition(position: Int) {
        if (scrollViewWidth == 0) {
            binding.surveyScrollHorizontal.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.surveyScrollHorizontal.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Check if already set
                    if (scrollViewWidth == 0) {
                        scrollViewWidth = binding.surveyScrollHorizontal.measuredWidth
                        createQuestionButtons(position)
                    }
                }
            })
        } else {
            createQuestionButtons(position)
        }
    }

    /**
     * This rebuilds all indicators on every call. position marks the current one, and indicators
     * after lastValid are passed as beyond the reachable range.
     */
    private fun createQuestionButtons(position: Int) {
        // Each step indicator takes a fifth of the remaining scroll view width.
        itemWidth = (scrollViewWidth - 100) / 5

        // Center the step indicators when there are 2 to 4 questions
        val numQuestions = binding.survey?.questionCount!!
        // Five indicators fill the width, so fewer are shifted by half the unused slots. With a
        // width of 1080, itemWidth is 196 and 3 questions give (196 + 20) * 2 / 2 = 216 px.
        // Integer division rounds down.
        if (numQuestions in 2..4) {
            val params = binding.surveyQuestionList.layoutParams as FrameLayout.LayoutParams
            params.marginStart = (itemWidth + 20) * (5 - binding.survey?.questionCount!!) / 2
            binding.surveyQuestionList.layoutParams = params
        }

        binding.surveyQuestionList.removeAllViews()
        // lastValid is the last index a step indicator may reach, which is the question just
        // before the first unanswered required one. With flags [false, false, true, false] the
        // first true is at 2, so lastValid is 1. When no flag is true, every question up to size -
        // 1 is reachable. When index 0 is the first true, lastValid stays 0.
        var lastValid = SurveyHelper.INSTANCE.indexOfFirstTrue(requiredWithoutAnswers)
        if (lastValid != -1) {
            if (lastValid == 0) {
                lastValid = 0
            } else {
                lastValid--
            }
        } else {
            lastValid = requiredWithoutAnswers!!.size - 1
        }

        // Add a clickable step indicator for every question.
        val questionCount = binding.survey?.questionCount!!
        for (index in 0 until questionCount) {
            val textView: StepIndicatorTextView = StepIndicatorTextView(context!!, index, position, lastValid, itemWidth, STEP_INDICATOR_TEXTVIEW_MARGIN)
            binding.surveyQuestionList.addView(textView)
            textView.setOnClickListener { goToQuestion(index) }
        }
    }

    private fun bindSurvey(survey: DsApiSurveyWithAnswers) {
        binding.survey = survey

        val questions = survey.questions ?: listOf()

        hostActivity!!.title = null

        // Update the required answer flags and reflect the first required question without answer.
        val answers = viewModel.groupAnswersByQuestion(survey.answers)

        // Check if interrupted and add previously in-progress answers (if exist)
        var current = 0
        // Answers still in progress when state was saved override the server answers for that one
        // question. The two arrays are parallel by index, and a non-null text marks a free-form
        // answer.
        if (savedState != null) {
            current = savedState!!.getInt(BUNDLE_QUESTION_CURRENT, 0)
            if (current in 0 until questions.size) {
                val question = questions[current]
                val answerOptionIds = savedState!!.getLongArray(BUNDLE_ANSWERS_OPTION_IDS)
                val answerFillins = savedState!!.getStringArray(BUNDLE_ANSWERS_TEXTS)
                if (answerOptionIds != null && answerFillins != null) {
                    val copy = ArrayList<DsApiAnswer>(answerOptionIds.size)
                    for (i in answerOptionIds.indices) {
                        val answer = DsApiAnswer()
                        answer.questionId = question.id
                        // displayOrder follows the saved array order, starting at 0.
                        answer.displayOrder = i.toLong()
                        answer.optionId = answerOptionIds[i]
                        answer.text = answerFillins[i]
                        answer.isFreeForm = answer.text != null
                        copy.add(answer)
                    }
                    // This runs before getUnansweredRequired, so the required flags reflect the
                    // restored answers.
                    answers.put(question.id, copy)
                }
            }
        }

        // There is one flag per question: true means the question is required and has no valid
        // answer yet. Navigation, step indicators and submission all read this array.
        requiredWithoutAnswers = viewModel.getUnansweredRequired(questions, answers)

        // Keeping every page attached lets findViewWithTag locate any question's binding. Pages
        // the ViewPager has destroyed would make collectAnswers return null.
        binding.surveyViewPager.offscreenPageLimit = questions.size
        binding.surveyViewPager.addOnPageChangeListener(this)

        val adapter = SurveyPagerAdapter(context!!, questions, answers)
        adapter.setListener(this)
        adapter.setHelperActivity(hostActivity)
        binding.surveyViewPager.adapter = adapter
        binding.surveyViewPager.currentItem = current

        // Render Next button & Question List only if more than one question
        if (questions.size == 1) {
            binding.surveyScrollContainer.visibility = View.GONE
        } else {
            binding.surveyScrollContainer.visibility = View.VISIBLE
            scrollToPosition(current)
            // Render next button appropriately
            updateNavigationButtons(current)
        }
    }

    private fun collectAnswers(question: DsApiQuestionWithOptions): List<DsApiSubmittedAnswer>? {
        val adapter = binding.surveyViewPager.adapter as SurveyPagerAdapter?
        val questionBinding = findQuestionBinding(question.id)
        return questionBinding?.let { adapter!!.getSubmittedAnswers(it, question) }
    }

    private fun findQuestionBinding(questionId: Long): QuestionBinding? {
        val questionRoot = binding.surveyViewPager.findViewWithTag<View>(questionId)
        return questionRoot?.let { DataBindingUtil.getBinding(it) }
    }

    private fun saveAnswer(position: Int): Boolean {
        val survey = binding.survey ?: return false

        val questions = survey.questions ?: emptyList()
        if (position in 0 until questions.size) {
            val question = questions[position]
            val answers = collectAnswers(question)

            // The flag is recomputed from the page's current inputs before saving, so an answer
            // cleared on the page makes the question required-unanswered again.
            requiredWithoutAnswers?.let { it[position] = viewModel.isQuestionInvalid(question, answers) }

            // Invalid answers are never sent. A valid answer is sent only when it differs from the
            // stored survey answers.
            if (!requiredWithoutAnswers!![position]) {
                // If the answer has changed, store the changes.
                val previous = viewModel.filterAnswersForQuestion(question.id, survey.answers)
                if (viewModel.hasAnswerChanged(question.getType(), answers, previous)) {
                    // Save all answers for this question - each answer for every selected option.
                    viewModel.saveAnswers(surveyId, question.id, answers!!)
                    return true
                }
            }
        }
        return false
    }

    private fun observeViewModel() {
        // Observe error changes.
        viewModel.error.observe(viewLifecycleOwner, { error: DsApiError? -> handleErrorsInHost(true, getString(R.string.survey_submit_error_default), null, error) })

        // Observe survey data changes.
        viewModel.surveyData.observe(viewLifecycleOwner, { survey: DsApiSurveyWithAnswers ->
            if (survey.id == surveyId) {
                bindSurvey(survey)
            }
        })

        // Observe when answers are saved.
        viewModel.answersData.observe(viewLifecycleOwner, { answers: DsApiAnswers ->
            val position = binding.surveyViewPager.currentItem

            // Check if survey is dirty, and if user is on last question, if so then re-fetch survey.
            val survey = viewModel.loadSurvey(surveyId)

            // On the last question with isDirty set, which only submitSurvey sets, this save was
            // the final one, so the survey is fetched again and the activity finishes with
            // RESULT_OK. Saves from paging clear isDirty first, so they never end the activity
            // here.
            val questions = survey?.questions
            if (questions != null && position == (questions.size - 1) && viewModel.isDirty()) {
                viewModel.requestSurvey(surveyId) {
                    requireActivity().setResult(Activity.RESULT_OK, Intent())
                    requireActivity().finish()
                }
                return@observe
            }

            // When entry is the first for this question.
            val question = viewModel.loadSurvey(surveyId)?.questions?.get(position)
            // Answers are applied to the page only when the current question's displayOrder
            // matches its page index and this is its first answer.
            if (question != null && question.displayOrder.toInt() == position && SurveyAnswersKt.isFirstAnswerForQuestion(answers, question)) {
                applyAnswers(question, answers.answers ?: emptyList(), binding.surveyViewPager.currentItem)
            }
        })
    }

    companion object {
        val TAG: String = SurveyQuestionsFragment::class.java.name + ".FRAGMENT_TAG"

        private const val STEP_INDICATOR_TEXTVIEW_MARGIN = 10

        /**
         * These strings are Bundle keys for saved instance state. Changing them loses state saved
         * under the old keys.
         */
        private const val BUNDLE_REQUIRED_QUESTIONS_WITHOUT_ANSWERS = "BUNDLE_REQUIRED_QUESTIONS_WITHOUT_ANSWERS"
        private const val BUNDLE_QUESTION_CURRENT = "BUNDLE_QUESTION_CURRENT"
        private const val BUNDLE_SAVED_STATE = "BUNDLE_SAVED_STATE"

        private const val BUNDLE_ANSWERS_OPTION_IDS = "BUNDLE_ANSWERS_OPTION_IDS"
        private const val BUNDLE_ANSWERS_TEXTS = "BUNDLE_ANSWERS_TEXTS"
    }
}
