package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bain.elevate.R;

/**
 * The compose bar at the top of the feed: the member's avatar, and a box inviting a new post. The
 * host handles taps on the avatar frame and on the text frame.
 */
public class SubmitPostBarView extends LinearLayout {
    private final View avatarFrame;
    private final ImageView avatarImageView;
    private final View textFrame;

    public SubmitPostBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // With attachToRoot true, the layout's children become this bar's children. The three ids
        // below must exist in it, or the finds return null.
        LayoutInflater.from(context).inflate(R.layout.view_submit_post_bar, this, true);
        avatarFrame = findViewById(R.id.submit_post_bar_avatar_frame);
        avatarImageView = findViewById(R.id.submit_post_bar_avatar);
        textFrame = findViewById(R.id.submit_post_bar_text_frame);
    }

    public View getAvatarFrame() {
        return avatarFrame;
    }

    public ImageView getAvatarImageView() {
        return avatarImageView;
    }

    public View getTextFrame() {
        return textFrame;
    }
}
