package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.MUCActivity;
import com.garlevio.android.voicestorm.TargetCallback;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.databinding.ActivityLayoutBinding;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.util.LanguageUtils;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Base of the app's screens: the shared frame (header with toolbar and tabs, a content frame whose
 * R.id.container holds the screen's fragments, and a drawer that nav-drawer screens unlock), its
 * theme and title, and the handling that every screen shares: keyboard, tinting, API errors and
 * named callbacks.
 */
public class HelperActivity extends BaseActivity {
    private static final String TAG = "HelperActivity";
    /** Request code of the screen that resolves an error; its RESULT_OK runs the pending retries. */
    private static final int REQUEST_RETRY = 4302;
    private static final String STATE_PENDING_RETRY = "com.garlevio.android.voicestorm.PendingRetry";

    /** Live HelperActivities, oldest first. */
    private static final List<WeakReference<HelperActivity>> activities = new ArrayList<>();

    /** Lets a fragment see key and touch events before the activity handles them. */
    public interface EventInterceptor {
        /** Returns true when the key-up was consumed. */
        boolean interceptKeyUp(HelperActivity helperActivity, int keyCode, KeyEvent event);

        /** Returns true when the touch was consumed. */
        boolean interceptTouch(HelperActivity helperActivity, MotionEvent event);
    }

    /**
     * What a screen needs to know while it is created: whether it was recreated, whether its state
     * has been saved, and whether creation should stop because the screen can't be shown.
     */
    public static class LifecycleHelper {
        private final HelperActivity activity;
        private boolean recreated;
        /**
         * Null means not yet decided for this creation; onCreate resets it. Caching the answer
         * means the StartupJob is queued and finish called at most once per creation.
         */
        private Boolean abort;

        LifecycleHelper(HelperActivity activity) {
            this.activity = activity;
        }

        void onCreate(@Nullable Bundle savedInstanceState) {
            recreated = savedInstanceState != null;
            abort = null;
        }

        /**
         * True when the screen must not go on setting up: it is finishing, or it needs a signed-in
         * user and there is none. In that case the screen finishes and a StartupJob resumes the
         * saved session; VoiceStormApp.onStartup then reopens the screen, or sign-in. Screens that
         * can be shown without a user (sign-in, public feed) don't ask.
         */
        public boolean shouldAbort() {
            if (abort == null) {
                if (activity.isFinishing()) {
                    abort = true;
                } else if (!hasSession(activity)) {
                    Log.i(TAG, activity.getClass().getSimpleName() + ": no signed-in user, resuming the saved session");
                    VoiceStormApp app = VoiceStormApp.getInstance();
                    app.getMessagingManager().addJobInBackground(new StartupJob(0, 0,
                            TargetCallback.forTarget(app, "onStartup").withArgs(activity.getIntent())));
                    activity.finish();
                    abort = true;
                } else {
                    abort = false;
                }
            }
            return abort;
        }

        /** True when the activity was created again from saved state. */
        public boolean isRecreated() {
            return recreated;
        }

        /** True once the activity's state has been saved (fragment transactions would be lost). */
        public boolean isStateSaved() {
            return activity.getSupportFragmentManager().isStateSaved();
        }

        private static boolean hasSession(Context context) {
            CurrentUser session = DsApiHelper.getInstance(context).getSession();
            return session != null && session.isSignedIn();
        }
    }

    protected ActivityLayoutBinding binding;
    protected Toolbar toolbar;
    /** The header part that scrolls away with the content when scroll flags are set. */
    protected View collapsingToolbar;
    private final LifecycleHelper lifecycleHelper = new LifecycleHelper(this);
    @Nullable
    private EventInterceptor eventInterceptor;
    /** The retries that wait for the screen that resolves an error; null while none is open. */
    @Nullable
    private ArrayList<Callback> pendingRetries;

    // ---- lifecycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before any view is inflated. A theme of
        // 0 keeps the manifest theme.
        int theme = getThemeResource();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        lifecycleHelper.onCreate(savedInstanceState);
        synchronized (activities) {
            activities.add(new WeakReference<>(this));
        }
        if (savedInstanceState != null) {
            // Restores the queue, so a resolution screen that returns after recreation still runs
            // the retries. Without saved retries this stays null.
            pendingRetries = savedInstanceState.getParcelableArrayList(STATE_PENDING_RETRY);
        }
        // Runs before the layout is inflated, so the layout's strings use the chosen language.
        initLocale();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_layout);
        // Locked closed by default; nav-drawer screens unlock it.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar = binding.toolbar;
        // setScrollFlags casts this view's layout params to AppBarLayout.LayoutParams. Whatever it
        // points to must be a direct child of the AppBarLayout.
        collapsingToolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        updateNavigation(true);
        int title = getTitleResource();
        // Only positive ids are used, so 0 and -1 both mean no title.
        if (title > 0) {
            setTitle(title);
        }
        setScrollFlags();
        // Runs after setSupportActionBar so the toolbar's navigation icon and menu get tinted.
        applyThemeColors();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingRetries != null) {
            // Saved only while a resolution screen is open.
            outState.putParcelableArrayList(STATE_PENDING_RETRY, pendingRetries);
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (activities) {
            // Removes this screen and also prunes any references that have been cleared.
            for (Iterator<WeakReference<HelperActivity>> it = activities.iterator(); it.hasNext(); ) {
                HelperActivity activity = it.next().get();
                if (activity == null || activity == this) {
                    it.remove();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_RETRY) {
            List<Callback> retries = pendingRetries;
            // Cleared before the retries run, so a retry that fails again opens a new resolution
            // screen instead of adding to this list. Any other result code drops the retries.
            pendingRetries = null;
            if (resultCode == RESULT_OK && retries != null) {
                for (Callback retry : retries) {
                    // Retries get this activity as host and no arguments beyond their bound ones.
                    retry.onResult(this);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean shown = super.onCreateOptionsMenu(menu);
        // Tints after the menu is built so newly added items follow the accent colour.
        tintMenu();
        return shown;
    }

    /** Up closes the screen; other items go to the fragments. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back, not like parent navigation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up events are offered to the interceptor; key-down events always reach the
        // activity.
        if (event.getAction() == KeyEvent.ACTION_UP && eventInterceptor != null
                && eventInterceptor.interceptKeyUp(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (eventInterceptor != null && eventInterceptor.interceptTouch(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    // ---- what subclasses set

    /** The theme the screen is created with. */
    protected int getThemeResource() {
        return R.style.AppTheme;
    }

    /** The title string shown in the toolbar, or 0 (or -1) for none. */
    protected int getTitleResource() {
        return 0;
    }

    /** Sets how the header scrolls with the content; by default it stays in place. */
    protected void setScrollFlags() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // Flags of 0 keep the header fixed while the content scrolls.
        params.setScrollFlags(0);
        collapsingToolbar.setLayoutParams(params);
    }

    // ---- access

    public ActivityLayoutBinding getBinding() {
        return binding;
    }

    public LifecycleHelper getLifecycleHelper() {
        return lifecycleHelper;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TabLayout getTabLayout() {
        return binding.tabLayout;
    }

    public boolean isStateSaved() {
        return lifecycleHelper.isStateSaved();
    }

    public void setEventInterceptor(@Nullable EventInterceptor interceptor) {
        this.eventInterceptor = interceptor;
    }

    // ---- the frame

    public void setBackgroundColor(@ColorInt Integer color) {
        binding.setRootBackgroundColor(color);
    }

    /** Colours the status bar; null gives the theme's dark primary colour. */
    public void setStatusBarColor2(@ColorInt Integer color) {
        ActivityNavigator.setStatusBarColor(this, color != null ? color : ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    public void setContentVisibility(int visibility) {
        binding.contentFrame.setVisibility(visibility);
    }

    /** Shows or hides the header (toolbar and tabs). */
    public void setActionBarVisibility(int visibility) {
        binding.headerView.setVisibility(visibility);
    }

    /** Shows the community logo in the toolbar (loading it when shown), or hides it. */
    public void setCommunityLogoVisibility(int visibility) {
        binding.communityLogo.setVisibility(visibility);
        // The logo is loaded only when it is shown.
        if (visibility == View.VISIBLE) {
            ImageLoadHelper.loadAppLogo(binding.communityLogo);
        }
    }

    /** Shows or hides the toolbar's up button. */
    public void updateNavigation(boolean showUp) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }
    }

    public void setNavigationIconResource(int iconRes, @StringRes int descriptionRes) {
        toolbar.setNavigationIcon(iconRes);
        toolbar.setNavigationContentDescription(descriptionRes);
        tintNavigationIcon();
    }

    /** The colour of the toolbar's icons: the community's accent colour. */
    @ColorInt
    /** Runs before the layout is set: the screen's strings follow the app's chosen language. */
    protected void initLocale() {
        LanguageUtils.applyLocale(this);
    }

    /** Shows this screen's resources (strings, layout direction) in the given locale. */
    public void setLocale(@NonNull Locale locale) {
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        // Returns early when the locale is unchanged, which avoids a needless configuration
        // update.
        if (locale.equals(config.locale)) {
            return;
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The search field of a toolbar search item in the toolbar's colours: text, hint and icons. */
    public void styleSearchView(@NonNull SearchView searchView, @Nullable MenuItem searchMenuItem) {
        int color = getIconColor();
        TextView text = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (text != null) {
            text.setTextColor(color);
            // An alpha of 0x99 is 153/255, about 60% opacity, for the hint.
            text.setHintTextColor(ColorUtils.setAlphaComponent(color, 0x99));
        }
        ImageView close = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        if (close != null) {
            close.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        ImageView magnifier = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        if (magnifier != null) {
            magnifier.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // Lets the search field take the full width of the toolbar instead of the default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        if (searchMenuItem != null && searchMenuItem.getIcon() != null) {
            // mutate gives this item its own drawable state, so other users of the same icon
            // resource aren't tinted.
            searchMenuItem.getIcon().mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /** The system navigation bar at the bottom of the window takes the community's theme colour. */
    public void initBottomNavigation() {
        getWindow().setNavigationBarColor(VoiceStormApp.getThemeColor());
    }

    public int getIconColor() {
        return VoiceStormApp.getAccentColor();
    }

    public void tintNavigationIcon() {
        Drawable icon = toolbar.getNavigationIcon();
        if (icon != null) {
            icon.mutate().setColorFilter(new PorterDuffColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN));
        }
    }

    public void tintMenu() {
        tintMenu(getIconColor());
    }

    /** Tints the icons of the toolbar's menu items and its overflow icon. */
    public void tintMenu(@ColorInt int color) {
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            overflow.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /** Applies the community's colours to the header: icons, title and tab indicator. */
    public void applyThemeColors() {
        int accent = getIconColor();
        tintNavigationIcon();
        tintMenu(accent);
        binding.toolbarTitle.setTextColor(accent);
        binding.tabLayout.setSelectedTabIndicatorColor(accent);
    }

    /** Brings the toolbar (and menu items a fragment just added) to the community's colours; called from onCreateOptionsMenu. */
    public void refreshToolbar() {
        applyThemeColors();
    }

    public void setSoftInputModeResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Gets the screen ready to hand over to another app or a browser tab. */
    public void prepare() {
        hideKeyboard(null);
    }

    // ---- keyboard

    /** Hides the keyboard, from the given view or else from the focused one. */
    public void hideKeyboard(@Nullable View view) {
        if (view == null) {
            view = getCurrentFocus();
        }
        if (view == null) {
            // Falls back to the decor view so there is a window token even when nothing has focus.
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for the given view, or else for the focused one. */
    public void showKeyboard(@Nullable View view) {
        if (view == null) {
            view = getCurrentFocus();
        }
        if (view == null) {
            return;
        }
        // Focus comes first because the keyboard is shown only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- sizes

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The width a view will have: its own once laid out, else its container's, else the screen's,
     * less the horizontal padding of the view.
     */
    public int estimateViewWidth(@Nullable View view, @Nullable View container) {
        int width = 0;
        if (view != null) {
            width = view.getWidth();
        }
        if (width <= 0 && container != null) {
            width = container.getWidth();
        }
        // Widths are 0 before layout. For example, a 1080 px screen with 16 px padding on each
        // side gives 1048.
        if (width <= 0) {
            width = getScreenWidth();
        }
        if (view != null) {
            width -= view.getPaddingLeft() + view.getPaddingRight();
        }
        // Clamped to 0 when the padding is larger than the width.
        return Math.max(width, 0);
    }

    /**
     * Makes sure the view that shows a post's media can be found again by id in the container and
     * returns that id.
     */
    public int attachMediaView(@NonNull View mediaView, @Nullable ViewGroup container) {
        if (mediaView.getId() == View.NO_ID) {
            // generateViewId gives an id that does not clash with the resource ids.
            mediaView.setId(View.generateViewId());
        }
        // Adds the view only when it has no parent; addView throws for a view that is already
        // attached.
        if (container != null && mediaView.getParent() == null) {
            container.addView(mediaView);
        }
        return mediaView.getId();
    }

    // ---- errors

    /**
     * The handling of an API error shared by the screens: an ended session opens sign-in; a
     * usage-terms error or a lost connection opens the screen that resolves it (see
     * startResolution), and the retry runs when that screen returns RESULT_OK. Otherwise, when
     * showMessage is set, the message (or the one built from the error) is shown in a dialog.
     * Returns false when the caller is left to deal with the error.
     */
    public boolean handleApiErrors(boolean showMessage, @Nullable String message, @Nullable Callback retry,
                                   @Nullable DsApiError error) {
        // The session check comes first because it finishes the screen. Resolution comes next, and
        // the message is the last resort.
        if (handleSessionError(error)) {
            return true;
        }
        Intent resolution = createErrorResolutionIntent(error);
        if (resolution != null) {
            startResolution(resolution, retry);
            return true;
        }
        if (showMessage) {
            showErrorMessage(message, error);
            return true;
        }
        return false;
    }

    /**
     * Opens the screen that resolves an error, unless one is open already: the retries (null ones
     * left out) wait for it either way, and all that waited run when it returns RESULT_OK.
     */
    void startResolution(@NonNull Intent resolution, @Nullable Callback... retries) {
        // If a resolution screen is already open, the retries only join the queue and no second
        // screen is started.
        boolean open = pendingRetries != null;
        if (!open) {
            pendingRetries = new ArrayList<>();
        }
        // A single null retry arrives as a one-element array and is skipped.
        for (Callback retry : retries) {
            if (retry != null) {
                pendingRetries.add(retry);
            }
        }
        if (!open) {
            startActivityForResult(resolution, REQUEST_RETRY);
        }
    }

    /**
     * Opens the gate that a request made outside the screens asks for (the relay's usage terms)
     * through the screen whose gate is open, else the newest screen, so that the app has one gate
     * at a time; the task that the request carries (MUCActivity.RUN_POST_AGREE_EXTRA) waits with
     * the retries. False when no screen is live.
     */
    static boolean startSharedResolution(@NonNull Intent resolution) {
        // The snapshot is taken on the calling thread, which may not be the main thread.
        List<HelperActivity> live = liveActivities();
        if (live.isEmpty()) {
            return false;
        }
        Serializable task = resolution.getSerializableExtra(MUCActivity.RUN_POST_AGREE_EXTRA);
        // The task is taken out of the intent so the resolution screen doesn't get it. It runs
        // instead as a retry after RESULT_OK.
        resolution.removeExtra(MUCActivity.RUN_POST_AGREE_EXTRA);
        // Posted to the main thread because pendingRetries and startActivityForResult belong to
        // it.
        new Handler(Looper.getMainLooper()).post(() -> {
            HelperActivity host = live.get(live.size() - 1);
            // The last screen with an open resolution wins; with none open, the newest screen is
            // used.
            for (HelperActivity screen : live) {
                if (screen.pendingRetries != null) {
                    host = screen;
                }
            }
            // runTask takes a Runnable, so a task that is not a Runnable matches no method and is
            // only logged. The task is written to the parcel along with the callback.
            host.startResolution(resolution, task == null ? null : new Callback("runTask").withArgs(task));
        });
        return true;
    }

    /**
     * Reached only by name, through the Callback built in startSharedResolution.
     */
    @CallbackKeep
    private void runTask(Runnable task) {
        task.run();
    }

    /** An error of an ended session clears it and opens sign-in; returns true when it did. */
    boolean handleSessionError(@Nullable DsApiError error) {
        if (error == null || !ErrorMessages.isSessionError(error)) {
            return false;
        }
        // The session is cleared before sign-in opens. The new, cleared task drops every screen,
        // and finish covers this one as well.
        DsApiHelper.clearSession(this);
        ActivityNavigator.navigate(this, ActivityNavigator.Destination.Login, null,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        return true;
    }

    /**
     * The screen that resolves the error and returns RESULT_OK once it is: the usage-terms screen
     * for a usage-terms error, the no-internet screen for a lost connection. Null for other
     * errors.
     */
    @Nullable
    Intent createErrorResolutionIntent(@Nullable DsApiError error) {
        if (ErrorMessages.isNetworkError(error)) {
            return new Intent(this, NoInternetConnectionActivity.class);
        }
        if (ErrorMessages.isMucError(error)) {
            Bundle extras = new Bundle();
            if (error.data != null) {
                // The error data is passed on as a string.
                extras.putString("com.garlevio.android.voicestorm.Data", error.data.toString());
            }
            return ActivityNavigator.createIntent(this, ActivityNavigator.Destination.MemberUsageCompliance, extras, null);
        }
        return null;
    }

    /** Shows the message, or the one built from the error, in a dialog. */
    void showErrorMessage(@Nullable String message, @Nullable DsApiError error) {
        String text = !TextUtils.isEmpty(message) ? message : ErrorMessages.getErrorMessage(this, null, error);
        // Shows the dialog allowing state loss once the state is saved, so it doesn't throw.
        GenericDialogFragment.showMessage(this, text, isStateSaved());
    }

    // ---- the activity stack

    /** True when the newest live screen is of this class and no other screen is below it. */
    public static boolean isTopActivity(Class<? extends Activity> type) {
        List<HelperActivity> live = liveActivities();
        // True only when exactly one screen is live.
        return live.size() == 1 && type.isInstance(live.get(0));
    }

    /** The newest live screen of this class, or null. */
    @Nullable
    public static <T extends HelperActivity> T findActivity(Class<T> type) {
        List<HelperActivity> live = liveActivities();
        // Walks from the newest screen to the oldest.
        for (int i = live.size() - 1; i >= 0; i--) {
            if (type.isInstance(live.get(i))) {
                return type.cast(live.get(i));
            }
        }
        return null;
    }

    private static List<HelperActivity> liveActivities() {
        List<HelperActivity> live = new ArrayList<>();
        synchronized (activities) {
            for (WeakReference<HelperActivity> reference : activities) {
                HelperActivity activity = reference.get();
                // Finishing screens don't count as live.
                if (activity != null && !activity.isFinishing()) {
                    live.add(activity);
                }
            }
        }
        return live;
    }
}
