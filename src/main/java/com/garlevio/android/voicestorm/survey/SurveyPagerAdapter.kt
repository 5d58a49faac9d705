/*
 * instantiateItem inflates a QuestionBinding for one question and builds input views for its type.
 * It wires listeners that report edits, then restores any saved answer from the answers map keyed
 * by question id. getSubmittedAnswers reads the answer back from those same views, and bindAnswers
 * writes one into them. Option buttons and ranking rows carry their DsApiOption as tag, which is
 * how all three link a view to its option. An edit that leaves a required question unanswered
 * calls the listener's onNext; other edits call onPositionChanged. The helper activity is used
 * only to show the keyboard.
 */
package com.garlevio.android.voicestorm.survey

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.viewpager.widget.PagerAdapter
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.HelperActivity
import com.garlevio.android.voicestorm.databinding.QuestionBinding
import com.garlevio.dsapi.v1.type.DsApiAnswer
import com.garlevio.dsapi.v1.type.DsApiEnums.SurveyQuestionTypeEnum
import com.garlevio.dsapi.v1.type.DsApiOption
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer

/**
 * One page per survey question, its root tagged with the question id. Choice questions show a
 * button per option (an "other" option adds the free text field), free-form questions the text
 * field, rating and net promoter questions a slider over the options, and ranking questions the
 * options in order, each movable up one place.
 */
class SurveyPagerAdapter(
    private val context: Context,
    private val questions: List<DsApiQuestionWithOptions>,
    private val answers: LongSparseArray<List<DsApiAnswer>>
) : PagerAdapter() {
    /**
     * Null until setListener, and events raised before then are dropped.
     */
    private var listener: SurveyPageListener? = null
    private var helperActivity: HelperActivity? = null

    fun setListener(listener: SurveyPageListener) {
        this.listener = listener
    }

    fun setHelperActivity(helperActivity: HelperActivity?) {
        this.helperActivity = helperActivity
    }

    override fun getCount() = questions.size

    /**
     * The page object is the root view itself, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val question = questions[position]
        val binding = QuestionBinding.inflate(LayoutInflater.from(context), container, false)
        // The question id on the root lets callers find a question's page view.
        binding.root.tag = question.id
        binding.questionText.text = question.text
        // instantiateItem, bindAnswers and getSubmittedAnswers each sort the same way, so a slider
        // index means the same option in all three.
        val options = sortedOptions(question)
        val type = question.getType()
        // Only FreeForm questions show the text field from the start; for choices it appears
        // through onChoiceChanged or bindAnswers.
        binding.freeFormText.visibility = if (type == SurveyQuestionTypeEnum.FreeForm) View.VISIBLE else View.GONE
        binding.seekBar.visibility = View.GONE
        when (type) {
            SurveyQuestionTypeEnum.MultipleChoice -> {
                val group = RadioGroup(context)
                options.forEach { option -> group.addView(RadioButton(context).apply { text = option.text; tag = option }) }
                // RadioGroup gives ids to buttons added without one, so the checked id finds the
                // button and its option tag. A cleared group passes -1, which finds no view, so
                // the option is null and the text field hides.
                group.setOnCheckedChangeListener { g, id -> onChoiceChanged(binding, g.findViewById<View>(id)?.tag as DsApiOption?, position) }
                binding.optionsContainer.addView(group)
            }
            SurveyQuestionTypeEnum.MultiSelect -> options.forEach { option ->
                binding.optionsContainer.addView(CheckBox(context).apply {
                    text = option.text
                    tag = option
                    // Passes the first checked "other" option, so the text field stays visible
                    // while any such box is checked.
                    setOnCheckedChangeListener { _, _ -> onChoiceChanged(binding, checkedOptions(binding).firstOrNull { it.isFreeForm }, position) }
                })
            }
            SurveyQuestionTypeEnum.Rating, SurveyQuestionTypeEnum.NetPromoterScore -> {
                binding.seekBar.visibility = View.VISIBLE
                // Progress indexes the sorted options. For example, 5 options give a range of 0 to
                // 4.
                binding.seekBar.max = options.size - 1
                binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        binding.seekBar.onProgressChanged(seekBar, progress, fromUser)
                        // getOrNull leaves the label empty for a progress with no option.
                        binding.seekValue.text = options.getOrNull(progress)?.text
                        // Only user moves are reported; progress set by bindAnswers is not.
                        if (fromUser) listener?.onPositionChanged(position)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) = binding.seekBar.onStartTrackingTouch(seekBar)
                    override fun onStopTrackingTouch(seekBar: SeekBar) = binding.seekBar.onStopTrackingTouch(seekBar)
                })
            }
            // Rows start in display order; bindAnswers then reorders them by saved rank.
            SurveyQuestionTypeEnum.Ranking -> options.forEach { addRankingRow(binding, it, position) }
            else -> {}
        }
        binding.freeFormText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only typing in the focused field counts, so setText from bindAnswers on an
                // unfocused field raises no edit.
                if (binding.freeFormText.hasFocus()) onAnswerEdited(binding, question, position)
            }
        })
        // A question with no saved entry binds an empty list.
        bindAnswers(binding, question, answers[question.id].orEmpty(), position)
        container.addView(binding.root)
        return binding.root
    }

    private fun sortedOptions(question: DsApiQuestionWithOptions): List<DsApiOption> =
        ArrayList(question.options.orEmpty()).also { SurveyHelper.INSTANCE.sortOptionsByDisplayOrder(it) }

    private fun addRankingRow(binding: QuestionBinding, option: DsApiOption, position: Int) {
        val row = LinearLayout(context)
        row.tag = option
        row.addView(TextView(context).apply { text = option.text }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(Button(context).apply {
            setText(R.string.survey_rank_up)
            setOnClickListener {
                val container = binding.optionsContainer
                val index = container.indexOfChild(row)
                // Moves the row one place up, and the top row (index 0) stays put. For example,
                // rows A,B,C with C clicked give A,C,B.
                if (index > 0) {
                    container.removeView(row)
                    container.addView(row, index - 1)
                    listener?.onPositionChanged(position)
                }
            }
        })
        binding.optionsContainer.addView(row)
    }

    private fun onChoiceChanged(binding: QuestionBinding, freeFormOption: DsApiOption?, position: Int) {
        // The text field belongs to the "other" option and shows only while it is chosen.
        if (freeFormOption?.isFreeForm == true) {
            binding.freeFormText.visibility = View.VISIBLE
            helperActivity?.showKeyboard(binding.freeFormText)
        } else {
            binding.freeFormText.visibility = View.GONE
        }
        // Every choice change is also checked as an answer edit.
        onAnswerEdited(binding, questions[position], position)
    }

    private fun onAnswerEdited(binding: QuestionBinding, question: DsApiQuestionWithOptions, position: Int) {
        // A required question left with no answer calls onNext. An optional one, or any answered
        // one, calls onPositionChanged.
        if (getSubmittedAnswers(binding, question).isEmpty() && !question.isOptional) listener?.onNext()
        else listener?.onPositionChanged(position)
    }

    private fun checkedOptions(binding: QuestionBinding): List<DsApiOption> {
        val views = ArrayList<View>()
        collect(binding.optionsContainer, views)
        // Every CompoundButton in the container was tagged with its option in instantiateItem,
        // which this cast relies on.
        return views.filter { it is CompoundButton && it.isChecked }.map { it.tag as DsApiOption }
    }

    private fun collect(group: ViewGroup, out: MutableList<View>) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            // Recursion reaches radio buttons nested in their RadioGroup. Ranking rows hold only a
            // TextView and a plain Button, so they add nothing.
            if (child is CompoundButton) out.add(child) else if (child is ViewGroup) collect(child, out)
        }
    }

    /** Shows the answers on the question's page. */
    fun bindAnswers(binding: QuestionBinding, question: DsApiQuestionWithOptions, answers: List<DsApiAnswer>, position: Int) {
        val chosen = answers.map { it.optionId }
        val views = ArrayList<View>()
        collect(binding.optionsContainer, views)
        // Checking a button here fires the listeners set in instantiateItem when its state
        // changes, so restoring can already call onChoiceChanged.
        views.forEach { (it as CompoundButton).isChecked = (it.tag as DsApiOption).optionId in chosen }
        // Text comes from the first free-form answer, or from any answer of a FreeForm question.
        answers.firstOrNull { it.isFreeForm || question.getType() == SurveyQuestionTypeEnum.FreeForm }?.let {
            binding.freeFormText.setText(it.text)
            binding.freeFormText.visibility = View.VISIBLE
        }
        when (question.getType()) {
            SurveyQuestionTypeEnum.Rating, SurveyQuestionTypeEnum.NetPromoterScore -> {
                // The slider takes the first sorted option that was answered; with none, index is
                // -1 and the slider is set to have no value.
                val index = sortedOptions(question).indexOfFirst { it.optionId in chosen }
                binding.seekBar.setHasNoValue(index < 0)
                if (index >= 0) binding.seekBar.progress = index
            }
            SurveyQuestionTypeEnum.Ranking -> {
                val rows = (0 until binding.optionsContainer.childCount).map { binding.optionsContainer.getChildAt(it) }
                // Rows are ordered by where their option appears in the saved answers, and
                // unranked options go last. sortedBy is stable, so those keep their current order.
                // For example, answers C,A over rows A,B,C give C,A,B.
                val ranked = rows.sortedBy { row -> chosen.indexOf((row.tag as DsApiOption).optionId).let { if (it < 0) Int.MAX_VALUE else it } }
                // Rows are detached and re-added in the new order, which getSubmittedAnswers reads
                // back.
                binding.optionsContainer.removeAllViews()
                ranked.forEach { binding.optionsContainer.addView(it) }
            }
            else -> {}
        }
        // Only a page with saved answers reports its position.
        if (answers.isNotEmpty()) listener?.onPositionChanged(position)
    }

    /** The answers given on the question's page, in the form they are sent; empty when unanswered. */
    fun getSubmittedAnswers(binding: QuestionBinding, question: DsApiQuestionWithOptions): List<DsApiSubmittedAnswer> {
        val text = binding.freeFormText.text?.toString()
        val options = sortedOptions(question)
        return when (question.getType()) {
            SurveyQuestionTypeEnum.FreeForm ->
                if (text.isNullOrBlank()) emptyList() else listOf(DsApiSubmittedAnswer(options.firstOrNull()?.optionId ?: 0, text))
            SurveyQuestionTypeEnum.MultipleChoice, SurveyQuestionTypeEnum.MultiSelect ->
                checkedOptions(binding).map { DsApiSubmittedAnswer(it.optionId, if (it.isFreeForm) text else null) }
            SurveyQuestionTypeEnum.Rating, SurveyQuestionTypeEnum.NetPromoterScore ->
                if (binding.seekBar.isNoValue()) emptyList() else listOf(DsApiSubmittedAnswer(options[binding.seekBar.progress].optionId))
            // Every row is sent in its current order, so a ranking with options is never empty,
            // even untouched.
            SurveyQuestionTypeEnum.Ranking -> (0 until binding.optionsContainer.childCount)
                .map { DsApiSubmittedAnswer((binding.optionsContainer.getChildAt(it).tag as DsApiOption).optionId) }
            else -> emptyList()
        }
    }
}
