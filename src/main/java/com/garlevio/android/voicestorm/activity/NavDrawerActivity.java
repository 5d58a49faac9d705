/*
 * Abstract base activity that hosts a left navigation drawer: a list with a profile header row,
 * followed by menu rows built from the session's privileges, the community settings, custom links
 * and app update info. onCreate inflates the list and header and registers the activity as drawer
 * listener and item-click listener. The adapter is rebuilt whenever the drawer starts to open from
 * fully closed, and in onPostCreate when the drawer was restored open. Clicks switch on the row id
 * against the string resource ids used when the rows were added, then always close the drawer.
 * onLogout clears local state and restarts at the main screen in a fresh task.
 */
package com.garlevio.android.voicestorm.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.accounts.LogoutDialogFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator.Destination;
import com.garlevio.android.voicestorm.broadcast.BroadcastMenuAdapter;
import com.garlevio.android.voicestorm.customviews.QuickLinkView;
import com.garlevio.android.voicestorm.databinding.CommunitySwitchItemBinding;
import com.garlevio.android.voicestorm.databinding.ProfileCommunityHeaderBinding;
import com.garlevio.android.voicestorm.leaderboard.LeaderboardRepository;
import com.garlevio.android.voicestorm.shares.ShareListType;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.util.ShareIntents;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiCommunitySettings;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiMobileAppInfo;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserPrivileges;
import com.garlevio.dsapi.v1.util.DsApiConfig;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.util.TooltipPreferences;

import java.util.List;
import java.util.Set;

/**
 * Base activity with a left side nav drawer that lists the profile header and the community options.
 */
public abstract class NavDrawerActivity extends HelperActivity implements DrawerLayout.DrawerListener, AdapterView.OnItemClickListener {
    /**
     * Stays null if onCreate aborts early, which is why closeNavDrawer and onBackPressed check it
     * first.
     */
    private DrawerLayout drawerLayout;
    private ListView optionsList;
    /**
     * Offset seen on the previous onDrawerSlide call, from 0 (closed) to 1 (fully open); comparing
     * it with the new offset detects the start of opening or closing.
     */
    private float lastSlideOffset;
    /**
     * Binding for the profile header, which is the first header view of the list and so sits at
     * click position 0.
     */
    private ProfileCommunityHeaderBinding headerBinding;
    /**
     * Session captured in onCreate; supplies the user id for header clicks and the point balance
     * for the points label.
     */
    private CurrentUser session;

    /**
     * Does nothing when the drawer was never set up.
     */
    private void closeNavDrawer() {
        if (null != drawerLayout) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Fades only the children that are currently visible, so hidden children are left alone;
     * onDrawerSlide passes 1 - offset, so an offset of 0.25 gives alpha 0.75.
     */
    @TargetApi(11)
    private static void setToolbarChildAlpha(Toolbar toolbar, float alpha) {
        View child;
        for (int i = 0; toolbar.getChildCount() > i; i++) {
            child = toolbar.getChildAt(i);
            if (View.VISIBLE == child.getVisibility()) {
                child.setAlpha(alpha);
            }
        }
    }

    /**
     * The text is always set, but the label shows only when leaderboards are enabled, the balance
     * is above 0 and the leaderboard cache holds data; a balance of 0 gives GONE.
     */
    private void updatePointsLabel() {
        headerBinding.pointsLabel.setText(getString(R.string.user_points, session.getCurrentUser().pointBalance));
        headerBinding.pointsLabel
                .setVisibility(DsApiSettings.getInstance().getCommunitySettings().enableLeaderboards && 0 < session.getCurrentUser().pointBalance && !LeaderboardRepository.INSTANCE.isCacheEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The emitted set is ignored; the work is posted to the list's queue so the adapter change
     * runs later on the UI thread rather than inside the observer call.
     */
    private void postLeaderboardsUpdate(@NonNull BroadcastMenuAdapter menu, int index, @Nullable Set<?> leaderboards) {
        optionsList.post(() -> addLeaderboardsItem(menu, index));
    }

    /**
     * Acts only when the repository cache is empty: it removes the leaderboards row at the index
     * recorded when the row was added, re-evaluates the points label, and removes the observers so
     * this runs at most once per registration. When the cache has data, the row stays.
     */
    private void addLeaderboardsItem(@NonNull BroadcastMenuAdapter menu, int index) {
        LeaderboardRepository repository = LeaderboardRepository.INSTANCE;
        if (repository.isCacheEmpty()) {
            menu.removeItem(R.string.profile_community_drawer_item_leaderboards, index);
            updatePointsLabel();
            repository.getUpdatedLeaderboardIdsLiveData().removeObservers(this);
        }
    }

    private void showLogoutDialog() {
        Log.d("ProfileCommunityNDA", "logout: " + this);
        LogoutDialogFragment.show(getSupportFragmentManager()).setCallback(createCallback("onLogout"));
    }

    /**
     * The subject embeds the community's translated name, the single recipient comes from a string
     * resource, and the email intent is wrapped in a chooser.
     */
    private void sendFeedback() {
        String subject = getString(R.string.feedback_subject, DsApiSettings.getInstance().getCommunityInfo().translatedName);
        String[] recipients = new String[] {getString(R.string.feedback_recipient)};
        Intent intent = ShareIntents.createEmailIntent(asContext(), subject, null, recipients, null);
        startActivity(Intent.createChooser(intent, getString(R.string.send_feedback)));
    }

    /**
     * Rows are added in a fixed order: saved items, management, members, share, custom links, a
     * divider, then the footer. Each section header is added only when at least one of its rows
     * will follow. When leaderboards are enabled, each call also starts a leaderboard load and
     * registers an observer that may later remove that row.
     */
    private BroadcastMenuAdapter buildDrawerItems() {
        CurrentUser currentUser = DsApiHelper.getInstance(this).getSession();
        DsApiUserPrivileges privileges = currentUser.getPrivileges();
        DsApiCommunitySettings communitySettings = DsApiSettings.getInstance().getCommunitySettings();

        final BroadcastMenuAdapter menuAdapter = new BroadcastMenuAdapter(asContext(), R.layout.item_profile_community_nav_drawer);

        // Pre-header
        menuAdapter.addTextItem(R.string.profile_community_drawer_item_saved_items);

        // Header - Management
        if (currentUser.canBroadcastOrManageTeam()) {
            menuAdapter.addSectionHeader(R.string.profile_community_drawer_item_managers);
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_broadcasts);
        }

        // Header - Members
        if (communitySettings.enableUserDirectory || communitySettings.enableLeaderboards || communitySettings.enableInviteContacts) {
            menuAdapter.addSectionHeader(R.string.profile_community_drawer_item_members);
        }
        if (communitySettings.enableUserDirectory) {
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_user_directory);
        }
        if (communitySettings.enableLeaderboards) {
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_leaderboards);
            // The index is captured right after the row is added, before later rows; with 5 rows
            // at that point it is 4, and addLeaderboardsItem removes the row at this position.
            int leaderboardsItemIndex = menuAdapter.getCount() - 1;
            LeaderboardRepository repository = LeaderboardRepository.INSTANCE;
            repository.loadLeaderboards(currentUser.getUserId());
            // The observer is bound to this activity's lifecycle, so it stops when the activity is
            // destroyed.
            repository.getUpdatedLeaderboardIdsLiveData().observe(this, leaderboards -> postLeaderboardsUpdate(menuAdapter, leaderboardsItemIndex, leaderboards));
            // Re-evaluated here because the leaderboard cache state may have changed since
            // onCreate.
            updatePointsLabel();
        }
        if (communitySettings.enableInviteContacts) {
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_invite);
        }

        // Header - Share
        if (privileges.canSharePosts || privileges.canSubmitPosts) {
            menuAdapter.addSectionHeader(R.string.profile_community_drawer_label_share_settings);
        }
        if (privileges.canSharePosts) {
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_social_accounts);
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_my_shares);
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_scheduled_shares);
        }
        if (privileges.canSubmitPosts) {
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_approved_posts);
        }

        // Custom links
        List<DsApiCustomLink> customLinks = PostRepository.getCustomLinks();
        // A null or empty list adds neither the header nor any link rows.
        if (null != customLinks && 0 < customLinks.size()) {
            menuAdapter.addSectionHeader(R.string.profile_community_drawer_label_custom_links);
            for (DsApiCustomLink link : customLinks) {
                menuAdapter.addLinkItem(link);
            }
        }

        // A divider separates the footer entries added after this point.
        menuAdapter.addDivider();

        // Footer
        if (null == DsApiConfig.DebugSettings.getFixedAccount()) {
            // The row is inflated against optionsList only for layout parameters and is not
            // attached; the adapter supplies it as a row view.
            CommunitySwitchItemBinding switchCommRow = CommunitySwitchItemBinding.inflate(getLayoutInflater(), optionsList, false);
            switchCommRow.communityName.setText(DsApiSettings.getInstance().getCommunityInfo().translatedName);
            switchCommRow.itemLabel.setText(getString(R.string.profile_community_drawer_item_switch_community));
            ImageLoadHelper.loadAppLogo(switchCommRow.communityLogo);
            menuAdapter.addView(R.string.profile_community_drawer_item_switch_community, switchCommRow.getRoot());
        }
        menuAdapter.addTextItem(R.string.profile_community_drawer_item_settings);
        menuAdapter.addTextItem(R.string.profile_community_drawer_item_about);
        menuAdapter.addTextItem(R.string.profile_community_drawer_item_terms_and_conditions);
        // Exactly one of the switch-community row and the sign-out row is added, because both
        // depend on the same fixed-account check with opposite results.
        DsApiMobileAppInfo appInfo = DsApiSettings.getInstance().getCommunityInfo().mobileApps.android;
        String currentVersion = TooltipPreferences.getPackageInfo(this).versionName;
        // The update row appears only when a download URL exists and the advertised update version
        // is newer than the installed versionName.
        if (!TextUtils.isEmpty(appInfo.downloadUrl) && DimensionUtils.isVersionNewer(appInfo.updateMessageVersion, currentVersion)) {
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_update_app);
        }
        menuAdapter.addTextItem(R.string.profile_community_drawer_item_member_help);
        menuAdapter.addTextItem(R.string.profile_community_drawer_item_licenses);
        if (null != DsApiConfig.DebugSettings.getFixedAccount()) {
            menuAdapter.addTextItem(R.string.profile_community_drawer_item_sign_out);
        }

        return menuAdapter;
    }

    /**
     * Rebinds the header to the session DsApiHelper returns now, clears the stale-image flag on
     * the captured session, and rebuilds the whole menu.
     */
    private void refreshSession() {
        headerBinding.setSession(DsApiHelper.getInstance(this).getSession());
        session.setProfileImagesStale(false);
        updateDrawerAdapter();
    }

    private void openSection(Destination type) {
        openSectionWithArgs(type, null);
    }

    private void openSectionWithArgs(Destination type, Bundle args) {
        ActivityNavigator.navigate(this, type, args);
    }

    /**
     * While the drawer is open, back closes it instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (null == drawerLayout || !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            super.onBackPressed();
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On abort, nothing below runs, so drawerLayout, optionsList, headerBinding and session
        // all stay null.
        if (getLifecycleHelper().shouldAbort()) {
            // Safe abort
            return;
        }
        drawerLayout = getBinding().drawerLayout;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerLayout.addDrawerListener(this);

        setNavigationIconResource(R.drawable.ic_menu, R.string.profile_community_drawer_open_icon_description);

        // The options list lives in a view stub and is inflated here, once.
        optionsList = (ListView)getBinding().optionsListStub.getViewStub().inflate().findViewById(R.id.profile_community_option_list);
        optionsList.setOnItemClickListener(this);
        optionsList.setDividerHeight(0);

        session = DsApiHelper.getInstance(this).getSession();

        // Inflated with optionsList as parent only for layout parameters; it is added as a header
        // before any adapter is set, so it takes position 0.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.profile_community_header, optionsList, false);
        headerBinding.setSession(session);
        headerBinding.setAccentColor(VoiceStormApp.getAccentColor());
        optionsList.addHeaderView(headerBinding.getRoot());

        updatePointsLabel();
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
    }

    /**
     * Unimplemented.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Called when a drawer's position changes.
     *
     * @param drawerView The child view that was moved
     * @param slideOffset The new offset of this drawer within its range, from 0-1
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Rebuilding happens once per opening: moving from 0 to 0.1 triggers it, while 0.1 to 0.3
        // does not. Leaving 1 marks the start of closing.
        if (0.0f == lastSlideOffset && 0.0f < slideOffset) {
            refreshSession();
        } else if (lastSlideOffset == 1.0f && slideOffset < 1.0f) {
            onDrawerBeginClose();
        }
        lastSlideOffset = slideOffset;
        // toolbar is inherited; the fade is skipped when it is null and on API levels up to
        // Honeycomb.
        if (null != toolbar && Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT) {
            setToolbarChildAlpha(toolbar, 1.0f - slideOffset);
        }
    }

    /* Called when a drawer has settled in a completely open state.
     * The drawer is interactive at this point.
     *
     * @param drawerView Drawer view that is now open
     */
    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Moves focus to the list and hides any soft keyboard once the drawer is fully open.
        optionsList.requestFocus();
        hideKeyboard(drawerView);
    }

    /**
     * @param position the position of the view in the list
     * @param id the row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions below the header count are header rows; only position 0, the profile header,
        // opens anything.
        if (optionsList.getHeaderViewsCount() > position) {
            // Header
            if (0 == position) {
                ActivityNavigator.openUserProfile(asContext(), session.getUserId());
            }
        } else {
            Object tag = view.getTag();
            // Custom link rows are recognised by their view tag, not by the row id.
            if (tag instanceof DsApiCustomLink) {
                QuickLinkView.openLink(this, (DsApiCustomLink) tag, DsApiEnums.CustomLinkTypeEnum.MobileMenu);
            } else {
                // Ids with no matching case do nothing here, but the drawer still closes below.
                switch ((int) id) {

                    // Main Nav
                    case R.string.profile_community_drawer_item_broadcasts:
                        openSection(Destination.ManagerBroadcast);
                        break;
                    case R.string.profile_community_drawer_item_leaderboards:
                        // The user id is read from the live session, not from the captured session
                        // field.
                        BundleBuilder builder = BundleBuilder.create();
                        builder.putLong("com.garlevio.android.voicestorm.UserId", DsApiHelper.getInstance(this).getSession().getUserId());
                        Bundle leaderboardBundle = builder.build();
                        openSectionWithArgs(Destination.AllLeaderboards, leaderboardBundle);
                        break;
                    case R.string.profile_community_drawer_item_user_directory:
                        openSection(Destination.UserDirectory);
                        break;
                    case R.string.profile_community_drawer_item_invite:
                        openSection(Destination.Invite);
                        break;

                    // Footer
                    case R.string.profile_community_drawer_item_divisions:
                        openSection(Destination.Divisions);
                        break;
                    case R.string.profile_community_drawer_item_saved_items:
                        openSection(Destination.Bookmark);
                        break;
                    case R.string.profile_community_drawer_item_settings:
                        openSection(Destination.Settings);
                        break;
                    case R.string.profile_community_drawer_item_about:
                        openSection(Destination.About);
                        break;
                    case R.string.profile_community_drawer_item_terms_and_conditions:
                        openSection(Destination.Terms);
                        break;
                    case R.string.profile_community_drawer_item_debug:
                        openSection(Destination.Debug);
                        break;
                    case R.string.profile_community_drawer_item_switch_community:
                        openSection(Destination.Accounts);
                        break;
                    case R.string.profile_community_drawer_item_update_app:
                        // This row exists only when downloadUrl is non-empty, as checked in
                        // buildDrawerItems.
                        Uri webpage = Uri.parse(DsApiSettings.getInstance().getCommunityInfo().mobileApps.android.downloadUrl);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(myIntent);
                        break;
                    case R.string.profile_community_drawer_item_member_help:
                        Intent memberHelpIntent = new Intent(asContext(), WebActivity.class);
                        memberHelpIntent.putExtra("com.garlevio.android.voicestorm.PostUrl",
                                "https://support.app-vendor.example/hc/en-us/categories/360000076612-Member-Guide");
                        startActivity(memberHelpIntent);
                        break;
                    case R.string.profile_community_drawer_item_licenses:
                        Intent licensesActivityIntent = new Intent(asContext(), WebActivity.class);
                        licensesActivityIntent.putExtra("com.garlevio.android.voicestorm.PostUrl", "https://static.app-vendor.example/licenses/android/licenses.html");
                        licensesActivityIntent.putExtra("com.garlevio.android.voicestorm.WebActivityTitle", getString(R.string.profile_community_drawer_item_licenses));
                        startActivity(licensesActivityIntent);
                        break;
                    case R.string.profile_community_drawer_item_sign_out:
                        showLogoutDialog();
                        break;

                    // Share
                    case R.string.profile_community_drawer_item_social_accounts:
                        openSection(Destination.AddChannel);
                        break;
                    case R.string.profile_community_drawer_item_approved_posts:
                        openSection(Destination.SubmittedPost);
                        break;
                    case R.string.profile_community_drawer_item_my_shares:
                        // builder was declared in the leaderboards case and stays in scope across
                        // the whole switch block, but its initializer ran only for that case, so
                        // it is assigned again here.
                        builder = BundleBuilder.create();
                        builder.putString("com.garlevio.android.voicestorm.ShareScheduleType", ShareListType.SHARED.name());
                        Bundle sharesBundle = builder.build();
                        openSectionWithArgs(Destination.MyShares, sharesBundle);
                        break;
                    case R.string.profile_community_drawer_item_scheduled_shares:
                        builder = BundleBuilder.create();
                        builder.putString("com.garlevio.android.voicestorm.ShareScheduleType", ShareListType.SCHEDULED.name());
                        Bundle scheduledSharesBundle = builder.build();
                        openSectionWithArgs(Destination.MyShares, scheduledSharesBundle);
                        break;

                    // Feedback
                    case R.string.profile_community_drawer_item_send_feedback:
                        sendFeedback();
                        break;

                }
            }
        }
        // Runs after every click, including header rows and unmatched ids.
        closeNavDrawer();
    }

    /**
     * Logout callback.
     */
    @CallbackKeep
    public void onLogout(int returnValue, DsApiResponse<DsApiSuccess> result0, DsApiResponse<DsApiSuccess> result1) {
        // When both responses succeed, nothing is shown. A toast appears only for a negative
        // returnValue with both responses present; any other outcome is silent. The cleanup below
        // runs in every case.
        if (ApiResponses.isSuccess(result0) && ApiResponses.isSuccess(result1)) {
            // Okay
        } else if (0 > returnValue && null != result0 && null != result1) {
            String message = ErrorMessages.getErrorMessage(asContext(), null, result0.error, result1.error);
            ViewUtils.showToast(asContext(), message);
        }
        // Cleanup before leaving
        TooltipPreferences.writePersistentPreferences(this, TooltipPreferences.readPersistentPreferences(this));
        TooltipPreferences.clearUserPreferences(this);
        DsApiHelper.clearSession(this);
        PostRepository.clear();

        // Return to main screen
        ActivityNavigator.navigate(this, Destination.Main, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button, shown as the menu icon set in onCreate, opens the drawer.
        if (item.getItemId() == android.R.id.home) {
            openNavDrawer();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Restore drawer state
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            updateDrawerAdapter();
        }
    }

    /**
     * Handle profile photo, etc
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Only the header is rebound here; the stale flag is cleared later, in refreshSession,
        // when the drawer opens.
        if (DsApiHelper.getInstance(this).getSession().isProfileImagesStale()) {
            headerBinding.setSession(DsApiHelper.getInstance(this).getSession());
        }
    }

    protected void openNavDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** Called when the navigation drawer has begun to close. */
    private void onDrawerBeginClose() {
        // Nothing to do
    }

    /**
     * Replaces the adapter with a freshly built one rather than updating rows in place.
     */
    protected void updateDrawerAdapter() {
        optionsList.setAdapter(buildDrawerItems());
    }
}
