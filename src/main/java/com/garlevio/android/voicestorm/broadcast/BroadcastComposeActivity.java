/*
 * Starts the broadcast compose flow with its first step. Only on a fresh start does it build
 * PostBroadcastParams from the intent's post id and wait-until-ready flag. It then places one of
 * three recipient fragments in the container: organization selection when the hierarchy is enabled
 * and the user may manage it, divisions when those are enabled, otherwise plain recipients.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;

public class BroadcastComposeActivity extends HelperActivity {

	@Override
	protected int getTitleResource() {
		return R.string.title_activity_broadcast_compose;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation the fragment manager restores the current step, so replacing it here would
		// discard the user's progress.
		if (savedInstanceState == null) {
			BroadcastComposeHelper.PostBroadcastParams params = new BroadcastComposeHelper.PostBroadcastParams();
			params.postId = getIntent().getStringExtra("com.garlevio.android.voicestorm.PostId");
			params.waitUntilReady = getIntent().getBooleanExtra(BroadcastComposeHelper.WAIT_UNTIL_READY, false);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (DsApiSettings.getInstance().getCommunitySettings().enableOrganizationalHierarchy
			    && CurrentUser.getInstance().getPrivileges().canManageOrganization) {
				fragmentTransaction.replace(R.id.container,
						OrganizationSelectFragment.newInstance(params)).commit();
			} else if (DsApiSettings.getInstance().getCommunitySettings().enableDivisions) {
				fragmentTransaction.replace(R.id.container,
						SelectDivisionsFragment.newInstance(params)).commit();
			} else {
				fragmentTransaction.replace(R.id.container,
						RecipientSelectFragment.newInstance(params)).commit();
			}
		}
	}
}
