package com.garlevio.android.voicestorm.activity;

/**
 * Implemented by objects who are interested in visibility changes of a contained view element.
 * Setting visibility to {@link View#VISIBLE Visible} means a loading state, and setting visibility
 * to {@link View#GONE Gone} means a content (for example data or error message) loaded state.
 */
public interface VisibilityListener {
    /**
     * New visibility value call back.
     *
     * @param visibility {@link View#VISIBLE Visible} means showing a loading state ({@link ProgressBar} or
     *     skeleton screen), and {@link View#GONE Gone} means showing a content (for example data or
     *     error message) loaded state.
     */
    void onVisibilityChanged(int visibility);
}
