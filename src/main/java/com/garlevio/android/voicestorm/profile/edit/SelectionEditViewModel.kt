/*
 * Tracks the set of selected answer ids for a choice question and saves the whole set at once. The
 * selection is seeded from the repository's stored ids. It is then changed through selectAnswer()
 * and deselectAnswer(), which refresh the dirty state, and it is checked against the question's
 * required and single-answer rules. hasChanges() compares the selection with the stored ids each
 * time it is called.
 */
package com.garlevio.android.voicestorm.profile.edit

import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.v1.type.DsApiEnums

class SelectionEditViewModel : BaseProfileQuestionEditViewModel() {

    private val selectedAnswerIds = HashSet<Long>()

    private val answerIdsLoaded: Set<Long>
        get() {
            val question = question.question!!
            return ProfileRepository.getAnswerIds(question.questionId)
        }

    init {
        // Replaces the dependencies that the base init already set with new ones from
        // DefaultDependencyProvider.
        injectDependencies(DefaultDependencyProvider())
    }

    /**
     * For a single-answer question, the previous choice is dropped first. For example, with {5}
     * selected, selecting 7 clears the set, reports the empty set, and leaves {7}. For a
     * multi-answer question, adding an id that is already selected changes nothing. The method
     * always returns true.
     */
    fun selectAnswer(answerId: Long): Boolean {
        val question = question.question!!
        if (question.questionTypeEnum == DsApiEnums.ProfileQuestionTypeEnum.SingleAnswer && selectedAnswerIds.isNotEmpty()) {
            selectedAnswerIds.clear()
            callback.onAnswersChanged(selectedAnswerIds)
        }
        selectedAnswerIds.add(answerId)
        updateDirty()
        return true
    }

    /**
     * Checks whether the given id is in the selected answer set.
     */
    fun isAnswerSelected(profileQuestionId: Long): Boolean {
        return selectedAnswerIds.contains(profileQuestionId)
    }

    fun deselectAnswer(answerId: Long): Boolean {
        val question = question.question!!
        // A required question keeps its last answer: removal is refused, not done. Deselecting
        // calls updateDirty().
        if (question.required && selectedAnswerIds.size == 1) {
            return false
        }
        val removed = selectedAnswerIds.remove(answerId)
        updateDirty()
        return removed
    }

    override fun save() {
        // This copy is what the worker sends, so taps made after save() are not included.
        val selectedAnswerIdsCopy = ArrayList<Long>()
        for (answerId in selectedAnswerIds) {
            selectedAnswerIdsCopy.add(answerId)
        }
        executor.execute {
            val answerIds = ArrayList<Long>()
            for (answerId in selectedAnswerIdsCopy) {
                answerIds.add(answerId)
            }
            val question = question.question!!
            val response = profileRepository.answerProfileQuestions(question.questionId, answerIds)
            uiHandler.execute {
                if (ApiResponses.isSuccess(response)) {
                    callback.onSaved()
                } else {
                    callback.onError(response, Runnable { save() })
                }
            }
        }
    }

    /**
     * A required question needs at least one id, and a single-answer question allows at most one.
     * An optional multi-answer question with no selection is valid.
     */
    override fun isValid(): Boolean {
        val question = question.question!!
        if (question.required && selectedAnswerIds.size < 1) {
            return false
        }
        return if (question.questionTypeEnum == DsApiEnums.ProfileQuestionTypeEnum.SingleAnswer && selectedAnswerIds.size > 1) {
            false
        } else true
    }

    /**
     * Reports a change when a stored id is missing from the selection, or when the sizes differ.
     * For example, stored {1, 2} and selected {1, 3} gives true in the loop. Stored {1} and
     * selected {1, 3} passes the loop but gives true on the size check.
     */
    override fun hasChanges(): Boolean {
        val answerIds = answerIdsLoaded

        //determine if a question has answers selected that were previously not selected
        for (answerId in answerIds) {
            if (!selectedAnswerIds.contains(answerId)) {
                return true
            }
        }
        //determine if every question that was selected before is still selected
        return if (selectedAnswerIds.size != answerIdsLoaded.size) {
            true
        } else false
    }

    override fun onQuestionSet() {
        super.onQuestionSet()
        // addAll keeps any ids that were already in the set. reload() clears the set first, so the
        // selection ends up exactly equal to the stored ids.
        selectedAnswerIds.addAll(answerIdsLoaded)
    }

    override fun reload() {
        super.reload()
        selectedAnswerIds.clear()
        selectedAnswerIds.addAll(answerIdsLoaded)
    }
}
