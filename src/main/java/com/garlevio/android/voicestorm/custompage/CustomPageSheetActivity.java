/*
 * Shows a CustomPageFragment as a sheet attached to the bottom of a transparent window. The root
 * is a FrameLayout created in code, with a WRAP_CONTENT bottom container that holds the fragment.
 * When the fragment attaches, this activity sets its gravity to the bottom and its height to the
 * content, so the page only takes the space it needs. The fragment is told it is in a sheet
 * through a bundle argument, which makes it show its close header and close on touches outside.
 * The sheet fades in when opened and fades out on finish.
 */
package com.garlevio.android.voicestorm.custompage;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;

public class CustomPageSheetActivity extends HelperActivity {

  /**
   * Static, so it is shared by every instance and is set only when the activity is created for the
   * first time.
   */
  private static boolean publicFeed;

  public static boolean isPublicFeed() {
    return publicFeed;
  }

  @Override
  public void finish() {
    super.finish();
    // Fades the window out instead of using the default exit animation.
    overridePendingTransition(0, android.R.anim.fade_out);
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);

    // Applies to every CustomPageFragment that attaches, including one restored after re-creation.
    if (fragment instanceof CustomPageFragment) {
      ProgressContentFragment sheetFragment = (CustomPageFragment) fragment;
      sheetFragment.setGravity(Gravity.BOTTOM);
      sheetFragment.setContentHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout and fragment are built only on first creation.
    if (savedInstanceState == null) {
      overridePendingTransition(android.R.anim.fade_in, 0);

      asContext();
      FrameLayout rootLayout = new FrameLayout(this);
      setContentView(rootLayout);

      // Determines which side of the screen any foreground content should be attached to
      rootLayout.setForegroundGravity(Gravity.BOTTOM);

      asContext();
      FrameLayout bottomSheetLayout = new FrameLayout(this);
      FrameLayout.LayoutParams bottomSheetParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT);
      bottomSheetParams.gravity = Gravity.BOTTOM;
      bottomSheetLayout.setLayoutParams(bottomSheetParams);
      // This id is the container that the fragment transaction below uses.
      bottomSheetLayout.setId(R.id.container);
      rootLayout.addView(bottomSheetLayout, bottomSheetParams);

      Bundle args = new Bundle();
      // This flag is what CustomPageFragment reads to show its sheet header and to close on
      // touches outside the page.
      args.putBoolean("com.garlevio.android.voicestorm.CustomPageSheet", true);

      Fragment f = new CustomPageFragment();
      f.setArguments(args);

      getSupportFragmentManager()
        .beginTransaction()
        .setCustomAnimations(R.anim.slide_up_enter, R.anim.still_exit)
        .add(R.id.container, f)
        .commit();

      publicFeed = getIntent().getBooleanExtra("com.garlevio.android.voicestorm.PublicFeed", false);
    }
  }

  @Override
  protected int getThemeResource() {
    // A transparent theme lets the screen behind show around the sheet.
    return R.style.TransparentTheme;
  }

}
