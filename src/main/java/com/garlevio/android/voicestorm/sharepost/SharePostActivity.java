package com.garlevio.android.voicestorm.sharepost;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/**
 * The share screen of a post (extras: post id, reaction type, reason, ...), with the task fragment
 * that sends the shares and keeps them going across recreation.
 */
public class SharePostActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.title_activity_share_post;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is added when the lifecycle helper says to abort.
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // Only on first creation. After recreation the fragment manager restores both fragments,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            SharePostTaskFragment.getOrAddTaskFragment(getSupportFragmentManager());
            SharePostFragment2 fragment = new SharePostFragment2();
            // The intent's extras become the share fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, SharePostFragment2.FRAGMENT_TAG).commit();
        }
    }

    /** Results of the Facebook share dialog go to its callback manager. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result the task fragment doesn't take, or that comes while there is none, goes to
        // the default handling.
        SharePostTaskFragment task = SharePostTaskFragment.getOrAddTaskFragment(getSupportFragmentManager());
        if (task == null || !task.handleFacebookResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
