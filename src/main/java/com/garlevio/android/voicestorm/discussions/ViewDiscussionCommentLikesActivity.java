package com.garlevio.android.voicestorm.discussions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/** The members who liked one comment: DiscussionLikesFragment for the comment, without the post's like box. */
public class ViewDiscussionCommentLikesActivity extends HelperActivity {
    /** The nested bundle (ParentCommentId, CurrentCommentId) of a comment-like notification. */
    public static final String BUNDLE_COMMENT_LIKE = "com.garlevio.android.voicestorm.CommentLikeBundle";
    /** The same bundle, passed on from screen to screen under this extra. */
    public static final String EXTRA_LIKES_BUNDLE = BUNDLE_COMMENT_LIKE;

    /**
     * These extras become the fragment's arguments as they are (see onCreate).
     */
    public static void start(Context context, String postId, long parentCommentId, long commentId) {
        Intent intent = new Intent(context, ViewDiscussionCommentLikesActivity.class);
        intent.putExtra("com.garlevio.android.voicestorm.PostId", postId);
        intent.putExtra("com.garlevio.android.voicestorm.ParentCommentId", parentCommentId);
        intent.putExtra("com.garlevio.android.voicestorm.CurrentCommentId", commentId);
        context.startActivity(intent);
    }

    /** Opens the likes of the comment that the intent's nested likes bundle names. */
    public static void startFromIntent(Activity activity, Intent intent) {
        // Without the nested bundle nothing opens. The post id comes from the outer intent and the
        // comment ids from the nested bundle; a missing id reads as 0.
        Bundle likes = intent.getBundleExtra(EXTRA_LIKES_BUNDLE);
        if (likes != null) {
            start(activity, intent.getStringExtra("com.garlevio.android.voicestorm.PostId"),
                    likes.getLong("com.garlevio.android.voicestorm.ParentCommentId"),
                    likes.getLong("com.garlevio.android.voicestorm.CurrentCommentId"));
        }
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_activity_comment_likes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is set up when the lifecycle helper says to abort.
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // Only on first creation. After re-creation the fragment manager restores the fragment,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            // A copy, so the added visibility key does not change the activity's intent.
            Bundle args = new Bundle(getIntent().getExtras());
            // Hides the post's like box, which does not apply to a comment's likes.
            args.putInt(DiscussionLikesFragment.USER_LIKE_BUTTON_VISIBILITY_KEY, View.GONE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DiscussionLikesFragment.newInstance(args), DiscussionLikesFragment.TAG)
                    .commit();
        }
    }
}
