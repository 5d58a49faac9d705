/*
 * The three children are looked up in onFinishInflate, so setPost works only after the view is
 * inflated from a layout that holds those ids. Each call to setPost sets the title, the category
 * and the image again, so one view can show a new post without old parts left over. A null post
 * clears the texts and hides the category and the image.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiPost;

/**
 * A short preview of a post (its image, first category and title), as attached to a broadcast or
 * a message. The children come from include_post_snippet_view: category, image_preview and title.
 */
public class PostSnippetView extends LinearLayout {
    private TextView categoryView;
    private ImageView imagePreview;
    private TextView titleView;

    public PostSnippetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        categoryView = findViewById(R.id.category);
        imagePreview = findViewById(R.id.image_preview);
        titleView = findViewById(R.id.title);
    }

    public void setPost(@Nullable DsApiPost post) {
        titleView.setText(post != null ? post.title : null);

        // Only the first category is shown; a null or empty list, or an empty name, hides the
        // category view.
        String category = post != null && post.categories != null && !post.categories.isEmpty()
                ? post.categories.get(0).name : null;
        categoryView.setText(category);
        categoryView.setVisibility(TextUtils.isEmpty(category) ? View.GONE : View.VISIBLE);

        // The snippet's image size in pixels is passed to ApiResponses.getImageInfo, which picks
        // the image info for that width.
        int width = getResources().getDimensionPixelSize(R.dimen.post_snippet_image_size);
        DsApiImageInfo image = post != null ? ApiResponses.getImageInfo(post, width) : null;
        if (image != null && !TextUtils.isEmpty(image.url)) {
            imagePreview.setVisibility(View.VISIBLE);
            Glide.with(this).load(image.url).centerCrop().into(imagePreview);
        } else {
            // Clearing cancels any pending load and removes the old bitmap, so a reused view does
            // not show the last post's image.
            Glide.with(this).clear(imagePreview);
            imagePreview.setVisibility(View.GONE);
        }
    }
}
