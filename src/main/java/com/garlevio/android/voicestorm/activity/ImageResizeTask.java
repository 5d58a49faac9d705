/*
 * Resizes an image off the main thread and reports the result to the upload fragment. onPreExecute
 * shows a progress dialog. doInBackground calls BitmapUtils.resizeImage with the runnable's URI
 * and size. onPostExecute dismisses the dialog, then either shows an error or hands the new URI to
 * the fragment's callback. All fragment state is reached through the runnable the task was built
 * from.
 */
package com.garlevio.android.voicestorm.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.BitmapUtils;

class ImageResizeTask extends AsyncTask<Void, Void, Uri> {
    final Context context;
    final ImageResizeRunnable runnable;

    ImageResizeTask(ImageResizeRunnable imageResizeRunnable, Context appContext) {
        super();
        this.runnable = imageResizeRunnable;
        this.context = appContext;
    }

    @Override
    protected Uri doInBackground(Void... voids) {
        Context appContext = this.context;
        ImageResizeRunnable imageResizeRunnable = this.runnable;
        return BitmapUtils.resizeImage(appContext, imageResizeRunnable.uri, imageResizeRunnable.size);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        // If the fragment has no activity when the result arrives, nothing is done: the dialog is
        // not dismissed and the callback is not called.
        if (this.runnable.uploadFragment.getActivity() != null) {
            GenericDialogFragment genericDialogFragment = (GenericDialogFragment) this.runnable.uploadFragment.getActivity().getSupportFragmentManager().findFragmentByTag(GenericDialogFragment.FRAGMENT_TAG);
            if (genericDialogFragment != null) {
                genericDialogFragment.dismiss();
            }
            if (uri == null) {
                GenericDialogFragment.showMessage(this.runnable.uploadFragment.getActivity(), this.runnable.uploadFragment.getString(R.string.error_image_resizing), true);
                return;
            }
            // Only a non-null result clears the fragment's pending resize state, so a failed
            // resize leaves imageUri, callback and maxSize in place.
            this.runnable.uploadFragment.callback.onResult(this.runnable.uploadFragment.getActivity(), uri);
            this.runnable.uploadFragment.imageUri = null;
            this.runnable.uploadFragment.callback = null;
            this.runnable.uploadFragment.maxSize = 0;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        GenericDialogFragment.showProgressDialog(this.runnable.uploadFragment.getActivity(), this.runnable.uploadFragment.getString(R.string.image_resizing), true);
    }
}
