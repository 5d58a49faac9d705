/*
 * Classifies a post from its survey data. A quick poll is a survey post with exactly one question.
 * An image quick poll is a quick poll whose first question's first option has a non-null image
 * map. The second check builds on the first, and a missing survey, question list, question or
 * option makes either check return false.
 */
package com.garlevio.android.voicestorm.postutil;

import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiOption;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers for classifying posts.
 */
public final class PostExtensionsKt {
    public static final boolean isQuickPoll(DsApiPost post) {
        // Throws on a null post; every other null along the chain just yields false.
        Intrinsics.checkNotNullParameter(post, "$this$isQuickPoll");
        if (post.getPostType() == DsApiEnums.ArticleTypeEnum.Survey) {
            DsApiSurveyWithAnswers dsApiSurveyWithAnswers = post.survey;
            List<DsApiQuestionWithOptions> list = dsApiSurveyWithAnswers != null ? dsApiSurveyWithAnswers.questions : null;
            // Exactly one question is required, so an empty list or a survey with several
            // questions is not a quick poll.
            if (list != null && list.size() == 1) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isImageQuickPoll(DsApiPost post) {
        Map<String, DsApiImageInfo> map;
        Intrinsics.checkNotNullParameter(post, "$this$isImageQuickPoll");
        if (isQuickPoll(post)) {
            DsApiSurveyWithAnswers dsApiSurveyWithAnswers = post.survey;
            List<DsApiQuestionWithOptions> quests = dsApiSurveyWithAnswers != null ? dsApiSurveyWithAnswers.questions : null;
            DsApiQuestionWithOptions question;
            List<DsApiOption> options;
            DsApiOption option;
            // Only the first option is checked, so images on later options do not count.
            if (quests != null && (question = kotlin.collections.CollectionsKt.firstOrNull(quests)) != null && (options = question.options) != null
                    && (option = kotlin.collections.CollectionsKt.getOrNull(options, 0)) != null) {
                map = option.images;
                // An empty but non-null image map still counts as an image quick poll.
                return map != null;
            }
        }
        return false;
    }
}
