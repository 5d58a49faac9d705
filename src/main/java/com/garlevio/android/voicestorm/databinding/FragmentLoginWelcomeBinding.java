/*
 * Inflates the welcome layout and binds its LinearLayout root and a single primary button found
 * under login_welcome_find_by_code. inflate inflates without attaching, adds the root to the
 * parent only when asked, and then calls bind, which throws if the button id is absent.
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

public final class FragmentLoginWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final PrimaryButton findByCodeButton;

  private FragmentLoginWelcomeBinding(@NonNull LinearLayout rootView, @NonNull PrimaryButton findByCodeButton) {
    this.rootView = rootView;
    this.findByCodeButton = findByCodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_login_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login_welcome_find_by_code;
      PrimaryButton findByCodeButton = rootView.findViewById(id);
      if (findByCodeButton == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout.
      return new FragmentLoginWelcomeBinding((LinearLayout) rootView, findByCodeButton);
    }
    // Reachable only when the button was not found; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
