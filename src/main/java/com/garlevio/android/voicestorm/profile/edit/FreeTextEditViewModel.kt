/*
 * Holds the working answer text for a free-text question and saves it as the text of the
 * question's first answer. The text is seeded from the repository when the question is set or on
 * reload, and normalized with DimensionUtils. It is compared with the stored text to detect
 * changes, and it is refreshed from the repository after a successful save.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.text.TextUtils
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.dsapi.session.ApiResponses

class FreeTextEditViewModel : BaseProfileQuestionEditViewModel() {

    var answerText: String? = null

    /**
     * This getter queries the repository on every access, so it always reflects the current stored
     * value.
     */
    private val answerTextLoaded: String?
        get() {
            val question = question.question!!
            return ProfileRepository.getAnswerText(question.questionId)
        }

    /**
     * Throws if the question has no answers or if answerText is null. answerText is read when the
     * task runs on the executor, not when save() is called.
     */
    override fun save() {
        executor.execute {
            val question = question.question!!
            val questionId = question.questionId
            val answerId = this.question.answers!![0].answerId
            val answerText = answerText!!
            val response = profileRepository.answerProfileQuestion(questionId, answerId, answerText)

            uiHandler.execute {
                if (ApiResponses.isSuccess(response)) {
                    // Refresh the answer text from the repository
                    this.answerText = DimensionUtils.normalizeText(answerTextLoaded)
                    callback.onSaved()
                } else {
                    callback.onError(response, Runnable { save() })
                }
            }
        }
    }

    /**
     * Optional questions are always valid. A required question needs non-empty text, so a required
     * question with answerText "" gives false.
     */
    override fun isValid(): Boolean {
        val question = question.question!!
        return !question.required || !TextUtils.isEmpty(answerText)
    }

    override fun hasChanges(): Boolean {
        val answerTextLoaded = answerTextLoaded
        return !DimensionUtils.areEqual(answerText, answerTextLoaded)
    }

    override fun onQuestionSet() {
        super.onQuestionSet()
        answerText = DimensionUtils.normalizeText(answerTextLoaded)
    }

    override fun reload() {
        super.reload()
        answerText = DimensionUtils.normalizeText(answerTextLoaded)
    }
}
