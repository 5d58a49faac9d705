/*
 * Builds the new-message screen. Recipients are picked through a type-ahead search in a mentions
 * editor, plus an optional toggle for the user's direct manager, and the message bar is hosted as
 * a child fragment. State is shared through the activity-scoped NewMessageViewModel: its
 * send-enabled LiveData means "manager selected", and its query holds the attached post id. On
 * send, the chosen user ids and emails are collected into the view model, which creates the
 * conversation. The result comes back through ConversationListener, either as an error for
 * onResponse or as a conversation that onConversationSelected opens before finishing the activity.
 */
package com.garlevio.android.voicestorm.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.broadcast.BroadcastTypeAheadAdapter;
import com.garlevio.android.voicestorm.customviews.RichUserEditorView;
import com.garlevio.android.voicestorm.databinding.FragmentNewMessageBinding;
import com.garlevio.android.voicestorm.profile.ProfileFragment;
import com.garlevio.android.voicestorm.search.SearchHelper;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiTypeAhead;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;


import java.util.Collections;
import java.util.List;

public class NewMessageFragment extends ActivityFragment
        implements BaseRecyclerAdapter.AdapterListener, BroadcastTypeAheadAdapter.SelectionListener,
        NewMessageViewModel.ConversationListener, SearchHelper.SearchListener, MessageBarFragment.MessageBarListener,
        MentionsEditText.MentionWatcher, SuggestionsVisibilityManager, QueryTokenReceiver {
    public static final  String      TAG     = NewMessageFragment.class.getName();

    private FragmentNewMessageBinding     binding;
    private BroadcastTypeAheadAdapter     resultsAdapter;
    private NewMessageViewModel           viewModel;
    /**
     * Holds the debounced search that was last scheduled, so the next query can cancel it before
     * scheduling a new one.
     */
    private Runnable pendingSearch;
    /**
     * Set by onResponse. It runs once on the next handleActivityResult and is then cleared.
     */
    Runnable pendingCallback;
    private MessageBarFragment messageBarFragment;

    public static NewMessageFragment newInstance() {
        return new NewMessageFragment();
    }

    /**
     * Order of preference: a user already cached by the view model; otherwise, when the
     * organizational hierarchy is enabled and managerUserId is positive, an asynchronous fetch
     * whose result arrives in onUserManager, referred to here by name. In every other case the
     * manager toggle is hidden.
     */
    private void loadDefaultRecipient() {
        DsApiUser currentUser = viewModel.getCurrentUser();
        if (null != currentUser) {
            showDirectManager(currentUser);
        } else if (DsApiSettings.getInstance().getCommunitySettings().enableOrganizationalHierarchy) {
            long managerId = CurrentUser.getInstance().getCurrentUser().managerUserId;
            if (0 < managerId) {
                ProfileFragment.ProfileFragmentCompanion.obtain(getFragmentManager()).fetchUser(managerId, callback("onUserManager"));
            } else {
                showDirectManager(null);
            }
        } else {
            showDirectManager(null);
        }
    }

    /**
     * Null users, Suspended users and Preregistered users cannot be offered as the direct manager.
     */
    private static boolean isSelectableUser(@Nullable DsApiUser user) {
        return null != user && user.getStatus() != DsApiEnums.UserStatusEnum.Suspended
                && user.getStatus() != DsApiEnums.UserStatusEnum.Preregistered;
    }

    private void onCommunityManagersClicked(View v) {
        openCommunityManagerConversation();
    }

    private void onToggleClicked(View v) {
        binding.toolbar.checkBox.toggle();
    }

    /**
     * Only writes the view model. The observer registered in onCreateView then adds or removes the
     * manager mention through refreshSelectionState.
     */
    private void onDirectManagerToggled(CompoundButton buttonView, boolean isChecked) {
        viewModel.setSendEnabled(isChecked);
    }

    /**
     * The community-managers entry is shown only while no post is attached; any non-empty post id
     * hides it.
     */
    private void updateHintVisibility(String query) {
        binding.attachmentContainer.setVisibility(TextUtils.isEmpty(query) ? View.VISIBLE : View.GONE);
    }

    /**
     * The view model is asked to search with token.getKeywords() while onQueryReceived gates on
     * token.getTokenString(), so the two are not taken to be the same string here.
     */
    private void searchUsers(@NonNull final QueryToken token) {
        viewModel.searchUsers(token.getKeywords(), this);
    }

    /**
     * On success the manager is cached in the view model through selectUser, so a later
     * loadDefaultRecipient finds it without fetching again. A failed fetch hides the toggle.
     */
    @CallbackKeep
    private void onUserManager(@NonNull DsApiResponse<DsApiUser> response) {
        if (ApiResponses.isSuccess(response)) {
            DsApiUser user = response.result;
            viewModel.selectUser(user);
            showDirectManager(user);
        } else {
            showDirectManager(null);
        }
    }

    /**
     * Runs and clears any callback left by onResponse, then always returns false.
     */
    @Override
    protected boolean handleActivityResult(final int requestCode, final Intent data) {
        super.handleActivityResult(requestCode, data);
        if (null != pendingCallback) {
            pendingCallback.run();
            pendingCallback = null;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getHostActivity()).get(NewMessageViewModel.class);
        getHostActivity().setTitle(R.string.title_fragment_new_message);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar and editor views used below exist only after this inflate, so
        // loadDefaultRecipient has to come after it.
        binding = FragmentNewMessageBinding.inflate(inflater, container, false);
        ImageLoadHelper.loadAppLogo(binding.avatarImage);
        binding.attachmentContainer.setOnClickListener(this::onCommunityManagersClicked);

        loadDefaultRecipient();
        binding.toolbar.getRoot().setOnClickListener(this::onToggleClicked);
        binding.toolbar.checkBox.setOnCheckedChangeListener(this::onDirectManagerToggled);
        LiveData<Boolean> sendLiveData = viewModel.getSendEnabledData();
        // LiveData dispatches to this observer only once the lifecycle is at least STARTED. By
        // then resultsAdapter and messageBarFragment, which refreshSelectionState uses, have been
        // assigned further down.
        sendLiveData.observe(this, enabled -> refreshSelectionState(enabled));
        // Looks up an existing message bar by tag so that recreating the view does not add a
        // second one. The listener is set again every time, because it is not restored with the
        // fragment.
        messageBarFragment = (MessageBarFragment) getFragmentManager().findFragmentByTag(MessageBarFragment.TAG);
        if (messageBarFragment == null) {
            messageBarFragment = MessageBarFragment.newInstance();
            getFragmentManager().beginTransaction()
                                .add(R.id.message_bar_container, messageBarFragment, MessageBarFragment.TAG).commit();
        }
        messageBarFragment.setEventListener(this);
        // Restores earlier selections from the saved state. The selection cap is the same limit of
        // 50 that updateRecipientCount counts down from.
        resultsAdapter = new BroadcastTypeAheadAdapter(savedInstanceState);
        resultsAdapter.setMaxSelection(viewModel.getSearchLimit());
        resultsAdapter.onAttachHolder(this);
        resultsAdapter.setSelectionListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(resultsAdapter);
        viewModel.setConversationListener(this);

        binding.editor.setMaxLines(2);
        binding.editor.addMentionWatcher(this);
        binding.editor.setQueryTokenReceiver(this);
        binding.editor.setSuggestionsVisibilityManager(this);
        viewModel.observeQuery(this, query -> updateHintVisibility(query));
        updateRecipientCount();
        return binding.getRoot();
    }

    /**
     * Keeps the editor's manager mention in step with the toggle, then refreshes the
     * remaining-recipient counter and the message bar's send state. With no cached manager, only
     * the last two steps run.
     */
    private void refreshSelectionState(boolean isUserAdded) {
        DsApiUser user = viewModel.getCurrentUser();
        if (null != user) {
            if (isUserAdded) {
                binding.editor.addUser(user);
            } else {
                binding.editor.removeUser(user);
            }
        }
        updateRecipientCount();
        messageBarFragment.updateSendEnabled();
    }

    /**
     * Opens a ManagerToMember conversation with no post and no conversation id, then finishes this
     * activity.
     */
    public void openCommunityManagerConversation() {
        ConversationMessageListActivity.launchWithoutPost(getHostActivity(),
                getString(R.string.new_message_select_community_managers), null,
                DsApiEnums.ConversationTypeEnum.ManagerToMember, null);
        getHostActivity().finish();
    }

    /**
     * The toolbar also stays hidden while a post id is set, so the manager shortcut is offered
     * only for messages without a post.
     */
    private void showDirectManager(@Nullable DsApiUser user) {
        if (isSelectableUser(user) && null == viewModel.getQuery()) {
            binding.toolbar.personItem.setName(getString(R.string.new_message_select_direct_manager,
                    user.displayName));
            binding.toolbar.personItem.setUserId(user.id);
            binding.toolbar.personItem.setImages(user.profilePictureImages);
            binding.toolbar.personItem.getRoot().setPadding(0, 0, 0, 0);
            binding.toolbar.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * The title shows how many recipients are still allowed. Example: 3 results selected and the
     * manager checked give a count of 4, so the title shows 50 - 4 = 46.
     */
    private void updateRecipientCount() {
        int selectedCount = resultsAdapter.getSelected().size();
        Boolean managerSelected = viewModel.getSendEnabledData().getValue();
        int count = null != managerSelected && managerSelected ? selectedCount + 1 : selectedCount;
        binding.titleText.setText(String.valueOf(viewModel.getSearchLimit() - count));
    }

    /**
     * Writes the attached post id, or null, into the view model. That updates the hint visibility
     * through observeQuery, and the id is sent along in createConversation.
     */
    @Override
    public void onPostSelected(DsApiPost post) {
        viewModel.setQuery(null != post ? post.postId : null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.editor.deselectAllSpans();
    }

    @Override
    public boolean isDisplayingSuggestions() {
        return binding.recyclerView.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the manager is checked or at least one search result is selected.
     * MessageBarFragment.canSend adds its own requirement of text or an attached post.
     */
    @Override
    public boolean canSend() {
        Boolean managerSelected = viewModel.getSendEnabledData().getValue();
        return (null != managerSelected && managerSelected) || !resultsAdapter.getSelected()
                                                                              .isEmpty();
    }

    /**
     * Turns the bar back on after a failed send. A toast with the error message is shown only when
     * the host does not handle the error itself.
     */
    @Override
    public void onResponse(@NonNull DsApiResponse response, @Nullable Runnable callback) {
        messageBarFragment.setEnabledState(true);
        pendingCallback = callback;
        if (!handleErrorsInHost(true, null, null, response.error)) {
            ViewUtils.showToast(getHostActivity(), ErrorMessages.getErrorMessage(getHostActivity(), null, response.error));
        }
    }

    @Override
    public void onConversationSelected(@NonNull DsApiConversation conversation) {
        // Launches the conversation with the recipient editor's text, minus its last two
        // characters, as the title argument, then finishes the activity.
        messageBarFragment.setEnabledState(true);
        String message = binding.editor.getText().toString();
        message = message.substring(0, message.length() - 2);
        ConversationMessageListActivity.launchWithoutPost(getHostActivity(), message, conversation.conversationId,
                conversation.getConversationType(), null);
        getHostActivity().finish();
    }

    @Override
    public void onSendMessage(@NonNull String messageText) {
        // The bar stays disabled until onResponse or onConversationSelected turns it back on.
        messageBarFragment.setEnabledState(false);
        Boolean managerSelected = viewModel.getSendEnabledData().getValue();
        if (null != managerSelected && managerSelected) {
            // The manager is added first, then each selected result. search then creates the
            // conversation from all of them and the message text.
            viewModel.addUserId(viewModel.getCurrentUser());
        }
        for (DsApiTypeAheadResult result : resultsAdapter.getSelected()) {
            viewModel.addSelection(result);
        }
        viewModel.search(messageText);
    }

    /**
     * An email result that is not whitelisted is refused with a dialog, so it never reaches
     * onSelectionChanged.
     */
    @Override
    public boolean shouldSelect(@NonNull BroadcastTypeAheadAdapter adapter, @NonNull DsApiTypeAheadResult result) {
        if (result.getType() == DsApiEnums.SearchRequestResponseType.Email && !result.isWhitelisted) {
            GenericDialogFragment.showMessage(getHostActivity(),
                    getString(R.string.new_message_search_email_not_allow_listed, result.email), false);
            return false;
        }
        return true;
    }

    @Override
    public void displaySuggestions(boolean keyboardVisible) {

    }

    @Override
    public void onSelectionChanged(@NonNull BroadcastTypeAheadAdapter adapter, @NonNull DsApiTypeAheadResult selection,
                                   boolean added) {
        // Changes the result in place: an email result's id becomes a numeric hash string and its
        // name becomes the email. This happens before the result reaches the editor.
        NewMessageViewModel.normalizeEmailResult(selection);
        if (added) {
            binding.editor.addResult(selection);
            displaySuggestions(true);
        } else {
            binding.editor.removeResult(selection);
        }
        updateRecipientCount();
        messageBarFragment.updateSendEnabled();
    }

    /**
     * Any previously scheduled search is cancelled first, so a blank token cancels without
     * scheduling another. The list returned is always empty, because results are delivered later
     * to resultsAdapter through onSearchResponse.
     */
    @Override
    public List<String> onQueryReceived(@NonNull final QueryToken token) {
        binding.getRoot().removeCallbacks(pendingSearch);
        if (!TextUtils.isEmpty(token.getTokenString().trim())) {
            // Debounce the search until typing pauses
            pendingSearch = () -> searchUsers(token);
            binding.getRoot().postDelayed(pendingSearch, 1000);
        }
        return Collections.emptyList();
    }

    /**
     * A null context means the fragment is detached, so the response is dropped. A successful
     * response is also dropped when its constraint no longer matches the editor's current token,
     * which keeps stale results from replacing newer ones.
     */
    @Override
    public void onSearchResponse(@NonNull String constraint, @NonNull DsApiResponse<DsApiTypeAhead> response) {
        if (null == getContext()) {
            return;
        }
        if (ApiResponses.isSuccess(response)) {
            if (DimensionUtils.areEqual(constraint, binding.editor.getCurrentTokenString())) {
                resultsAdapter.setHeaderText(getString(R.string.new_message_search_not_found));
                resultsAdapter.setResults(viewModel.excludeCurrentUser(response.result.results));
                displaySuggestions(true);
            }
        } else {
            onResponse(response, null);
        }
    }

    @Override
    public void onLimitReached(@NonNull BroadcastTypeAheadAdapter adapter) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onMentionPartiallyDeleted(@NonNull Mentionable mentionable, @NonNull String nextMention, int start, int end) {
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onMentionAdded(@NonNull Mentionable mentionable, @NonNull String nextMention, int start, int end) {
    }

    /**
     * Expects a RichUserEditorView.UserMention. Deleting the manager's mention unchecks the
     * toggle. Any other deleted mention is deselected in the adapter by its id string.
     */
    @Override
    public void onMentionDeleted(@NonNull Mentionable mentionable, @NonNull String nextMention, int start, int end) {
        long id = ((RichUserEditorView.UserMention) mentionable).getUserId();
        DsApiUser user = viewModel.getCurrentUser();
        if (null != user && id == user.id) {
            viewModel.setSendEnabled(false);
        } else {
            resultsAdapter.removeSelected(String.valueOf(id));
        }
    }
}
