/*
 * Shows a free-text profile answer in an EditText that is bound to FreeTextEditViewModel. When the
 * question arrives, the stored answer goes into the field, the cursor moves to its end and the
 * keyboard opens. After that, each edit is written into viewModel.answerText, and the done button
 * is enabled only while the view model reports the answer valid.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.dsapi.v1.type.DsApiProfileQuestion

class FreeTextEditFragment : ProfileQuestionEditFragment(), TextWatcher {

    private lateinit var viewModel: FreeTextEditViewModel
    private var editText: EditText? = null

    override fun onQuestionChanged(profileQuestion: DsApiProfileQuestion) {
        super.onQuestionChanged(profileQuestion)
        // setText runs before this fragment is registered as a TextWatcher, so filling in the
        // stored answer does not write back into the view model.
        editText!!.setText(viewModel.answerText)
        // The Runnable is posted so that setting the selection and opening the keyboard happen
        // after the view has handled the new text.
        editText!!.post {
            editText!!.setSelection(editText!!.text.length)
            hostActivity!!.showKeyboard(editText)
        }
        editText!!.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) {
        // Under the TextWatcher order, onTextChanged has already copied the text into the view
        // model, so isValid() checks the current input.
        doneButton.isEnabled = viewModel.isValid()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile_question_free_text_edit, container, false)
        editText = view.findViewById(R.id.edit_text)
        return view
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Every keystroke replaces answerText with the whole current text, not just the change.
        viewModel.answerText = s.toString()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The typed reference is kept here because this fragment reads answerText directly.
     * ViewModelProviders scopes the instance to this fragment, so it survives configuration
     * changes.
     */
    override fun createViewModel(): BaseProfileQuestionEditViewModel {
        viewModel = ViewModelProviders.of(this).get(FreeTextEditViewModel::class.java)
        return viewModel
    }

    companion object {
        private val TAG = SelectionEditFragment::class.java.name

        val tag: String
            get() = TAG

        /**
         * The question id is stored in the arguments Bundle under a fixed key.
         */
        fun newInstance(profileQuestionId: Long): FreeTextEditFragment {
            val fragment = FreeTextEditFragment()
            val args = BundleBuilder
                .create()
            args.putLong("com.garlevio.android.voicestorm.ProfileQuestionId", profileQuestionId)
            fragment.arguments = args.build()
            return fragment
        }
    }
}
