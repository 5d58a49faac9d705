/*
 * Singleton provider that builds a new API client or cache on every call. Two calls to the same
 * getter therefore return separate, unshared instances, and the provider itself holds no state.
 */
package com.garlevio.android.voicestorm.profile.data;

import com.garlevio.dsapi.session.DsApiContract;
import com.garlevio.dsapi.session.DefaultDsApiContract;

public final class DefaultCacheProvider implements CacheProvider {
  public static final DefaultCacheProvider INSTANCE = new DefaultCacheProvider();
  private DefaultCacheProvider() {}
  @Override
  public DsApiContract getDsApiMethods() { return new DefaultDsApiContract(); }
  @Override
  public ProfileQuestionCache getProfileQuestionCache() { return new ProfileQuestionCache(); }
  @Override
  public TargetCache getTargetCache() { return new TargetCache(); }
  @Override
  public TimeZoneCache getTimeZoneCache() { return new TimeZoneCache(); }
}
