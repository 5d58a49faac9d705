/*
 * Holds one process-wide cached copy of the divisions and fetches it through a replaceable API
 * client when the cache reports expired. Because of the singleton INSTANCE and the static fields,
 * every caller shares the same cached value and the same client, and setApiMethods swaps the
 * client for all of them. clear invalidates the cached value.
 */
package com.garlevio.android.voicestorm.profile.data;

import androidx.annotation.WorkerThread;

import com.garlevio.android.voicestorm.BaseRepository;
import com.garlevio.android.voicestorm.messaging.CacheValue;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiContract;
import com.garlevio.dsapi.session.DefaultDsApiContract;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDivisions;

public final class DivisionsCache extends BaseRepository {
  public static final DivisionsCache INSTANCE = new DivisionsCache();
  private DivisionsCache() {}

  private static DsApiContract apiMethods = null;
  private static CacheValue<DsApiDivisions> divisionsCache = new CacheValue<DsApiDivisions>();

  static {
    // Mask 1 sets bit 0, so the class starts with a new DefaultDsApiContract client instead of the null
    // argument.
    setApiMethodsDefault(INSTANCE, null, 1, null);
  }

  @Override
  public void clear() {
    divisionsCache.invalidate();
  }

  /**
   * Fetches only when the cache is expired. On success the result is stored, and a response
   * wrapping the cached item is returned. On failure the error and exception are copied into a new
   * response and the cache is not written, so the next call fetches again while the cache stays
   * expired. It is annotated for worker threads because the fetch runs inline on the caller's
   * thread.
   */
  @WorkerThread
  public final DsApiResponse<DsApiDivisions> getDivisions() {
    if (divisionsCache.isExpired()) {
      DsApiContract dsApiMethods = apiMethods;
      DsApiResponse<DsApiDivisions> response = dsApiMethods.getDivisions();
      if (ApiResponses.isSuccess(response)) {
        divisionsCache.setItem(response.result);
      }
      else {
        return new DsApiResponse<DsApiDivisions>(response.error, response.exception);
      }
    }
    DsApiDivisions divisions = divisionsCache.getItem();
    return new DsApiResponse<DsApiDivisions>(divisions);
  }

  public final void setApiMethods(DsApiContract dsApiMethods2) {
    apiMethods = dsApiMethods2;
  }

  // Falls back to DefaultDsApiContract when bit 0 of the mask is set
  public static void setApiMethodsDefault(DivisionsCache cache, DsApiContract dsApiMethods2, int mask, Object marker) {
    // Bits other than bit 0 are ignored: mask 0 keeps dsApiMethods2 as given, even when it is
    // null, and mask 3 still picks the default client.
    cache.setApiMethods((mask & 1) != 0 ? new DefaultDsApiContract() : dsApiMethods2);
  }
}
