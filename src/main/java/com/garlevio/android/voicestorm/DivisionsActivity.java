/*
 * Shows a DivisionsEditFragment in R.id.container, passing it the launching intent's extras as its
 * arguments, and sets the activity title.
 */
package com.garlevio.android.voicestorm;

import android.os.Bundle;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.profile.edit.DivisionsEditFragment;

public class DivisionsActivity extends com.garlevio.android.voicestorm.activity.HelperActivity {
   @Override
   protected int getTitleResource() {
      return R.string.title_activity_divisions;
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      if (!this.getLifecycleHelper().shouldAbort()) {
         // On recreation the fragment manager restores the existing fragment, so adding it again
         // would show a second copy.
         if (bundle == null) {
            DivisionsEditFragment fragment = new DivisionsEditFragment();
            fragment.setArguments(this.getIntent().getExtras());
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, null).commit();
         }

      }
   }
}
