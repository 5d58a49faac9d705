/*
 * Fragment that hosts a WebView showing either a URL or an inline HTML string, both passed in
 * through its arguments. newInstance stores them in a Bundle, and onCreate copies them into
 * fields. onCreateView inflates the layout, then setupWebView attaches the chrome client, the page
 * client and the listeners before loading the content. If inflation throws, the fragment replaces
 * itself in its container with a message fragment describing the WebView failure. Any custom
 * WebViewClient or full-screen listener must be set before the view is created, because they are
 * read only during setup.
 */
package com.garlevio.android.voicestorm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.util.LongClickListeners;
import com.garlevio.android.voicestorm.util.WebViewUtils;
import com.garlevio.dsapi.v1.util.DsApiConfig;

public class WebContentFragment extends Fragment {

  private static final String TAG = "WebFragment";

  /**
   * The url field is loaded in preference to htmlContent whenever it is non-empty and differs from
   * the page already shown.
   */
  private String url;
  private String htmlContent;
  private WebView webView;
  /**
   * This is an optional caller-supplied client. If it is still null at setup, a default client is
   * created that never overrides navigation.
   */
  private WebViewClient webViewClient;
  private DocumentEventListeners chromeClient;
  /**
   * The listener is handed to the chrome client only inside setupWebView, so changing it later
   * does not reach an existing chrome client.
   */
  private DocumentEventListeners.FullScreenListener chromeClientListener;

  // Builds the message shown when the WebView cannot be created, including the WebView package version.
  public static CharSequence buildErrorMessage(Context context) {
    // The text is built from the base crash message followed by a line at 70% size. That line
    // shows the WebView version when the package is found, and a not-available notice when it is
    // not.
    SpannableBuilder b = new SpannableBuilder();
    b.append(context.getString(R.string.error_webview_crash));
    PackageInfo packageInfo = getWebViewPackageInfo(context);
    if (packageInfo != null) {
      Log.d(TAG, packageInfo.packageName + " version: " +
          packageInfo.versionName + " (" + packageInfo.versionCode + ")");
      b.pushSpan(new RelativeSizeSpan(0.7f));
      b.append(context.getString(R.string.error_webview_crash_version, packageInfo.versionName));
      b.popSpan();
    } else {
      b.pushSpan(new RelativeSizeSpan(0.7f));
      b.append(context.getString(R.string.error_webview_crash_not_available));
      b.popSpan();
    }
    return b.build();
  }

  /**
   * Returns null when the package is not installed, which buildErrorMessage turns into the
   * not-available line.
   */
  public static PackageInfo getWebViewPackageInfo(Context context) {
    PackageManager pm = context.getPackageManager();
    final String packageName = "com.google.android.webview";
    try {
      return pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException ex) {
      return null;
    }
  }

  /**
   * The back key is consumed only on ACTION_DOWN and only while the page has history. Returning
   * false lets the activity handle back as usual, including the matching ACTION_UP.
   */
  private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
        (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  /**
   * Only the URL is used. The other parameters exist to match the download listener's signature,
   * and the URL is opened by whichever app handles ACTION_VIEW.
   */
  private void launchExternalView(String url, String userAgent, String contentDisposition,
                                  String mimeType, long contentLength) {
    Intent webIntent = new Intent(Intent.ACTION_VIEW);
    webIntent.setData(Uri.parse(url));
    startActivity(webIntent);
  }

  private void loadContent() {
    // For example, when url is already the current page, this branch is skipped and htmlContent is
    // loaded only if it is non-empty.
    if (!TextUtils.isEmpty(url) && !url.equals(webView.getUrl())) {
      webView.loadUrl(url);
    } else if (!TextUtils.isEmpty(htmlContent)) {
      // A null base URL means the HTML has no origin to resolve relative links against.
      webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }
  }

  public static WebContentFragment newInstance(String url, String htmlContent) {
    // At least one source is required. Both being null or "" throws before any fragment is
    // created.
    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(htmlContent)) {
      throw new IllegalArgumentException("Needed argument isn't being passed to " +
          WebContentFragment.class.getName());
    }
    WebContentFragment fragment = new WebContentFragment();
    Bundle args = new Bundle();
    // These keys must match the ones read back in onCreate.
    args.putString("com.garlevio.android.voicestorm.PostUrl", url);
    args.putString("com.garlevio.android.voicestorm.HtmlContent", htmlContent);
    fragment.setArguments(args);
    return fragment;
  }

  public static void showErrorFallback(Fragment fragment) {
    FragmentManager fm = fragment.getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // fragment.getId() is the container the fragment was added to, so the message fragment takes
    // its place there.
    ft.replace(fragment.getId(), MessageFragment.newInstanceWithMessage(
        buildErrorMessage(fragment.getContext())));
    ft.commit();
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView(View view) {
    // With no view, webView stays null, which is why onPause and onResume check for null.
    if (view == null) {
      return;
    }
    webView = view.findViewById(R.id.post_web_view);
    ProgressBar progressBar = view.findViewById(R.id.progress_bar);
    // The application context is captured here for loading the fade-out animation inside the
    // progress callback.
    final Context appContext = getActivity().getApplicationContext();

    // The bar starts hidden and becomes visible the first time progress is reported below 100.
    progressBar.setVisibility(View.INVISIBLE);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);
    chromeClient = new DocumentEventListeners() {
      @Override
      public void onHideCustomView() {
        super.onHideCustomView();
        // The bar is made visible again whenever full-screen custom content closes.
        progressBar.setVisibility(View.VISIBLE);
      }

      // Support loading progress
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // For example, progress 40 makes the bar visible and sets it to 40, while progress 100
        // attaches a fade-out animation and removes the bar with GONE.
        if ((newProgress < 100) && (progressBar.getVisibility() != View.VISIBLE)) {
          progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
          Animation anim_fade_out = AnimationUtils.loadAnimation(
              appContext, android.R.anim.fade_out);
          progressBar.setAnimation(anim_fade_out);
          progressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        progressBar.setVisibility(View.GONE);
      }
    };
    webView.setWebChromeClient(chromeClient);
    chromeClient.setFullScreenListener(chromeClientListener);
    // A client supplied through setWebViewClient before setup is kept. Otherwise the default
    // returns false, so the WebView loads every link itself.
    if (webViewClient == null) {
      webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          return false;
        }
      };
    }
    webView.setWebViewClient(webViewClient);
    webView.setOnKeyListener((view1, keyCode, event) -> handleBackKey(view1, keyCode, event));
    webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
        launchExternalView(url, userAgent, contentDisposition, mimeType, contentLength));
    // Long clicks are blocked only when the view is clickable and debug settings are enabled.
    if (webView.isClickable() && DsApiConfig.DebugSettings.isDebugEnabled()) {
      webView.setOnLongClickListener(LongClickListeners.blocking());
      webView.setLongClickable(false);
    }
    // Content is loaded last, so the first load already reports to the clients attached above.
    loadContent();

  }

  public void loadUrl(String url) {
    // This works only after setupWebView has assigned webView, and it skips reloading the page
    // already shown.
    if (!TextUtils.isEmpty(url) && !url.equals(webView.getUrl())) {
      webView.loadUrl(url);
    }
  }

  public void setChromeClientListener(DocumentEventListeners.FullScreenListener
                                          chromeClientListener) {
    this.chromeClientListener = chromeClientListener;
  }

  /**
   * The client takes effect only if set before onCreateView, since setupWebView reads it there.
   */
  public void setWebViewClient(
      WebViewClient webViewClient) {
    this.webViewClient = webViewClient;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Without arguments both fields stay null, and loadContent then loads nothing.
    if (args != null) {
      url = args.getString("com.garlevio.android.voicestorm.PostUrl");
      htmlContent = args.getString("com.garlevio.android.voicestorm.HtmlContent");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v;
    try {
      // Inflating the layout creates the WebView and can throw. On failure the error is logged,
      // the fallback message replaces this fragment, and no view is returned.
      v = inflater.inflate(R.layout.fragment_web, container, false);
    } catch (Exception e) {
      Log.e(TAG, "Failed to inflate WebView", e);
      WebContentFragment.showErrorFallback(this);
      return null;
    }
    if (v == null) {
      return null;
    }
    setupWebView(v);
    return v;
  }

  @Override
  public void onDestroyView() {
    // The WebView is torn down through the utility before the base class releases the view.
    WebViewUtils.destroyWebView(webView);
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }
}
