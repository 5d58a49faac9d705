/*
 * Hosts a CustomPageFragment full screen. It titles itself from the page-name extra and stores the
 * public-feed flag from the intent in a static field, which is shared by every instance.
 */
package com.garlevio.android.voicestorm.custompage;

import android.os.Bundle;
import android.view.MenuItem;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.HelperActivity;

public class CustomPageActivity extends HelperActivity {

  /**
   * Static, so the value from the activity created most recently is the one that isPublicFeed
   * returns.
   */
  private static boolean publicFeed;
  String pageName;

  public static boolean isPublicFeed() {
    return publicFeed;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment is added on every onCreate, whether or not state was restored.
    getSupportFragmentManager().beginTransaction()
      .add(R.id.container, new CustomPageFragment())
      .commit();

    pageName = getIntent().getStringExtra("com.garlevio.android.voicestorm.CustomPageName");
    publicFeed = getIntent().getBooleanExtra("com.garlevio.android.voicestorm.PublicFeed", false);
    setTitle(pageName);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // When this activity is the top activity, Up goes to the Home destination with a slide-right
      // transition. Otherwise the base class handles Up.
      if (HelperActivity.isTopActivity(getClass())) {
        ActivityNavigator.navigate(this, ActivityNavigator.Destination.Home, null);
        overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }
}
