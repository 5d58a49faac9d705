package com.garlevio.android.voicestorm.survey

import android.text.TextUtils

import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData

import com.garlevio.dsapi.v1.type.DsApiAnswer
import com.garlevio.dsapi.v1.type.DsApiAnswers
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiOption
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer

/**
 * ViewModel for survey answer interactions.
 * Handles retrieving answers and saving answers for a submitted or in progress survey.
 */
class SurveyAnswersViewModel : BaseSurveyViewModel() {
    private var dirty = false

    val answersData: LiveData<DsApiAnswers>
        get() = SurveyRepository.answersLiveData

    fun requestSurvey(surveyId: Long, completion: () -> Unit) {
        return SurveyRepository.fetchSurveyThen(surveyId, completion)
    }

    /**
     * Filters a list of answers to only those for the given question.
     * @param questionId id of the question to filter by
     * @param answers all the answers to filter against
     * @return List of the DsApiAnswer objects for the given question.
     */
    fun filterAnswersForQuestion(questionId: Long, answers: List<DsApiAnswer>?): List<DsApiAnswer> {
        // A new list is returned every time, and it is empty when answers is null. Input order is
        // kept.
        val answersForQuestion: MutableList<DsApiAnswer> = ArrayList(1)
        if (answers != null) {
            for (answer in answers) {
                if (questionId == answer.questionId) {
                    answersForQuestion.add(answer)
                }
            }
        }
        return answersForQuestion
    }

    /**
     * Groups the specified `List<DsApiAnswer>` together by `questionId`.
     *
     * @param answers `List<DsApiAnswer>` to group
     *
     * @return `LongSparseArray` of grouped answers keyed off `questionId`.
     */
    fun groupAnswersByQuestion(answers: List<DsApiAnswer>?): LongSparseArray<List<DsApiAnswer>> {
        val answersByQuestion = LongSparseArray<List<DsApiAnswer>>()
        if (answers != null) {
            for (answer in answers) {

                // find the list of answers for the question
                var answersForQuestion: MutableList<DsApiAnswer>? =
                    answersByQuestion[answer.questionId]?.toMutableList()

                // if it does't exist yet, create it
                if (answersForQuestion == null) {
                    answersForQuestion = ArrayList()
                }

                // add the answer to the list
                answersForQuestion.add(answer)

                // save it
                answersByQuestion.put(answer.questionId, answersForQuestion)
            }
        }
        return answersByQuestion
    }

    /**
     * Returns a array of boolean values indicating which required questions are missing an answer.
     * @param questions questions to check
     * @param answerMap map of answers to the questions
     * @return array of boolean values indicating which required questions have not been answered.
     */
    fun getUnansweredRequired(
        questions: List<DsApiQuestionWithOptions>,
        answerMap: LongSparseArray<List<DsApiAnswer>>
    ): BooleanArray {
        // Optional questions are always false. A required question is true when it has no entry in
        // the map or its list is empty.
        val unansweredQuestions = BooleanArray(questions.size)
        for (i in questions.indices) {
            val question = questions[i]
            if (!question.isOptional) {
                val questionAnswers = answerMap[question.id]
                unansweredQuestions[i] = questionAnswers == null || questionAnswers.isEmpty()
            }
        }
        return unansweredQuestions
    }

    /**
     * Returns an array of option ids for the provided answers
     * @param answers answers to return optionIds for
     * @return array of optionIds
     */
    fun getOptionIds(answers: List<DsApiSubmittedAnswer>): LongArray {
        // The output arrays line up index for index with the input list.
        val optionIds = LongArray(answers.size)
        for (i in optionIds.indices) {
            optionIds[i] = answers[i].optionId
        }
        return optionIds
    }

    /**
     * Returns an array of free form answer texts for the provided answers
     * @param answers answers to return freeFormAnswerTexts for
     * @return array of free form answer texts
     */
    fun getFreeFormTexts(answers: List<DsApiSubmittedAnswer>): Array<String?> {
        val freeFormTexts = arrayOfNulls<String>(answers.size)
        for (i in freeFormTexts.indices) {
            freeFormTexts[i] = answers[i].freeFormText
        }
        return freeFormTexts
    }

    /**
     * Determines if the new answer differs from the saved answer.
     *
     * @param questionType Type of questions this answer is to
     *
     * @param newQuestionAnswers List of new answers for this question
     *
     * @param oldQuestionAnswers List of existing answers for this question
     *
     * @return True if the answer has changed and must be saved; otherwise, false.
     */
    fun hasAnswerChanged(
        questionType: DsApiEnums.SurveyQuestionTypeEnum?,
        newQuestionAnswers: List<DsApiSubmittedAnswer>?, oldQuestionAnswers: List<DsApiAnswer>?
    ): Boolean {
        // assume the answer is changed
        var changed = true
        // An empty new answer is never treated as a change, even when an old answer exists, so
        // clearing an answer is not reported here.
        if (newQuestionAnswers == null || newQuestionAnswers.isEmpty()) {
            // no new answer, it must be empty, so assume unchanged
            changed = false
        } else if (oldQuestionAnswers == null || oldQuestionAnswers.isEmpty()) {
            // there wasn't an old answer, but the new one is valid. so this has to be a change
            changed = true
        } else {
            // both answers exist, but are they identical?
            // compare starting with the first one of each.
            val newAnswer = newQuestionAnswers[0]
            // Only the first answer is compared for the single-valued types. Multi-valued types
            // compare the whole lists below.
            val oldAnswer = oldQuestionAnswers[0]
            if (questionType != null) {
                when (questionType) {
                    DsApiEnums.SurveyQuestionTypeEnum.FreeForm -> {
                        changed = !TextUtils.equals(newAnswer.freeFormText, oldAnswer.text)
                    }
                    DsApiEnums.SurveyQuestionTypeEnum.Rating,
                    DsApiEnums.SurveyQuestionTypeEnum.NetPromoterScore,
                    DsApiEnums.SurveyQuestionTypeEnum.MultipleChoice -> {
                        // a different option, or different text for an Other answer, is a change
                        changed = newAnswer.optionId != oldAnswer.optionId ||
                            oldAnswer.isFreeForm && !TextUtils.equals(newAnswer.freeFormText, oldAnswer.text)
                    }
                    DsApiEnums.SurveyQuestionTypeEnum.MultiSelect -> {
                        // if there is the same number of answers as the old answer, go ahead and check if they are identical
                        if (newQuestionAnswers.size == oldQuestionAnswers.size) {
                            // these are used to track the answers, because they are unordered a set is used
                            val newAnswerSet: MutableSet<Long> =
                                ArraySet(newQuestionAnswers.size)
                            for (newA in newQuestionAnswers) {
                                newAnswerSet.add(newA.optionId)
                            }
                            val oldAnswerSet: MutableSet<Long> =
                                ArraySet(oldQuestionAnswers.size)
                            for (oldA in oldQuestionAnswers) {
                                oldAnswerSet.add(oldA.optionId)
                            }

                            // if they match, remember that there was no change
                            changed = newAnswerSet != oldAnswerSet
                        }
                    }
                    // Order matters for rankings: new [1,3] against old [3,1] counts as a change.
                    DsApiEnums.SurveyQuestionTypeEnum.Ranking -> {

                        // store the optionIds in list that we can compare
                        val newAnswerList: MutableList<Long> =
                            ArrayList(newQuestionAnswers.size)
                        for (newA in newQuestionAnswers) {
                            newAnswerList.add(newA.optionId)
                        }
                        val oldAnswerList: MutableList<Long> =
                            ArrayList(oldQuestionAnswers.size)
                        for (oldA in oldQuestionAnswers) {
                            oldAnswerList.add(oldA.optionId)
                        }

                        // check if they are equal.
                        changed = newAnswerList != oldAnswerList
                    }
                    else -> {
                        // Any other question type, or a null type, never reports a change.
                        changed = false
                    }
                }
            } else {
                changed = false
            }
        }

        return changed
    }

    /** @return true if there is an unsaved change to the questions
     */
    fun isDirty(): Boolean {
        return dirty
    }

    /**
     * This flag is only stored here. Callers must set and clear it themselves.
     */
    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    /**
     * Does high level logic around whether a question is valid or not. This does check if there are freeform options
     * and they didn't submit any text.
     *
     * @param question The question we're checking
     * @param newQuestionAnswers The new answer for the question to consider.
     * @return true if the current question is invalid and should be marked as such in retained results
     */
    fun isQuestionInvalid(question: DsApiQuestionWithOptions, newQuestionAnswers: List<DsApiSubmittedAnswer>?): Boolean {
        var invalid = false
        // A null or empty answer is invalid only when the question is required. An answered
        // question is invalid only when an "Other" option is missing its text.
        if (newQuestionAnswers == null || newQuestionAnswers.isEmpty()) {
            // there is definitely no answer
            if (!question.isOptional) {
                // oh boy, and they didn't answer this required question
                invalid = true
            }
        } else {
            // the user provided an answer
            // check if they provided freeform text for an other answer
            invalid = hasEmptyFreeFormAnswer(question, newQuestionAnswers)
        }
        return invalid
    }

    /**
     * Checks if any synthetic 'other' answers in multi select or multiple choice that is still missing some actual text
     * answers.
     *
     * @param question The question we're checking
     * @param newQuestionAnswers The new answer for the question to consider.
     * @return true if it's an invalid state and we should show re-prompt the user to provide a free form answer.
     */
    private fun hasEmptyFreeFormAnswer(
        question: DsApiQuestionWithOptions,
        newQuestionAnswers: List<DsApiSubmittedAnswer>
    ): Boolean {
        val questionType = question.getType()
        // The check applies only to MultipleChoice and MultiSelect. Free-form text on other types
        // is never examined.
        if (questionType === DsApiEnums.SurveyQuestionTypeEnum.MultipleChoice || questionType === DsApiEnums.SurveyQuestionTypeEnum.MultiSelect) {
            // for the current question in multi choice and multi select questions see if there's an invalid other
            // answer in the user's set of answers
            for (answer in newQuestionAnswers) {
                val allOptions: List<DsApiOption> = question.options ?: emptyList()
                val index: Int = SurveyHelper.INSTANCE.indexOfOptionId(allOptions, answer.optionId)
                // Answers whose optionId is not among the question's options are skipped and do
                // not mark the question invalid.
                if (index != -1) {
                    val option = allOptions[index]
                    if (option.isFreeForm) {
                        // Both null and "" count as missing text for a free-form option.
                        if (TextUtils.isEmpty(answer.freeFormText)) {
                            // for this Other answer of the matching index, I see no freeform text, so it's definitely an invalid Other answer
                            return true
                        }
                    }
                }
            }
        }

        // no empty free form answer found
        return false
    }

    //
    // Mutation methods
    //
    fun saveAnswers(surveyId: Long, questionId: Long, answers: List<DsApiSubmittedAnswer>) {
        // The answers for one question are submitted in a single call. Results are reported
        // through the repository's LiveData.
        SurveyRepository.submitAnswersForSurvey(surveyId, questionId, answers)
    }
}
