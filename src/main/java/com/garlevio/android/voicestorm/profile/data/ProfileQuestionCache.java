/*
 * Keeps profile questions, their display order and the current user's answers, all keyed by
 * question id. addProfileQuestion fills both the question map and the ordered id list.
 * loadUserAnswers rebuilds the answer maps from a server question list and keeps free-text answers
 * and choice answer ids in separate maps. clear invalidates every part, whereas reset empties the
 * questions and choice answers but leaves free-text answers in place. hasChanges and setPersistent
 * cover the question map, the order list and the choice answers, but not the free-text map.
 */
package com.garlevio.android.voicestorm.profile.data;

import com.garlevio.android.voicestorm.messaging.CacheMap;
import com.garlevio.android.voicestorm.messaging.CacheValue;
import com.garlevio.dsapi.v1.type.DsApiAffiliationQuestion;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiProfileQuestion;
import com.garlevio.dsapi.v1.type.DsApiUserProfileQuestionAnswer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ProfileQuestionCache {
  private final CacheValue<List<Long>> questionIdsInOrder = new CacheValue();
  private final CacheMap<Long, Set<Long>> userAnswerIds;
  private final CacheMap<Long, String> userAnswerFreeText;
  private final CacheMap<Long, DsApiProfileQuestion> profileQuestionMap;
  /**
   * Appends to the list held by questionIdsInOrder, which the constructor and reset set to an
   * empty ArrayList. A duplicate id is appended again.
   */
  public final void addQuestionId(long questionId) {
      this.questionIdsInOrder.getItem().add(questionId);
  }

  public final void clear() {
      this.questionIdsInOrder.invalidate();
      this.userAnswerIds.invalidate();
      this.userAnswerFreeText.invalidate();
      this.profileQuestionMap.invalidate();
  }

  public final DsApiProfileQuestion getProfileQuestion(long profileQuestionId) {
      return this.profileQuestionMap.getItem(Long.valueOf(profileQuestionId));
  }

  public final List<Long> getQuestionIdsInOrder() {
      return this.questionIdsInOrder.getItem();
  }

  public final Set<Long> getUserAnswerIds(long questionId) {
      return this.userAnswerIds.getItem(Long.valueOf(questionId));
  }

  public final String getUserAnswerFreeText(long questionId) {
      return this.userAnswerFreeText.getItem(Long.valueOf(questionId));
  }

  /**
   * True when questionId has an entry in either answer map. A choice question loaded with an empty
   * answer list still counts, because its empty set is stored.
   */
  public final boolean hasUserAnswers(long questionId) {
      boolean bl;
      if (!this.userAnswerIds.containsKey(Long.valueOf(questionId)) && !this.userAnswerFreeText.containsKey(Long.valueOf(questionId))) {
          bl = false;
      } else {
          bl = true;
      }
      return bl;
  }

  /**
   * True as soon as any one of the three tracked caches reports expired; the free-text map is not
   * checked.
   */
  public final boolean hasChanges() {
      boolean bl;
      if (!this.questionIdsInOrder.isExpired() && !this.profileQuestionMap.isExpired() && !this.userAnswerIds.isExpired()) {
          bl = false;
      } else {
          bl = true;
      }
      return bl;
  }

  public final void addProfileQuestion(DsApiProfileQuestion profileQuestion) {
      DsApiAffiliationQuestion question = profileQuestion.question;
      if (question != null) {
          // Adding a second question with the same id replaces the map entry but appends the id to
          // the order list again.
          this.profileQuestionMap.put(question.questionId, profileQuestion);
          this.addQuestionId(question.questionId);
      }
  }

  public final void reset() {
      this.profileQuestionMap.reset();
      this.userAnswerIds.reset();
      this.questionIdsInOrder.setItem(new ArrayList<Long>());
  }

  public final void setPersistent(boolean persistent) {
      this.profileQuestionMap.setPersistent(persistent);
      this.userAnswerIds.setPersistent(persistent);
      this.questionIdsInOrder.setPersistent(persistent);
  }

  /**
   * Both answer maps are cleared first, so the list replaces earlier answers rather than merging
   * with them. Entries with a null question or a null answer list are skipped.
   */
  public final void loadUserAnswers(List<DsApiProfileQuestion> list) {
      this.userAnswerIds.clear();
      this.userAnswerFreeText.clear();
      for (DsApiProfileQuestion profileQuestion : list) {
          DsApiAffiliationQuestion question = profileQuestion.question;
          if (question == null) continue;
          List<DsApiUserProfileQuestionAnswer> answers = profileQuestion.answers;
          if (answers == null) continue;
          if (question.getQuestionType() == DsApiEnums.ProfileQuestionTypeEnum.FreeText) {
              // Free-text questions keep only the first answer's text
              if (!answers.isEmpty()) {
                  // A free-text question with an empty answer list stores nothing.
                  this.userAnswerFreeText.put(question.questionId, answers.get(0).freeText);
              }
              continue;
          }
          // Each choice question gets a fresh set that collects every answerId; answers with ids
          // 4, 7 and 4 give {4, 7}.
          this.userAnswerIds.put(question.questionId, new HashSet<Long>());
          for (DsApiUserProfileQuestionAnswer answer : answers) {
              ((Set)this.userAnswerIds.getItem(question.questionId)).add(answer.answerId);
          }
      }
  }

  public ProfileQuestionCache() {
      this.userAnswerIds = new CacheMap();
      this.userAnswerFreeText = new CacheMap();
      this.profileQuestionMap = new CacheMap();
      this.questionIdsInOrder.setItem(new ArrayList<Long>());
  }
}
