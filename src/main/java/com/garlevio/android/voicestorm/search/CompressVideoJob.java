/*
 * Compresses one video from a MediaSource into an output file on the job queue's background
 * thread, then reports the outcome through two abstract hooks that subclasses implement. The
 * constructor fixes the source, target, size bounds and bitrate. setProgressListener forwards
 * compressor progress, but only if it is called before the job runs. A non-empty result is added
 * to the gallery and an empty one is deleted. Any throwable deletes the output and reports
 * failure.
 */
package com.garlevio.android.voicestorm.search;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.media.MediaSource;
import com.garlevio.android.voicestorm.media.VideoCompressor;
import com.garlevio.android.voicestorm.media.VideoUtils;
import com.garlevio.android.voicestorm.submit.LimitedRetryTask;
import com.garlevio.android.voicestorm.util.DateFormatter;

import com.birbit.android.jobqueue.Params;

import java.io.File;

/**
 * Superclass to handle video compression.
 */
public abstract class CompressVideoJob extends LimitedRetryTask {

    private MediaSource videoSource;
    private File outputFile;
    private final int maxWidth;
    private final int maxHeight;
    private int bitrate;
    private VideoCompressor.CompressionProgressListener progressListener;

    /**
     * Constructor.
     *
     * @param videoSource The source media.
     * @param outputFile The output file target.
     * @param maxWidth The maximum width of the output video.
     * @param maxHeight The maximum height of the output video.
     * @param bitrate The bitrate of the output video.
     */
    public CompressVideoJob(String groupId, MediaSource videoSource, File outputFile, int maxWidth, int maxHeight, int bitrate) {
        // The 10 goes to the Params constructor, which the job queue library takes as the job's
        // priority.
        super(buildOptions(10, groupId));
        this.videoSource = videoSource;
        this.outputFile = outputFile;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.bitrate = bitrate;
    }

    private static Params buildOptions(int retryCount, String groupId) {
        Params options = new Params(retryCount);
        options.addTags(groupId);
        // groupBy makes jobs sharing groupId run one at a time in queue order. The same id used as
        // a tag lets them be found or cancelled together.
        options.groupBy(groupId);
        return options;
    }

    @Override
    protected void onCancel(int reason, @Nullable Throwable throwable) {
        Log.d("CompressVideoJob", "onCancel: cancelReason: " + reason + ", throwable: " + throwable);
    }

    @Override
    public void onRun() {
        // A fresh compressor is configured on every run. Frame rate 30 and key frame interval 5
        // are fixed here, while size and bitrate come from the constructor.
        final VideoCompressor videoCompressor = new VideoCompressor();
        videoCompressor.setSource(videoSource);
        videoCompressor.setOutputFile(outputFile);
        videoCompressor.setLoggingEnabled(false);
        videoCompressor.setMaxSize(maxWidth, maxHeight);
        videoCompressor.setBitrate(bitrate);
        videoCompressor.setFrameRate(30);
        videoCompressor.setKeyFrameInterval(5);
        if (progressListener != null) {
            videoCompressor.setProgressListener(progressListener);
        }

        try {
            final long start = System.currentTimeMillis();
            videoCompressor.compress();
            // Only a file that exists and holds at least one byte reaches the gallery. A
            // zero-length file is removed, and a missing file is left alone.
            if (outputFile.exists()) {
                if (0 < outputFile.length()) {
                    MediaSource outputSource = MediaSource.fromFile(outputFile);
                    VideoUtils.addToGallery(outputSource);
                } else {
                    outputFile.delete();
                }
            }
            Log.d("CompressVideoJob", "onRun: compression completed successfully in " + DateFormatter.formatDuration(System.currentTimeMillis() - start));
            // Reached whenever compress() returns without throwing, whether or not a non-empty
            // output file remains.
            onCompressed(videoSource.getUri(), outputFile);
        } catch (Throwable t) {
            Log.e("CompressVideoJob", "onRun: compression failed for video: " + videoSource, t);
            outputFile.delete();
            outputFile = null;
            // t.getMessage() can be null, so subclasses may receive a null errorMessage.
            onCompressionFailed(t.getMessage());
        }
    }

    /**
     * Takes effect only if set before onRun, which reads the field once while configuring the
     * compressor.
     */
    public void setProgressListener(VideoCompressor.CompressionProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Called when the video was successfully compressed.
     */
    public abstract void onCompressed(Uri sourceUri, File outputFile);

    /**
     * Called when the video fails compression.
     */
    public abstract void onCompressionFailed(String errorMessage);
}
