/*
 * Finds the views of the fragment_login_recover_sent layout by id and wraps them in a view binding
 * whose root is a NestedScrollView. inflate always inflates detached, attaches by hand if asked,
 * and passes the layout's own root to bind. bind checks each required id in turn and either builds
 * the binding or throws naming the first id it could not find.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dscore.ui.components.IconButton;
import com.garlevio.dscore.ui.components.PrimaryButton;

public final class FragmentLoginRecoverSentBinding implements ViewBinding {

	@NonNull
	private final NestedScrollView rootView;

	@NonNull
	public final IconButton backButton;

	@NonNull
	public final PrimaryButton returnButton;

	private FragmentLoginRecoverSentBinding(@NonNull NestedScrollView rootView,
	                                        @NonNull IconButton loginBack, @NonNull LoginFooterBinding footer,
	                                        @NonNull DsTextView description, @NonNull PrimaryButton bottomButton,
	                                        @NonNull DsTextView title, @NonNull Guideline titleGuideline) {
		this.rootView = rootView;
		this.backButton = loginBack;
		this.returnButton = bottomButton;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentLoginRecoverSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
	                                                      boolean attachToParent) {
		// Inflating with attachToRoot false keeps the returned view as the layout root; with true,
		// LayoutInflater would return the parent and bind would search the wrong view. When
		// attachToParent is true, parent must be non-null.
		View root = inflater.inflate(R.layout.fragment_login_recover_sent, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentLoginRecoverSentBinding bind(@NonNull View rootView) {
		int id;
		// id is set before each lookup, so a break out of this labelled block leaves it holding
		// the missing view's id for the error message below.
		missingId:
		{
			id = R.id.login_back;
			IconButton loginBack = rootView.findViewById(R.id.login_back);
			if (loginBack == null) {
				break missingId;
			}

			id = R.id.login_footer;
			View loginFooter = rootView.findViewById(R.id.login_footer);
			if (loginFooter == null) {
				break missingId;
			}
			// The footer is an included layout, so its views are bound through its own binding
			// rather than kept as a plain View.
			LoginFooterBinding binding_loginFooter = LoginFooterBinding.bind(loginFooter);

			id = R.id.login_recover_sent_description;
			DsTextView loginRecoverSentDescription = rootView.findViewById(R.id.login_recover_sent_description);
			if (loginRecoverSentDescription == null) {
				break missingId;
			}

			id = R.id.login_recover_sent_return;
			PrimaryButton loginRecoverSentReturn = rootView.findViewById(R.id.login_recover_sent_return);
			if (loginRecoverSentReturn == null) {
				break missingId;
			}

			id = R.id.login_recover_sent_title;
			DsTextView loginRecoverSentTitle = rootView.findViewById(R.id.login_recover_sent_title);
			if (loginRecoverSentTitle == null) {
				break missingId;
			}

			id = R.id.login_title_guideline;
			Guideline loginTitleGuideline = rootView.findViewById(R.id.login_title_guideline);
			if (loginTitleGuideline == null) {
				break missingId;
			}

			// The root must be a NestedScrollView; any other root type fails this cast.
			return new FragmentLoginRecoverSentBinding((NestedScrollView) rootView, loginBack, binding_loginFooter, loginRecoverSentDescription,
					loginRecoverSentReturn, loginRecoverSentTitle, loginTitleGuideline);
		}
		// Example: if login_recover_sent_title is absent, getResourceName returns its full
		// package:id/login_recover_sent_title name, and the exception message ends with that name.
		String missingResourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
	}
}
