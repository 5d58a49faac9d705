/*
 * Wraps the find-community login layout in a view binding. It holds a ScrollView root, a back
 * button, a title and a description, a text input for a code or email, a primary button, a link
 * container, a text button and a plain Button. inflate loads the layout unattached, adds it to the
 * parent if asked, and hands it to bind. bind looks up the eight children by id in order and
 * throws with the resource name of the first one not found.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bain.elevate.R;
import com.garlevio.dscore.ui.components.IconButton;
import com.garlevio.dscore.ui.components.PrimaryButton;
import com.garlevio.dscore.ui.components.TextButton;
import com.garlevio.dscore.ui.components.TextInput;

public final class FragmentLoginFindCommunityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  /**
   * The field name does not follow its id; bind finds this view under
   * R.id.login_find_community_back.
   */
  @NonNull
  public final IconButton backButton;
  @NonNull
  public final TextView loginFindCommunityTitle;
  @NonNull
  public final TextView loginFindCommunityDescription;
  @NonNull
  public final TextInput loginFindCommunityCodeOrEmail;
  @NonNull
  public final PrimaryButton loginFindCommunityButton;
  /**
   * A LinearLayout rather than a button, found under R.id.login_find_community_link.
   */
  @NonNull
  public final LinearLayout loginFindCommunityLink;
  /**
   * Found under R.id.login_find_by_email, whose name differs from this field's.
   */
  @NonNull
  public final TextButton findByEmailButton;
  /**
   * A plain Button rather than one of the custom button types used by the other fields.
   */
  @NonNull
  public final Button loginSwitchEnvironmentButton;

  private FragmentLoginFindCommunityBinding(@NonNull ScrollView rootView, @NonNull IconButton backButton, @NonNull TextView loginFindCommunityTitle, @NonNull TextView loginFindCommunityDescription, @NonNull TextInput loginFindCommunityCodeOrEmail, @NonNull PrimaryButton loginFindCommunityButton, @NonNull LinearLayout loginFindCommunityLink, @NonNull TextButton findByEmailButton, @NonNull Button loginSwitchEnvironmentButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loginFindCommunityTitle = loginFindCommunityTitle;
    this.loginFindCommunityDescription = loginFindCommunityDescription;
    this.loginFindCommunityCodeOrEmail = loginFindCommunityCodeOrEmail;
    this.loginFindCommunityButton = loginFindCommunityButton;
    this.loginFindCommunityLink = loginFindCommunityLink;
    this.findByEmailButton = findByEmailButton;
    this.loginSwitchEnvironmentButton = loginSwitchEnvironmentButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginFindCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginFindCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached then calling addView returns the layout's own root for bind; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_find_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFindCommunityBinding bind(@NonNull View rootView) {
    // Each step writes id before its lookup, so at a break id names the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the earliest is
      // reported.
      id = R.id.login_find_community_back;
      IconButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.login_find_community_title;
      TextView loginFindCommunityTitle = rootView.findViewById(id);
      if (loginFindCommunityTitle == null) {
        break missingId;
      }
      id = R.id.login_find_community_description;
      TextView loginFindCommunityDescription = rootView.findViewById(id);
      if (loginFindCommunityDescription == null) {
        break missingId;
      }
      id = R.id.login_find_community_code_or_email;
      // TextInput is typed through findViewById's generic return; a view of another type under
      // this id fails with ClassCastException.
      TextInput loginFindCommunityCodeOrEmail = rootView.findViewById(id);
      if (loginFindCommunityCodeOrEmail == null) {
        break missingId;
      }
      id = R.id.login_find_community_button;
      PrimaryButton loginFindCommunityButton = rootView.findViewById(id);
      if (loginFindCommunityButton == null) {
        break missingId;
      }
      id = R.id.login_find_community_link;
      LinearLayout loginFindCommunityLink = rootView.findViewById(id);
      if (loginFindCommunityLink == null) {
        break missingId;
      }
      id = R.id.login_find_by_email;
      TextButton findByEmailButton = rootView.findViewById(id);
      if (findByEmailButton == null) {
        break missingId;
      }
      id = R.id.login_switch_environment_button;
      Button loginSwitchEnvironmentButton = rootView.findViewById(id);
      if (loginSwitchEnvironmentButton == null) {
        break missingId;
      }
      // The cast requires the root to be a ScrollView; another root type throws
      // ClassCastException.
      return new FragmentLoginFindCommunityBinding((ScrollView) rootView, backButton, loginFindCommunityTitle, loginFindCommunityDescription, loginFindCommunityCodeOrEmail, loginFindCommunityButton, loginFindCommunityLink, findByEmailButton, loginSwitchEnvironmentButton);
    }
    // For example, if the first six views are found but login_find_by_email is not, the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
