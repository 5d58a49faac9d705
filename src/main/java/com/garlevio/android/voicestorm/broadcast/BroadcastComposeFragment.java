/*
 * Lets the user compose a broadcast (headline, body, priority, sender and an optional attachment
 * that is either a picked image or an existing post) and then moves on to channel selection. Every
 * edit lands in one PostBroadcastParams object. That object is read from the arguments on first
 * creation and from saved state after recreation. onCreateView replays its attachment, priority
 * and checkbox values into the newly inflated views. Dialog buttons, the upload helper and the
 * post picker all report back through callbacks here that update that same object. The Next menu
 * item validates the headline and then hands the params to SelectChannelsFragment.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.app.Activity;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.UploadTaskFragment;
import com.garlevio.android.voicestorm.customviews.BroadcastDetailView;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.customviews.PostSnippetView;
import com.garlevio.android.voicestorm.databinding.BroadcastComposeBinding;
import com.garlevio.android.voicestorm.postpicker.PostPickerFragment;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ImageUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import org.parceler.Parcels;

public class BroadcastComposeFragment extends ActivityFragment implements GenericDialogFragment.DialogCallback, PostPickerFragment.PostPickerListener {
  /**
   * Also serves as the back-stack entry name that onChoosePost pops back to.
   */
  public static final String TAG = BroadcastComposeFragment.class.getName() + "TAG";
  private static final String BUNDLE_POST_BROADCAST_PARAMS_KEY = TAG + ".BUNDLE_POST_BROADCAST_PARAMS";
  private static final String KEY_REQUEST_CODE = TAG + ".REQUEST_CODE";

  /**
   * Assigned in onCreateView, so every handler that touches views assumes the view already exists.
   */
  BroadcastComposeBinding binding;

  /**
   * Set in onCreate, before onCreateView reads it, and written out again in onSaveInstanceState.
   */
  BroadcastComposeHelper.PostBroadcastParams postParams;

  public BroadcastComposeFragment() {

  }


  /**
   * Maps the dialog index back to an enum value by undoing the reversal done in onPriorityClick.
   * For example, with three entries, index 0 gives values()[2] and index 2 gives values()[0].
   */
  private void applyPriorityChoice(final String[] priorities, final int[] choice, DialogInterface dialog, int which) {
    DsApiEnums.UserNotificationPriorityEnum newPriority = DsApiEnums.UserNotificationPriorityEnum.values()[priorities.length - 1 - choice[0]];
    setPriority(newPriority);

    // getPriority reads back the value setPriority just stored, so this warning appears only after
    // Urgent is chosen. Cancel reverts to Normal, while confirm keeps Urgent.
    if (postParams.getPriority().equals(DsApiEnums.UserNotificationPriorityEnum.Urgent)) {
      DsAlertDialogBuilder dialogBuilder = new DsAlertDialogBuilder(getContext());
      dialogBuilder.withMessageText(
              DimensionUtils.sanitize(getString(R.string.broadcast_compose_urgent_priority_warn)));
      dialogBuilder.withPositiveRes(R.string.broadcast_compose_urgent_priority_confirm_btn, null);
      dialogBuilder.withNegativeRes(R.string.cancel, (d,i) -> setNormalPriority(d,i));
      dialogBuilder.create().show();
    }
  }

  /**
   * Index 1 is the current user's own name in onSenderClick's list; any other index stores -1 as
   * the sender id.
   */
  private void applySenderChoice(final int[] choice, CurrentUser current, DialogInterface dialog, int which) {
    if (choice[0] == 1) {
      postParams.userId = current.getUserId();
    }
    else {
      postParams.userId = -1l;
    }
  }

  private void submitPost(){
    // The headline becomes message, with line breaks turned into spaces. The body becomes subject,
    // with line breaks turned into HTML breaks.
    postParams.message = DimensionUtils.sanitize(binding.headlineInput.getText().toString()).replace(System.lineSeparator(), " ");
    Log.d(TAG, postParams.message);
    postParams.subject = binding.bodyInput.getText().toString().replace(System.lineSeparator(), "<br />");

    // Replaces this screen, so Back returns here with the same params object.
    getFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit,
            R.anim.slide_right_enter, R.anim.slide_right_exit)
        .replace(R.id.container, SelectChannelsFragment.newInstance(postParams))
        .addToBackStack(RecipientSelectFragment.TAG)
        .commit();
  }

  /**
   * The params travel as a Parceler-wrapped argument, which onCreate unwraps on first creation.
   */
  public static BroadcastComposeFragment newInstance(BroadcastComposeHelper.PostBroadcastParams postParams) {
    BroadcastComposeFragment bcf = new BroadcastComposeFragment();
    BundleBuilder bundle = BundleBuilder.create();
    bundle.put(BroadcastComposeHelper.SEND_BROADCAST_ARGS, Parcels.wrap(
        BroadcastComposeHelper.PostBroadcastParams.class, postParams));
    bcf.setArguments(bundle.build());
    return bcf;
  }

  /**
   * Shared by both attachment kinds, so the placeholder and container visibility are always
   * swapped together.
   */
  private void showAttachmentContainer() {
    ViewUtils.animateLayoutChanges(binding.attachmentContainer);
    binding.attachmentPlaceholder.setVisibility(View.GONE);
    binding.attachmentContainer.setVisibility(View.VISIBLE);
  }

  /*** CALLBACKS ***/
  @CallbackKeep
  private void onResizeImage(Uri uri) {
    // Inserting the image at index 0 lets onRemoveAttachment drop it with removeViewAt(0).
    postParams.attachmentUri = uri;
    ImageView imageView = new ImageView(getContext());
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setAdjustViewBounds(true);
    binding.attachmentContainer.addView(imageView, 0);
    imageView.setImageURI(postParams.attachmentUri);
    binding.requireAckCheckbox.setVisibility(View.VISIBLE);
    showAttachmentContainer();
  }

  /**
   * Updates the badge and the stored priority together, so the two cannot drift apart.
   */
  private void setPriority(DsApiEnums.UserNotificationPriorityEnum priority) {
    BroadcastDetailView.setPriorityBadge(binding.priorityView, priority);
    postParams.priority = priority.toString();
  }

  /**
   * Shows an inline error and blocks submission when the headline is empty.
   */
  private boolean validateHeadline() {
    if (TextUtils.isEmpty(binding.headlineInput.getText().toString())) {
      binding.headlineInput.setError(getString(R.string.broadcast_compose_headline_empty_error));
      return false;
    }

    return true;
  }

  private void setNormalPriority(DialogInterface d, int i) {
    setPriority(DsApiEnums.UserNotificationPriorityEnum.Normal);
  }

  public void onNoOp(View view){}

  public void onAttachClick(View view){
    UploadTaskFragment uploadTaskFragment;
    // An image goes through the upload helper, whose callback names the onChooseImage method
    // below. A post opens the picker as an added fragment on top of this one.
    int id = view.getId();
    if (id == R.id.attach_image) {
      uploadTaskFragment = UploadTaskFragment.getOrCreate(getFragmentManager());
      uploadTaskFragment.pickImageWithCallback(callback("onChooseImage"));
    } else if (id == R.id.attach_post) {
      getFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.slide_up_enter, R.anim.slide_up_exit, R.anim.slide_down_enter, R.anim.slide_down_exit)
          .add(R.id.container, PostPickerFragment.newInstance(postParams.hasCustomMessage(), this))
          .addToBackStack(null)
          .commit();
    }
  }

  /**
   * Clears both possible attachment sources, because either an image URI or a post id may be set,
   * and shows the checkbox again.
   */
  public void onRemoveAttachment(View view) {
    ViewUtils.animateLayoutChanges(binding.removeAttachmentButton);
    ViewUtils.animateLayoutChanges(binding.attachmentPlaceholder);
    binding.attachmentContainer.setVisibility(View.GONE);
    binding.attachmentContainer.removeViewAt(0);
    binding.attachmentPlaceholder.setVisibility(View.VISIBLE);
    binding.requireAckCheckbox.setVisibility(View.VISIBLE);
    postParams.attachmentUri = null;
    postParams.postId = null;
  }

  public void onPriorityClick(View view) {
    String[] stringArray = getResources().getStringArray(R.array.notification_priority);
    // The labels are shown reversed, so the selected index is length minus one minus the ordinal.
    // For example, with three entries, ordinal 0 shows as index 2.
    DimensionUtils.reverseArray(stringArray);
    final String[] priorities = stringArray;
    // A one-element array lets the dialog lambdas write the live selection, which is read only
    // when Done is pressed.
    final int[] choice = new int[] {priorities.length - 1 - postParams.getPriority().ordinal()};
    DsAlertDialogBuilder dialogBuilder = new DsAlertDialogBuilder(getContext());
    dialogBuilder.withTitleText(getString(R.string.dialog_title_select_priority));
    dialogBuilder.withSingleChoiceArray(priorities, choice[0], (d,i) -> choice[0]=i );
    dialogBuilder.withPositiveRes(R.string.done, (d,i) -> applyPriorityChoice(priorities, choice, d, i));
    dialogBuilder.withNegativeRes(R.string.cancel, null);
    dialogBuilder.create().show();
  }

  public void onSenderClick(View view) {
    CurrentUser current = CurrentUser.getInstance();
    // Index 0 is the community name and index 1 is the signed-in user. The preselection is 1 only
    // when the stored sender id equals the current user's id.
    final String[] senderArray = new String[] {DsApiSettings.getInstance().getCommunityInfo().translatedName, ApiResponses.getDisplayName(getContext(), current.getCurrentUser())};
    final int[] choice = postParams.userId.longValue() == current.getUserId() ? new int[] {1} : new int[] {0};
    DsAlertDialogBuilder dialogBuilder = new DsAlertDialogBuilder(getContext());
    dialogBuilder.withTitleRes(R.string.broadcast_compose_choose_sender_title);
    dialogBuilder.withSingleChoiceArray(senderArray, choice[0], (d, i) -> choice[0]=i );
    dialogBuilder.withPositiveRes(R.string.done, (d, i) -> applySenderChoice(choice, current, d, i));
    dialogBuilder.withNegativeRes(R.string.cancel, null);
    dialogBuilder.create().show();
  }

  @CallbackKeep
  public void onCheckChangedRequireAck(CompoundButton buttonView, boolean isChecked) {
    // The checkbox state is stored in the isScheduled field.
    postParams.isScheduled = isChecked;
  }

  @CallbackKeep
  public void onChooseImage(int resultCode, Uri uri) {
    if (resultCode == Activity.RESULT_OK) {
      if (uri != null) {
        final Uri IMAGE_URI = uri;
        // Images larger than 5242880 (5 × 1024 × 1024) ask the user whether to resize. Smaller
        // ones go straight to startImageResize with the same limit.
        if (5242880L <  ImageUtils.getImageSize(getContext(), IMAGE_URI)) {
          GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(null, getString(R.string.error_image_size_exceeded), null);
          genericDialogFragment.setPositiveText(getString(R.string.image_resize));
          genericDialogFragment.setNegativeText(getString(R.string.cancel));
          BundleBuilder uriBundle = BundleBuilder.create();
          // The URI and request code ride in the dialog's arguments and come back in the result
          // bundle read by onDialogButtonPressed.
          uriBundle.put("com.garlevio.android.voicestorm.ImageUri", IMAGE_URI);
          genericDialogFragment.addArguments(uriBundle.build());
          genericDialogFragment.setCallback(this, this);
          BundleBuilder requestBundle = BundleBuilder.create();
          // Request code 5241 is the value onDialogButtonPressed checks before starting the
          // resize.
          requestBundle.putInt(KEY_REQUEST_CODE, 5241);
          genericDialogFragment.addArguments(requestBundle.build());
          genericDialogFragment.show(getFragmentManager(), GenericDialogFragment.FRAGMENT_TAG);
        } else {
          // Posting to the root view queues the resize behind the current work, which includes the
          // call made from onCreateView.
          binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
              UploadTaskFragment.getOrCreate(getFragmentManager()).startImageResize(IMAGE_URI, 5242880, callback("onResizeImage"));
            }
          });
        }
      } else {
        // A successful result with no URI shows a load error instead.
        GenericDialogFragment.showMessage(getActivity(), ErrorMessages.getErrorMessage(getContext(), R.string.error_load_image, null), true);
      }
    }
  }

  @CallbackKeep
  @Override
  public void onChoosePost(int resultCode, DsApiPost post) {
    if (resultCode == Activity.RESULT_OK && post != null) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      // The snippet is laid out below the header and placed at index 0, the same slot an image
      // uses, so onRemoveAttachment removes whichever is present.
      PostSnippetView postSnippetView = (PostSnippetView)inflater.inflate(R.layout.include_post_snippet_view, binding.attachmentContainer, false);
      RelativeLayout.LayoutParams postSnippetParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      postSnippetParams.addRule(RelativeLayout.BELOW, binding.headerView.getId());
      postSnippetView.setLayoutParams(postSnippetParams);
      postSnippetView.setBackground(null);
      binding.attachmentContainer.addView(postSnippetView, 0);

      postSnippetView.setPost(post);
      // A post attachment hides and unchecks the checkbox, which is shown only for image
      // attachments.
      binding.requireAckCheckbox.setVisibility(View.GONE);
      binding.requireAckCheckbox.setChecked(false);
      // The headline is prefilled from the post title only when it is empty, so user text is never
      // overwritten.
      if (TextUtils.isEmpty(binding.headlineInput.getText())) {
        binding.headlineInput.setText(getString(post.sharable ? R.string.broadcast_compose_sharable_post_title_prefix
                : R.string.broadcast_compose_non_sharable_post_title_prefix, post.title));
      }

      postParams.postId = post.postId;

      showAttachmentContainer();
    }
    // Runs even when the result is not OK, popping every back-stack entry added after the one
    // named TAG.
    getActivity().getSupportFragmentManager().popBackStack(BroadcastComposeFragment.TAG, 0);
  }

  @Override
  public void onDialogButtonPressed(Bundle result) {
    int pressed = result.getInt(GenericDialogFragment.BUTTON_KEY);
    int which = result.getInt(KEY_REQUEST_CODE);
    // Acts only on the positive button of the oversize-image dialog. The URI comes from the
    // arguments added in onChooseImage.
    if (which == 5241 && pressed == DialogInterface.BUTTON_POSITIVE) {
      UploadTaskFragment.getOrCreate(getFragmentManager())
          .startImageResize((Uri) result.getParcelable("com.garlevio.android.voicestorm.ImageUri"),
                  5242880,
                  callback("onResizeImage"));
    }
  }

  @CallbackKeep
  public void onClickRecipients(View view) {
    String[] recipients;
    String title;
    // User recipients take precedence over divisions. With neither, both stay null and no dialog
    // is shown.
    if (postParams.hasUsers()) {
      recipients = DimensionUtils.extractStrings(
              PostRepository.getUsers(postParams.userIds), "name");
      title = getString(R.string.broadcast_compose_recipients_list_title);
    } else if (postParams.hasDivisions()) {
      recipients = DimensionUtils.extractStrings(
              PostRepository.getDivisions(postParams.divisionIds), "name");
      title = getString(R.string.broadcast_compose_divisions_list_title);
    } else {
      recipients = null;
      title = null;
    }

    // A list that yields zero names also shows nothing.
    if (recipients != null && recipients.length >= 1) {
      DsAlertDialogBuilder dialogBuilder = new DsAlertDialogBuilder(getContext());
      dialogBuilder.withTitleText(title);
      dialogBuilder.withItemsArray(recipients, null);
      dialogBuilder.withCancelable(true);
      dialogBuilder.withPositiveRes(R.string.ok, null);
      dialogBuilder.create().show();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // First creation copies the passed params through copyOf. Recreation instead restores the
    // object saved in onSaveInstanceState.
    if (savedInstanceState == null) {
      Bundle args = getBundle();
      Parcelable parcelable = args.getParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS);
      postParams = Parcels.unwrap(parcelable);
      postParams = BroadcastComposeHelper.PostBroadcastParams.copyOf(postParams);
    } else {
      Parcelable parcelable = savedInstanceState.getParcelable(BUNDLE_POST_BROADCAST_PARAMS_KEY);
      postParams = Parcels.unwrap(parcelable);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The string resource id doubles as the menu item id, which onOptionsItemSelected matches.
    menu.add(0, R.string.broadcast_compose_next, 1, R.string.broadcast_compose_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    getHostActivity().refreshToolbar();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = BroadcastComposeBinding.inflate(inflater, container, false);
    getActivity().setTitle(R.string.title_activity_broadcast_compose);
    binding.setHandler(this);
    setHasOptionsMenu(true);
    // A null summary hides the sender line entirely.
    SpannableBuilder headerSummary = BroadcastComposeHelper.appendRecipientSummary(getContext(), new SpannableBuilder(), postParams);
    if (headerSummary != null) {
      binding.senderView.setText(headerSummary.build());
    } else {
      binding.senderView.setVisibility(View.GONE);
    }

    // The custom-message view is visible only when the params have no custom message.
    binding.customMessageView.setVisibility(postParams.hasCustomMessage() ? View.GONE : View.VISIBLE);

    // Replays saved attachments through the same callbacks used for fresh picks. An image passes
    // the size check again, and a post is looked up by id.
    if (postParams.attachmentUri != null) {
      onChooseImage(Activity.RESULT_OK, postParams.attachmentUri);
    }

    if (postParams.postId != null) {
      onChoosePost(Activity.RESULT_OK, PostRepository.getPost(postParams.postId));
    }

    // Applies the stored priority to the badge, which starts without one.
    setPriority(postParams.getPriority());

    binding.requireAckCheckbox.setChecked(postParams.isScheduled);

    ViewUtils.animateLayoutChanges(binding.requireAckCheckbox);

    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.string.broadcast_compose_next) {
      if (validateHeadline()) {
        submitPost();
      }
      // The event is consumed even when validation fails, so the inline error stays visible.
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saved under the key that onCreate reads back after recreation.
    outState.putParcelable(BUNDLE_POST_BROADCAST_PARAMS_KEY, Parcels.wrap(postParams));
    super.onSaveInstanceState(outState);
  }
}
