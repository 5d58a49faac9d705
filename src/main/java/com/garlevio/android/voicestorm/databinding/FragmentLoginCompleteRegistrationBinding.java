/*
 * Wraps the registration completion layout in a view binding that holds its LinearLayout root, a
 * back IconButton and a done PrimaryButton. inflate loads the layout unattached, adds it to the
 * parent if asked, and hands it to bind. bind looks up both children by id and throws, naming the
 * first that is missing.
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
import com.garlevio.dscore.ui.components.IconButton;
import com.garlevio.dscore.ui.components.PrimaryButton;

public final class FragmentLoginCompleteRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final IconButton loginCompleteRegistrationBack;
  @NonNull
  public final PrimaryButton loginCompleteRegistrationDone;

  /**
   * Private, so instances come only from bind, once both buttons have been found.
   */
  private FragmentLoginCompleteRegistrationBinding(@NonNull LinearLayout rootView, @NonNull IconButton loginCompleteRegistrationBack, @NonNull PrimaryButton loginCompleteRegistrationDone) {
    this.rootView = rootView;
    this.loginCompleteRegistrationBack = loginCompleteRegistrationBack;
    this.loginCompleteRegistrationDone = loginCompleteRegistrationDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCompleteRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCompleteRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached then calling addView returns the layout's own root for bind; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_complete_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCompleteRegistrationBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.login_complete_registration_back;
      IconButton loginCompleteRegistrationBack = rootView.findViewById(id);
      if (loginCompleteRegistrationBack == null) {
        break missingId;
      }
      id = R.id.login_complete_registration_done;
      PrimaryButton loginCompleteRegistrationDone = rootView.findViewById(id);
      if (loginCompleteRegistrationDone == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentLoginCompleteRegistrationBinding((LinearLayout) rootView, loginCompleteRegistrationBack, loginCompleteRegistrationDone);
    }
    // For example, if the back button is found but the done button is not, the message names
    // login_complete_registration_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
