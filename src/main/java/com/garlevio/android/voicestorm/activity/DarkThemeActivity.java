/*
 * Dark-styled variant of the helper activity. It supplies the dark theme and no title resource,
 * and hides the header view once the base onCreate has run.
 */
package com.garlevio.android.voicestorm.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.DimensionUtils;

public class DarkThemeActivity extends HelperActivity {

  @Override
  protected int getThemeResource() {
    return R.style.AppTheme_Dark;
  }

  @Override
  protected int getTitleResource() {
    return 0;
  }

  @Override
  public void setBackgroundColor(@ColorInt Integer c) {
    binding.setRootBackgroundColor(Color.WHITE);
  }

  @Override
  public void setStatusBarColor2(@ColorInt Integer c) {
    // Status bar colors are changed only on Lollipop and later. Older versions return here with
    // the bar untouched.
    if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
      return;
    }
    if (c == null || DimensionUtils.isValidColor(c)) {
      ActivityNavigator.setStatusBarColor(this, Color.BLACK);
    } else {
      ActivityNavigator.setStatusBarColor(this, c);
    }
  }

  // activity system callbacks
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // This runs after super.onCreate, so the binding is used only after the base setup.
    getBinding().headerView.setVisibility(View.GONE);
  }

}
