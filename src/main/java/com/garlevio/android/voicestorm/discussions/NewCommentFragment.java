/*
 * Builds the replies screen from its arguments. It reads the post id and parent comment id, hands
 * them to DiscussionCommentsViewController, which is set up with the host activity, given the
 * discussion and asked to fetch. The comment bar container is shown only when PostUtils.canComment
 * allows it for the repository's copy of the post. In that case a CommentBarFragment for the same
 * discussion is added under its tag.
 */
package com.garlevio.android.voicestorm.discussions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.customviews.DiscussionCommentsViewController;

/** The replies to one comment, with the comment bar to write a reply. */
public class NewCommentFragment extends ActivityFragment {
    public static final String FRAGMENT_TAG = NewCommentFragment.class.getName() + ".FRAGMENT_TAG";

    public static NewCommentFragment newInstance(Bundle args) {
        NewCommentFragment fragment = new NewCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_comment, container, false);
        String postId = getBundle().getString("com.garlevio.android.voicestorm.PostId");
        // getLong yields 0 when the argument is missing.
        long parentCommentId = getBundle().getLong("com.garlevio.android.voicestorm.ParentCommentId");
        DiscussionCommentsViewController replies = root.findViewById(R.id.comment_replies);
        replies.setupChildViews(getHostActivity());
        replies.setDiscussion(postId, parentCommentId);
        replies.fetchDiscussionComments();
        boolean canReply = PostUtils.canComment(PostRepository.getPost(postId));
        root.findViewById(R.id.comment_bar_container).setVisibility(canReply ? View.VISIBLE : View.GONE);
        // The tag check prevents a second bar when the view is created again, for example after
        // recreation, since the fragment manager keeps the bar it already holds.
        if (canReply && getParentFragmentManager().findFragmentByTag(CommentBarFragment.FRAGMENT_TAG) == null) {
            getParentFragmentManager().beginTransaction()
                    .add(R.id.comment_bar_container, CommentBarFragment.newInstance(postId, parentCommentId), CommentBarFragment.FRAGMENT_TAG)
                    .commit();
        }
        return root;
    }
}
