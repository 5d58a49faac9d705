/*
 * Inflates the sign-in layout and binds its ScrollView root, eight direct child views and a nested
 * footer binding. The two inflate overloads inflate without attaching, add the root to the parent
 * only when asked, then defer to bind. bind finds each view by id in declaration order, stops at
 * the first missing one and throws with that id's resource name. The footer is located like the
 * others and then handed to LoginFooterBinding.bind, so callers reach the footer's own views
 * through the footer field rather than through this class.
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
import com.garlevio.dscore.ui.components.TextInput;

public final class FragmentLoginSignInBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final IconButton backButton;
  @NonNull
  public final LogoView loginSignInLogo;
  @NonNull
  public final TextView loginSignInTitle;
  @NonNull
  public final TextInput loginSignInEmailOrUsername;
  @NonNull
  public final TextInput loginSignInPassword;
  @NonNull
  public final PrimaryButton loginSignInButton;
  @NonNull
  public final TextButton loginSignInCreateAccount;
  @NonNull
  public final TextView forgotPasswordText;
  /**
   * Created inside bind from the view found under login_footer, so it shares that view tree with
   * this binding.
   */
  @NonNull
  public final LoginFooterBinding footer;

  /**
   * Private; bind calls it only after all nine lookups and the footer binding have succeeded.
   */
  private FragmentLoginSignInBinding(@NonNull ScrollView rootView, @NonNull IconButton backButton, @NonNull LogoView loginSignInLogo, @NonNull TextView loginSignInTitle, @NonNull TextInput loginSignInEmailOrUsername, @NonNull TextInput loginSignInPassword, @NonNull PrimaryButton loginSignInButton, @NonNull TextButton loginSignInCreateAccount, @NonNull TextView forgotPasswordText, @NonNull LoginFooterBinding footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loginSignInLogo = loginSignInLogo;
    this.loginSignInTitle = loginSignInTitle;
    this.loginSignInEmailOrUsername = loginSignInEmailOrUsername;
    this.loginSignInPassword = loginSignInPassword;
    this.loginSignInButton = loginSignInButton;
    this.loginSignInCreateAccount = loginSignInCreateAccount;
    this.forgotPasswordText = forgotPasswordText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches here, so the result is the layout root. If attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_login_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSignInBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so after a break the code below the block knows which
    // view was absent. The back button uses login_back, the same id the recover binding looks up.
    missingId: {
      id = R.id.login_back;
      IconButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.login_sign_in_logo;
      LogoView loginSignInLogo = rootView.findViewById(id);
      if (loginSignInLogo == null) {
        break missingId;
      }
      id = R.id.login_sign_in_title;
      TextView loginSignInTitle = rootView.findViewById(id);
      if (loginSignInTitle == null) {
        break missingId;
      }
      id = R.id.login_sign_in_email_or_username;
      TextInput loginSignInEmailOrUsername = rootView.findViewById(id);
      if (loginSignInEmailOrUsername == null) {
        break missingId;
      }
      id = R.id.login_sign_in_password;
      TextInput loginSignInPassword = rootView.findViewById(id);
      if (loginSignInPassword == null) {
        break missingId;
      }
      id = R.id.login_sign_in_button;
      PrimaryButton loginSignInButton = rootView.findViewById(id);
      if (loginSignInButton == null) {
        break missingId;
      }
      id = R.id.login_sign_in_create_account;
      TextButton loginSignInCreateAccount = rootView.findViewById(id);
      if (loginSignInCreateAccount == null) {
        break missingId;
      }
      id = R.id.login_sign_in_forgot_password;
      TextView forgotPasswordText = rootView.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }
      id = R.id.login_footer;
      // Looked up as a plain View because its children are resolved by LoginFooterBinding rather
      // than here.
      View footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }
      // Runs only after the footer view itself was found, so LoginFooterBinding.bind always
      // receives a non-null view.
      LoginFooterBinding footer = LoginFooterBinding.bind(footerView);
      // The root must be a ScrollView for this cast to succeed.
      return new FragmentLoginSignInBinding((ScrollView) rootView, backButton, loginSignInLogo, loginSignInTitle, loginSignInEmailOrUsername, loginSignInPassword, loginSignInButton, loginSignInCreateAccount, forgotPasswordText, footer);
    }
    // For example, a layout without login_sign_in_password passes the first four checks, breaks at
    // that step and throws naming that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
