/*
 * Singleton survey utilities: counting and locating true flags in boolean arrays, finding an
 * option by id, sorting options by display order, and showing a thank-you snackbar. The snackbar's
 * action listener and its dismissal callback get the same points count and formatted text, so
 * tapping the action and letting the snackbar time out both lead to the points message.
 */
package com.garlevio.android.voicestorm.survey;

import android.view.View;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiOption;
import com.garlevio.dsapi.v1.type.DsApiSurveySettings;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

public final class SurveyHelper {

  public static final SurveyHelper INSTANCE = new SurveyHelper();

  // Singleton; use INSTANCE
  private SurveyHelper() {
  }

  /**
   * values must be non-null, because the for-each loop throws NullPointerException on null; {true,
   * false, true} gives 2.
   */
  public final int countTrue(boolean[] values) {
    int count = 0;
    for (boolean b : values) {
      if (b) {
        count++;
      }
    }
    return count;
  }

  /**
   * Linear scan that returns the first index whose optionId matches, or -1 when none does; with
   * duplicate ids the earliest one wins.
   */
  public final int indexOfOptionId(List<DsApiOption> options, long optionId) {
    int size = options.size();

    for (int i = 0; i < size; i++) {
      if (options.get(i).optionId == optionId) return i;
    }
    return -1;
  }

  /**
   * Sorts in place by ascending displayOrder; Collections.sort is stable, so options with equal
   * displayOrder keep their relative order, and a null list is ignored.
   */
  public final void sortOptionsByDisplayOrder(List<DsApiOption> options) {
    if (options != null) {
      Collections.sort(options, OptionDisplayOrderComparator.DISPLAY_ORDER_COMPARATOR);
    }
  }

  /**
   * {false, false, true} gives 2; a null or all-false array gives -1.
   */
  public final int indexOfFirstTrue(boolean[] array) {
    if (array != null) {
      int index = 0;
      for (boolean b : array) {
        if (b) {
          return index;
        }
        index++;
      }
    }
    return -1;
  }

  public final void showThankYouSnackbar(DsApiSurveyWithAnswers survey, View rootView) {
    DsApiSurveySettings settings = survey.settings;
    // Missing settings count as zero points, which also stops both the listener and the callback
    // from showing the points snackbar.
    int pointsAwarded = 0;
    if (settings != null) {
      pointsAwarded = settings.pointsAwarded;
    }
    // pointsAwarded both selects the plural form and fills the format argument.
    String formattedPointsText = rootView.getResources().getQuantityString(R.plurals.survey_points_earned_format, pointsAwarded,
        pointsAwarded);

    Snackbar snackbar = Snackbar
        .make(rootView, R.string.survey_thank_you, Snackbar.LENGTH_LONG);
    snackbar.setAction(R.string.survey_dismiss, new PointsSnackbarClickListener(pointsAwarded, rootView,
        formattedPointsText));
    snackbar.addCallback(new PointsSnackbarCallback(pointsAwarded, rootView, formattedPointsText));
    snackbar.show();
  }

}
