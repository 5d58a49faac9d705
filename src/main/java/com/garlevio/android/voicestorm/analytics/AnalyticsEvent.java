package com.garlevio.android.voicestorm.analytics;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An event the app reports to the analytics providers through the {@link EventBus}. Each kind of
 * event is a subclass; providers tell them apart by type (Firebase logs the simple class name).
 */
public abstract class AnalyticsEvent {
    /**
     * The subclasses were written against a Kotlin sealed class, whose constructor takes this
     * marker; they pass null.
     */
    protected AnalyticsEvent(@Nullable DefaultConstructorMarker marker) {
    }
}
