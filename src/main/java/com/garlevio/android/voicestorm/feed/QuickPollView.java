package com.garlevio.android.voicestorm.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.survey.SurveyRepository;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dscore.ui.components.PollOptionView;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiOption;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;
import com.garlevio.dsapi.v1.type.DsApiSurveyAnswerResults;
import com.garlevio.dsapi.v1.type.DsApiSurveyQuestionResult;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

/**
 * A text quick poll (a one-question survey) of a post: the question, one row per option and the
 * vote count. Choosing an option votes at once; once voted (or closed), the rows show the results.
 */
public class QuickPollView extends LinearLayout implements PollOptionView.OnSelectionChangedListener {

    /** An option was chosen: the vote to send. */
    public interface QuickPollListener {
        void onOptionSelected(String postId, long surveyId, long questionId, long optionId);
    }

    private final TextView questionView;
    private final LinearLayout optionsView;
    private final TextView voteCountView;
    @Nullable
    private QuickPollListener listener;
    private String postId;
    private long surveyId;
    private long questionId;
    /**
     * This is true once the member has voted, the survey is Finished, or an option was chosen
     * here, and it blocks a second vote.
     */
    private boolean submitted;

    public QuickPollView(Context context) {
        this(context, null);
    }

    public QuickPollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        questionView = new TextView(context);
        questionView.setTextAppearance(android.R.style.TextAppearance_Medium);
        optionsView = new LinearLayout(context);
        optionsView.setOrientation(VERTICAL);
        voteCountView = new TextView(context);
        addView(questionView);
        addView(optionsView);
        addView(voteCountView);
    }

    /** A one-question survey is shown as a quick poll. */
    public static boolean isQuickPoll(@Nullable DsApiSurveyWithAnswers survey) {
        return survey != null && survey.questions != null && survey.questions.size() == 1;
    }

    public void setListener(@Nullable QuickPollListener listener) {
        this.listener = listener;
    }

    public void bindPost(DsApiPost post) {
        DsApiSurveyWithAnswers survey = post.survey;
        // The rows are cleared before the check, so a reused view never keeps another post's
        // options.
        optionsView.removeAllViews();
        if (!isQuickPoll(survey)) {
            setVisibility(GONE);
            return;
        }
        DsApiQuestionWithOptions question = survey.questions.get(0);
        postId = post.postId;
        surveyId = survey.id;
        questionId = question.id;
        // The member's first answer is the chosen option; it is null when not yet answered.
        Long answer = survey.answers != null && !survey.answers.isEmpty() ? survey.answers.get(0).optionId : null;
        submitted = answer != null || survey.getStatus() == DsApiEnums.SurveyStatusEnum.Finished;
        // Results are looked up only when there is a post id. For counts 3 and 1 the total is 4,
        // so the first option shows 3*100/4 = 75; integer division rounds down.
        DsApiSurveyResults results = postId != null ? SurveyRepository.INSTANCE.getSurveyResults(surveyId, postId) : null;
        int total = 0;
        DsApiSurveyQuestionResult questionResult = results != null && results.questions != null && !results.questions.isEmpty()
                ? results.questions.get(0) : null;
        if (questionResult != null && questionResult.answers != null) {
            for (DsApiSurveyAnswerResults result : questionResult.answers) {
                total += result.count;
            }
        }
        ViewUtils.setTextOrHide(questionView, question.text);
        if (question.options != null) {
            for (DsApiOption option : question.options) {
                PollOptionView optionView = new PollOptionView(getContext());
                MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DimensionUtils.dpToPx(getContext(), 8f);
                optionsView.addView(optionView, params);
                optionView.bind(new PollOptionView.PollOptionModel(option.optionId, option.text != null ? option.text : "", null));
                optionView.setSelected(answer != null && answer == option.optionId);
                optionView.setSubmitted(submitted);
                // Percentages show only when submitted and the survey shares results after
                // completion.
                optionView.setShouldHideResult(!(submitted && survey.showResultsAfterCompletion));
                optionView.animateProgress(total > 0 ? votesOf(questionResult, option.optionId) * 100 / total : 0,
                        optionView.isSelected(), false);
                optionView.setOnSelectionChangedListener(this);
            }
        }
        // The larger of the two counts is shown, so a lagging source never lowers it.
        int votes = Math.max(total, survey.totalCompleted);
        voteCountView.setText(votes == 0 && !submitted ? getContext().getString(R.string.quick_poll_zero_votes)
                : getResources().getQuantityString(R.plurals.quick_poll_votes, votes, votes));
        setVisibility(VISIBLE);
    }

    /**
     * This is called only when total > 0, which needs answers to be non-null. An option with no
     * entry counts 0.
     */
    private static int votesOf(DsApiSurveyQuestionResult result, long optionId) {
        for (DsApiSurveyAnswerResults answer : result.answers) {
            if (answer.optionId == optionId) {
                return answer.count;
            }
        }
        return 0;
    }

    @Override
    public void onSelectionChanged(@Nullable PollOptionView view) {
        // A deselection, a row without a model, or anything after the first vote is ignored, so
        // one bind sends at most one vote.
        if (view == null || !view.isSelected() || submitted || view.getPollOptionModel() == null) {
            return;
        }
        submitted = true;
        // Every row is locked at once. The cast holds because bindPost adds only PollOptionViews
        // here.
        for (int i = 0; i < optionsView.getChildCount(); i++) {
            PollOptionView option = (PollOptionView) optionsView.getChildAt(i);
            option.setSubmitted(true);
        }
        if (listener != null) {
            listener.onOptionSelected(postId, surveyId, questionId, view.getPollOptionModel().getOptionId());
        }
    }
}
