/*
 * Builds two lookup tables indexed by SurveyQuestionTypeEnum ordinal, each sized to the enum's
 * constant count. The static block gives both tables the same numbering for the same six
 * constants: FreeForm 1, MultipleChoice 2, MultiSelect 3, Ranking 4, Rating 5, NetPromoterScore 6.
 * Any constant outside these six reads 0 in either table.
 */
package com.garlevio.android.voicestorm.survey;

import com.garlevio.dsapi.v1.type.DsApiEnums;

public final class SurveyQuestionTypeSwitchMap {

  public static final int[] $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum = new int[DsApiEnums.SurveyQuestionTypeEnum.values().length];
  public static final int[] $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$;

  static {
    // Each constant is held in a local so that its ordinal can be written to both tables.
    DsApiEnums.SurveyQuestionTypeEnum freeForm = DsApiEnums.SurveyQuestionTypeEnum.FreeForm;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[freeForm.ordinal()] = 1;
    DsApiEnums.SurveyQuestionTypeEnum multipleChoice = DsApiEnums.SurveyQuestionTypeEnum.MultipleChoice;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[multipleChoice.ordinal()] = 2;
    DsApiEnums.SurveyQuestionTypeEnum multiSelect = DsApiEnums.SurveyQuestionTypeEnum.MultiSelect;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[multiSelect.ordinal()] = 3;
    DsApiEnums.SurveyQuestionTypeEnum ranking = DsApiEnums.SurveyQuestionTypeEnum.Ranking;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[ranking.ordinal()] = 4;
    DsApiEnums.SurveyQuestionTypeEnum rating = DsApiEnums.SurveyQuestionTypeEnum.Rating;
    // This numbering differs from SurveyQuestionTypeOrdinalSwitchMap's, where Rating is 2 rather
    // than 5, so a number taken from one table means a different constant in the other.
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[rating.ordinal()] = 5;
    DsApiEnums.SurveyQuestionTypeEnum netPromoterScore = DsApiEnums.SurveyQuestionTypeEnum.NetPromoterScore;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum[netPromoterScore.ordinal()] = 6;
    // The second table is created and filled only after the first, and it repeats the first
    // table's values, so for these six constants a lookup in either table returns the same number.
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$ = new int[DsApiEnums.SurveyQuestionTypeEnum.values().length];
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[freeForm.ordinal()] = 1;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[multipleChoice.ordinal()] = 2;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[multiSelect.ordinal()] = 3;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[ranking.ordinal()] = 4;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[rating.ordinal()] = 5;
    $SwitchMap$com$garlevio$dsapi$v1$type$DsApiEnums$SurveyQuestionTypeEnum$[netPromoterScore.ordinal()] = 6;
  }
}
