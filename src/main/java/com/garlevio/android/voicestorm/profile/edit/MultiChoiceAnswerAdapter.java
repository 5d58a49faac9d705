/*
 * Shows a list of answers as checkbox rows, with the selection state kept in
 * SelectionEditViewModel rather than in the rows. Each bind asks the view model whether the row's
 * answer is selected. Each click asks the view model to select or deselect by answerId, and the
 * checkbox is set from the boolean it returns. setAnswers replaces the whole list and redraws
 * every row.
 */
package com.garlevio.android.voicestorm.profile.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiUserProfileQuestionAnswer;

import java.util.Collections;
import java.util.List;

public final class MultiChoiceAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SelectionEditViewModel viewModel;
    /**
     * Starts empty so getItemCount returns zero before setAnswers is first called.
     */
    private List<DsApiUserProfileQuestionAnswer> answers = Collections.emptyList();

    public MultiChoiceAnswerAdapter(final SelectionEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private DsApiUserProfileQuestionAnswer getAnswerAt(final int i) {
        return answers.get(i);
    }

    @Override public int getItemCount() {
        return answers.size();
    }

    public final void setAnswers(final List<DsApiUserProfileQuestionAnswer> answers) {
        this.answers = answers;
        // The list is swapped wholesale, so every row is redrawn rather than only the changed
        // ones.
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only AnswerViewHolder is ever created, so this check only guards the cast.
        if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder ai = (AnswerViewHolder) holder;
            ai.bind(getAnswerAt(position));
        }
    }

    @NonNull
    @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false));
    }

    public final class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView label;
        private CheckBox checkBox;
        private DsApiUserProfileQuestionAnswer answer;
        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        public final void bind(DsApiUserProfileQuestionAnswer answer) {
            this.answer = answer;
            label.setText(answer.answer);
            // The tick is read from the view model on every bind, so a recycled row never keeps
            // the previous answer's state.
            this.checkBox.setChecked(viewModel.isAnswerSelected(answer.answerId));
            // The holder is its own listener and reads the answer field set just above, so clicks
            // always act on the most recently bound answer.
            checkBox.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            if (viewModel.isAnswerSelected(answer.answerId)) {
                boolean removed = viewModel.deselectAnswer(answer.answerId);
                // If the view model reports nothing removed, the box is set back to ticked.
                checkBox.setChecked(!removed);
            } else {
                boolean added = viewModel.selectAnswer(answer.answerId);
                // If the view model refuses the selection, the box is left unticked.
                checkBox.setChecked(added);
            }
        }
    }
}
