/*
 * Shows one conversation as a reversed message list with a message bar for replies, driven by a
 * ConversationViewModel that reports back through the ConversationCallback methods. onCreate
 * copies the title, conversation id, type, recipient ids and post id from the arguments into the
 * view model. onCreateView then builds the binding, adds or reuses the message bar, wires the
 * adapter and registers this fragment as the view model's callback, which onDestroyView removes
 * again. Loads replace or append adapter items. A send disables the bar until onMessageSent or
 * onRequestFailed enables it again, and the retry from a failed request is kept and run after the
 * next activity result.
 */
package com.garlevio.android.voicestorm.messaging;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.databinding.FragmentConversationMessageDetailBinding;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiConversationMessage;
import com.garlevio.dsapi.v1.type.DsApiConversationParticipant;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.List;

public class ConversationMessageFragment extends ProgressContentFragment
		implements BaseRecyclerAdapter.AdapterListener, ConversationViewModel.ConversationCallback,
			MessageListAdapter.MessageClickListener, MessageBarFragment.MessageBarListener {
	public static final String TAG = ConversationMessageFragment.class.getName();

	MessageBarFragment messageBar;
	MessageListAdapter adapter;
	ConversationViewModel viewModel;
	FragmentConversationMessageDetailBinding binding;
	Runnable pendingAction;

	/**
	 * which is the row picked in the dialog; it matches an index in participants because the
	 * dialog items are built from that same list.
	 */
	private void openParticipantProfile(List participants, DialogInterface dialog, int which) {
		DsApiConversationParticipant p = (DsApiConversationParticipant) participants.get(which);
		ActivityNavigator.openUserProfile(getContext(), p.userId);
	}

	/**
	 * Scrolls once to the view model's target position, then clears the target so later loads
	 * don't jump back to it.
	 */
	private void scrollToFirstUnread() {
		binding.messageList.smoothScrollToPosition(viewModel.getScrollTargetPosition());
		viewModel.setScrollTarget(null);
	}

	/**
	 * Position 0 is the newest message, because the layout is reversed.
	 */
	private void scrollToLatest() {
		binding.messageList.smoothScrollToPosition(0);
	}

	private void scrollToLatestAfterSend() {
		binding.messageList.smoothScrollToPosition(0);
	}

	/**
	 * With one selectable participant the profile opens directly. With several, a dialog of names
	 * lets the user pick one. With none, a toolbar tap does nothing.
	 */
	private void showParticipantMenu(View v) {
		List participants = viewModel.getSelectableParticipants();
		if(participants == null || participants.isEmpty()) {
			return;
		}
		if(participants.size() == 1) {
			DsApiConversationParticipant p = (DsApiConversationParticipant) participants.get(0);
			ActivityNavigator.openUserProfile(getContext(), p.userId);
		} else {
			DsAlertDialogBuilder builder = new DsAlertDialogBuilder(getContext());
			builder.withItemsArray(ConversationViewModel.getParticipantNames(getHostActivity(), participants),
					(DialogInterface dialog, int which) -> openParticipantProfile(participants, dialog, which));
			builder.create().show();
		}
	}

	/**
	 * Header and warning are appended after the oldest message, which the reversed layout shows at
	 * the top of the list.
	 */
	private void showConversationHeader() {
		adapter.addHeaderItem(viewModel.getStartMessage(getHostActivity()));
		if(viewModel.hasPurgedMessages()) {
			// The purge threshold fills the placeholder in the warning string.
			adapter.addWarningItem(getString(R.string.message_purged_message_warning_text,
					Integer.valueOf(viewModel.getPurgeThreshold())));
		}
	}

	@Override
	public void showProgress() {
		// The bottom spinner appears only while older messages remain to be loaded.
		if (viewModel.hasMoreMessages()) {
			binding.progressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMessageAdded(DsApiConversationMessage message) {
		adapter.insertMessage(0, message);
		// Scrolls to position 0 after 300 ms, so the new message comes into view.
		binding.messageList.postDelayed(this::scrollToLatest, 300);
	}

	@Override
	public void onConversationLoaded(DsApiConversation conversation, boolean checkReceipts) {
		// Clears any loading message before the list is rebuilt.
		showMessage(null, false);
		adapter.replaceMessages(conversation.messages, conversation.participants);
		messageBar.clearInput();
		List<DsApiConversationParticipant> participants = viewModel.getVisibleParticipants();
		binding.participantsView.setText(ConversationViewModel.getParticipantsLabel(getHostActivity(), participants));
		binding.participantsView.setVisibility(participants.size() > 0 ? View.VISIBLE : View.GONE);
		// A read-only conversation keeps the bar disabled and refuses posting; canSend reports the
		// same state.
		if (viewModel.isReadOnly()) {
			messageBar.setEnabledState(false);
			messageBar.setPostingAllowed(false);
		} else {
			messageBar.setEnabledState(true);
			messageBar.setPostingAllowed(true);
		}
		// checkReceipts decides whether the header and the purge warning are added after this
		// load.
		if(checkReceipts) {
			showConversationHeader();
		}
		// Scrolls to the first unread message 500 ms after the list has been rebuilt.
		binding.messageList.postDelayed(this::scrollToFirstUnread, 500);
	}

	@Override
	public void onItemClicked(View v, int index) {
		// Only messages that carry a post react to taps, and they open that post in full.
		if(adapter.getMessage(index).post != null) {
			HelperActivity a = getHostActivity();
			ActivityNavigator.Destination d = ActivityNavigator.Destination.ViewPostFull;
			BundleBuilder b = BundleBuilder.create();
			b.putString("com.garlevio.android.voicestorm.PostId", adapter.getMessage(index).post.postId);
			ActivityNavigator.navigate(a, d, b.build());
		}
	}

	@Override
	public void onPostSelected(DsApiPost post) {
		viewModel.setPostId(post != null ? post.postId : null);
	}

	@Override
	protected boolean handleActivityResult(int requestCode, Intent intent) {
		super.handleActivityResult(requestCode, intent);
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
		return true;
	}

	@Override
	public void onRequestFailed(DsApiResponse response, Runnable retry) {
		// Enables the bar again so the user can retry or edit after a failed send. If the host
		// does not handle the error, its message text is shown instead.
		messageBar.setEnabledState(true);
		showMessage(null, false);
		// Kept so that handleActivityResult can run it later.
		pendingAction = retry;
		if (!handleErrorsInHost(true, null, null, response.error)) {
			 showMessage(ErrorMessages.getErrorMessage(getContext(), null, response.error), false);
		}
	}

	@Override
	public void onSendMessage(@NonNull String message) {
		// The bar stays disabled until onMessageSent or onRequestFailed runs, which blocks double
		// sends.
		messageBar.setEnabledState(false);
		viewModel.sendMessage(message);
	}

	@Override
	public void onMessagesLoaded(List<DsApiConversationMessage> messages, boolean checkReceipts) {
		binding.progressView.setVisibility(View.GONE);
		adapter.appendMessages(messages);
		if(checkReceipts) {
			showConversationHeader();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments bundle that ConversationMessageListActivity.launch builds; the same
		// keys are read here.
		Bundle bundle = getArguments();
		CharSequence title = bundle.getCharSequence("com.garlevio.android.voicestorm.Title");
		String conversationId = bundle.getString("com.garlevio.android.voicestorm.ConversationId");

		// launch stored the recipients varargs, a Long[].
		Long source[] = (Long[])bundle.getSerializable("com.garlevio.android.voicestorm.RecipientsUserId");

		// launch stored the type as the enum's string form; it is turned back into the enum value
		// here.
		DsApiEnums.ConversationTypeEnum conversationType = ActivityFragment.parseEnum(DsApiEnums.ConversationTypeEnum.class,
			bundle.getString("com.garlevio.android.voicestorm.ConversationType"));
		getHostActivity().setTitle(title);
		// These setters run before onCreateView reads canReply and getPostId from the view model.
		viewModel = ViewModelProviders.of(this).get(ConversationViewModel.class);
		viewModel.setConversationType(conversationType);
		viewModel.setConversationId(conversationId);
		viewModel.setRecipientIds(source);
		viewModel.setPostId(bundle.getString("com.garlevio.android.voicestorm.PostId"));
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The binding root goes into the base class's content area, and pull-to-refresh is turned
		// off.
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversation_message_detail, container, false);
		swipeRefreshLayout.setEnabled(false);
		replaceContent(binding.getRoot());

		binding.setListener(this);
		// The message bar is added once and reused when the view is recreated.
		messageBar = (MessageBarFragment) getFragmentManager().findFragmentByTag(MessageBarFragment.TAG);
		if (messageBar == null) {
			messageBar = MessageBarFragment.newInstanceWithPostId(viewModel.getPostId());
			getFragmentManager()
				.beginTransaction()
				.add(R.id.message_bar_container, messageBar, MessageBarFragment.TAG)
				.commit();
		}
		messageBar.setEventListener(this);

		// Reverse layout with stack-from-end puts item 0 at the bottom, so the newest message sits
		// just above the message bar and older rows grow upward.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		linearLayoutManager.setReverseLayout(true);
		linearLayoutManager.setStackFromEnd(true);

		binding.messageList.setLayoutManager(linearLayoutManager);
		binding.messageList.setItemAnimator(ViewUtils.createItemAnimator());
		binding.messageList.setNestedScrollingEnabled(true);
		binding.messageList.setHasFixedSize(true);
		// The adapter reads the view model for the conversation id and for participants.
		adapter = new MessageListAdapter(viewModel, this);
		binding.messageList.setAdapter(adapter);
		adapter.setAdapterListener(this);
		// The callback is registered only after the adapter exists, so results delivered through
		// it always have an adapter to update.
		viewModel.setCallback(this);

		// The bar container is hidden completely when replying is not allowed.
		binding.messageBarContainer.setVisibility(viewModel.canReply() ? View.VISIBLE : View.GONE);

		// A tap on the toolbar opens the participant menu.
		getHostActivity().getToolbar().setOnClickListener(this::showParticipantMenu);

		// Shows the loading message again if a load is still running, for example after the view
		// was recreated.
		boolean loading = viewModel.isLoading();
		String title = loading ? getString(R.string.progress_bar_loading) : null;
		showMessage(title, loading);

		return getRootLayout();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the callback so the view model no longer calls into a destroyed view.
		viewModel.setCallback(null);
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onMessageSent(DsApiConversationMessage message) {
		// Clears the input and shows the sent message at the newest position.
		messageBar.setEnabledState(true);
		messageBar.clearInput();
		adapter.insertMessage(0, message);
		binding.messageList.postDelayed(this::scrollToLatestAfterSend, 300);
	}

	@Override
	public boolean canSend() {
		return !viewModel.isReadOnly();
	}
}
