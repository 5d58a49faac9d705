/*
 * Button that changes its text color, text, background and icon together, using one index into
 * parallel arrays. setStates fixes the number of states, and each setXForStates array must then
 * match that length. setCurrentState picks the index and pushes the matching entries onto the view
 * through applyState.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.core.graphics.drawable.DrawableCompat;

import com.garlevio.android.voicestorm.util.DimensionUtils;

public class DsStateButton extends DsButton {
  /**
   * Each array is optional, and applyState skips any that is still null.
   */
  private Integer[] stateColors;
  private LayerDrawable[] stateDrawables;
  private String[] stateTexts;
  private Drawable[] stateIcons;
  private int[] stateValues;

  private int currentState;

  public DsStateButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // Backgrounds come from the per-state drawables, so no tint is applied.
  @Override
  protected void applyTint() {
  }

  /**
   * Example: after setStates(new int[] {0, 1}), passing a three-item String array throws with the
   * message "String[] needs to have 2 items".
   */
  public <T> void validateStateCount(T[] states) {
    if (stateValues == null) {
      throw new RuntimeException(
          "There are no states yet. Make sure you have called setStates(int[] states) first.");
    }
    if (states.length != stateValues.length) {
      throw new RuntimeException(
          states.getClass().getSimpleName() + " needs to have " + stateValues.length + " items");
    }
  }

  /**
   * The icon is shrunk to 62% of its intrinsic size (48 px becomes 29 px after truncation), tinted
   * with the same state's text color and placed on the left with 4 dp padding.
   */
  @CallSuper
  protected void applyState() {
    if (stateColors != null) {
      setTextColor(stateColors[getCurrentState()]);
    }
    if (stateTexts != null) {
      setText(stateTexts[getCurrentState()]);
    }
    if (stateDrawables != null) {
      setBackground(stateDrawables[getCurrentState()]);
    }
    if (stateIcons != null) {
      Drawable icon = stateIcons[getCurrentState()];
      icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.62),
          (int) (icon.getIntrinsicHeight() * 0.62));
      DrawableCompat.setTint(DrawableCompat.wrap(icon), stateColors[getCurrentState()]);
      setCompoundDrawables(icon, null, null, null);
      setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 4.0F));
    }
  }

  public int getCurrentState() {
    return currentState;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Both minimum heights are cleared so the button can be as short as its content.
    setMinHeight(0);
    setMinimumHeight(0);
    setAllCaps(false);
  }

  public void setColorForStates(Integer[] colorStates) {
    validateStateCount(colorStates);
    this.stateColors = colorStates;
  }

  /**
   * currentState starts at 0, so only a different index changes the view, and asking for the
   * current index again does nothing.
   */
  public void setCurrentState(int newState) {
    if (currentState != newState) {
      currentState = newState;
      applyState();
    }
  }

  public void setDrawableForStates(LayerDrawable[] drawableStates) {
    validateStateCount(drawableStates);
    this.stateDrawables = drawableStates;
  }

  public void setIconForStates(Drawable[] iconStates) {
    validateStateCount(iconStates);
    this.stateIcons = iconStates;
  }

  public void setStates(int[] states) {
    this.stateValues = states;
  }

  public void setTextForStates(String[] textStates) {
    validateStateCount(textStates);
    this.stateTexts = textStates;
  }
}
