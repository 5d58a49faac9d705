/*
 * Static helpers that test whether the first answer in a list belongs to a given question, by
 * comparing that answer's questionId with the question's id.
 */
package com.garlevio.android.voicestorm.survey;

import com.garlevio.dsapi.v1.type.DsApiAnswer;
import com.garlevio.dsapi.v1.type.DsApiAnswers;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;

import java.util.List;

/**
 * {@link DsApiAnswers} extension methods.
 */
public final class SurveyAnswersKt {

  public static final boolean isFirstAnswerForQuestion(DsApiAnswers $this$areForQuestionWithOptions,
      DsApiQuestionWithOptions question) {
    List<DsApiAnswer> answers = $this$areForQuestionWithOptions.answers;
    // A null answers list yields false instead of throwing.
    if (answers != null) {
      DsApiAnswer answer = kotlin.collections.CollectionsKt.firstOrNull(answers);
      // Only the first element is checked: answers for questions [7, 3] match question 7 but not
      // question 3.
      if (answer != null && answer.questionId == question.id) return true;
    }
    return false;
  }

  /**
   * Unlike the method above, this does no null check on the list; an empty list gives false.
   */
  public static final boolean isFirstAnswerForQuestionList(List<DsApiAnswer> $this$areForQuestionWithOptions,
      DsApiQuestionWithOptions question) {
    DsApiAnswer answer = kotlin.collections.CollectionsKt.firstOrNull($this$areForQuestionWithOptions);
    // The question is read only when a first answer exists, so an empty list returns false before
    // question.id is touched.
    return answer != null && answer.questionId == question.id;
  }
}
