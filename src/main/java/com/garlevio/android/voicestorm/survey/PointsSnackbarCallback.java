/*
 * Snackbar callback that shows a second long snackbar with the stored message after its snackbar
 * is dismissed by timeout, but only when the stored points count is nonzero.
 */
package com.garlevio.android.voicestorm.survey;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class PointsSnackbarCallback extends Snackbar.Callback {

  final int pointsAwarded;
  final View rootView;
  final String message;

  @Override
  public void onDismissed(Snackbar snackbar, int event) {
    super.onDismissed(snackbar, event);
    // 2: dismissed by timeout
    if (event == 2 && this.pointsAwarded != 0) {
      // The follow-up goes on the same rootView with the text formatted earlier, so nothing is
      // recomputed at dismissal time.
      Snackbar.make(this.rootView, this.message, Snackbar.LENGTH_LONG).show();
    }
  }

  PointsSnackbarCallback(int pointsAwarded, View rootView, String message) {
    this.pointsAwarded = pointsAwarded;
    this.rootView = rootView;
    this.message = message;
  }
}
