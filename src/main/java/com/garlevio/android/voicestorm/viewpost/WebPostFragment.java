/*
 * Shows a post's web content inside a child WebContentFragment, with a discussion header above it
 * for posts that are not from the public feed. newInstance packs the post id, URL, HTML and public
 * flag into the arguments, and onCreateView reads them back to fetch the post and create or reuse
 * the child. A full-screen listener moves the web content's view into the host activity's
 * full-screen container and back, switching window flags, the action bar and the header.
 * finishPostView tears down the WebView that onStart looks up and then finishes the host activity.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.WebContentFragment;
import com.garlevio.android.voicestorm.customviews.DiscussionHeaderView;
import com.garlevio.android.voicestorm.util.WebViewUtils;
import com.garlevio.dsapi.v1.type.DsApiPost;

public class WebPostFragment extends ActivityFragment {
  private DiscussionHeaderView headerView;
  private WebView webView;
  private Runnable hideRunnable;

  /**
   * Does nothing once the fragment is detached, because getHostActivity is then null. Otherwise it
   * destroys the WebView, runs the shared WebView cleanup and closes the activity.
   */
  private void finishPostView() {
    if (getHostActivity() != null) {
      WebViewUtils.destroyWebView(webView);
      WebViewUtils.cleanUp();
      getHostActivity().finish();
    }
  }

  public static WebPostFragment newInstance(String postId, String postUrl, String htmlContent, boolean isPublicPost) {
    Bundle bundle = new Bundle();
    bundle.putString("com.garlevio.android.voicestorm.PostId", postId);
    bundle.putString("com.garlevio.android.voicestorm.PostUrl", postUrl);
    bundle.putString("com.garlevio.android.voicestorm.HtmlContent", htmlContent);
    bundle.putBoolean("com.garlevio.android.voicestorm.PublicFeed", isPublicPost);
    WebPostFragment fragment = new WebPostFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    boolean isPublicPost = getArguments().getBoolean("com.garlevio.android.voicestorm.PublicFeed");
    // The public flag picks the store: public news feed posts and regular posts are looked up in
    // different repository calls.
    DsApiPost post = isPublicPost ? PostRepository.getPublicNewsFeedPost(getArguments().getString("com.garlevio.android.voicestorm.PostId")) : PostRepository.getPost(getArguments().getString("com.garlevio.android.voicestorm.PostId"));

    View view = inflater.inflate(R.layout.fragment_view_post_full_web, container, false);
    //load web content (postUrl or html content) to WebView
    WebContentFragment webContentFragment = (WebContentFragment) getChildFragmentManager().findFragmentById(R.id.fragment_post_view_web_container);
    // After re-creation the child fragment manager may already hold the web fragment, so a new one
    // is added only when none is found. This keeps two copies out of the container.
    if (webContentFragment == null) {
      webContentFragment = WebContentFragment.newInstance(getArguments().getString("com.garlevio.android.voicestorm.PostUrl"),
              getArguments().getString("com.garlevio.android.voicestorm.HtmlContent"));
      getChildFragmentManager().beginTransaction().add(R.id.fragment_post_view_web_container, webContentFragment).commitAllowingStateLoss();
    }
    // The listener is set on the found and the new fragment alike, so a restored child also gets
    // it. It reads headerView when it fires, so it uses the field assigned further down.
    webContentFragment.setChromeClientListener(new DocumentEventListeners.FullScreenListener() {
      @Override
      public boolean onFullscreenClick(View view) {
        WindowManager.LayoutParams params = getHostActivity().getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON keeps the display awake
        // while the content plays full screen.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getHostActivity().getWindow().setAttributes(params);
        getHostActivity().setActionBarVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        view.setBackgroundColor(Color.BLACK);
        // Returning true tells the caller that the view was taken over and shown in the
        // full-screen container.
        getHostActivity().getBinding().fullScreenContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
      }

      @Override
      public void onExitFullScreen(View view) {
        // Undoes onFullscreenClick step by step: it removes the view, clears both window flags and
        // shows the action bar again.
        getHostActivity().getBinding().fullScreenContainer.removeView(view);
        WindowManager.LayoutParams params = getHostActivity().getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getHostActivity().getWindow().setAttributes(params);
        getHostActivity().setActionBarVisibility(View.VISIBLE);
        // Public posts never show the header, so it is restored only for the other posts.
        if (!isPublicPost) {
          headerView.setVisibility(View.VISIBLE);
        }
      }
    });

    headerView = (DiscussionHeaderView) view.findViewById(R.id.post_discussion_header_view);
    // The header reports its actions to the activity only when the activity implements the
    // listener; otherwise no callback is set.
    if (getActivity() instanceof DiscussionHeaderView.ActionListener) {
      headerView.setCallback((DiscussionHeaderView.ActionListener) getActivity());
    }
    if (!isPublicPost) {
      // Only non-public posts bind the header, so post may be null for a public post without
      // reaching bindPost.
      headerView.bindPost(post, true);
      headerView.setHorizontalMarginsForTopBorder(0);
    } else {
      headerView.setVisibility(View.GONE);
    }
    return view;
  }

  @Override
  public void onDestroy() {
    if (Boolean.parseBoolean("false")) {
      if (headerView != null) {
        headerView.removeCallbacks(hideRunnable);
      }
      WebViewUtils.destroyWebView(webView);
      WebViewUtils.cleanUp();
    }
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The WebView is looked up through the host activity's view tree, not this fragment's view;
    // finishPostView uses it.
    webView = (WebView) getHostActivity().findViewById(R.id.post_web_view);
    if (Boolean.parseBoolean("false")) {
      if (headerView != null) {
        headerView.removeCallbacks(hideRunnable);
      }
    }
  }

  @Override
  public void onStop() {
    // Closes the post view after a long time in the background; switched off by the flag
    if (Boolean.parseBoolean("false")) {
      if (hideRunnable == null) {
        hideRunnable = () -> finishPostView();
      }
      if (headerView != null) {
        // 1500 * 1000L milliseconds is 1,500,000 ms, which is 25 minutes. The L makes the product
        // a long.
        headerView.postDelayed(hideRunnable, 1500 * 1000L);
      }
    }
    super.onStop();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The fragment is handed to ViewPostFullActivity only after its view exists, so the activity
    // can apply its intent extras to a ready fragment.
    if (getHostActivity() instanceof ViewPostFullActivity) {
      ((ViewPostFullActivity) getHostActivity()).handleIntentExtras(this);
    }
  }
}
