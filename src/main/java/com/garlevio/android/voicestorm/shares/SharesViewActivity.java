/*
 * Hosts either the shared-posts or the scheduled-posts screen, chosen by a list type name passed
 * in the launching intent's extras, and sets a matching title.
 */
package com.garlevio.android.voicestorm.shares;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/**
 * view the user's shared or scheduled posts
 */
public class SharesViewActivity extends HelperActivity {

  private ShareListType shareListType;

  @Override
  protected int getTitleResource() {
    // Only SHARED and SCHEDULED have titles. APPROVED, or a type that was never set, yields 0.
    if (shareListType != null) {
      switch (shareListType) {
        case SHARED:
          return R.string.title_activity_shares;
        case SCHEDULED:
          return R.string.title_activity_shares_scheduled;
      }
    }
    return 0;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fragments are added only on first creation; after recreation the FragmentManager restores
    // the existing one, so adding it again would stack a duplicate.
    if (null == savedInstanceState) {
      if (null != getIntent().getExtras()) {
        // valueOf requires the extra to be exactly one constant's name and throws otherwise.
        // Without extras the type stays null and no fragment is added.
        shareListType = ShareListType.valueOf(getIntent().getExtras().getString("com.garlevio.android.voicestorm.ShareScheduleType"));
        setTitle(getTitleResource());
      }
      FragmentManager fragmentManager = getSupportFragmentManager();
      if (shareListType == ShareListType.SHARED) {
        fragmentManager.beginTransaction()
          .add(R.id.container, SharedPostsFragment.newInstance(), SharedPostsFragment.TAG)
          .commit();
      }
      if (shareListType == ShareListType.SCHEDULED) {
        fragmentManager.beginTransaction()
          .add(R.id.container, ScheduledPostFragment.newInstance(), ScheduledPostFragment.TAG)
          .commit();
      }
    }
  }
}
