/*
 * Click handler for a snackbar action that shows a long snackbar with the stored message on
 * rootView when pointsAwarded is nonzero; with zero points the click does nothing here.
 */
package com.garlevio.android.voicestorm.survey;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

final class PointsSnackbarClickListener implements View.OnClickListener {

  final int pointsAwarded;
  final View rootView;
  final String message;

  @Override
  public final void onClick(View view) {
    if (this.pointsAwarded != 0) {
      Snackbar.make(this.rootView, this.message, Snackbar.LENGTH_LONG).show();
    }
  }

  PointsSnackbarClickListener(int pointsAwarded, View rootView, String message) {
    super();
    this.pointsAwarded = pointsAwarded;
    this.rootView = rootView;
    this.message = message;
  }
}
