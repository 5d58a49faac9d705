/*
 * Text view that adds a debug long-click action to selectable text and limits how far the system
 * font scale can enlarge large text. It can recolor itself and its compound icons with the accent
 * color, and it swaps plain length filters for MaxLengthFilter.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.util.LongClickListeners;
import com.garlevio.android.voicestorm.util.ViewUtils.MaxLengthFilter;
import com.garlevio.dsapi.v1.util.DsApiConfig.DebugSettings;

public class DsTextView extends AppCompatTextView {
  public DsTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyDefaults();
  }

  private void applyDefaults() {
    if (isTextSelectable() && DebugSettings.isDebugEnabled()) {
      setOnLongClickListener(LongClickListeners.create());
    }
    // Caps the system font scale at 1.2 for large text.
    float size = getTextSize();
    // The ratio of scaledDensity to density is the user's font scale, and dividing the pixel size
    // by scaledDensity gives the size in sp.
    float fontScale = getResources().getDisplayMetrics().scaledDensity / getResources().getDisplayMetrics().density;
    // Example: density 2 and font scale 1.5 give a scaledDensity of 3, so a 60 px size is 20 sp.
    // That qualifies, and the size is reset to 24 dp, which is 48 px, an effective scale of 1.2.
    float sp = size / getResources().getDisplayMetrics().scaledDensity;
    // Only when the unscaled size is at least 20.
    if (20f <= sp && 1.2f < fontScale) {
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp * 1.2f);
    }
  }

  /**
   * SRC_IN keeps each drawable's shape and alpha but replaces its color with the accent color.
   */
  public static void setAccentColor(TextView textView) {
    Integer accentColor = VoiceStormApp.getAccentColor();
    textView.setTextColor(accentColor);
    for (Drawable drawable : textView.getCompoundDrawables()) {
      if (drawable != null) {
        drawable.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
      }
    }
  }

  public void applyAccentColor() {
    setAccentColor(this);
  }

  /**
   * Each plain LengthFilter is replaced in place, in the passed array, by a MaxLengthFilter with
   * the same maximum. Other filters, and null or empty arrays, go to super unchanged.
   */
  @Override
  public void setFilters(InputFilter[] filters) {
    if (filters != null && filters.length > 0) {
      for (int i = 0; i < filters.length; i++) {
        InputFilter filter = filters[i];
        if (filter instanceof InputFilter.LengthFilter) {
          InputFilter.LengthFilter lengthFilter = (InputFilter.LengthFilter) filter;
          if (!(lengthFilter instanceof MaxLengthFilter)) {
            filters[i] = new MaxLengthFilter(((InputFilter.LengthFilter) filter).getMax());
          }
        }
      }
    }
    super.setFilters(filters);
  }
}
