/*
 * Starts a new conversation. When member-to-member messaging is off, it opens a manager-to-member
 * conversation at once and closes itself; otherwise it shows NewMessageFragment, added only once.
 */
package com.garlevio.android.voicestorm.messaging;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.dsapi.v1.type.DsApiEnums;

public class NewMessageActivity extends HelperActivity {
	NewMessageViewModel viewModel;

	@Override
	protected int getTitleResource() {
		return 0;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = ViewModelProviders.of(this).get(NewMessageViewModel.class);
		// The post id extra is handed to the view model as its query.
		viewModel.setQuery(getIntent().getStringExtra("com.garlevio.android.voicestorm.PostId"));

		if (!NewMessageViewModel.isMemberToMemberEnabled()) {
			// The session id is passed in the conversation id position.
			ConversationMessageListActivity.launchWithoutPost(this, getString(R.string.new_message_select_community_managers),
					viewModel.getSessionId(), DsApiEnums.ConversationTypeEnum.ManagerToMember, null);
			finish();
		} else if (getSupportFragmentManager().findFragmentByTag(NewMessageFragment.TAG) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, NewMessageFragment.newInstance(), NewMessageFragment.TAG).commit();
		}
	}
}
