/*
 * Mirrors a WebView's page-load progress on a horizontal ProgressBar, showing the bar while
 * loading and hiding it once progress reaches 100.
 */
package com.garlevio.android.voicestorm.login;

public class ProgressWebChromeClient extends android.webkit.WebChromeClient {
    private final android.widget.ProgressBar progressBar;

    public ProgressWebChromeClient(android.widget.ProgressBar progressBarHorizontal) {
        this.progressBar = progressBarHorizontal;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Shows the bar again when a new load starts after it was hidden at 100.
        if (progress < 100 && this.progressBar.getVisibility() != android.view.View.VISIBLE) {
            this.progressBar.setVisibility(android.view.View.VISIBLE);
        }
        this.progressBar.setProgress(progress);
        if (progress == 100) {
            if (this.progressBar.getContext() != null) {
                android.widget.ProgressBar progressBar = this.progressBar;
                progressBar.setAnimation(android.view.animation.AnimationUtils.loadAnimation(progressBar.getContext(), android.R.anim.fade_out));
            }
            // INVISIBLE rather than GONE keeps the bar's layout space, so the page does not shift
            // when loading ends.
            this.progressBar.setVisibility(android.view.View.INVISIBLE);
        }
    }
}
