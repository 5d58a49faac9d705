/*
 * Shows a consent page built from a JSON string in the launching intent's
 * "com.garlevio.android.voicestorm.Data" extra, with agree and decline buttons. Each button shows
 * a loading state and queues a background task that posts the user's answer through
 * ApiCalls.postLoginCompliance. After a successful agree, the activity runs the optional Runnable
 * passed in RUN_POST_AGREE_EXTRA, returns RESULT_OK and finishes. After a successful decline, it
 * swaps in DeclineFragment, whose try-again button brings back a new AgreeFragment. The static
 * AgreeFragment.binding is shared by the tasks and by the activity's key handling, and each
 * AgreeFragment view replaces it.
 */
package com.garlevio.android.voicestorm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.DarkThemeActivity;
import com.garlevio.android.voicestorm.databinding.FragmentMucAgreeBinding;
import com.garlevio.android.voicestorm.databinding.FragmentMucDeclineBinding;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ShareIntents;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiSuccess;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class MUCActivity extends DarkThemeActivity {
    /**
     * The value under this key is read with getSerializableExtra and cast to Runnable, so a caller
     * must put a Runnable that is also Serializable.
     */
    public static String RUN_POST_AGREE_EXTRA = MUCActivity.class.getName() + ".BUNDLE_RUN_POST_AGREE";
    /**
     * Stays null when the intent lacks the extra; runPostAgreeAction then does nothing.
     */
    private Runnable postAgreeAction;

    public static class AgreeFragment extends ActivityFragment {
        private static final String TAG = (AgreeFragment.class.getName() + ".TAG");
        /**
         * Static so the activity's onKeyDown can reach the web view; it always holds the binding
         * from the most recent AgreeFragment.onCreateView.
         */
        static FragmentMucAgreeBinding binding;

        class AgreeTask extends ApiTask<DsApiSuccess> {
            AgreeTask(Context context) {
                super(context);
            }

            @Override
            public DsApiResponse<DsApiSuccess> execute() {
                // true records agreement; DeclineTask sends false through the same call.
                DsApiResponse<DsApiSuccess> response = ApiCalls.postLoginCompliance(Boolean.valueOf(true));
                ApiResponses.logResponse(AgreeFragment.TAG, "postLoginCompliance", response);
                return response;
            }

            @Override
            protected void onFailure() {
                AgreeFragment.binding.agreeButton.setLoading(false);
            }

            @Override
            protected void onSuccess() {
                // The response can arrive after the fragment has detached; then getActivity() is
                // null, and the loading state, post-agree action and finish are all skipped. The
                // action runs before finish, while the activity is still alive.
                if (AgreeFragment.this.getActivity() != null) {
                    AgreeFragment.binding.agreeButton.setLoading(false);
                    ((MUCActivity) AgreeFragment.this.getActivity()).runPostAgreeAction();
                    // The launching intent goes back unchanged to the caller.
                    AgreeFragment.this.getActivity().setResult(Activity.RESULT_OK, AgreeFragment.this.getActivity().getIntent());
                    AgreeFragment.this.getActivity().finish();
                }
            }
        }

        class DeclineTask extends ApiTask<DsApiSuccess> {
            DeclineTask(Context context) {
                super(context);
            }

            @Override
            public DsApiResponse<DsApiSuccess> execute() {
                DsApiResponse<DsApiSuccess> response = ApiCalls.postLoginCompliance(Boolean.valueOf(false));
                ApiResponses.logResponse(AgreeFragment.TAG, "postLoginCompliance", response);
                return response;
            }

            @Override
            protected void onFailure() {
                AgreeFragment.binding.declineButton.setLoading(false);
            }

            @Override
            protected void onSuccess() {
                // Unlike the agree path, the loading state is reset before the attached check, so
                // it is cleared even when the fragment is gone.
                AgreeFragment.binding.declineButton.setLoading(false);
                if (AgreeFragment.this.isAdded()) {
                    // commitAllowingStateLoss lets the swap go through when the reply arrives
                    // after the activity saved its state, where commit would throw
                    // IllegalStateException. The back-stack entry lets a pop return to the agree
                    // page.
                    AgreeFragment.this.getParentFragmentManager().beginTransaction().replace(R.id.container,
                                                                                            new MUCActivity.DeclineFragment(),
                                                                                            MUCActivity.DeclineFragment.TAG)
                                            .addToBackStack(MUCActivity.DeclineFragment.TAG)
                                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                            .commitAllowingStateLoss();
                }
            }
        }

        public void onAgreeClicked(View view) {
            // Turned off again by the task's onSuccess or onFailure.
            binding.agreeButton.setLoading(true);
            VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new AgreeTask(getContext()));
        }

        public void onDeclineClicked(View view) {
            binding.declineButton.setLoading(true);
            VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new DeclineTask(getContext()));
        }

        @Nullable
        public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
            super.onCreateView(layoutInflater, viewGroup, bundle);
            // Reassigns the static binding, so the tasks and onKeyDown act on this view from now
            // on.
            binding = FragmentMucAgreeBinding.inflate(layoutInflater, viewGroup, false);
            binding.setFragment(this);
            JsonObject formattedErrorObject = new GsonBuilder().create().fromJson(getActivity().getIntent().getStringExtra("com.garlevio.android.voicestorm.Data"), JsonObject.class);
            binding.declineButton.setText(ErrorMessages.getStringValue(formattedErrorObject, "ButtonDecline"));
            binding.agreeButton.setText(ErrorMessages.getStringValue(formattedErrorObject, "ButtonAgree"));
            binding.pageTitle.setText(ErrorMessages.getStringValue(formattedErrorObject, "PageTitle"));
            // The body is an HTML string from the JSON, loaded with no base URL.
            binding.bodyWebView.loadDataWithBaseURL((String) null, ErrorMessages.getStringValue(formattedErrorObject, "BodyText"), "text/html", "utf-8", (String) null);
            // Every link tap is handled here and returns true, so the web view never navigates
            // itself. Direct-scheme URLs are sent to an activity through ShareIntents; all others
            // open in a custom tab.
            binding.bodyWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    if (ShareIntents.isDirectScheme(webResourceRequest.getUrl().toString())) {
                        AgreeFragment.this.startActivity(ShareIntents.createIntentForUri(AgreeFragment.this.getContext(), webResourceRequest.getUrl().toString()));
                        return true;
                    }
                    CustomTabHelper.openUrl(webResourceRequest.getUrl().toString());
                    return true;
                }
            });
            return binding.getRoot();
        }
    }

    public static class DeclineFragment extends ActivityFragment {
        public static final String TAG = (DeclineFragment.class.getName() + ".TAG");
        /**
         * An instance field, unlike the static binding in AgreeFragment.
         */
        FragmentMucDeclineBinding binding;

        public void onTryAgainClicked(View view) {
            if (getParentFragmentManager() != null) {
                // No back-stack entry is added, so this swap cannot be undone with a pop.
                getParentFragmentManager().beginTransaction().replace(R.id.container, new AgreeFragment())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        }

        @Nullable
        public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
            super.onCreateView(layoutInflater, viewGroup, bundle);
            binding = FragmentMucDeclineBinding.inflate(layoutInflater, viewGroup, false);
            binding.setListener(this);
            JsonObject formattedErrorObject = new GsonBuilder().create().fromJson(getActivity().getIntent().getStringExtra("com.garlevio.android.voicestorm.Data"), JsonObject.class);
            binding.mMessageText.setText(ErrorMessages.getStringValue(formattedErrorObject, "PageTitleDecline"));
            binding.mDeclineButton.setText(ErrorMessages.getStringValue(formattedErrorObject, "ButtonTryAgain"));
            binding.mWebView.loadDataWithBaseURL((String) null, ErrorMessages.getStringValue(formattedErrorObject, "BodyTextDecline"), "text/html", "utf-8", (String) null);
            binding.mWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    if (ShareIntents.isDirectScheme(webResourceRequest.getUrl().toString())) {
                        DeclineFragment.this.startActivity(ShareIntents.createIntentForUri(DeclineFragment.this.getContext(), webResourceRequest.getUrl().toString()));
                        return true;
                    }
                    CustomTabHelper.openUrl(webResourceRequest.getUrl().toString());
                    return true;
                }
            });
            return binding.getRoot();
        }
    }

    private void runPostAgreeAction() {
        Runnable runnable = this.postAgreeAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * super is never called, so back never closes the activity or pops the stack. Each press
     * replaces the container with a new DeclineFragment and pushes another back-stack entry.
     */
    public void onBackPressed() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DeclineFragment(), DeclineFragment.TAG)
                .addToBackStack(DeclineFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving dark status-bar icons that stay
        // visible on the white (-1, 0xFFFFFFFF) bar set next.
        getWindow().getDecorView().setSystemUiVisibility(8192);
        getWindow().setStatusBarColor(-1);
        this.postAgreeAction = (Runnable) getIntent().getSerializableExtra(RUN_POST_AGREE_EXTRA);
        // Not guarded by a null bundle, so after recreation the restored fragment is replaced by a
        // new AgreeFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new AgreeFragment()).commit();
        updateNavigation(true);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. While the agree page's web view has history, back steps
        // through it; otherwise the default handling leads to onBackPressed. The check reads the
        // static binding, even when DeclineFragment is on screen.
        if (i != 4 || !AgreeFragment.binding.bodyWebView.canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        AgreeFragment.binding.bodyWebView.goBack();
        return true;
    }
}
