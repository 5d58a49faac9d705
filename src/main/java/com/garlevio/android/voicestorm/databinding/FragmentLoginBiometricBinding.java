/*
 * Wraps the biometric login layout in a view binding that holds its root LinearLayout, a LogoView
 * and a title TextView. inflate loads the layout unattached, adds it to the parent if asked, and
 * hands it to bind. bind looks up each child by id and throws, naming the id, if one is absent.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bain.elevate.R;
import com.garlevio.dscore.ui.components.LogoView;

public final class FragmentLoginBiometricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LogoView loginBiometricCommunityLogo;
  @NonNull
  public final TextView loginBiometricCommunityTitle;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private FragmentLoginBiometricBinding(@NonNull LinearLayout rootView, @NonNull LogoView loginBiometricCommunityLogo, @NonNull TextView loginBiometricCommunityTitle) {
    this.rootView = rootView;
    this.loginBiometricCommunityLogo = loginBiometricCommunityLogo;
    this.loginBiometricCommunityTitle = loginBiometricCommunityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBiometricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; attaching
    // is done by addView afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_biometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBiometricBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.login_biometric_community_logo;
      LogoView loginBiometricCommunityLogo = rootView.findViewById(id);
      if (loginBiometricCommunityLogo == null) {
        break missingId;
      }
      id = R.id.login_biometric_community_title;
      TextView loginBiometricCommunityTitle = rootView.findViewById(id);
      if (loginBiometricCommunityTitle == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new FragmentLoginBiometricBinding((LinearLayout) rootView, loginBiometricCommunityLogo, loginBiometricCommunityTitle);
    }
    // For example, if the logo is found but the title is not, the message carries the resource
    // name of login_biometric_community_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
