/*
 * Exposes the quick-link layout through QuickLinksBinding. inflate inflates
 * R.layout.view_quick_link and returns the matching subclass. Of the three views passed to the
 * constructor, only quickLink is kept as a public field.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.QuickLinkView;

public abstract class QuickLinksBinding extends ViewDataBinding {
  @NonNull
  public final QuickLinkView quickLink;

  /**
   * header and links are accepted but not stored, so callers can reach only quickLink through this
   * type.
   */
  protected QuickLinksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView header, LinearLayout links, QuickLinkView quickLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quickLink = quickLink;
  }

  @NonNull
  public static QuickLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers don't need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuickLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves the concrete class from the layout id and attaches it to root only
    // when attachToRoot is true.
    return ViewDataBinding.<QuickLinksBinding>inflateInternal(inflater, R.layout.view_quick_link, root, attachToRoot, component);
  }
}
