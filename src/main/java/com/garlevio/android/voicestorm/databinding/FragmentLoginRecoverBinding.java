/*
 * Inflates the login-recover layout and keeps typed references to its ScrollView root and five
 * child views: a back icon button, two text views, a text input and a primary button. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and throws on the first
 * one it cannot find, so an instance exists only when every view was found. Callers read the
 * children through the public final fields and the root through getRoot.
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
import com.garlevio.dscore.ui.components.PrimaryButton;
import com.garlevio.dscore.ui.components.TextInput;

public final class FragmentLoginRecoverBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final IconButton backButton;
  @NonNull
  public final TextView loginRecoverTitle;
  @NonNull
  public final TextView loginRecoverDescription;
  @NonNull
  public final TextInput loginRecoverEmail;
  @NonNull
  public final PrimaryButton loginRecoverContinue;

  /**
   * Private, so bind is the only way to build one, and bind has already checked every argument for
   * null.
   */
  private FragmentLoginRecoverBinding(@NonNull ScrollView rootView, @NonNull IconButton backButton, @NonNull TextView loginRecoverTitle, @NonNull TextView loginRecoverDescription, @NonNull TextInput loginRecoverEmail, @NonNull PrimaryButton loginRecoverContinue) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loginRecoverTitle = loginRecoverTitle;
    this.loginRecoverDescription = loginRecoverDescription;
    this.loginRecoverEmail = loginRecoverEmail;
    this.loginRecoverContinue = loginRecoverContinue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the root comes back detached, with no layout
    // params supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRecoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root while the parent still
    // supplies layout params; attaching is done by hand next. With attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_login_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRecoverBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id it is about to look up into id before searching, so breaking out of
    // this block leaves id naming the first missing view.
    missingId: {
      id = R.id.login_back;
      IconButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.login_recover_title;
      TextView loginRecoverTitle = rootView.findViewById(id);
      if (loginRecoverTitle == null) {
        break missingId;
      }
      id = R.id.login_recover_description;
      TextView loginRecoverDescription = rootView.findViewById(id);
      if (loginRecoverDescription == null) {
        break missingId;
      }
      id = R.id.login_recover_email;
      TextInput loginRecoverEmail = rootView.findViewById(id);
      if (loginRecoverEmail == null) {
        break missingId;
      }
      id = R.id.login_recover_continue;
      PrimaryButton loginRecoverContinue = rootView.findViewById(id);
      if (loginRecoverContinue == null) {
        break missingId;
      }
      // The root is cast to ScrollView; a layout whose root is another type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentLoginRecoverBinding((ScrollView) rootView, backButton, loginRecoverTitle, loginRecoverDescription, loginRecoverEmail, loginRecoverContinue);
    }
    // Reached only after a break. The id is turned into its resource name for the message, so a
    // layout lacking login_recover_email fails with that id's full name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
