/*
 * Hosts ConversationMessageFragment. Its static launch helpers pack the title, recipient ids,
 * conversation type, id, up-navigation target and optional post id into a bundle and navigate to
 * this screen. The activity's intent extras become the fragment's arguments, and home-up either
 * navigates up or finishes.
 */
package com.garlevio.android.voicestorm.messaging;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.dsapi.v1.type.DsApiEnums;

public class ConversationMessageListActivity extends HelperActivity {

	/**
	 * The recipients varargs are stored as a serializable Long[]. The type is stored through
	 * toString, so conversationTypeEnum must not be null.
	 */
	public static void launch(FragmentActivity context, CharSequence title, String conversationId,
							  DsApiEnums.ConversationTypeEnum conversationTypeEnum, @Nullable String homeUpActivity, String postId, Long... recipients) {
		ActivityNavigator.Destination destination = ActivityNavigator.Destination.ConversationMessageList;
		BundleBuilder bundleBuilder = BundleBuilder.create();
		bundleBuilder.putCharSequence("com.garlevio.android.voicestorm.Title", title);
		bundleBuilder.putSerializable("com.garlevio.android.voicestorm.RecipientsUserId", recipients);
		bundleBuilder.putString("com.garlevio.android.voicestorm.ConversationType", conversationTypeEnum.toString());
		bundleBuilder.putString("com.garlevio.android.voicestorm.ConversationId", conversationId);
		bundleBuilder.putString("com.garlevio.android.voicestorm.HomeUpActivity", homeUpActivity);
		bundleBuilder.putString("com.garlevio.android.voicestorm.PostId", postId);
		ActivityNavigator.navigate(context, destination, bundleBuilder.build());
	}

	public static void launchWithoutPost(FragmentActivity context, CharSequence title, String conversationId,
										 DsApiEnums.ConversationTypeEnum conversationTypeEnum, @Nullable String homeUpActivity, Long... recipients) {
		// Same as launch, with a null post id.
		ConversationMessageListActivity.launch(context, title, conversationId, conversationTypeEnum, homeUpActivity, null, recipients);
	}

	@Override
	protected int getTitleResource() {
		// Returns title resource 0, because the fragment sets the title itself from the arguments.
		return 0;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After recreation the tagged fragment is already restored, so it is added only once.
		if (getSupportFragmentManager().findFragmentByTag(ConversationMessageFragment.TAG) == null) {
			Fragment fragment = new ConversationMessageFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ConversationMessageFragment.TAG).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// When navigateUp returns false, the soft-input mode is set to resize before the
			// activity finishes.
			if (!ActivityNavigator.navigateUp(this, getIntent())) {
				setSoftInputModeResize();
				finish();
			}
			return true;
		}
		// Other items get the menu tinted before the default handling.
		tintMenu();
		return super.onOptionsItemSelected(item);
	}
}
