/*
 * Inflates the select-recover layout and binds its LinearLayout root and two primary buttons, one
 * under the username id and one under the password id. inflate always inflates without attaching,
 * adds the root to the parent only when asked, then calls bind. bind checks the two ids in order
 * and throws on the first one missing, so a returned instance holds no null view.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bain.elevate.R;
import com.garlevio.dscore.ui.components.PrimaryButton;

public final class FragmentLoginSelectRecoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final PrimaryButton usernameRecoverButton;
  @NonNull
  public final PrimaryButton passwordRecoverButton;

  private FragmentLoginSelectRecoverBinding(@NonNull LinearLayout rootView, @NonNull PrimaryButton usernameRecoverButton, @NonNull PrimaryButton passwordRecoverButton) {
    this.rootView = rootView;
    this.usernameRecoverButton = usernameRecoverButton;
    this.passwordRecoverButton = passwordRecoverButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSelectRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSelectRecoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_login_select_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSelectRecoverBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found. If
    // both views are missing, only the username id is reported.
    missingId: {
      id = R.id.login_select_recover_username;
      PrimaryButton usernameRecoverButton = rootView.findViewById(id);
      if (usernameRecoverButton == null) {
        break missingId;
      }
      id = R.id.login_select_recover_password;
      PrimaryButton passwordRecoverButton = rootView.findViewById(id);
      if (passwordRecoverButton == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new FragmentLoginSelectRecoverBinding((LinearLayout) rootView, usernameRecoverButton, passwordRecoverButton);
    }
    // Names the missing id by its resource name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
