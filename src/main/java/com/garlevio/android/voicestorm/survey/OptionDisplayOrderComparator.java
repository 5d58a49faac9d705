/*
 * Orders DsApiOption values in ascending order by their long displayOrder field; the shared
 * DISPLAY_ORDER_COMPARATOR instance has no fields, so callers can reuse that one copy.
 */
package com.garlevio.android.voicestorm.survey;

import com.garlevio.dsapi.v1.type.DsApiOption;

import java.util.Comparator;

final class OptionDisplayOrderComparator<T> implements Comparator<DsApiOption> {

  public static final OptionDisplayOrderComparator<DsApiOption> DISPLAY_ORDER_COMPARATOR = new OptionDisplayOrderComparator<>();

  @Override
  public final int compare(DsApiOption o1, DsApiOption o2) {
    // Long.compare avoids the overflow that subtracting two longs and narrowing to int could
    // cause.
    return Long.compare(o1.displayOrder, o2.displayOrder);
  }

}
