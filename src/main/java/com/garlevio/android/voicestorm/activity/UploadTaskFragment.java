/*
 * Runs picking, capturing, resizing and file-opening flows from a retained fragment. Entry points
 * store the callback, size and camera choice in fields and queue the work with runWhenActive. The
 * work starts a system activity with a request code (10 image pick, 11 video pick, 20 photo
 * capture, 21 video capture, 40 multi-file pick) or first asks for storage permission.
 * onActivityResult and onRequestPermissionsResult read those fields back and deliver to the
 * ResultListener if set, or else to the Callback. onSaveInstanceState and onCreate carry the
 * fields across recreation.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.media.MediaSource;
import com.garlevio.android.voicestorm.media.VideoUtils;
import com.garlevio.android.voicestorm.util.BitmapUtils;
import com.garlevio.android.voicestorm.util.ImageUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiSuccess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadTaskFragment extends QueuedActionFragment {
    /**
     * Tag that getOrCreate uses to find the single instance in a FragmentManager.
     */
    public static final String FRAGMENT_TAG = (UploadTaskFragment.class.getName() + ".FRAGMENT_TAG");

    /**
     * MIME types offered to the multi-file picker, request code 40.
     */
    private static final String[] SUPPORTED_MIME_TYPES = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "application/pdf", "text/calendar", "audio/mpeg", "audio/aac", "image/png", "image/gif", "image/jpeg"};
    /**
     * Callback for the flow in progress. Each entry point replaces it, and several delivery paths
     * set it to null afterwards.
     */
    Callback callback;
    /**
     * File the camera app writes to. doTakeMedia sets it, and onActivityResult clears it and
     * deletes it when the capture fails.
     */
    private File captureFile;
    /**
     * Source image of a pending resize, kept in a field so the resize can resume after a
     * permission prompt. ImageResizeTask clears it after success.
     */
    Uri imageUri;
    /**
     * Size limit used for pending resizes and for captured photos. onSaveInstanceState stores it
     * only when it is positive.
     */
    int maxSize;
    /**
     * When set, this listener takes results in place of the callback. The exception is successful
     * video results, which go to the callback.
     */
    private ResultListener resultListener;
    private boolean useFrontCamera;

    public interface ResultListener {
        void onResult(int resultCode, @Nullable Uri... uris);
    }

    /**
     * The callback is stored now, but the picker is launched only once the fragment has an
     * activity to start it from.
     */
    private void pickContent(String mimeType, int requestCode, Callback newCallback) {
        this.callback = newCallback;
        runWhenActive(new Runnable() {
            public void run() {
                UploadTaskFragment.this.launchGetContent(mimeType, requestCode);
            }
        });
    }

    private void resizeImage(Uri uri, int size) {
        runWhenActive(new ImageResizeRunnable(this, uri, size));
    }

    /**
     * Only codes 20 (photo) and 21 (video) start a capture, and any other code returns at once. A
     * new output file is created, exposed through the FileProvider and kept in captureFile for
     * onActivityResult. If creating the file fails, the method only logs and returns, so no result
     * reaches the callback.
     */
    private void doTakeMedia(int requestCode) {
        Intent intent;
        File file;
        if (requestCode != 20) {
            if (requestCode == 21) {
                try {
                    intent = new Intent("android.media.action.VIDEO_CAPTURE");
                    file = ImageUtils.createVideoFile();
                } catch (IOException e) {
                    Log.e("UploadTaskFragment", "java.io.IOException", e);
                    return;
                }
            } else {
                return;
            }
        } else {
            try {
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                file = ImageUtils.createImageFile();
                setUseFrontCamera(intent, this.useFrontCamera);
            } catch (IOException e) {
                Log.e("UploadTaskFragment", "java.io.IOException", e);
                return;
            }
        }
        // captureFile is set before launching, so it is saved by onSaveInstanceState if the
        // activity is recreated while the camera app is open.
        this.captureFile = file;
        try {
            intent.putExtra("output", FileProvider.getUriForFile(getContext(), ImageUtils.getFileProviderAuthority(), this.captureFile));
            // The write grant on the FileProvider URI lets the camera app write the output file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException unused) {
                Log.e("UploadTaskFragment", "doTakeMedia: can't find an activity for: " + intent);
            }
        } catch (IllegalArgumentException e) {
            // The capture file lies outside the FileProvider's paths.
            Log.e("UploadTaskFragment", "doTakeMedia: no content uri for " + this.captureFile, e);
        }
    }

    private static void setUseFrontCamera(Intent intent, boolean useFrontCamera) {
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", useFrontCamera);
    }

    /**
     * Returns the existing tagged fragment or adds a new retained one. commit is asynchronous, so
     * a new fragment is not yet attached when returned, and the entry points therefore go through
     * runWhenActive.
     */
    public static UploadTaskFragment getOrCreate(FragmentManager fragmentManager) {
        UploadTaskFragment uploadTaskFragment = (UploadTaskFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (uploadTaskFragment != null) {
            return uploadTaskFragment;
        }
        UploadTaskFragment newFragment = new UploadTaskFragment();
        newFragment.setRetainInstance(true);
        fragmentManager.beginTransaction().add(newFragment, FRAGMENT_TAG).commit();
        return newFragment;
    }

    private void launchGetContent(String mimeType, int requestCode) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType(mimeType);
        if (requestCode == 40) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String[] mimeTypes = SUPPORTED_MIME_TYPES;
                intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                if (mimeTypes.length > 0) {
                    intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                }
            } else {
                String joined = "";
                for (String type : SUPPORTED_MIME_TYPES) {
                    joined = joined + type + "|";
                }
                intent.setType(joined.substring(0, joined.length() - 1));
            }
        }
        // A missing picker app is only logged, so no result is delivered.
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues ApiCalls.sendRequest with the given string as a background job. The success and
     * failure hooks are empty, so the response is not passed back.
     */
    private void callApi(String str) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiSuccess>() {
            @Override
            public DsApiResponse<DsApiSuccess> execute() {
                return ApiCalls.sendRequest(str);
            }

            @Override
            protected void onSuccess() {
            }

            @Override
            protected void onFailure() {
            }
        });
    }

    /**
     * From Android 10 (Q) no storage permission is checked. Below it, a missing
     * WRITE_EXTERNAL_STORAGE grant triggers a request with code 32, and onRequestPermissionsResult
     * then resumes the resize from imageUri and maxSize.
     */
    private void resizeImageWithPermission(int size) {
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT || ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            resizeImage(this.imageUri, size);
        } else {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 32);
        }
    }

    /**
     * Same check as for resizing, but the permission request reuses the capture code (20 or 21),
     * so onRequestPermissionsResult knows which capture to start.
     */
    private void takeMediaWithPermission(int requestCode) {
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT || ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            doTakeMedia(requestCode);
        } else {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    /**
     * Opens the URI in another app, using the MIME type reported by the content resolver. If no
     * app can handle it, a short failure toast is shown.
     */
    public void openFile(Uri uri) {
        String type = getContext().getContentResolver().getType(uri);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(uri, type);
        // The read grant lets the viewer app open the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The fields are set before the work is queued, so the resize can be resumed after a
     * permission prompt and read by ImageResizeTask.
     */
    public void startImageResize(Uri uri, int size, Callback newCallback) {
        this.imageUri = uri;
        this.maxSize = size;
        this.callback = newCallback;
        runWhenActive(new Runnable() {
            public void run() {
                UploadTaskFragment.this.resizeImageWithPermission(size);
            }
        });
    }

    /**
     * Returns file URIs built from the _data path column for JPEG, PNG and GIF images in external
     * storage, newest by date taken first.
     */
    public List<Uri> queryRecentImages(Activity activity) {
        Cursor query = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"datetaken", "_id", "mime_type", "_data"}, "mime_type='image/jpeg' OR mime_type='image/png' OR mime_type='image/gif'", (String[]) null, "datetaken DESC");
        ArrayList arrayList = new ArrayList();
        while (query.moveToNext()) {
            arrayList.add(Uri.fromFile(new File(query.getString(query.getColumnIndex("_data")))));
        }
        return arrayList;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void captureImage(boolean frontCamera) {
        captureImageWithCallback(frontCamera, (Callback) null);
    }

    /**
     * Stores the camera choice and the size limit that onActivityResult later uses to resize the
     * captured photo.
     */
    public void captureImageWithSize(boolean frontCamera, int size, Callback newCallback) {
        this.useFrontCamera = frontCamera;
        this.maxSize = size;
        requestWriteExternalPermissionsIfNeededAndLaunch(20, newCallback);
    }

    public void captureImageWithCallback(boolean frontCamera, Callback newCallback) {
        captureImageWithSize(frontCamera, 0, newCallback);
    }

    public void captureVideo(Callback newCallback) {
        requestWriteExternalPermissionsIfNeededAndLaunch(21, newCallback);
    }

    /**
     * Code 40 makes launchGetContent open a multi-select picker limited to SUPPORTED_MIME_TYPES.
     */
    public void pickAnyFile(Callback newCallback) {
        pickContent("*/*", 40, newCallback);
    }

    public void pickImage() {
        pickContent("image/*", 10, (Callback) null);
    }

    public void pickImageWithCallback(Callback newCallback) {
        pickContent("image/*", 10, newCallback);
    }

    public void pickVideo(Callback newCallback) {
        pickContent("video/*", 11, newCallback);
    }

    /**
     * Stores the callback and queues takeMediaWithPermission, which does the permission check once
     * an activity is present.
     */
    private void requestWriteExternalPermissionsIfNeededAndLaunch(int requestCode, Callback newCallback) {
        this.callback = newCallback;
        runWhenActive(new Runnable() {
            public void run() {
                UploadTaskFragment.this.takeMediaWithPermission(requestCode);
            }
        });
    }

    /**
     * Builds VideoUtils for the media on a pool thread; any exception is logged and yields null.
     * The result, possibly null, then goes to the callback through runWhenActive, so delivery
     * waits until the fragment has an activity. With a null callback the extraction still runs,
     * but nothing is delivered.
     */
    public void extractMetadata(final MediaSource mediaSource, final Callback metadataCallback) {
        new AsyncTask<Void, Void, VideoUtils>() {
            private void deliverMetadata(Callback callback, VideoUtils videoUtils) {
                callback.onResult(UploadTaskFragment.this.getActivity(), videoUtils);
            }

            @Override
            protected VideoUtils doInBackground(Void... voids) {
                try {
                    return VideoUtils.create(mediaSource);
                } catch (Exception e) {
                    Log.e("UploadTaskFragment", "MediaMetadataHelper.create: " + String.valueOf(mediaSource), e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final VideoUtils videoUtils) {
                final Callback callback = metadataCallback;
                if (callback != null) {
                    UploadTaskFragment.this.runWhenActive(new Runnable() {
                        public void run() {
                            deliverMetadata(callback, videoUtils);
                        }
                    });
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Sorts the request code into pick, capture, video and multi-pick flags and resolves one URI,
     * or an array for code 40, before delivering it. Example: code 21 with RESULT_OK counts as
     * both capture and video, so the captured file's URI is wrapped in a MediaSource and sent to
     * the callback, followed by metadata extraction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri capturedUri;
        super.onActivityResult(requestCode, resultCode, intent);
        boolean isPick = requestCode == 10 || requestCode == 11;
        boolean isCapture = requestCode == 20 || requestCode == 21;
        boolean isVideo = requestCode == 11 || requestCode == 21;
        boolean isMultiple = requestCode == 40;
        boolean isOk = resultCode == Activity.RESULT_OK;
        // The multi-pick branch returns after notifying, so later code does not see code 40 with a
        // successful result.
        if (isMultiple && isOk) {
            Uri[] uris = null;
            // Multiple selections arrive as ClipData, and a single selection may arrive only
            // through getData. With neither, receivers get null.
            if (intent.getClipData() != null) {
                int itemCount = intent.getClipData().getItemCount();
                uris = new Uri[itemCount];
                for (int index = 0; index < itemCount; index++) {
                    uris[index] = intent.getClipData().getItemAt(index).getUri();
                }
            } else if (intent.getData() != null) {
                uris = new Uri[]{intent.getData()};
            }
            ResultListener listener = this.resultListener;
            if (listener != null) {
                listener.onResult(resultCode, uris);
            } else {
                Callback currentCallback = this.callback;
                if (currentCallback != null) {
                    currentCallback.onResult(getActivity(), resultCode, uris);
                    this.callback = null;
                }
            }
            return;
        }
        // Codes other than 10, 11, 20 and 21 leave data null. A failed multi-pick (code 40 without
        // RESULT_OK) also falls through to here and is reported with null data.
        Uri data = null;
        if (isPick) {
            if (isOk && intent != null) {
                data = intent.getData();
            }
        } else if (isCapture) {
            if (isOk) {
                ImageUtils.notifyMediaScanner(getContext(), this.captureFile);
                if (isVideo) {
                    capturedUri = Uri.fromFile(this.captureFile);
                } else {
                    // Photos are resized to maxSize on the main thread. A null result means
                    // resizing failed, so the captured file is deleted and null is delivered.
                    Uri resized = BitmapUtils.resizeImage(getActivity(), Uri.fromFile(this.captureFile), this.maxSize);
                    if (resized == null) {
                        this.captureFile.delete();
                    }
                    capturedUri = resized;
                }
                this.captureFile = null;
            } else {
                // A cancelled or failed capture deletes the unused output file.
                this.captureFile.delete();
                this.captureFile = null;
                capturedUri = null;
            }
            data = capturedUri;
        }
        // Successful video results, picked or captured, skip the ResultListener. The callback gets
        // the MediaSource's URI first and then receives the extracted metadata.
        if (isVideo && isOk) {
            MediaSource fromContext = MediaSource.fromContext(getContext(), data);
            Callback currentCallback = this.callback;
            if (currentCallback != null) {
                currentCallback.onResult(getActivity(), resultCode, fromContext.getUri());
            }
            // The callback is passed before the next line clears it, so extractMetadata keeps its
            // own reference.
            extractMetadata(fromContext, this.callback);
            this.callback = null;
            return;
        }
        ResultListener listener = this.resultListener;
        if (listener != null) {
            listener.onResult(resultCode, data);
        } else {
            Callback currentCallback = this.callback;
            if (currentCallback != null) {
                currentCallback.onResult(getActivity(), resultCode, data);
                this.callback = null;
            }
        }
    }

    /**
     * Restores the fields written by onSaveInstanceState under the same keys. An absent max size
     * reads as 0 and an absent front-camera flag as false. The callback is read back as a
     * Parcelable.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.callback = (Callback) bundle.getParcelable("com.garlevio.android.voicestorm.Callback");
            this.imageUri = (Uri) bundle.getParcelable("com.garlevio.android.voicestorm.ImageUri");
            String string = bundle.getString("com.garlevio.android.voicestorm.VideoPath");
            if (!TextUtils.isEmpty(string)) {
                this.captureFile = new File(string);
            }
            this.maxSize = bundle.getInt("BUNDLE_MAX_SIZE");
            this.useFrontCamera = bundle.getBoolean("BUNDLE_USE_FRONT_FACING_CAMERA");
        }
    }

    /**
     * An empty or denied result (grantResults[0] not 0, the value of PERMISSION_GRANTED) is
     * reported with result code 0, the value of RESULT_CANCELED. It goes to the listener, or else
     * to the callback, which is then cleared. On a grant, codes 20 and 21 start the capture, code
     * 32 resumes the resize from the saved fields, and other codes are only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            ResultListener listener = this.resultListener;
            if (listener != null) {
                listener.onResult(0);
                return;
            }
            Callback currentCallback = this.callback;
            if (currentCallback != null) {
                currentCallback.onResult(getActivity(), 0, null);
                this.callback = null;
                return;
            }
            return;
        }
        if (requestCode == 20 || requestCode == 21) {
            doTakeMedia(requestCode);
        } else if (requestCode != 32) {
            Log.w("UploadTaskFragment", "onRequestPermissionsResult: unknown request code: " + requestCode);
        } else {
            resizeImage(this.imageUri, this.maxSize);
        }
    }

    /**
     * Saves only the non-null fields and a positive maxSize, under the keys onCreate reads. The
     * capture file path is stored under the VideoPath key for both photo and video capture.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Callback currentCallback = this.callback;
        if (currentCallback != null) {
            bundle.putParcelable("com.garlevio.android.voicestorm.Callback", currentCallback);
        }
        Uri uri = this.imageUri;
        if (uri != null) {
            bundle.putParcelable("com.garlevio.android.voicestorm.ImageUri", uri);
        }
        File file = this.captureFile;
        if (file != null) {
            bundle.putString("com.garlevio.android.voicestorm.VideoPath", file.getAbsolutePath());
        }
        int size = this.maxSize;
        if (size > 0) {
            bundle.putInt("BUNDLE_MAX_SIZE", size);
        }
        bundle.putBoolean("BUNDLE_USE_FRONT_FACING_CAMERA", this.useFrontCamera);
    }

    /**
     * Defers callApi until the fragment has an activity. The queued call is dropped if the
     * fragment is destroyed first.
     */
    public void callApiAsync(final String str) {
        runWhenActive(new Runnable() {
            public void run() {
                UploadTaskFragment.this.callApi(str);
            }
        });
    }
}
