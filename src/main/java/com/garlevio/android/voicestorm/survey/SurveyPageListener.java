/*
 * Callback contract for survey paging: advance, reset, and report a new position.
 */
package com.garlevio.android.voicestorm.survey;

public interface SurveyPageListener {

  void onNext();

  void onReset();

  void onPositionChanged(int position);

}
