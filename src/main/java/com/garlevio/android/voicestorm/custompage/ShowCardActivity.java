/*
 * Shows a ShowCardFragment full screen. It slides up when opened, uses a close icon as its Up
 * button, and slides down when that button closes it.
 */
package com.garlevio.android.voicestorm.custompage;

import android.os.Bundle;
import android.view.MenuItem;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

public class ShowCardActivity extends HelperActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    overridePendingTransition(R.anim.slide_up_enter, R.anim.still_exit);
    setNavigationIconResource(R.drawable.ic_cross, R.string.close_image_description);

    // The fragment is added only on first creation, because the fragment manager restores it after
    // re-creation.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.container, new ShowCardFragment())
        .commit();
    }
  }

  @Override
  protected int getTitleResource() {
    return -1;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up sets the slide-down exit and finishes. Returning true stops the base class from handling
    // the event as well.
    if (item.getItemId() == android.R.id.home) {
      overridePendingTransition(0, R.anim.slide_down_exit);
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
