/*
 * Shows one custom page: it loads page data through CustomPageViewModel and renders it into a
 * CustomPageView. The fragment also handles the events that view raises, such as document,
 * carousel, top-post and share taps. The page id comes from the host activity's intent, or falls
 * back to the mobile home tab page. As the view model's listener, the fragment swaps the loading
 * message for the page, or for an error. When a RunScript-style call reports back, it shows a
 * success or error dialog. In CustomPageSheetActivity it shows a close header, and a touch outside
 * the page container closes the page.
 */
package com.garlevio.android.voicestorm.custompage;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.analytics.DocumentDownloadTrack;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.customviews.CarouselView;
import com.garlevio.android.voicestorm.customviews.CustomPageView;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.customviews.TopPostsView;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.databinding.CustomPageBinding;
import com.garlevio.android.voicestorm.livestream.LiveStreamController;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.Map;

public class CustomPageFragment extends ProgressContentFragment implements
  DocumentsView.DocumentEventListener,
  CustomPageViewModel.CustomPageListener,
  HelperActivity.EventInterceptor,
  CarouselView.ItemClickListener,
  TopPostsView.TopPostListener,
  SwipeRefreshLayout.OnRefreshListener {

  /**
   * One filter array is shared by every result dialog and built with
   * ViewUtils.MaxLengthFilter(180).
   */
  private static final InputFilter[] maxLengthFilters = {new ViewUtils.MaxLengthFilter(180)};
  private CustomPageBinding binding;
  private CustomPageViewModel viewModel;
  private String pageId;
  private CustomPageView pageView;
  private LiveStreamController liveStreamHandler;

  /**
   * Picks the title and message from the status code. For example, 204 uses "successMessage" and
   * 404 uses "errorMessage". A missing key gives a null message.
   */
  public static AlertDialog buildResultDialog(Context context, Map<String, String> messageMap, int statusCode) {

    String titleSuffix;
    String message;
    if (200 <= statusCode && 300 > statusCode) {
      titleSuffix = context.getResources().getString(R.string.success);
      message = messageMap.get("successMessage");

    } else {
      titleSuffix = context.getResources().getString(R.string.error);
      message = messageMap.get("errorMessage");
    }

    TextView messageTextView = ViewUtils.createMessageView(context, message);
    // The filters are set before setText so that the message text passes through them.
    messageTextView.setFilters(maxLengthFilters);
    messageTextView.setText(message);

    DsAlertDialogBuilder alertBuilder = new DsAlertDialogBuilder(context);
    alertBuilder.withTitleText(titleSuffix);
    alertBuilder.withViewContent(messageTextView);
    alertBuilder.withPositiveRes(R.string.ok, null);
    alertBuilder.withCancelable(false);

    return alertBuilder.create();
  }

  /**
   * Safe to call before onCreateView, because it does nothing while pageView is null.
   */
  private void dispatchPageDisplayHint(int displayHint) {
    if (pageView != null) {
      pageView.dispatchDisplayHint(displayHint);
    }
  }

  private void showPage(Map<Long, CustomPageData> responseData) {

    // Returns if the fragment has been detached before the load finished.
    if (getActivity() == null) {
      return;
    }

    // Clears the loading message that was shown in onCreateView.
    showMessage(null, false);

    pageView.setDocumentListener(this);
    pageView.setCarouselClickListener(this);
    pageView.setTopPostViewEventListener(this);
    pageView.setCustomPageViewModel(viewModel);
    // Listeners and the view model are attached before renderCards so that the cards it creates
    // can use them. Cards are sized to the host screen width.
    pageView.renderCards(responseData, getHostActivity().getScreenWidth());
  }

  public void onClick(View view) {

  }

  private void handleBackClick(View v) {
    goBack();
  }

  private void goBack() {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  @Override
  public void onDocumentsViewClicked(DocumentsView v) {

  }

  @Override
  public void onDocumentClicked(DocumentsView v, DsApiDocumentInfo ddi) {

    // When the document can't be opened directly, it is opened in the bottom sheet instead. A
    // download event is only tracked when it opens directly.
    if (!DocumentsView.tryOpenDocument(getContext(), ddi)) {

      BottomSheetLauncher.getOrCreate(getFragmentManager())
        .openDocument(ddi);

    } else {
      EventBus.INSTANCE.dispatchEvent(new DocumentDownloadTrack(ddi.id, DsApiEnums.UserActivityReasonEnum.Organic, null));
    }
  }

  @Override
  public void onLoadFailed(DsApiResponse get) {
    // Replaces the loading message with an error message built from the response's error.
    showMessage(ErrorMessages.getErrorMessage(getActivity(), null, get.error), false);
  }

  @Override
  public void onItemClick(View view) {
    // Only views tagged with a DsApiPost respond. Live-stream posts go to a LiveStreamController,
    // and other posts open normally.
    if (view != null && view.getTag() instanceof DsApiPost) {
      DsApiPost post = (DsApiPost) view.getTag();
      if (post != null && post.isLiveStream) {
        // Kept in a field so that onActivityResult can pass results back to this controller.
        liveStreamHandler = new LiveStreamController(getActivity());
        liveStreamHandler.openLiveStream(post);
      } else {
        CarouselView.openPost(getContext(), post.postId);
      }
    }
  }

  @Override
  public void onShareClicked(TopPostsView view, DsApiPost post) {
    // The share screen is given only the post id, in a bundle.
    startActivity(ActivityNavigator.createShareIntent(getContext(), BundleBuilder.create("com.garlevio.android.voicestorm.PostId", post.postId).build()));
  }

  @Override
  public void onTitleClicked(TopPostsView view, String title) {
    ActivityNavigator.openTrendingFeed(getContext(), title, view.getTrendingTypeEnum());
  }

  @Override
  public void onPostClicked(TopPostsView view, DsApiPost post) {
    CarouselView.openPost(getContext(), post.postId);
  }

  @Override
  public void onPageLoaded(Map<Long, CustomPageData> data) {
    showPage(data);
  }

  @Override
  public void onShowMessage(Map<String, String> messageMap, int code) {
    // Dialogs can't be closed by cancelling, so the user has to press OK.
    buildResultDialog(getContext(), messageMap, code).show();
  }

  @Override
  protected void onStarted() {
    super.onStarted();
    // ActivityFragment calls onStarted at onStop and onStopped at onStart, so a leaving page gets
    // an INVISIBLE hint and a shown one VISIBLE, as with onPause and onResume.
    dispatchPageDisplayHint(View.INVISIBLE);
  }

  @Override
  protected void onStopped() {
    super.onStopped();
    dispatchPageDisplayHint(View.VISIBLE);
  }

  @Override
  public boolean interceptTouch(HelperActivity activity, MotionEvent event) {

    // Only in the sheet activity, a touch outside the page container's visible rectangle closes
    // the page and consumes the event.
    if (activity instanceof CustomPageSheetActivity) {
      Rect bounds = new Rect();
      binding.pageContainer.getGlobalVisibleRect(bounds);
      if (!bounds.contains((int) event.getX(), (int) event.getY())) {
        goBack();
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean interceptKeyUp(HelperActivity activity, int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Results go to the live-stream controller first. They reach the base class only if no
    // controller exists or it doesn't handle them.
    if (liveStreamHandler == null || !liveStreamHandler.handleActivityResult(requestCode, resultCode, intent)) {
      super.onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    enableOptionsMenu();

    // The binding's root becomes the content of the progress layout, and the custom page view is
    // placed inside its page container.
    binding = CustomPageBinding.inflate(inflater, container, false);
    replaceContent(binding.getRoot());
    // Turns on pull-to-refresh, which calls onRefresh.
    swipeRefreshLayout.setEnabled(true);

    LayoutInflater mInflater = LayoutInflater.from(getContext());
    pageView = (CustomPageView) mInflater.inflate(R.layout.view_custom_page, container, false);
    binding.pageContainer.addView(pageView);

    Intent originatingIntent = getActivity().getIntent();
    pageId = originatingIntent.getStringExtra("com.garlevio.android.voicestorm.CustomPageId");
    if (pageId == null) { // No page id extra, fall back to the home tab page
      pageId = PostRepository.getDedicatedPageId(DsApiEnums.DedicatedAreaEnum.MobileHomeTab);
    }

    // The view model is scoped to this fragment, so it lasts across view re-creation.
    viewModel = ViewModelProviders.of(this).get(CustomPageViewModel.class);

    // The loading message stays until onPageLoaded or onLoadFailed replaces it.
    showMessage(getString(R.string.progress_bar_loading), true);
    viewModel.loadPage(pageId);
    viewModel.setPageListener(this);
    // Set to true only by CustomPageSheetActivity, so the close header is shown only in the sheet.
    boolean isSheet = getBundle().getBoolean("com.garlevio.android.voicestorm.CustomPageSheet");

    binding.sheetHeader.setVisibility(isSheet ? View.VISIBLE : View.GONE);

    // Setup header presentation
    binding.closeButton.getDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
    binding.closeButton.setOnClickListener(this::handleBackClick);

    // Registers this fragment so that the host passes touch and key events to interceptTouch and
    // interceptKeyUp.
    getHostActivity().setEventInterceptor(this);
    return getRootLayout();
  }

  @Override
  public void onDestroyView() {
    // Stops media playback before the view hierarchy is destroyed.
    pageView.stopMediaViews();
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    // Marks the page hidden so its views can react when the fragment leaves the screen.
    pageView.dispatchDisplayHint(View.INVISIBLE);
    super.onPause();
  }

  @Override
  public void onRefresh() {
    // Forces a fresh load for this page instead of reusing cached data.
    viewModel.setForceRefresh(pageId, true);
    viewModel.loadPage(pageId);
    viewModel.setPageListener(this);
  }

  @Override
  public void onResume() {
    // Marks the page visible again before the base resume runs.
    pageView.dispatchDisplayHint(View.VISIBLE);
    super.onResume();
  }
}
