/*
 * A single lookup table from SurveyQuestionTypeEnum ordinal to a small int, sized to the enum's
 * constant count. The static block numbers six constants 1 to 6 in the order listed, and any
 * constant not listed keeps the default 0.
 */
package com.garlevio.android.voicestorm.survey;

import com.garlevio.dsapi.v1.type.DsApiEnums;

public final class SurveyQuestionTypeOrdinalSwitchMap {

  public static final int[] $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum = new int[DsApiEnums.SurveyQuestionTypeEnum.values().length];

  static {
    // Entries are keyed by ordinal() when the class loads, so reordering the enum's constants
    // leaves each constant's number unchanged.
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[DsApiEnums.SurveyQuestionTypeEnum.FreeForm.ordinal()] = 1;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[DsApiEnums.SurveyQuestionTypeEnum.Rating.ordinal()] = 2;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[DsApiEnums.SurveyQuestionTypeEnum.NetPromoterScore.ordinal()] = 3;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[DsApiEnums.SurveyQuestionTypeEnum.MultipleChoice.ordinal()] = 4;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[DsApiEnums.SurveyQuestionTypeEnum.MultiSelect.ordinal()] = 5;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[DsApiEnums.SurveyQuestionTypeEnum.Ranking.ordinal()] = 6;
  }
}
