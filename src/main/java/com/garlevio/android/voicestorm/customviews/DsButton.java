package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.util.ViewUtils.ColorStateListBuilder;

/**
 * Button that tints its background with enabled and disabled colors and can draw an icon next to
 * its text.
 */
public class DsButton extends AppCompatButton {
  /**
   * Holds a separate copy of the inflated background so tinting it does not change the shared
   * drawable; stays null until onFinishInflate runs.
   */
  private Drawable originalBackground;
  private Drawable icon;
  /**
   * Text that setText held back while an icon is set; onDraw draws it beside the icon because the
   * real text is cleared.
   */
  CharSequence pendingText;

  public DsButton(Context context) {
    super(context);
    readAttributes(context, null, 0);
  }

  public DsButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs, 0);
  }

  /**
   * Scales the color's existing alpha by the theme's disabledAlpha, so a color at alpha 255 with
   * disabledAlpha 0.5 ends up at 128.
   */
  @ColorInt
  private static int withDisabledAlpha(Context context, @ColorInt int color) {
    TypedValue alpha = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, alpha, true);
    return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha.getFloat()));
  }

  private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DsButton, defStyle, 0);
    // dsButtonAccentText is read as a boolean flag that switches the text to the accent color.
    if (attributes.getBoolean(R.styleable.DsButton_dsButtonAccentText, false)) {
      setTextColor(ViewUtils.getAccentColor(this));
    }
    // dsButtonIcon is the icon; when it is non-null, setText and onDraw take over drawing
    // the text.
    icon = attributes.getDrawable(R.styleable.DsButton_dsButtonIcon);
    attributes.recycle();
    if (icon != null) {
      setText(getText());
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Keep a copy of the original background for tinting.
    Drawable background = getBackground();
    if (background != null) {
      originalBackground = background.mutate().getConstantState().newDrawable();
    }
    applyTint();
  }

  protected void applyTint() {
    if (originalBackground != null) {
      // The background tint follows the enabled state, with the disabled state at reduced alpha;
      // subclasses that override this can skip tinting.
      DrawableCompat.setTintList(originalBackground, createTextColorList(getContext(), ViewUtils.getAccentColor(this)));
      setBackground(originalBackground);
    }
  }

  public static ColorStateList createTextColorList(Context context, @ColorInt int color) {
    ColorStateListBuilder builder = ColorStateListBuilder.create();
    // The negative attribute matches any state that is not enabled; it is added first because a
    // state list uses the first matching entry.
    builder.add(-android.R.attr.state_enabled, withDisabledAlpha(context, color));
    builder.add(android.R.attr.state_enabled, color);
    return builder.build();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (icon != null) {
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

      // pendingText is only set through setText while icon is non-null; readAttributes passes the
      // existing text through setText once the icon is read.
      int textWidth = (int) getPaint().measureText(pendingText.toString());
      Paint.FontMetrics metrics = getPaint().getFontMetrics();
      // The text height runs from ascent to bottom, so the text is centered using the full glyph
      // extent.
      float textHeight = metrics.bottom - metrics.ascent;

      // Centers the icon, the padding and the text as one block. For example, a width of 200, text
      // 80, icon 24 and padding 8 gives an x offset of 44.
      canvas.translate(
              (getWidth() - textWidth - icon.getIntrinsicWidth() - getCompoundDrawablePadding()) / 2,
              (getHeight() - icon.getIntrinsicHeight()) / 2);
      icon.draw(canvas);
      // Positions are relative to the translated canvas, so the text starts just past the icon's
      // right edge plus the padding.
      canvas.drawText(
              pendingText, 0, pendingText.length(),
              icon.getBounds().right + getCompoundDrawablePadding(),
              (icon.getIntrinsicHeight() - textHeight) / 2 - metrics.ascent, getPaint());
    }
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // Gives the framework empty text so it does not draw the text a second time over the custom
    // icon layout.
    if (icon != null) {
      pendingText = text;
      super.setText(null, type);
    } else {
      super.setText(text, type);
    }
  }
}
