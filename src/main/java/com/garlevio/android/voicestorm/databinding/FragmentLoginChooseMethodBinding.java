/*
 * Wraps the login method chooser layout in a view binding. It holds the ScrollView root, a back
 * button, a logo, a title, two primary buttons, two text buttons and a nested footer binding.
 * inflate loads the layout unattached, adds it to the given parent if asked, and passes the root
 * to bind. bind looks up each child by id in a fixed order and stops at the first one not found,
 * throwing with that id's resource name. When every child is found, it builds the footer binding
 * from the footer view before constructing the result.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bain.elevate.R;
import com.garlevio.dscore.ui.components.IconButton;
import com.garlevio.dscore.ui.components.LogoView;
import com.garlevio.dscore.ui.components.PrimaryButton;
import com.garlevio.dscore.ui.components.TextButton;

public final class FragmentLoginChooseMethodBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final IconButton loginChooseMethodBack;
  @NonNull
  public final LogoView loginChooseMethodLogo;
  @NonNull
  public final TextView loginChooseMethodTitle;
  @NonNull
  public final PrimaryButton loginPrimaryButton;
  @NonNull
  public final PrimaryButton loginSecondaryButton;
  @NonNull
  public final TextButton loginRegisterNew;
  @NonNull
  public final TextButton loginPublicFeed;
  /**
   * Nested binding for the footer section, built from the view with id login_footer; it is not
   * itself a view.
   */
  @NonNull
  public final LoginFooterBinding footer;

  private FragmentLoginChooseMethodBinding(@NonNull ScrollView rootView, @NonNull IconButton loginChooseMethodBack, @NonNull LogoView loginChooseMethodLogo, @NonNull TextView loginChooseMethodTitle, @NonNull PrimaryButton loginPrimaryButton, @NonNull PrimaryButton loginSecondaryButton, @NonNull TextButton loginRegisterNew, @NonNull TextButton loginPublicFeed, @NonNull LoginFooterBinding footer) {
    this.rootView = rootView;
    this.loginChooseMethodBack = loginChooseMethodBack;
    this.loginChooseMethodLogo = loginChooseMethodLogo;
    this.loginChooseMethodTitle = loginChooseMethodTitle;
    this.loginPrimaryButton = loginPrimaryButton;
    this.loginSecondaryButton = loginSecondaryButton;
    this.loginRegisterNew = loginRegisterNew;
    this.loginPublicFeed = loginPublicFeed;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginChooseMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginChooseMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards returns the layout's own root for bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_choose_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginChooseMethodBinding bind(@NonNull View rootView) {
    // Each step writes id before its lookup, so at a break id names the missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the earliest in this
      // sequence is reported.
      id = R.id.login_choose_method_back;
      IconButton loginChooseMethodBack = rootView.findViewById(id);
      if (loginChooseMethodBack == null) {
        break missingId;
      }
      id = R.id.login_choose_method_logo;
      LogoView loginChooseMethodLogo = rootView.findViewById(id);
      if (loginChooseMethodLogo == null) {
        break missingId;
      }
      id = R.id.login_choose_method_title;
      TextView loginChooseMethodTitle = rootView.findViewById(id);
      if (loginChooseMethodTitle == null) {
        break missingId;
      }
      id = R.id.login_primary_button;
      PrimaryButton loginPrimaryButton = rootView.findViewById(id);
      if (loginPrimaryButton == null) {
        break missingId;
      }
      id = R.id.login_secondary_button;
      PrimaryButton loginSecondaryButton = rootView.findViewById(id);
      if (loginSecondaryButton == null) {
        break missingId;
      }
      id = R.id.login_register_new;
      TextButton loginRegisterNew = rootView.findViewById(id);
      if (loginRegisterNew == null) {
        break missingId;
      }
      id = R.id.login_public_feed;
      TextButton loginPublicFeed = rootView.findViewById(id);
      if (loginPublicFeed == null) {
        break missingId;
      }
      id = R.id.login_footer;
      // Found as a plain View because only LoginFooterBinding.bind needs its contents.
      View footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }
      // The footer binding is built only after all eight lookups succeed; any check it makes
      // happens inside that call.
      LoginFooterBinding footer = LoginFooterBinding.bind(footerView);
      // The cast requires the root to be a ScrollView; another root type throws
      // ClassCastException.
      return new FragmentLoginChooseMethodBinding((ScrollView) rootView, loginChooseMethodBack, loginChooseMethodLogo, loginChooseMethodTitle, loginPrimaryButton, loginSecondaryButton, loginRegisterNew, loginPublicFeed, footer);
    }
    // For example, if every view up to login_register_new is found but login_public_feed is not,
    // the message carries login_public_feed's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
