/*
 * Shows the user's conversation summaries in one list that switches between regular and archived
 * conversations through a toolbar spinner, and between those and search results through the host's
 * search view. The mode field holds the current view as bit flags. Each view-model callback
 * changes the adapter only when mode matches the list it delivers, so a response for another view
 * is dropped. onCreate obtains the view model, onCreateView builds the views and registers this as
 * its listener, onStopped activates it and reloads, and onDestroyView detaches it. Long-pressing a
 * row offers archive, unarchive or mark-read actions, and tapping it opens the message list.
 */
package com.garlevio.android.voicestorm.messaging;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.PopupMenuFactory;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.ToolbarSpinnerAdapter;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.MainNavigationActivity;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.databinding.ConversationSummaryListBinding;
import com.garlevio.android.voicestorm.fcm.DsApiFcmListenerService;
import com.garlevio.android.voicestorm.feed.HomeActivity;
import com.garlevio.android.voicestorm.submit.LimitedRetryTask;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiConversationSummary;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for the host's search, the view model, the adapter, the navigation tabs and the
 * host's key events, so all list updates arrive through the overrides below.
 */
public class ConversationSummaryFragment extends ProgressContentFragment implements
                                                                        HomeActivity.SearchListener,
                                                                        ConversationListViewModel.ConversationViewModelListener,
                                                                        BaseRecyclerAdapter.AdapterListener,
                                                                        ConversationSummaryAdapter.ConversationAdapterListener,
                                                                        TabLayout.OnTabSelectedListener,
                                                                        HelperActivity.EventInterceptor {
    /**
     * Set in onCreateView; every method that touches views assumes it has already run.
     */
    ConversationSummaryListBinding binding;

    // bit flags: 1 = search results, 2 = regular conversations, 4 = archived conversations
    int mode;
    /**
     * Scoped to this fragment by ViewModelProviders, so it outlives view recreation and keeps
     * loaded pages between onDestroyView and the next onCreateView.
     */
    ConversationListViewModel viewModel;

    FloatingActionButton newMessageFab;
    ConversationSummaryAdapter conversationAdapter;
    Spinner filterSpinner;
    ToolbarSpinnerAdapter<String> spinnerAdapter;
    /**
     * Retry action handed over by a failed request; handleActivityResult runs it at most once and
     * then clears it.
     */
    Runnable pendingAction;

    /**
     * Setting mode before the request matters, because onRegularListReceived only accepts the list
     * while mode is exactly 2.
     */
    private void loadRegularConversations() {
        setMode(2);
        viewModel.loadConversations();
    }

    private void refreshArchivedList() {
        setMode(4);
        // The view model reports whether another page was requested; the footer spinner shows only
        // then, and the page callbacks hide it again.
        boolean loadingMore = viewModel.loadMoreArchivedConversations();
        binding.loadMoreProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
    }

    private void refreshRegularList() {
        setMode(2);
        boolean loadingMore = viewModel.loadMoreConversations();
        binding.loadMoreProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
    }

    // drops the search flag and keeps only the list type
    private void reapplyMode() {
        // For example, mode 3 (search over regular) becomes 2 and mode 5 becomes 4; mode 0 is left
        // unchanged.
        if ((mode & 2) != 0) {
            setMode(2);
        } else if ((mode & 4) != 0) {
            setMode(4);
        }
    }

    /**
     * The list is visible only when nothing is loading and no message is shown: (null, true) shows
     * the spinner alone, ("text", false) shows the text alone, and (null, false) shows the list.
     */
    private void showLoadingState(String emptyText, boolean loading) {
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(emptyText)) {
            binding.emptyText.setVisibility(View.GONE);
        } else {
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.emptyText.setText(emptyText);
        }
        binding.conversationList.setVisibility((loading || !TextUtils.isEmpty(emptyText)) ? View.GONE : View.VISIBLE);
    }

    private Spinner setupSpinner() {
        // The spinner lives in the root layout's toolbar, not in the bound layout, and may be
        // absent, in which case null is returned and nothing is wired.
        Spinner spinner = ToolbarSpinnerAdapter.findSpinner(getRootLayout(), R.id.toolbar_spinner_message);
        if (spinner != null) {
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    showLoadingState(null, true);
                    // Item 0 is the regular list and item 1 the archived list, matching the order
                    // in which onCreateView adds the labels.
                    if (i == 0) {
                        loadRegularConversations();
                    } else if (i == 1) {
                        loadArchivedConversations();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        return spinner;
    }

    /**
     * Called from the long-press popup with the row position captured at press time; the cancel
     * item has no branch, so choosing it does nothing.
     */
    private void onConversationMenuAction(DsApiConversationSummary dsApiConversationSummary, int position, int actionId, String str, View view, int i3) {
        if (actionId == R.string.context_menu_archive) {
            viewModel.archiveConversation(dsApiConversationSummary.conversationId, position);
        } else if (actionId == R.string.context_menu_mark_read) {
            viewModel.markConversationRead(dsApiConversationSummary.conversationId, position);
        } else if (actionId == R.string.context_menu_unarchive) {
            viewModel.unarchiveConversation(dsApiConversationSummary.conversationId, position);
        }
    }

    private void onNewMessageClicked(View view) {
        startActivity(new Intent(getContext(), NewMessageActivity.class));
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private void setSpinnerVisibility(int visibility) {
        // Hides or shows the spinner's parent container rather than the spinner itself.
        if (filterSpinner != null) {
            ((View) filterSpinner.getParent()).setVisibility(visibility);
        }
    }

    private void loadArchivedConversations() {
        setMode(4);
        viewModel.loadArchivedConversations();
    }

    private void reloadCurrentMode() {
        // Only the exact values 2 and 4 reload, so while the search flag is set (3 or 5) nothing
        // is fetched.
        if (mode == 2) {
            loadRegularConversations();
        } else if (mode == 4) {
            loadArchivedConversations();
        }
    }

    @Override
    public void onRetryRequested() {
        reloadCurrentMode();
    }

    @Override
    public void refreshCurrentView() {
        // Same exact-match rule as reloadCurrentMode: during a search, scroll-triggered paging
        // does nothing.
        if (mode == 2) {
            refreshRegularList();
        } else if (mode == 4) {
            refreshArchivedList();
        }
    }

    @Override
    public void onArchivedListReceived(List<DsApiConversationSummary> list) {
        if (mode == 4) {
            // The state is reset before filling the adapter so the list becomes visible; an empty
            // result then swaps in the archived-empty message instead.
            showLoadingState(null, false);
            conversationAdapter.setItems(list);
            if (list.size() < 1) {
                showLoadingState(getString(R.string.message_archived_empty), false);
            }
        }
    }

    @Override
    public void onConversationStateChanged(boolean archived, int position, DsApiConversationSummary dsApiConversationSummary) {
        // An archived change removes the row from the regular list but inserts it into the
        // archived list, and the reverse for unarchiving; in a search mode the adapter is left
        // alone.
        if (mode == 2) {
            if (archived) {
                conversationAdapter.removeItem(position, dsApiConversationSummary);
            } else {
                conversationAdapter.insertItem(position, dsApiConversationSummary);
            }
        } else if (mode == 4) {
            if (archived) {
                conversationAdapter.insertItem(position, dsApiConversationSummary);
            } else {
                conversationAdapter.removeItem(position, dsApiConversationSummary);
            }
        }
        // Archiving can only empty the regular list, so archived=true picks the regular empty
        // text, and unarchiving the archived one.
        if (conversationAdapter.getItemCount() == 0) {
            showLoadingState(getString(archived ? R.string.message_empty : R.string.message_archived_empty), false);
        }
    }

    @Override
    public void onScreenRestored() {
        // Clears the search flag first so the reload below matches a list type; for example, mode
        // 5 becomes 4 and the archived list is fetched again.
        reapplyMode();
        reloadCurrentMode();
        newMessageFab.show();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting this fragment's own tab scrolls back to the top; reselecting any other tab
        // is ignored.
        if (MainNavigationActivity.matchesFragment(tab, this)) {
            binding.conversationList.scrollToPosition(0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onArchivedPageAppended(List<DsApiConversationSummary> list, int i) {
        // The footer is hidden even when mode has since changed, so a page arriving after a switch
        // does not leave it spinning.
        binding.loadMoreProgress.setVisibility(View.GONE);
        if (mode == 4) {
            conversationAdapter.appendItems(list);
            // Scrolls 100 pixels so the first newly appended rows come into view.
            binding.conversationList.smoothScrollBy(0, 100);
        }
    }

    @Override
    public void onPageLeft() {
    }

    @Override
    public boolean interceptKeyUp(HelperActivity helperActivity, int keyCode, KeyEvent keyEvent) {
        // Keys are left to the activity unless the FAB exists, the fragment is started and focus
        // sits inside this fragment's focus container.
        if (newMessageFab == null || !isStarted() || !DimensionUtils.isViewInside(helperActivity.getCurrentFocus(), binding.focusContainer)) {
            return false;
        }
        // Down reveals the FAB and moves focus to it below; any key other than up or down is not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            newMessageFab.show();
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
            return false;
        } else {
            // The up arrow is re-sent from a queued task so the synthetic event is not injected
            // from inside the current key dispatch, where a synchronous send on the main thread
            // would block.
            VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new LimitedRetryTask() {
                @Override
                public void runInBackground() {
                    new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
                }
            });
            // The original up event is consumed; only the re-sent one reaches the activity.
            return true;
        }
        newMessageFab.requestFocus();
        return true;
    }

    @Override
    public boolean interceptTouch(HelperActivity helperActivity, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onSearchResultsReceived(List<DsApiConversationSummary> list, String str) {
        showLoadingState(null, false);
        // The loading state is cleared in any case, but results are shown only while the search
        // flag is still set, so a search answered after leaving search mode does not replace the
        // list.
        if ((mode & 1) != 0) {
            conversationAdapter.setItems(list);
            if (list.size() < 1) {
                showLoadingState(getString(R.string.message_search_no_result), false);
            }
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, Intent intent) {
        // Whatever the request code, any stored retry action runs and the result is always
        // reported as handled.
        super.handleActivityResult(requestCode, intent);
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
        return true;
    }

    @Override
    protected void onStarted() {
        // Hides the toolbar spinner; onStopped is the method that shows it again.
        super.onStarted();
        // Runs at stop: hides the toolbar spinner that onStopped shows again at start, where the
        // current list is also fetched afresh.
        setSpinnerVisibility(View.GONE);
    }

    @Override
    public void openConversation(View view, int i) {
        // Does nothing when the fragment is not attached to a fragment manager.
        if (getFragmentManager() != null) {
            DsApiConversationSummary summary = conversationAdapter.getItem(i);
            HelperActivity hostActivity = getHostActivity();
            CharSequence title;
            // Manager-to-member conversations get a fixed title; the others are titled by a span
            // listing the participant names.
            if (summary.getConversationType() == DsApiEnums.ConversationTypeEnum.ManagerToMember) {
                title = getString(R.string.messages_community_managers);
            } else {
                Context context = getContext();
                SpannableBuilder spannableBuilder = new SpannableBuilder();
                ConversationListViewModel.appendParticipantNames(context, spannableBuilder, summary.participants);
                title = spannableBuilder.build();
            }
            // Null is passed as the last argument, matching the method name, which suggests the
            // activity opens without a post.
            ConversationMessageListActivity.launchWithoutPost(hostActivity, title, summary.conversationId, summary.getConversationType(), null);
        }
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        // Clears the host title, shows the spinner, activates the view model, reloads the current
        // list through onScreenRestored and routes host key events to interceptKeyUp, in that
        // order.
        getHostActivity().setTitle(null);
        setSpinnerVisibility(View.VISIBLE);
        viewModel.activate();
        onScreenRestored();
        getHostActivity().setEventInterceptor(this);
    }

    @Override
    public void onRegularListReceived(List<DsApiConversationSummary> list) {
        if (mode == 2) {
            showLoadingState(null, false);
            conversationAdapter.setItems(list);
            if (list.size() < 1) {
                showLoadingState(getString(R.string.message_empty), false);
            } else {
                // When the host was started with an intent pointing at a conversation, the view
                // model returns its row position and it is opened at once; this check runs only
                // for a non-empty regular list.
                Integer position = viewModel.findConversationPosition(getHostActivity().getIntent());
                if (position != null) {
                    openConversation(null, position);
                }
            }
        }
    }

    @Override
    public void onRequestFailed(DsApiResponse dsApiResponse, Runnable runnable) {
        showLoadingState(null, false);
        // Kept so that, for example, a login flow started by the host can retry the request
        // through handleActivityResult.
        pendingAction = runnable;
        // When the host does not deal with the error itself, the error text is shown in place of
        // the list.
        if (!handleErrorsInHost(true, null, null, dsApiResponse.error)) {
            showLoadingState(ErrorMessages.getErrorMessage(getContext(), null, dsApiResponse.error), false);
        }
    }

    @Override
    public void onRegularPageAppended(List<DsApiConversationSummary> list, int i) {
        binding.loadMoreProgress.setVisibility(View.GONE);
        if (mode == 2) {
            conversationAdapter.appendItems(list);
            binding.conversationList.smoothScrollBy(0, 100);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A launch from a notification resets the cached lists so the notified conversation
        // appears in freshly loaded data.
        viewModel = ViewModelProviders.of(this).get(ConversationListViewModel.class);
        if (DsApiFcmListenerService.isFromNotification(getHostActivity().getIntent())) {
            viewModel.reset();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_conversation_summary, menu);
        // The search item is wired only under HomeActivity, which calls back onSearchStart with
        // this fragment as listener.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setupSearchView(menu.findItem(R.id.menu_conversation_search), this).setQueryHint(getString(R.string.message_search_hint));
        }
        if (getHostActivity() != null) {
            getHostActivity().refreshToolbar();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The listener is set right after inflation so callbacks arriving before the rest of this
        // method still find binding non-null.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_conversation_summary_list, viewGroup, false);
        viewModel.setListener(this);
        replaceContent(binding.getRoot());
        enableOptionsMenu();
        setHasOptionsMenu(true);
        // Inflated against the root only for layout parameters and then placed through
        // addContentView, so the FAB floats outside the scrolling list.
        FloatingActionButton floatingActionButton = (FloatingActionButton) layoutInflater.inflate(R.layout.include_fab, (ViewGroup) binding.getRoot(), false);
        newMessageFab = floatingActionButton;
        floatingActionButton.setContentDescription(getString(R.string.new_message_description));
        newMessageFab.setBackgroundTintList(ViewUtils.toColorStateList(VoiceStormApp.getAccentColor()));
        newMessageFab.setOnClickListener(view -> onNewMessageClicked(view));
        addContentView(newMessageFab);
        binding.conversationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                ConversationSummaryFragment conversationSummaryFragment = ConversationSummaryFragment.this;
                // Outside search, scrolling down (dy > 0) while the FAB is VISIBLE (0) hides it,
                // and scrolling up (dy < 0) while it is GONE (8) shows it; during a search it
                // stays as it is.
                if ((conversationSummaryFragment.mode & 1) == 0) {
                    if (i2 <= 0 || conversationSummaryFragment.newMessageFab.getVisibility() != 0) {
                        ConversationSummaryFragment conversationSummaryFragment2 = ConversationSummaryFragment.this;
                        if (i2 < 0 && conversationSummaryFragment2.newMessageFab.getVisibility() == 8) {
                            ConversationSummaryFragment.this.newMessageFab.show();
                            return;
                        }
                        return;
                    }
                    ConversationSummaryFragment.this.newMessageFab.hide();
                }
            }
        });
        ArrayList arrayList = new ArrayList();
        arrayList.add(getString(R.string.message_type_regular));
        arrayList.add(getString(R.string.message_type_archived));
        spinnerAdapter = new ToolbarSpinnerAdapter<>(getHostActivity(), arrayList, false, new ToolbarSpinnerAdapter.ItemLabeler<String>() {
            @Override
            public CharSequence getLabel(String str) {
                return str;
            }
        });
        binding.conversationList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.conversationList.setItemAnimator(ViewUtils.createItemAnimator());
        binding.conversationList.setNestedScrollingEnabled(true);
        // The adapter receives this fragment both as constructor argument and as item listener, so
        // row taps and long presses come back to openConversation and onConversationLongPress.
        binding.conversationList.setHasFixedSize(true);
        conversationAdapter = new ConversationSummaryAdapter(this);
        conversationAdapter.setItemListener(this);
        binding.conversationList.setAdapter(conversationAdapter);
        filterSpinner = setupSpinner();
        // The spinner is wired but kept hidden here; only onStopped shows it.
        setSpinnerVisibility(View.GONE);
        // Restores the regular/archived choice saved by onSaveInstanceState under the same key,
        // defaulting to 0, the regular list.
        filterSpinner.setSelection(bundle != null ? bundle.getInt("com.garlevio.android.voicestorm.Position") : 0);
        ((MainNavigationActivity) getHostActivity()).addTabSelectionListener(this);
        return getRootLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the view model, which lives longer than the view, so no callback reaches
        // the destroyed binding.
        viewModel.setListener(null);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        viewModel.reset();
        // The pull-to-refresh indicator stops at once; progress is then shown through
        // showLoadingState while reloading, and nothing reloads during a search.
        swipeRefreshLayout.setRefreshing(false);
        reloadCurrentMode();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("com.garlevio.android.voicestorm.Position", filterSpinner != null ? filterSpinner.getSelectedItemPosition() : 0);
    }

    @Override
    public void onSearchStart(String str) {
        // An empty query is ignored and leaves the mode unchanged.
        if (!TextUtils.isEmpty(str)) {
            setMode(mode | 1);
            newMessageFab.hide();
            showLoadingState(getString(R.string.feed_progress_searching, str), true);
            // The archived flag tells the view model which list to search; for example, mode 4
            // becomes 5 and searches archived conversations.
            viewModel.search((mode & 4) != 0, str);
        }
    }

    @Override
    public void onConversationMoved(int i, DsApiConversationSummary dsApiConversationSummary) {
        // Inserts the conversation at the given position, scrolls to the top and clears any empty
        // message so the list becomes visible.
        conversationAdapter.insertItem(i, dsApiConversationSummary);
        binding.conversationList.scrollToPosition(0);
        showLoadingState(null, false);
    }

    @Override
    public void onConversationUpdated(int i, DsApiConversationSummary dsApiConversationSummary) {
        // Both update callbacks replace the row at the given position in place without checking
        // the mode.
        conversationAdapter.updateItem(i, dsApiConversationSummary);
    }

    @Override
    public void onConversationChanged(int i, DsApiConversationSummary dsApiConversationSummary) {
        conversationAdapter.updateItem(i, dsApiConversationSummary);
    }

    @Override
    public boolean onConversationLongPress(View view, int i) {
        DsApiConversationSummary summary = conversationAdapter.getItem(i);
        PopupMenuFactory.Builder builder = PopupMenuFactory.create(getContext());
        // Mark-read is offered only when the conversation has unread messages.
        if (summary.unreadMessageCount > 0) {
            builder.addItem(R.string.context_menu_mark_read, R.string.context_menu_mark_read);
        }
        // Archive is offered only when mode is exactly 2; every other mode value gets unarchive.
        if (mode == 2) {
            builder.addItem(R.string.context_menu_archive, R.string.context_menu_archive);
        } else {
            builder.addItem(R.string.context_menu_unarchive, R.string.context_menu_unarchive);
        }
        builder.addItem(R.string.context_menu_cancel, R.string.context_menu_cancel);
        builder.setAnchor(view);
        builder.setOnItemClickListener((itemId, title, itemView, itemPosition) -> onConversationMenuAction(summary, i, itemId, title, itemView, itemPosition));
        ListPopupWindow popup = builder.build();
        // The popup width is fixed at 160 dp, converted to pixels for this context.
        popup.setWidth(DimensionUtils.dpToPx(getContext(), 160.0f));
        popup.show();
        // Returning true consumes the long press so it is not also handled as a tap.
        return true;
    }
}
