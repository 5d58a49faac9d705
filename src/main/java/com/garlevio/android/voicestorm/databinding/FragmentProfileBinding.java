/*
 * Abstract data-binding type for the profile screen: it keeps 25 view references and three
 * bindable values, and leaves the setters and view updates to a subclass such as
 * FragmentProfileBindingImpl. The constructor receives 29 views in a fixed order and stores the 25
 * it exposes. Callers get an instance from inflate, then set state through setOwnProfile,
 * setLoading, setEditable and setProfile. In the implementation each setter marks its own dirty
 * bit, so only the views tied to that value are refreshed.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsButton;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.profile.data.CurrentUserHolder;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final DsTextView title;

  @NonNull
  public final DsTextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TableLayout statsTable;

  @NonNull
  public final FrameLayout statsContainer;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final LinearLayout editRow;

  @NonNull
  public final DsButton editButton;

  @NonNull
  public final LinearLayout followRow;

  @NonNull
  public final DsButton followButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TableLayout detailsTable;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LinearLayout reportRow;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final LinearLayout linksRow;

  @NonNull
  public final DsTextView linkText;

  @NonNull
  public final DsTextView nameText;

  @NonNull
  public final DsTextView roleText;

  @NonNull
  public final DsTextView countText;

  @NonNull
  public final DsTextView statusText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The implementation reads this to choose between showing editRow and followRow and, combined
   * with the editable value, to enable editButton.
   */
  @Bindable
  protected boolean isOwnProfile;

  /**
   * Source of the name, title, location and organization texts; when it is null those texts are
   * set to null.
   */
  @Bindable
  protected CurrentUserHolder profile;

  /**
   * Copied onto refreshLayout's refreshing state.
   */
  @Bindable
  protected boolean isLoading;

  /**
   * More views are passed in than are kept. subtitleRow, statsRow, shadow and scrollViewInner are
   * not stored, so they are reachable only by looking them up from the root. The parameter order must
   * match the order used by the subclass that calls this constructor.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout header, LinearLayout body, DsTextView title, LinearLayout subtitleRow,
      DsTextView subtitle, LinearLayout statsRow, View divider, View shadow, TableLayout statsTable,
      FrameLayout statsContainer, LinearLayout actionsRow, LinearLayout editRow,
      DsButton editButton, LinearLayout followRow, DsButton followButton, ImageButton menuButton,
      LinearLayout infoRow, TableLayout detailsTable, ImageButton shareButton,
      LinearLayout reportRow, ImageButton moreButton, LinearLayout linksRow, DsTextView linkText,
      NestedScrollView scrollViewInner, DsTextView nameText, DsTextView roleText,
      DsTextView countText, DsTextView statusText, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.body = body;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.statsTable = statsTable;
    this.statsContainer = statsContainer;
    this.actionsRow = actionsRow;
    this.editRow = editRow;
    this.editButton = editButton;
    this.followRow = followRow;
    this.followButton = followButton;
    this.menuButton = menuButton;
    this.infoRow = infoRow;
    this.detailsTable = detailsTable;
    this.shareButton = shareButton;
    this.reportRow = reportRow;
    this.moreButton = moreButton;
    this.linksRow = linksRow;
    this.linkText = linkText;
    this.nameText = nameText;
    this.roleText = roleText;
    this.countText = countText;
    this.statusText = statusText;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The four setters are independent: each marks only its own dirty bit, and each pass reads every
   * current value, so any call order gives the same views after the next bind pass.
   */
  public abstract void setOwnProfile(boolean ownProfile);

  public abstract void setLoading(boolean loading);

  /**
   * This class has no field for this value; the implementation keeps its own.
   */
  public abstract void setEditable(boolean editable);

  /**
   * A null profile, or one whose getUser returns null, sets the four profile texts to null.
   */
  public abstract void setProfile(@Nullable CurrentUserHolder profile);

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the deprecated overload, which inflates fragment_profile.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding built for fragment_profile is cast to this abstract type, so it has to be a
   * subclass such as FragmentProfileBindingImpl.
   */
  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_profile.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }
}
