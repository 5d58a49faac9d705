package com.garlevio.android.voicestorm.analytics;

/**
 * A cross between [Event]Sinks and [Initializable] objects.
 */
public interface AnalyticsProvider extends AnalyticsSink, Initializable {
}
