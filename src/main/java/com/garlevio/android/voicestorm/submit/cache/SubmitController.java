/*
 * Creates a post through the API on a job thread, uploads its images and video files to it one by
 * one, then re-reads the post so the result carries the media. A single lazily made instance holds
 * the send state and three LiveData streams: state changes, the success outcome and the failure
 * outcome. All three are observed through ContentCache.observe. SubmitLock is taken before a send
 * starts and given back when the job finishes.
 */
package com.garlevio.android.voicestorm.submit.cache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.submit.SubmitPostUtils;
import com.garlevio.android.voicestorm.sync.SubmitLock;
import com.garlevio.android.voicestorm.util.BitmapUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostImport;
import com.garlevio.dsapi.v1.type.DsApiPostTag;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.type.DsApiSuccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends a post: creates it, then uploads its media to it. The state of the send and its outcome can
 * be observed; a second send can't start while one runs (SubmitLock).
 */
public class SubmitController {
    private static final String TAG = "SubmitController";
    /** Longest side, in pixels, of an image as it is uploaded. */
    private static final int MAX_IMAGE_SIZE = 2048;
    private static final int POST_INCLUDES = 465;
    private static SubmitController instance;

    private ContentCache.OpState state = ContentCache.OpState.Idle;
    private final MutableLiveData<ContentCache.Update<DsApiPost>> content = new MutableLiveData<>();
    private final MutableLiveData<SubmitPostUtils.Outcome> success = new MutableLiveData<>();
    private final MutableLiveData<SubmitPostUtils.Outcome> failure = new MutableLiveData<>();

    public static synchronized SubmitController getInstance() {
        if (instance == null) {
            instance = new SubmitController();
        }
        return instance;
    }

    /** Drops the controller of a finished session. */
    public static synchronized void release() {
        // The next getInstance builds a fresh controller in the Idle state with no outcome;
        // observers still attached to this one keep watching it.
        instance = null;
    }

    public ContentCache.OpState getState() {
        return state;
    }

    public void observeContent(Lifecycle lifecycle, Observer<ContentCache.Update<DsApiPost>> observer) {
        ContentCache.observe(content, lifecycle, observer);
    }

    public void observeSuccess(Lifecycle lifecycle, Observer<SubmitPostUtils.Outcome> observer) {
        ContentCache.observe(success, lifecycle, observer);
    }

    public void observeFailure(Lifecycle lifecycle, Observer<SubmitPostUtils.Outcome> observer) {
        ContentCache.observe(failure, lifecycle, observer);
    }

    /** Forgets the last outcome, so that it is not delivered again. */
    public void clearResult() {
        // LiveData hands its latest value to each new observer, so without this a screen observing
        // again would get the old outcome; ContentCache.observe skips these nulls.
        success.setValue(null);
        failure.setValue(null);
    }

    /**
     * Sends the post on a job thread. attachments are the ids of the categories the post goes to;
     * targetIds are null where tags are used instead.
     */
    public void submit(boolean isManagerFlow, String title, String description, String content,
            String creatorComments, Boolean videoPostingEnabled, List<DsApiPostTag> tags, List<?> attachments,
            List<Long> targetIds, DsApiPostImport draft, Long activityId, Uri clipUri, Uri liveVideoUri,
            Uri[] storylinePhotoUris, Uri[] photoUris, Boolean alertUser) {
        // Another send holds the lock, so this call does nothing: there is no state change and no
        // job.
        if (!SubmitLock.getInstance().lock()) {
            return;
        }
        List<Long> categoryIds = new ArrayList<>();
        // Every attachment must be a Number; each is turned into a long category id here, on the
        // calling thread, before anything is sent.
        for (Object id : attachments) {
            categoryIds.add(((Number) id).longValue());
        }
        List<Uri> images = new ArrayList<>();
        // Storyline photos come first, then the other photos; a null array is skipped.
        for (Uri[] uris : new Uri[][] {storylinePhotoUris, photoUris}) {
            if (uris != null) {
                Collections.addAll(images, uris);
            }
        }
        String draftPostId = draft != null ? draft.postId : null;
        setState(ContentCache.OpState.OpStarted, null);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiPost>() {
            private DsApiError uploadError;

            @Override
            public DsApiResponse<DsApiPost> execute() {
                DsApiResponse<DsApiPost> created = ApiCalls.submitPost(isManagerFlow, title, description, content,
                    creatorComments, videoPostingEnabled, tags, categoryIds, targetIds, draftPostId, activityId, alertUser);
                // If the post can't be created, nothing is uploaded and the failed response ends
                // the send.
                if (!created.success) {
                    return created;
                }
                String postId = created.result.postId;
                List<Uri> files = new ArrayList<>();
                for (Uri image : images) {
                    Uri resized = BitmapUtils.resizeImage(VoiceStormApp.getAppContext(), image, MAX_IMAGE_SIZE);
                    // When resizing gives no uri, the original image is uploaded as it is.
                    files.add(resized != null ? resized : image);
                }
                if (clipUri != null) files.add(clipUri);
                if (liveVideoUri != null) files.add(liveVideoUri);
                // Uploads run in order and stop at the first failure; the post already exists, so
                // its creation response is returned and only the recorded upload error marks the
                // send as failed.
                for (Uri file : files) {
                    DsApiResponse<DsApiSuccess> uploaded = upload(postId, file);
                    if (!uploaded.success) {
                        uploadError = uploaded.error != null ? uploaded.error : new DsApiError("upload_failed");
                        return created;
                    }
                }
                // With no media there is nothing to re-read, so the creation response is the
                // result.
                if (files.isEmpty()) {
                    return created;
                }
                // Re-reads the post so the result shows the uploaded media; if this fails or finds
                // no post, the creation response stands.
                DsApiResponse<DsApiPosts> reread = ApiCalls.getPosts(Collections.singletonList(postId), POST_INCLUDES,
                    CurrentUser.getInstance().getUserId());
                return reread.success && reread.result.posts != null && !reread.result.posts.isEmpty()
                    ? new DsApiResponse<>(reread.result.posts.get(0)) : created;
            }

            @Override
            protected void onFinished(boolean succeeded) {
                DsApiResponse<DsApiPost> response = getResponse();
                // A send counts as done only when the job succeeded and every upload went through.
                // For example, a post that was created but whose second image failed to upload
                // ends as OpFailed, with the upload error in the outcome.
                boolean sent = succeeded && uploadError == null;
                SubmitPostUtils.Outcome outcome = new SubmitPostUtils.Outcome(response, sent ? null
                    : uploadError != null ? uploadError : response.error);
                // The lock is given back before observers hear the outcome, so a screen reacting
                // to it can start another send.
                SubmitLock.getInstance().unlock();
                setState(sent ? ContentCache.OpState.OpSucceeded : ContentCache.OpState.OpFailed, response);
                (sent ? success : failure).setValue(outcome);
            }
        });
    }

    private static DsApiResponse<DsApiSuccess> upload(String postId, Uri uri) {
        Context context = VoiceStormApp.getAppContext();
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            // With no type from the content resolver, the type is guessed from the lowercased last
            // path segment, so IMG_1.JPG gives image/jpeg. A missing segment reads as the text
            // null and, like any unknown ending, gives application/octet-stream.
            String path = String.valueOf(uri.getLastPathSegment()).toLowerCase();
            type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole file is read into memory in 16 KB chunks and sent as one byte array.
            byte[] buffer = new byte[16384];
            for (int n; (n = input.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return ApiCalls.uploadPostMedia(postId, bytes.toByteArray(), type, uri.getLastPathSegment());
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "upload: can't read " + uri, e);
            return new DsApiResponse<>(new DsApiError("upload_failed"), e);
        }
    }

    /**
     * Records the state and publishes it with the response's result, or with null data when there
     * is no response, as ContentCache.setState does.
     */
    private void setState(ContentCache.OpState newState, DsApiResponse<DsApiPost> response) {
        state = newState;
        content.setValue(new ContentCache.Update<>(newState, response != null ? response.result : null, response));
    }
}
