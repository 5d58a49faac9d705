/*
 * Hosts the post-submission screen. onCreate picks a manager flow or a regular flow from the
 * user's editPost permission and a community setting, loads tags and categories as needed, and
 * adds the first fragment to R.id.container. The nested fragment classes share a toolbar title, an
 * options menu driven by createMenuState, and back navigation by fragment tag. A submit menu item
 * calls submitPost, which may ask for confirmation on a mobile connection before doSubmit gathers
 * form state from the view model and the selection caches and hands it to SubmitController.
 * SubmitController's success and failure observers then show a dialog, and onDestroy clears the
 * shared caches once the activity is finishing.
 */
package com.garlevio.android.voicestorm.submit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.AlertDialogFragment;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.UploadTaskFragment;
import com.garlevio.android.voicestorm.analytics.CreatingPost;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.broadcast.BroadcastComposeHelper;
import com.garlevio.android.voicestorm.databinding.FragmentPostContentBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitBinding;
import com.garlevio.android.voicestorm.media.MediaSource;
import com.garlevio.android.voicestorm.threading.MainThreadRunner;
import com.garlevio.android.voicestorm.submit.cache.AttachmentCache;
import com.garlevio.android.voicestorm.submit.cache.CategoryPermissionCache;
import com.garlevio.android.voicestorm.submit.cache.ContentCache;
import com.garlevio.android.voicestorm.submit.cache.ImageSelectionCache;
import com.garlevio.android.voicestorm.submit.cache.ManagedCategoryCache;
import com.garlevio.android.voicestorm.submit.cache.SubmitController;
import com.garlevio.android.voicestorm.submit.cache.SubmitSessionCache;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.android.voicestorm.submit.cache.TargetPermissionCache;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;
import com.garlevio.android.voicestorm.util.ActivityHelper;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostImport;
import com.garlevio.dsapi.v1.type.DsApiPostTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SubmitPostActivity extends HelperActivity implements
	GenericDialogFragment.DialogCallback
{
	/**
	 * Static, so it is shared by every instance and set again in each onCreate. fetchData,
	 * doSubmit and handleSubmitSuccess read it to choose manager or regular behaviour.
	 */
	private static boolean isManagerFlow;

	/**
	 * Set by doSubmit when a media source exists. onSuccess reads it to decide whether a video
	 * post should wait until ready before broadcast compose opens.
	 */
	private boolean hasDraft;
	/**
	 * Regenerated as a new random UUID on each onStart and exposed through getRequestId.
	 */
	private String requestId;

	private SubmitFormState viewModel;

	/**
	 * Base for each submit step. Subclasses override getTitleResId, getTitleOverride,
	 * getBackFragmentTag and createMenuState to control the title, the back target and which menu
	 * item shows.
	 */
	public static class BaseSubmitFragment extends ActivityFragment {
		/**
		 * Describes the single menu item that stays visible and whether it and its action view are
		 * enabled.
		 */
		protected static class MenuState {
			@IdRes
			private int menuItemId;
			private boolean enabled;

			public MenuState(@IdRes int menuItemId, boolean enabled) {
				this.menuItemId = menuItemId;
				this.enabled = enabled;
			}

			@IdRes
			public int getMenuItemId() {
				return menuItemId;
			}

			public boolean isEnabled() {
				return enabled;
			}
		}

		@StringRes
		protected int getTitleResId() {
			return 0;
		}

		protected String getTitleOverride() {
			return null;
		}

		protected String getBackFragmentTag() {
			return null;
		}

		protected void setBackTitleVisible(boolean visible) {
			// When visible, the title is centred, filled from getTitleText and tinted with the
			// host's icon colour. When hidden, the gravity goes back to left-and-centre-vertical
			// before the view is set to GONE.
			if (visible) {
				getHostActivity().getBinding().toolbarTitle.setVisibility(View.VISIBLE);
				getHostActivity().getBinding().toolbarTitle.setGravity(Gravity.CENTER);
				getHostActivity().getBinding().toolbarTitle.setText(getTitleText());
				getHostActivity().getBinding().toolbarTitle.setTextColor(getHostActivity().getIconColor());
			} else {
				getHostActivity().getBinding().toolbarTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				getHostActivity().getBinding().toolbarTitle.setVisibility(View.GONE);
			}
		}

		private String getTitleText() {
			// A resource id of 0 means no resource title. A non-null override wins over the
			// resource, and if both are absent the result is null.
			int resourceTitle = getTitleResId();
			String title = resourceTitle != 0 ? getString(resourceTitle) : null;
			return getTitleOverride() != null ? getTitleOverride() : title;
		}

		@NonNull
		SubmitPostActivity getSubmitActivity() {
			// Throws IllegalStateException when the fragment is detached (getActivity is null) or
			// hosted by another activity.
			FragmentActivity activity = getActivity();
			if (activity instanceof SubmitPostActivity) {
				return (SubmitPostActivity) activity;
			}

			throw new IllegalStateException();
		}

		@NonNull
		protected BaseSubmitFragment.MenuState createMenuState() {
			return new MenuState(0, false);
		}

		protected void navigateBack() {
			// With a back tag, the tagged fragment is shown again. With a null or empty tag, the
			// whole activity finishes instead.
			String backFragmentTag = getBackFragmentTag();
			if (!TextUtils.isEmpty(backFragmentTag)) {
				// The supplier is null, so a tag that was never added is only logged and nothing
				// else happens.
				showSubmitFragment(backFragmentTag, null);
			} else {
				getActivity().finish();
			}
		}

		protected void invalidateMenu() {
			Activity activity = getActivity();
			if (activity != null) {
				activity.invalidateOptionsMenu();
			}
		}

		protected void showSubmitFragment(String tag,
			PostSubmitHelper.Provider<? extends BaseSubmitFragment> supplier)
		{
			// Does nothing when the fragment manager is null, i.e. while detached. An existing
			// tagged fragment is reused by hiding this one and showing it. Only when it is absent
			// does the supplier create a new one, which is added to R.id.container under the tag.
			FragmentManager fragmentManager = getFragmentManager();
			if (fragmentManager != null) {
				BaseSubmitFragment fragment = (BaseSubmitFragment) fragmentManager.findFragmentByTag(tag);
				if (fragment != null) {
					FragmentTransaction transaction = fragmentManager.beginTransaction()
						.hide(this);

					transaction.show(fragment);
					transaction.commit();
				} else if (supplier != null) {
					fragment = supplier.get();
					fragmentManager.beginTransaction()
						.hide(this)
						.add(R.id.container, fragment, tag)
						.commit();
				} else {
					Log.e(getClass().getSimpleName(), "showSubmitFragment: can't find or create fragment tag: " + tag);
				}
			}
		}

		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Each step hides the soft keyboard when it is created.
			getHostActivity().hideKeyboard(null);
			// Needed so this fragment's onCreateOptionsMenu and onPrepareOptionsMenu are called.
			setHasOptionsMenu(true);
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			super.onCreateOptionsMenu(menu, inflater);
			inflater.inflate(R.menu.menu_submit, menu);

			BaseSubmitFragment.MenuState state = createMenuState();
			updateMenuColor(state);
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			// Steps are switched by hide and show rather than replace, so the title has to be
			// refreshed whenever a step becomes visible again.
			if (!hidden) {
				updateTitle();
			}
		}

		private void onSubmitComplete(ContentCache.Update outcome) {
			// Invalidating reruns onPrepareOptionsMenu, so the menu state is rebuilt after a
			// content update.
			invalidateMenu();
		}

		private void onMenuItemClick(MenuItem menuItem, View menuItemView) {
			onOptionsItemSelected(menuItem);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
				case R.id.menu_manager_submit_post:
				case R.id.menu_submit_submit:
				case R.id.menu_submit_post:
					// Starts submission, then observes SubmitController content updates tied to
					// this fragment's lifecycle so the menu refreshes on change. The case breaks
					// rather than returns, so the result comes from the superclass call.
					getSubmitActivity().submitPost();
					SubmitController.getInstance().observeContent(getLifecycle(), this::onSubmitComplete);
					break;

				case R.id.menu_submit_done:
				// Done and the toolbar home button both go back one step and consume the click.
				case android.R.id.home:
					navigateBack();
					return true;
			}

			return super.onOptionsItemSelected(item);
		}

		private void updateMenuColor(BaseSubmitFragment.MenuState state) {
			int enabledColor;
			// The manager submit item uses the app accent colour when enabled, and other items use
			// the host's icon colour. Disabled items use primary_gray.
			if (state.menuItemId == R.id.menu_manager_submit_post) {
				enabledColor = VoiceStormApp.getAccentColor();
			} else {
				enabledColor = getHostActivity().getIconColor();
			}

			// getContext is null when the fragment is detached, and then the menu tint is left as
			// it is.
			if (getContext() != null) {
				int tintColor = state.isEnabled() ? enabledColor : ContextCompat.getColor(getContext(),
						R.color.primary_gray);

				getHostActivity().tintMenu(tintColor);
			}
		}

		@Override
		public void onPrepareOptionsMenu(Menu menu) {
			super.onPrepareOptionsMenu(menu);

			BaseSubmitFragment.MenuState state = createMenuState();
			updateMenuColor(state);
			// Only the item whose id equals the state's id stays visible. Every item gets the same
			// enabled flag.
			for (int i = 0; i < menu.size(); i++) {
				MenuItem menuItem = menu.getItem(i);
				menuItem.setVisible(menuItem.getItemId() == state.getMenuItemId());
				menuItem.setEnabled(state.isEnabled());

				View menuItemView = menuItem.getActionView();
				if (menuItemView instanceof TextView) {
					((TextView) menuItemView).setText(menuItem.getTitle());
				} else if (menuItemView instanceof ImageView) {
					ImageView imageView = (ImageView) menuItemView;
					Drawable icon = menuItem.getIcon();

					// These are ARGB values: fully opaque white when enabled, and white with alpha
					// 0x80 (128 of 255, about half opacity) when disabled.
					int tintColor = state.isEnabled() ? 0xffffffff : 0x80ffffff;

					// mutate gives this item its own drawable state, so the tint does not change
					// other users of the same icon resource.
					icon = icon.mutate();
					icon.setTint(tintColor);
					imageView.setImageDrawable(icon);
				} else if (menuItemView instanceof ProgressBar) {
					ProgressBar progressBar = (ProgressBar) menuItemView;
					progressBar.setProgressTintList(ColorStateList.valueOf(0xffffffff));
					progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(VoiceStormApp.getAccentColor()));
				} else {
					Log.w("BaseSubmitFragment", "onPrepareOptionsMenu: menu item " + i +
						" action view is wrong class: " + menuItemView);
				}

				// menuItemView is used without a null check, so every item in menu_submit needs an
				// action view. Clicks on the custom view are sent through onMenuItemClick to
				// onOptionsItemSelected.
				menuItemView.setEnabled(state.isEnabled());
				menuItemView.setOnClickListener((v) -> onMenuItemClick(menuItem, v));
			}
		}

		protected void updateTitle() {
			getHostActivity().setTitle(getTitleText());
		}
	}

	/**
	 * Hides the back title while started and shows it again when stopped. The back target comes
	 * from the fragment's arguments.
	 */
	public static class BackAwareSubmitFragment extends BaseSubmitFragment {
		protected FragmentSubmitBinding binding;
		@Override
		protected void onStarted() {
			super.onStarted();
			setBackTitleVisible(false);
		}

		@Override
		protected void onStopped() {
			super.onStopped();
			setBackTitleVisible(true);
		}

		protected String backFragmentTag;

		@Override
		protected String getBackFragmentTag() {
			// Reads the BACK_FRAGMENT_TAG argument on each call. A missing key yields null, which
			// makes navigateBack finish the activity.
			Bundle bundle = getBundle();
			backFragmentTag = bundle.getString("BACK_FRAGMENT_TAG");
			return backFragmentTag;
		}

		@Nullable
		@Override
		public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
		{
			binding = FragmentSubmitBinding.inflate(inflater, container, false);
			return binding.getRoot();
		}
	}

	/**
	 * Going back from the content step returns to the categories step.
	 */
	public static class PostContentFragment extends BaseSubmitFragment {
		@Override
		protected String getBackFragmentTag() {
			return SubmitCategoriesFragment.FRAGMENT_TAG;
		}

		protected FragmentPostContentBinding binding;
		@Nullable
		@Override
		public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
		{
			binding = FragmentPostContentBinding.inflate(inflater, container, false);
			return binding.getRoot();
		}
	}

	@CallbackKeep
	public void onConfirmVideoUpload(int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE, so only a "yes" on the mobile-data confirmation
		// submits.
		if (which == -1)
			doSubmit();
	}

	private void showSuccessDialog(Callback success)
	{
		// The dialog has only an OK button, and the callback receives the pressed button, which
		// onSuccess checks.
		AlertDialogFragment.AlertDialogBuilder dialog = new AlertDialogFragment.AlertDialogBuilder();
		dialog.setTitle(PostSubmitHelper.getSuccessTitle());
		dialog.setMessage(PostSubmitHelper.getSuccessMessage(asContext()));
		dialog.setPositiveButtonRes(R.string.ok);
		dialog.setCallback(success);
		dialog.show(getSupportFragmentManager());
	}

	@CallbackKeep
	private void onSuccess(String postId, String postType, int which)
	{
		// Ignores every button except positive, so the activity stays open if the dialog is closed
		// any other way.
		if (which != DialogInterface.BUTTON_POSITIVE)
			return;

		FragmentManager fragmentManager = getSupportFragmentManager();

		MediaSource mediaSource = viewModel.getMediaSource();
		// A file-backed media source's local file is deleted once the post has succeeded. The
		// boolean result of delete is not checked.
		if (mediaSource instanceof MediaSource.FileMediaSource) {
			((MediaSource.FileMediaSource) mediaSource).getFile().delete();
		}

		SubmitCategoriesFragment submitCategoriesFragment =
			(SubmitCategoriesFragment) fragmentManager.findFragmentByTag(SubmitCategoriesFragment.FRAGMENT_TAG);
		if (submitCategoriesFragment != null) {
			Boolean useCategoryValue = submitCategoriesFragment.getUseCategoryValue();
			// Broadcast compose opens only when the categories step exists and its category value
			// is true. WAIT_UNTIL_READY is true only for a Video post that had a media source. For
			// example, postType "Video" with hasDraft true gives true, and any other type gives
			// false.
			if (useCategoryValue != null && useCategoryValue) {
				BundleBuilder bb = BundleBuilder.create();
				bb.putString("com.garlevio.android.voicestorm.PostId", postId);
				bb.putBoolean(BroadcastComposeHelper.WAIT_UNTIL_READY,
					DsApiEnums.ArticleTypeEnum.Video.name().equals(postType) && hasDraft);
				final Bundle launchBundle = bb.build();

				MainThreadRunner.getInstance().execute(() -> launchBroadcastCompose(launchBundle));
			}
		}

		// Finishes in every case where the positive button was pressed, whether or not broadcast
		// compose was launched.
		finish();
	}

	private void launchBroadcastCompose(Bundle launchBundle) {
		ActivityNavigator.navigate(asContext(),
			ActivityNavigator.Destination.BroadcastCompose,
			launchBundle);
	}

	@CallbackKeep
	private void onFailed(String postId, int which)
	{
		// Asks UploadTaskFragment to make an async API call for the created post, then closes. The
		// pressed button is not checked.
		UploadTaskFragment.getOrCreate(getSupportFragmentManager()).callApiAsync(postId);
		finish();
	}

	public String getRequestId()
	{
		return requestId;
	}

	private void checkConnectionBeforeUpload()
	{
		// A null connection type shows a no-internet message. 3G or LTE shows a yes/no
		// confirmation first. Any other type submits directly.
		DsApiEnums.LiveStreamConnectionType connectionType = ActivityHelper.getConnectionType(this);
		if (connectionType == null)
			GenericDialogFragment.showMessage(this, getString(R.string.error_no_internet), false);
		else if (connectionType == DsApiEnums.LiveStreamConnectionType._3G || connectionType == DsApiEnums.LiveStreamConnectionType.LTE)
			showVideoUploadConfirm(createCallback("onConfirmVideoUpload"));
		else
			doSubmit();
	}

	public void showVideoUploadConfirm(Callback callback)
	{
		AlertDialogFragment.AlertDialogBuilder dlg = new AlertDialogFragment.AlertDialogBuilder();
		dlg.setMessageRes(R.string.submit_post_confirm_video_upload);
		dlg.setPositiveButtonRes(R.string.yes);
		dlg.setNegativeButtonRes(R.string.no);
		dlg.setCallback(callback);
		dlg.show(getSupportFragmentManager());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Returning false for home lets the fragments' onOptionsItemSelected handle it, where
		// navigateBack runs.
		if (item.getItemId() == android.R.id.home) {
			return false;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// Back goes to the first visible submit fragment's navigateBack. Only when no submit
		// fragment is visible does the default back behaviour run.
		BaseSubmitFragment fragment = findVisibleFragment();
		if (fragment != null) {
			fragment.navigateBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDialogButtonPressed(Bundle resultBundle)
	{
		switch (resultBundle.getInt(GenericDialogFragment.BUTTON_KEY)) {
			// Only the positive button submits. Other buttons do nothing.
			case DialogInterface.BUTTON_POSITIVE:
				doSubmit();
		}
	}

	@CallbackKeep
	private void fetchData()
	{
		// The manager flow first loads the user's post config and navigates from its success
		// callback. On failure onFetchDataFailed runs. The regular flow navigates at once.
		if (isManagerFlow) {
			PostSubmitHelper.loadUserPostConfig(CurrentUser.getInstance().getUserId(),
				this, createCallback("navigateToManagerFlow"), createCallback("onFetchDataFailed"));
		} else {
			navigateToRegularFlow();
		}
	}

	@CallbackKeep
	public void onFetchDataFailed(DsApiError apiError) {
		// Hands the error to handleApiErrors with fetchData as the callback to run.
		handleApiErrors(true, null, createCallback("fetchData"), apiError);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Setup stops here when the lifecycle helper says to abort. viewModel then stays null,
		// which is why onDestroy checks it.
		if (getLifecycleHelper().shouldAbort()) {
			return;
		}

		viewModel = ViewModelProviders.of(this).get(SubmitFormState.class);

		overridePendingTransition(R.anim.slide_up_enter, R.anim.still_exit);
		// The manager flow needs both the editPost permission and the community setting
		// enableMobileManagerContentCreation.
		isManagerFlow = CurrentUser.getInstance().getPermissions().editPost
			&& DsApiSettings.getInstance().getCommunitySettings().enableMobileManagerContentCreation;

		fetchData();

		// Both observers are tied to the activity lifecycle. Results are then shown through
		// handleSubmitSuccess or handleSubmitFailure.
		SubmitController.getInstance().observeSuccess(getLifecycle(), this::handleSubmitSuccess);
		SubmitController.getInstance().observeFailure(getLifecycle(), this::handleSubmitFailure);
	}

	private void handleSubmitSuccess(SubmitPostUtils.Outcome outcome)
	{
		// Saves the created post and sends a "Creating Post" analytics event with articleId and
		// submitPostType ("MMCC" for the manager flow, "submitPost" otherwise). It then shows the
		// success dialog, whose callback carries the post id and type to onSuccess.
		DsApiPost submittedPost = outcome.response.result;
		PostRepository.savePost(submittedPost);

		String eventName = isManagerFlow ? "MMCC" : "submitPost";

		EventBus.INSTANCE.dispatchEvent(new CreatingPost("Creating Post",
			new HashMap<>(ApiResponses.mapOf("articleId", submittedPost.postId, "submitPostType", eventName))));

		showSuccessDialog(createCallback("onSuccess").withArgs(submittedPost.postId, submittedPost.postType));
		SubmitController.getInstance().clearResult();
	}

	private void handleSubmitFailure(SubmitPostUtils.Outcome outcome)
	{
		// Stops here when handleApiErrors reports the error as handled. submitPost is passed as
		// its callback.
		if (handleApiErrors(false, null, createCallback("submitPost"), outcome.error)) {
			return;
		}

		// Only when the response reports success and carries a created post does OK call onFailed
		// with that post id. Otherwise OK just closes the dialog.
		Callback callback = outcome.response.success ?
			createCallback("onFailed").withArgs(outcome.response.result.postId) : null;

		AlertDialogFragment.AlertDialogBuilder dlg = new AlertDialogFragment.AlertDialogBuilder();
		dlg.setTitle("Failed");
		dlg.setMessage(ErrorMessages.getErrorMessage(asContext(), "mmcc", outcome.error));
		dlg.setPositiveButtonRes(R.string.ok);
		dlg.setCallback(callback);
		dlg.show(getSupportFragmentManager());
	}

	private BaseSubmitFragment findVisibleFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			// Returns the first visible BaseSubmitFragment in the fragment manager's list, or null
			// if there is none.
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment.isVisible() && fragment instanceof BaseSubmitFragment) {
					return (BaseSubmitFragment) fragment;
				}
			}
		}
		return null;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Shared caches, the controller and the view model are cleared only when the activity is
		// really finishing, not when it is recreated.
		if (isFinishing()) {
			SubmitSessionCache.clearAll();
			SubmitController.release();
			AttachmentCache.getInstance().clear();
			ImageSelectionCache.getInstance().clear();
			TagCache.getInstance().clear();

			if (viewModel != null) {
				viewModel.clear();
			}
		}
	}

	public void doSubmit()
	{
		String title = viewModel.getPost().title;
		String description = viewModel.getPost().description;
		String content = viewModel.getPost().content;
		String creatorComments = viewModel.getPost().creatorComments;
		// The video posting flag counts only while its toggle is visible. Otherwise false is sent.
		Boolean videoPostingEnabled = viewModel.getVideoPostingVisible().get() ? viewModel.getVideoPostingEnabled().get() : false;
		List<DsApiPostTag> tags = null;
		List attachments = new ArrayList<>();
		List<Long> targetIds = null;

		Uri clipUri = viewModel.getClipUri();

		Uri[] storylinePhotoUris = viewModel.getStorylinePhotoUris();

		DsApiPostImport draft = (DsApiPostImport) viewModel.getDraft().get();

		Boolean alertUser = viewModel.getAlertUser().get();
		Long activityId = (Long) BundleBuilder.from(getIntent().getExtras()).build().get(EXTRA_ACTIVITY_ID);

		MediaSource mediaSource = viewModel.getMediaSource();

		Uri liveVideoUri;

		// Recorded here so onSuccess can later decide on WAIT_UNTIL_READY.
		hasDraft = mediaSource != null;

		if (mediaSource != null) {
			liveVideoUri = mediaSource.getUri();
		} else {
			liveVideoUri = null;
		}

		Uri[] photoUris = null;
		// The manager flow takes photos from ImageSelectionCache and attachments from both
		// category selections. It sends either target ids (when targeting is enabled) or tags,
		// leaving the other null. The regular flow sends draft tags plus selected tags and
		// AttachmentCache attachments, with photoUris and targetIds null.
		if (isManagerFlow)
		{
			// toArray is given an array sized to the list, so the URIs are copied into that array.
			photoUris = new Uri[ImageSelectionCache.getInstance().getImageUris().size()];
			photoUris = ImageSelectionCache.getInstance().getImageUris().toArray(photoUris);
			attachments.addAll((Collection) CategoryPermissionCache.getInstance().getSelection().getValue());
			attachments.addAll((Collection) ManagedCategoryCache.getInstance().getSelection().getValue());

			if (SubmitPostUtils.isTargetingEnabled())
			{
				targetIds = new ArrayList<>();
				targetIds.addAll(TargetPermissionCache.getInstance().getSelectedIds());
			}
			else
			{
				tags = new ArrayList<>();
				tags.addAll(TagCache.getInstance().getSelectedTags());
			}
		} else {
			tags = new ArrayList<>();

			if (draft != null && draft.tags != null)
				tags.addAll(draft.tags);

			tags.addAll(TagCache.getInstance().getSelectedTags());

			// Replaces the empty list created above with the attachment cache's selection.
			attachments = new ArrayList<>(AttachmentCache.getInstance().getSelection());
		}

		SubmitController.getInstance()
			.submit(isManagerFlow, title, description, content, creatorComments, videoPostingEnabled, tags,
				attachments, targetIds, draft, activityId, clipUri, liveVideoUri,
				storylinePhotoUris, photoUris, alertUser);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Each start gets a new request id, so a resumed screen does not reuse the previous one.
		requestId = UUID.randomUUID().toString();
	}

	@CallbackKeep
	public void navigateToManagerFlow()
	{
		// Tags are loaded only when the tag requirement is not Disabled. The manager flow never
		// loads categories here.
		if (PostSubmitHelper.getTagsRequirement() != DsApiEnums.AllowOrRequireEnum.Disabled)
			TagCache.getInstance().load();

		AnalyticsScreens fragment = new AnalyticsScreens();
		fragment.setArguments(getIntent().getExtras());

		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment,
			AnalyticsScreens.FRAGMENT_TAG).commit();
	}

	@CallbackKeep
	public void navigateToRegularFlow()
	{
		DsApiEnums.AllowOrRequireEnum requireTags = PostSubmitHelper.getTagsRequirement();

		if (requireTags != DsApiEnums.AllowOrRequireEnum.Disabled)
			TagCache.getInstance().load();

		// Categories are loaded only when the category requirement is not Disabled.
		if (PostSubmitHelper.getCategoriesRequirement() != DsApiEnums.AllowOrRequireEnum.Disabled)
			AttachmentCache.getInstance().load();

		RegularFlowFragment fragment = new RegularFlowFragment();
		fragment.setArguments(getIntent().getExtras());

		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment,
			RegularFlowFragment.FRAGMENT_TAG).commit();
	}

	@CallbackKeep
	public void submitPost() {
		// Submissions with media go through the connection check. Others submit at once.
		if (viewModel.getMediaSource() != null) {
			checkConnectionBeforeUpload();
		} else {
			doSubmit();
		}
	}

	/**
	 * Intent extra key whose value doSubmit casts to Long and passes on as activityId.
	 */
	static final String EXTRA_ACTIVITY_ID = "com.garlevio.android.voicestorm.ActivityId";
}
