/*
 * Models a one-question image poll attached to a post and derives its display text, images and
 * vote figures. The factory builds it from a DsApiPost, taking the survey's first question, the
 * first of its answers as the selected option, and the results held in SurveyRepository.
 * applyResults turns per-option counts into whole percentages in voteCounts, with voteTotal
 * falling back to the survey's completed count. refresh re-reads post and results from the
 * repositories, while submitVote sends an answer without changing any field, so a refresh is
 * needed before the new selection shows.
 */
package com.garlevio.android.voicestorm.imagequickpoll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;

import androidx.appcompat.content.res.AppCompatResources;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.survey.SurveyRepository;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.postutil.PostExtensionsKt;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiAnswer;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiOption;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer;
import com.garlevio.dsapi.v1.type.DsApiSurveyAnswerResults;
import com.garlevio.dsapi.v1.type.DsApiSurveyQuestionResult;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiSurveySettings;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;
import com.garlevio.dscore.ui.components.ImagePagerModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class ImageQuickPoll {
    private final DsApiSurveySettings settings;
    private final String postId;
    private final long surveyId;
    private final DsApiQuestionWithOptions question;
    private final int totalCompleted;
    private final boolean showResultsAfterCompletion;
    private DsApiSurveyResults results;
    private DsApiEnums.SurveyStatusEnum status;
    private Long selectedOptionId;

    /**
     * Maps option id to its share of votes in whole percent, in results order; the same map is
     * cleared and refilled, so a caller holding it from getVoteCounts sees later updates.
     */
    private Map<Long, Integer> voteCounts;
    /**
     * Sum of raw counts when results hold at least one vote, otherwise the survey's
     * totalCompleted.
     */
    private int voteTotal;

    public static final ImageQuickPollFactory factory = new ImageQuickPollFactory();

    private ImageQuickPoll(final String postId, final long surveyId,
                           final DsApiQuestionWithOptions question, final int totalCompleted,
                           final boolean showResultsAfterCompletion, final DsApiSurveySettings settings, final DsApiEnums.SurveyStatusEnum status, final DsApiSurveyResults results, final Long selectedOptionId) {
        this.postId = postId;
        this.surveyId = surveyId;
        this.question = question;
        this.totalCompleted = totalCompleted;
        this.showResultsAfterCompletion = showResultsAfterCompletion;
        this.settings = settings;
        this.status = status;
        this.results = results;
        this.selectedOptionId = selectedOptionId;
        voteCounts = new LinkedHashMap<>();
        voteTotal = totalCompleted;
        applyResults(this.results);
    }

    private long getEndTimeMillis() {
        // A missing end date becomes Long.MAX_VALUE, so the poll never ends by time and
        // getStatusText shows no date.
        return settings.surveyEndDate != null ? settings.surveyEndDate.getTime() : Long.MAX_VALUE;
    }

    private void applyResults(final DsApiSurveyResults lResults) {
        int total;
        // Clearing first stops counts from earlier results surviving when the new results lack a
        // question or answers.
        resetResults();
        if (lResults != null) {
            List<DsApiSurveyQuestionResult> questions = lResults.questions;
            if (questions != null) {
                // Only the first question's results are read, matching the single question the
                // factory keeps.
                DsApiSurveyQuestionResult questionResult = CollectionsKt.firstOrNull(questions);
                if (questionResult != null) {
                    List<DsApiSurveyAnswerResults> answers = questionResult.answers;
                    total = 0;
                    if (answers != null) {
                        for (DsApiSurveyAnswerResults result : answers) {
                            voteCounts.put(result.optionId, result.count);
                            total += result.count;
                        }
                    }

                    // With a total below 1 the method returns early: the map keeps the raw counts
                    // just stored and voteTotal stays at totalCompleted.
                    if (total < 1) {
                        return;
                    }

                    // Turn the raw counts into percentages of all votes.
                    for (Long id : voteCounts.keySet()) {
                        Integer count = voteCounts.get(id);
                        // Integer division truncates: counts 1, 1 and 1 give total 3 and 33 each,
                        // so the percentages can sum to less than 100. Replacing values of
                        // existing keys during keySet iteration is allowed because it does not
                        // change the map's structure.
                        voteCounts.put(id, count != null ? (count * 100) / total : 0);
                    }

                    voteTotal = total;
                }
            }
        }
    }

    private void resetResults() {
        voteCounts.clear();
        voteTotal = totalCompleted;
    }

    public boolean isEnded() {
        // Both conditions must hold: a past end date with a status other than Finished, or a
        // Finished poll with no end date, is not ended.
        return getEndTimeMillis() < System.currentTimeMillis() && status == DsApiEnums.SurveyStatusEnum.Finished;
    }

    public boolean hasSubmitted() {
        return selectedOptionId != null;
    }

    public Map<Long, Integer> getVoteCounts() {
        return voteCounts;
    }

    public List<DsApiOption> getOptions() {
        List<DsApiOption> options = question.options;
        return options == null ? CollectionsKt.emptyList() : options;
    }

    public List<ImagePagerModel> getOptionImages(final int scalePx) {
        List<ImagePagerModel> models = new ArrayList<>();
        for (DsApiOption option : getOptions()) {
            String optionImageUrl;
            // Options lacking an image for this scale, an image URL or text are skipped, so the
            // list can be shorter than getOptions and indexes need not line up.
            DsApiImageInfo image = ApiResponses.getImageInfo(option.images, scalePx);
            if (image != null && (optionImageUrl = image.url) != null && option.text != null)
                models.add(new ImagePagerModel(optionImageUrl, option.text, new Size(image.width, image.height)));
        }
        return models;
    }

    public String getPointsText(Context context) {
        // Null when the poll awards no points; otherwise the earned wording is used after a vote
        // and the plain one before.
        if (settings.pointsAwarded == 0)
            return null;

        return hasSubmitted() ?
                context.getString(R.string.post_share_points_earned, settings.pointsAwarded) :
                context.getString(R.string.post_share_points, settings.pointsAwarded);
    }

    public boolean isShowResults() {
        return showResultsAfterCompletion;
    }

    public CharSequence getStatusText(final Context context) {
        // Order matters: an ended poll the user never voted in shows no status, while one they
        // voted in shows the ended text.
        if (isEnded() && !hasSubmitted()) {
            return null;
        } else if (isEnded()) {
            return context.getString(R.string.quick_poll_ended);
        } else {
            // Also reached when the end time has passed but status is not Finished: the difference
            // is negative, so the less-than-a-minute text shows. With no end date the difference
            // is huge and the next check skips the date, giving null.
            if ((getEndTimeMillis() - System.currentTimeMillis()) < 60000) {
                return context.getString(R.string.quick_poll_less_minute);
            } else if (getEndTimeMillis() < Long.MAX_VALUE) {
                return DateFormatter.formatDateTime(context, getEndTimeMillis());
            }
        }
        return null;
    }

    public Drawable getSubmittedIcon(Context context) {
        return hasSubmitted() ? AppCompatResources.getDrawable(context, R.drawable.ic_poll_button_submitted_tick) : null;
    }

    public String getSubmitButtonText(final Context context) {
        // Expired is shown only when the user has not voted; a vote made before the end keeps the
        // submitted text.
        if (isEnded() && !hasSubmitted()) {
            return context.getString(R.string.image_quick_poll_expired);
        } else if (hasSubmitted()) {
            return context.getString(R.string.image_quick_poll_submitted);
        } else {
            return context.getString(R.string.image_quick_poll_submit);
        }
    }

    public String getQuestionText() {
        return question.text;
    }

    public String getVoteCountText(final Context context) {
        // The zero-votes wording is used only for an open poll the user has not voted in; after
        // voting with voteTotal 0 the plural form for 0 is used instead, and a negative total
        // gives null.
        if (!hasSubmitted() && !isEnded() && voteTotal == 0) {
            return context.getString(R.string.quick_poll_zero_votes);
        } else if (voteTotal >= 0) {
            return context.getResources().getQuantityString(R.plurals.quick_poll_votes, voteTotal, voteTotal);
        }

        return null;
    }

    public boolean isSelectedOption(final Long optionId) {
        // Long.equals compares values, so a null argument or no selection gives false.
        return selectedOptionId!=null ? selectedOptionId.equals(optionId):false;
    }

    public void refresh() {
        // If the post, survey, status or cached results is missing, every field stays unchanged.
        DsApiPost post = PostRepository.getPost(postId);
        if (post != null) {
            DsApiSurveyWithAnswers survey = post.survey;
            if (survey != null) {
                DsApiEnums.SurveyStatusEnum status = survey.getStatus();
                if (status != null) {
                    DsApiSurveyResults results = SurveyRepository.INSTANCE.getSurveyResults(surveyId, postId);
                    if (results != null) {
                        this.status = status;
                        this.results = results;
                        // The selection is the first answer's option id, or null when the survey
                        // has no answers, which clears an earlier selection.
                        DsApiSurveyWithAnswers currentSurvey = post.survey;
                        Long selectedId = null;
                        if (currentSurvey != null) {
                            List<DsApiAnswer> answers = currentSurvey.answers;
                            if (answers != null) {
                                DsApiAnswer answer = CollectionsKt.firstOrNull(answers);
                                if (answer != null) {
                                    selectedId = answer.optionId;
                                }
                            }
                        }
                        selectedOptionId = selectedId;
                        // When results are hidden the map keeps its previous contents and only the
                        // vote total is taken from the survey.
                        if (showResultsAfterCompletion) {
                            applyResults(results);
                        } else
                            voteTotal = survey.totalCompleted;
                    }
                }
            }
        }
    }

    public void submitVote(final long optionId) {
        DsApiSubmittedAnswer submittedAnswer = new DsApiSubmittedAnswer();
        submittedAnswer.optionId = optionId;
        // Results for this survey are marked stale before the answer is submitted.
        SurveyRepository.INSTANCE.markResultsStale(surveyId);
        SurveyRepository.INSTANCE.submitAnswersForPost(surveyId, question.id, postId, CollectionsKt.listOf(submittedAnswer));
    }

    public static final class ImageQuickPollFactory {
        private ImageQuickPollFactory() {
        }

        public ImageQuickPoll create(final DsApiPost post) {
            // Returns null unless the post is an image quick poll with an id, a survey, settings
            // and a non-null first question.
            if (PostExtensionsKt.isImageQuickPoll(post)) {
                final String postId = post.postId;
                if (postId != null) {
                    final DsApiSurveyWithAnswers apiSurvey = post.survey;
                    if (apiSurvey != null) {
                        final DsApiSurveySettings settings = apiSurvey.settings;
                        if (settings != null) {
                            List<DsApiQuestionWithOptions> questions = apiSurvey.questions;
                            if (questions != null) {
                                DsApiQuestionWithOptions question = CollectionsKt.firstOrNull(questions);
                                if (question != null) {
                                    // These results may be null, in which case the poll starts
                                    // with an empty map and voteTotal equal to totalCompleted.
                                    DsApiSurveyResults results = SurveyRepository.INSTANCE.getSurveyResults(apiSurvey.id, postId);
                                    final long surveyId = apiSurvey.id;
                                    final int totalCompleted = apiSurvey.totalCompleted;
                                    final boolean showResultsAfterCompletion = apiSurvey.showResultsAfterCompletion;
                                    DsApiEnums.SurveyStatusEnum status = apiSurvey.getStatus();
                                    // A missing status counts as Finished, so such a poll is
                                    // treated as ended once its end date has passed.
                                    if (status == null)
                                        status = DsApiEnums.SurveyStatusEnum.Finished;
                                    final DsApiEnums.SurveyStatusEnum surveyStatus = status;
                                    List<DsApiAnswer> answers = apiSurvey.answers;
                                    Long optionId = null;
                                    if (answers != null) {
                                        DsApiAnswer view = CollectionsKt.firstOrNull(answers);
                                        if (view != null) {
                                            optionId = view.optionId;
                                        }
                                    }

                                    return new ImageQuickPoll(postId, surveyId, question, totalCompleted, showResultsAfterCompletion, settings, surveyStatus, results, optionId);
                                }
                            }
                        }
                    }
                }
            }

            return null;

        }

    }
}
