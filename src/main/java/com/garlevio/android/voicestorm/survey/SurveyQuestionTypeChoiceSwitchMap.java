/*
 * Holds two lookup tables indexed by SurveyQuestionTypeEnum ordinal, each sized to the enum's
 * constant count so that any ordinal is a valid index. Only MultiSelect and MultipleChoice get
 * nonzero entries, numbered in opposite order in the two tables, and every other constant reads 0.
 */
package com.garlevio.android.voicestorm.survey;

import com.garlevio.dsapi.v1.type.DsApiEnums;

public final class SurveyQuestionTypeChoiceSwitchMap {

  public static final int[] $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum = new int[DsApiEnums.SurveyQuestionTypeEnum.values().length];
  public static final int[] $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$;

  static {
    DsApiEnums.SurveyQuestionTypeEnum multiSelect = DsApiEnums.SurveyQuestionTypeEnum.MultiSelect;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[multiSelect.ordinal()] = 1;
    DsApiEnums.SurveyQuestionTypeEnum multipleChoice = DsApiEnums.SurveyQuestionTypeEnum.MultipleChoice;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[multipleChoice.ordinal()] = 2;
    // The second table is final but not initialized where it is declared, so the static block must
    // assign it exactly once, here.
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$ = new int[DsApiEnums.SurveyQuestionTypeEnum.values().length];
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[multipleChoice.ordinal()] = 1;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[multiSelect.ordinal()] = 2;
  }
}
