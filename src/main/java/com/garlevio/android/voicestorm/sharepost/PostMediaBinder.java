/*
 * Takes an image sized for the display width from the post, falls back to the first gallery image,
 * and hides the view when there is neither.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.view.View;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiPost;

/** Shows the post's picture (its first gallery image when it has no other) in the share preview. */
final class PostMediaBinder {
    private PostMediaBinder() {
    }

    static void bind(@NonNull MediaView view, @NonNull DsApiPost post) {
        DsApiImageInfo image = ApiResponses.getImageInfo(post, view.getResources().getDisplayMetrics().widthPixels);
        // A null or empty gallery leaves image null, which hides the view below.
        if (image == null && post.imageGallery != null && !post.imageGallery.isEmpty()) {
            image = post.imageGallery.get(0);
        }
        if (image != null) {
            view.setImageInfo(image);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
