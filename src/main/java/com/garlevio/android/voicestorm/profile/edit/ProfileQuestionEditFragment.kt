/*
 * Base screen for editing the answers to one profile question; a subclass supplies the concrete
 * view model through createViewModel. In onCreate the fragment registers itself as the view
 * model's callback and asks it to load the question whose id is in the fragment arguments. The
 * view model then reports the question, validity, errors and a finished save back through the
 * Callback methods. Save, discard and the unsaved-changes check go to the view model, and a
 * successful save tells the activity-scoped ProfileEditViewModel which question changed.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.BaseEditFragment
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiProfileQuestion

abstract class ProfileQuestionEditFragment : BaseEditFragment(), BaseProfileQuestionEditViewModel.Callback {
    protected lateinit var profileQuestionView: TextView
    private lateinit var profileQuestionEditViewModel: BaseProfileQuestionEditViewModel
    /**
     * Retry action from the latest onError; it is run again when an activity result comes back OK.
     */
    private var pendingRetry: Runnable? = null

    protected abstract fun createViewModel(): BaseProfileQuestionEditViewModel

    override fun onQuestionChanged(profileQuestion: DsApiProfileQuestion) {
        profileQuestionView.text = profileQuestion.question?.name
    }

    override fun handleActivityResult(resultCode: Int, data: Intent): Boolean {
        // Example: after onError has stored a retry and the launched screen returns RESULT_OK, the
        // failed request is repeated and the result counts as handled.
        if (resultCode == Activity.RESULT_OK && pendingRetry != null) {
            pendingRetry!!.run()
            return true
        }
        return super.handleActivityResult(resultCode, data)
    }

    override fun onError(errorResponse: DsApiResponse<*>, runnable: Runnable) {
        pendingRetry = runnable
        // The message dialog appears only if handleErrors does not deal with the error itself.
        if (!handleErrors(errorResponse.error)) {
            GenericDialogFragment.showMessage(
                hostActivity,
                ErrorMessages.getErrorMessage(hostActivity, null, errorResponse.error),
                false
            )
        }
    }

    override fun discardChanges() {
        // The view model reloads before the screen is left.
        profileQuestionEditViewModel.reload()
        hostActivity!!.onBackPressed()
    }

    override fun saveChanges() {
        profileQuestionEditViewModel.save()
    }

    override fun hasUnsavedChanges(): Boolean {
        return profileQuestionEditViewModel.hasChanges()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback must be set before loadQuestion so that the load's results reach this
        // fragment.
        profileQuestionEditViewModel = createViewModel()
        profileQuestionEditViewModel.callback = this
        profileQuestionEditViewModel.loadQuestion(bundle.getLong("com.garlevio.android.voicestorm.ProfileQuestionId"))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Sets the initial done state; later changes arrive through onDirtyChanged.
        doneButton.isEnabled = profileQuestionEditViewModel.isValid()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The question view is bound before publishQuestion, because onQuestionChanged writes into
        // it.
        profileQuestionView = view.findViewById(R.id.profile_question)!!
        profileQuestionEditViewModel.publishQuestion()
    }

    override fun onAnswersChanged(answers: Set<Long>) {
    }

    override fun onSaved() {
        // Tells the shared profile model the changed question's id, the same id used for loading,
        // before leaving.
        ViewModelProviders.of(hostActivity!!).get(ProfileEditViewModel::class.java)
            .onProfileQuestionChanged(bundle.getLong("com.garlevio.android.voicestorm.ProfileQuestionId"))
        hostActivity!!.onBackPressed()
    }

    override fun onDirtyChanged(isValid: Boolean) {
        doneButton.isEnabled = isValid
    }
}
