/*
 * Supplies an API client plus the profile question, target and time zone caches to callers.
 */
package com.garlevio.android.voicestorm.profile.data;

import com.garlevio.dsapi.session.DsApiContract;

public interface CacheProvider {
  DsApiContract getDsApiMethods();
  ProfileQuestionCache getProfileQuestionCache();
  TargetCache getTargetCache();
  TimeZoneCache getTimeZoneCache();
}
