package com.garlevio.android.voicestorm.customviews;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * <p>Image target for a video cover that falls back to a placeholder when the cover
 * image cannot be loaded.
 * </p>
 */
class LiveFallbackImageTarget extends MediaView.ImageTarget {
    final MediaView mediaView;
    LiveFallbackImageTarget(MediaView mediaView) {
        // Qualified super call: ImageTarget is an inner class and needs its enclosing MediaView
        // instance.
        mediaView.super();
        this.mediaView = mediaView;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The base class first shows the error image; the code below then replaces it or resizes
        // it.
        super.onLoadFailed(errorDrawable);

        // for a live stream, show the live stream placeholder
        if (mediaView.mediaInfo.live) {
            mediaView.setDefaultLiveStreamImage(mediaView.mediaInfo);

        // otherwise give the image the size of the video view
        } else {
            // Copies the player's size so the error image keeps the space the video will use.
            ViewGroup.LayoutParams layoutParams = mediaView.imageView.getLayoutParams();
            layoutParams.width = mediaView.videoView.getLayoutParams().width;
            layoutParams.height = mediaView.videoView.getLayoutParams().height;
            mediaView.imageView.setLayoutParams(layoutParams);
        }
    }
}
