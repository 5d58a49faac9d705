/*
 * Holds typed references to the views of activity_login, each found once by id under a
 * LinearLayout root. inflate builds the view tree and hands it to bind. bind looks up each
 * required view in turn and creates the instance only when all five are present, wrapping the
 * included footer in its own LoginFooterBinding. The fields are final, so nothing changes after
 * construction.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.bain.elevate.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FragmentContainerView fragmentContainer;
  @NonNull
  public final LinearLayout loadingContainer;
  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;
  @NonNull
  public final TextView message;
  @NonNull
  public final LoginFooterBinding includeLoginFooter;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout loadingContainer, @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull TextView message, @NonNull LoginFooterBinding includeLoginFooter) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loadingContainer = loadingContainer;
    this.loadingIndicator = loadingIndicator;
    this.message = message;
    this.includeLoginFooter = includeLoginFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view here when asked, so a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path while id still holds the id
    // that was missing; for example, an absent loading_indicator makes the exception name that
    // resource.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.loading_container;
      LinearLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }
      id = R.id.loading_indicator;
      ContentLoadingProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }
      id = R.id.include_login_footer;
      View includeLoginFooterView = rootView.findViewById(id);
      if (includeLoginFooterView == null) {
        break missingId;
      }
      // The included footer is found as a plain View and then handed to LoginFooterBinding.bind,
      // which wraps it in its own binding.
      LoginFooterBinding includeLoginFooter = LoginFooterBinding.bind(includeLoginFooterView);
      // The cast requires the layout root to be a LinearLayout, and any other root type throws
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, fragmentContainer, loadingContainer, loadingIndicator, message, includeLoginFooter);
    }
    // getResourceName turns the numeric id into its full resource name for the message, which is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
