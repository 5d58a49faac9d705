/*
 * Shows a question's answer choices in a RecyclerView through MultiChoiceAnswerAdapter. The
 * adapter receives the SelectionEditViewModel and works with its selection. When the question
 * arrives, the list becomes visible and receives the answers. The adapter is fully redrawn only
 * when the selection is reported as empty. The keyboard is hidden when the view is created.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.dsapi.v1.type.DsApiProfileQuestion

class SelectionEditFragment : ProfileQuestionEditFragment() {
    private var recyclerView: RecyclerView? = null
    private var adapter: MultiChoiceAnswerAdapter? = null
    private lateinit var profileQuestionSelectEditViewModel: SelectionEditViewModel

    override fun onQuestionChanged(profileQuestion: DsApiProfileQuestion) {
        super.onQuestionChanged(profileQuestion)
        recyclerView!!.visibility = View.VISIBLE
        // Throws if the question has no answer list.
        adapter!!.setAnswers(profileQuestion.answers!!)
    }

    override fun createViewModel(): BaseProfileQuestionEditViewModel {
        profileQuestionSelectEditViewModel = ViewModelProviders.of(this).get(SelectionEditViewModel::class.java)
        return profileQuestionSelectEditViewModel
    }

    /**
     * selectAnswer() sends the cleared set just before it adds the new id, so this redraw removes
     * the previous mark on a single-answer question.
     */
    override fun onAnswersChanged(answerIds: Set<Long>) {
        //only update adapter when answers are cleared
        if (answerIds.isEmpty())
            adapter!!.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass result is discarded. This fragment inflates its own layout and sets the
        // inherited profileQuestionView from it.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_profile_question_selection_edit, container, false)
        profileQuestionView = view.findViewById(R.id.profile_question)!!
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView!!.layoutManager = LinearLayoutManager(context)

        // Reads the lateinit view model, so createViewModel() must have run before onCreateView().
        adapter = MultiChoiceAnswerAdapter(profileQuestionSelectEditViewModel)
        recyclerView!!.adapter = adapter

        hostActivity!!.hideKeyboard(null)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = SelectionEditFragment::class.java.name

        val tag: String
            get() = TAG

        fun newInstance(profileQuestionId: Long): SelectionEditFragment {
            val fragment = SelectionEditFragment()
            val args = BundleBuilder
                .create()
            args.putLong("com.garlevio.android.voicestorm.ProfileQuestionId", profileQuestionId)
            fragment.arguments = args.build()
            return fragment
        }
    }
}
