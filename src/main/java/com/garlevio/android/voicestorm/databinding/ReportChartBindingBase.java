/*
 * Holds direct references to the image and label views of the broadcast_report_chart_view layout,
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each factory without a component argument fills in DataBindingUtil's default component
 * and forwards to the matching deprecated overload. Those overloads do the actual work through
 * ViewDataBinding. The two view fields are final and set once by a concrete subclass, so callers
 * read them right after inflating without any lookup.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class ReportChartBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView broadcastReportChartImage;

  @NonNull
  public final DsTextView broadcastReportChartLabel;

  /**
   * Receives views that a concrete subclass has already located in the inflated hierarchy; the
   * component, root and observed-field count go straight to ViewDataBinding.
   */
  protected ReportChartBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView broadcastReportChartImage,
      DsTextView broadcastReportChartLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.broadcastReportChartImage = broadcastReportChartImage;
    this.broadcastReportChartLabel = broadcastReportChartLabel;
  }

  @NonNull
  public static ReportChartBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so the result is the same as the deprecated overload
    // given DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ReportChartBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates broadcast_report_chart_view under root, adding it to root only when attachToRoot is
    // true, and returns the binding created for the new hierarchy.
    return ViewDataBinding.<ReportChartBindingBase>inflateInternal(inflater, R.layout.broadcast_report_chart_view, root, attachToRoot, component);
  }

  @NonNull
  public static ReportChartBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportChartBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the layout is inflated detached, so layout parameters declared on its
    // root element are not applied until a caller adds it to a parent.
    return ViewDataBinding.<ReportChartBindingBase>inflateInternal(inflater, R.layout.broadcast_report_chart_view, null, false, component);
  }

  public static ReportChartBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportChartBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from broadcast_report_chart_view; the cast assumes
    // that layout id resolves to a subclass of this type.
    return (ReportChartBindingBase)bind(component, view, R.layout.broadcast_report_chart_view);
  }
}
