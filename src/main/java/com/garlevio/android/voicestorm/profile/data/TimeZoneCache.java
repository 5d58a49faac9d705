/*
 * Holds the list of available time zones and the user's selected time zone as two separate cached
 * values. They can be set and read one at a time, while clear, hasValues and setPersistent act on
 * both together.
 */
package com.garlevio.android.voicestorm.profile.data;

import com.garlevio.android.voicestorm.messaging.CacheValue;
import com.garlevio.dsapi.v1.type.DsApiTimeZone;
import com.garlevio.dsapi.v1.type.DsApiTimeZones;

public final class TimeZoneCache {
  private final CacheValue<DsApiTimeZones> timeZonesCache;
  private final CacheValue<DsApiTimeZone> userSelectedTimeZoneCache;
  public final void clear() {
      this.timeZonesCache.invalidate();
      this.userSelectedTimeZoneCache.invalidate();
  }

  public final DsApiTimeZones getTimeZones() {
      Object timeZones = this.timeZonesCache.getItem();
      return (DsApiTimeZones)timeZones;
  }

  public final DsApiTimeZone getUserSelectedTimeZone() {
      Object timeZone = this.userSelectedTimeZoneCache.getItem();
      return (DsApiTimeZone)timeZone;
  }

  /**
   * Returns true when either cached value reports expired, and false only when both are still
   * valid.
   */
  public final boolean hasValues() {
      boolean bl;
      if (!this.timeZonesCache.isExpired() && !this.userSelectedTimeZoneCache.isExpired()) {
          bl = false;
      } else {
          bl = true;
      }
      return bl;
  }

  /**
   * Applies the same persistence flag to both values, so they always share one setting.
   */
  public final void setPersistent(boolean persistent) {
      this.timeZonesCache.setPersistent(persistent);
      this.userSelectedTimeZoneCache.setPersistent(persistent);
  }

  public final void setTimeZones(DsApiTimeZones timeZones) {
      this.timeZonesCache.setItem(timeZones);
  }

  public final void setUserSelectedTimeZone(DsApiTimeZone timeZone) {
      this.userSelectedTimeZoneCache.setItem(timeZone);
  }

  public TimeZoneCache() {
      this.timeZonesCache = new CacheValue();
      this.userSelectedTimeZoneCache = new CacheValue<DsApiTimeZone>();
  }

}
