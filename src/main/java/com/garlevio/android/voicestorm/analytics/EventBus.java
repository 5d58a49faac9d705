package com.garlevio.android.voicestorm.analytics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * EventBus implementation to collect and broadcast registered [AnalyticsEvent]s.
 */
public final class EventBus implements AnalyticsSink {
  /**
   * The single shared bus; the constructor is private.
   */
  public static final EventBus INSTANCE = new EventBus();

  /**
   * Static and insertion-ordered: providers get events in the order they were registered, and a
   * provider registered twice is kept once.
   */
  private static Set<AnalyticsProvider> providers = new LinkedHashSet<AnalyticsProvider>();

  /**
   * Broadcast a timing event to registered providers.
   * @see AnalyticsSink#onTiming(long, long)
   */
  @Override
  public void onTiming(long start, long end) {
    for (AnalyticsProvider provider : providers) {
      provider.onTiming(start, end);
    }
  }

  /**
   * Broadcast an event to registered providers.
   * @see AnalyticsSink#dispatchEvent(AnalyticsEvent)
   */
  @Override
  public void dispatchEvent(AnalyticsEvent event) {
    // Events are delivered one provider at a time on the calling thread; an exception from one
    // provider stops delivery to the rest.
    for (AnalyticsProvider provider : providers) {
      provider.dispatchEvent(event);
    }
  }

  /**
   * Register and initialize [AnalyticsProvider]s to collect dispatched [AnalyticsEvent]s.
   */
  public final void registerProviders(AnalyticsProvider... providers) {
    for (AnalyticsProvider provider : providers) {
      EventBus.providers.add(provider);
      // initialize() runs again even when the provider was already in the set.
      provider.initialize();
    }
  }

  private EventBus() {
  }
}
