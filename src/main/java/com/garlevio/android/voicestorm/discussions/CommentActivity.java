/*
 * Hosts the new-comment screen. On first creation it adds a NewCommentFragment built from the
 * launching intent's extras under a fixed tag. On recreation the tag lookup finds the restored
 * fragment and skips the add. The title comes from a string resource.
 */
package com.garlevio.android.voicestorm.discussions;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

public class CommentActivity extends HelperActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = NewCommentFragment.FRAGMENT_TAG;
        if (fragmentManager.findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewCommentFragment.newInstance(getIntent().getExtras()),
                            tag)
                    .commit();
        }
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_activity_comment;
    }
}
