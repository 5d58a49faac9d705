/*
 * Carries an upload fragment, an image URI and a size limit so that a queued action can later
 * start an ImageResizeTask with the fragment's application context.
 */
package com.garlevio.android.voicestorm.activity;

import android.net.Uri;

class ImageResizeRunnable implements Runnable {
    final UploadTaskFragment uploadFragment;
    final Uri uri;
    final int size;

    ImageResizeRunnable(UploadTaskFragment uploadTaskFragment, Uri imageUri, int maxSize) {
        this.uploadFragment = uploadTaskFragment;
        this.uri = imageUri;
        this.size = maxSize;
    }

    @Override
    public void run() {
        ImageResizeTask imageResizeTask = new ImageResizeTask(this, this.uploadFragment.getContext().getApplicationContext());
        imageResizeTask.execute(new Void[0]);
    }
}
