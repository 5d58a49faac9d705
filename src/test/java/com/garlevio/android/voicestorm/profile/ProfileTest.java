/*
 * Drives the app's profile, directory, leaderboard, survey and analytics screens through
 * Robolectric against a StubBackend that is started before each test and stopped after it, then
 * checks what the screens show and what ApiCalls reads back. The helpers chain: fromDrawer opens
 * the launcher's home, opens its drawer and clicks a row, and next turns the last started intent
 * into a live activity through open. open records every controller in started so stop can tear
 * each one down. Screen text is read by walking the view tree with texts and find, and is polled
 * with TestApp.waitFor until it appears. Edit flows run editScreen, change a field, then save, and
 * read the stored value back through ApiCalls.
 */
package com.garlevio.android.voicestorm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.PostViewed;
import com.garlevio.android.voicestorm.profile.data.DivisionsCache;
import com.garlevio.android.voicestorm.profile.data.ProfileRepository;
import com.garlevio.android.voicestorm.profile.edit.BaseProfileQuestionEditViewModel;
import com.garlevio.android.voicestorm.profile.edit.ProfileEditFragment;
import com.garlevio.android.voicestorm.profile.edit.ProfileEditViewModel;
import com.garlevio.android.voicestorm.profile.edit.ProfileTimeZoneViewModel;
import com.garlevio.android.voicestorm.profile.edit.SelectionEditViewModel;
import com.garlevio.android.voicestorm.profile.edit.TargetSelectionViewModel;
import com.garlevio.android.voicestorm.survey.SurveyAnswersViewModel;
import com.garlevio.android.voicestorm.viewpost.ViewPostFullFragment;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiIUserDetails;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiQuestionWithOptions;
import com.garlevio.dsapi.v1.type.DsApiTimeZone;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUser$$Parcelable;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import backend.stub.StubBackend;

/** The profile, directory, leaderboards, surveys and analytics from the home screen (drawer, profile, buttons) the way the app opens them, on the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Label passed to fromDrawer to mean the drawer's first row (position 0) instead of a row
     * matched by item id; Android resource ids are nonzero, so it cannot collide with an R.string
     * label.
     */
    private static final int PROFILE_HEADER = 0;
    private StubBackend backend;
    /**
     * Controllers built by open, in start order, so stop can pause, stop and destroy each one;
     * launchAndTimedPostView takes the last one out to end a screen early.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void start() {
        backend = TestApp.startBackend();
    }

    /**
     * Signs in through TestApp with fixed credentials before a test opens any screen, so the
     * test's requests run as this member.
     */
    private static void bob() {
        TestApp.signIn("bob@northwind.example", "bob-pass2");
    }

    @After
    public void stop() {
        // Activities are torn down first, so their lifecycle ends while the backend is still
        // running.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        backend.stop();
    }

    /**
     * The activity class is loaded by reflection from the intent's component name, so this works
     * for any screen the app starts; setup runs create, start, resume and visible, and the waitFor
     * with an already-met condition is the same settle step click uses before the screen is handed
     * back.
     */
    private Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        started.add(c);
        TestApp.waitFor(() -> true);
        return c.get();
    }

    /** Opens the activity the app started last. */
    private Activity next() throws Exception {
        // getNextStartedActivity removes the intent from the application shadow's queue, so each
        // started screen is opened at most once; null means nothing new was started.
        Intent intent = shadowOf(VoiceStormApp.getInstance()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return open(intent);
    }

    /** Home from the launcher; its drawer opened with the toolbar button, then the row (or the profile header) clicked. */
    private Activity fromDrawer(int label) throws Exception {
        VoiceStormApp app = VoiceStormApp.getInstance();
        // The package's launch intent resolves to the launcher activity, which is cast to
        // HelperActivity here.
        HelperActivity home = (HelperActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ListView drawer = home.findViewById(R.id.profile_community_option_list);
        // Passing android.R.id.home to onOptionsItemSelected is the toolbar's navigation press,
        // which starts opening the drawer.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        DrawerLayout layout = home.findViewById(R.id.drawer_layout);
        // The drawer slide only advances when computeScroll is called, so each poll steps it; the
        // wait also needs the list's adapter, because rows cannot be counted or clicked before it
        // is set.
        TestApp.waitFor(() -> {
            layout.computeScroll();
            return layout.isDrawerOpen(GravityCompat.START) && drawer.getAdapter() != null;
        });
        for (int i = 0; i < drawer.getCount(); i++) {
            // For PROFILE_HEADER position 0 is clicked; otherwise the row is the one whose adapter
            // item id equals the label's string resource id, e.g.
            // R.string.profile_community_drawer_item_leaderboards.
            if (label == PROFILE_HEADER ? i == 0 : drawer.getItemIdAtPosition(i) == label) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, drawer.getItemIdAtPosition(i));
                // The row click starts a new activity, which next opens and returns.
                return next();
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    /**
     * Depth-first dump of every shown TextView's text, each followed by "|", so a label row then a
     * value row give "Name|Team|" and assertions can use contains or compare indexOf positions;
     * isShown checks ancestors too, so text under a hidden group adds nothing.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Polls until the text appears anywhere in the window, then returns a fresh dump of all shown
     * text so the caller can check further values.
     */
    private static String shows(Activity screen, String text) {
        TestApp.waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
        return texts(screen.getWindow().getDecorView());
    }

    /**
     * Pre-order search that tests the root itself first and returns the first match, or null when
     * no view in the subtree matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Matches a shown TextView whose whole text equals the given text, so "Next" does not match a
     * view reading "Next page".
     */
    private static void click(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no view " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // The loop climbs to the nearest clickable ancestor, since rows often carry the listener
        // on a container instead of the label; at the window's root the parent is no longer a
        // View, so the root itself is clicked.
        view.performClick();
        TestApp.waitFor(() -> true);
    }

    /**
     * Observes without a lifecycle owner and keeps only the latest value; it returns once a
     * non-null value passes the predicate, so earlier values that fail it are skipped.
     */
    private static <T> T await(LiveData<T> data, Predicate<T> until) {
        AtomicReference<T> seen = new AtomicReference<>();
        data.observeForever(seen::set);
        TestApp.waitFor(() -> seen.get() != null && until.test(seen.get()));
        return seen.get();
    }

    /**
     * Reads the signed-in user again through ApiCalls, so assertions see the stored values rather
     * than what a screen holds.
     */
    private static DsApiUser currentUser() {
        return ApiCalls.getCurrentUser(3).result;
    }

    /** The drawer's profile header, then the profile's edit button. */
    private HelperActivity editScreen() throws Exception {
        Activity profile = fromDrawer(PROFILE_HEADER);
        // The profile must show the member's email, name, division, two other members and time
        // zone from the stub data before editing starts.
        String shown = shows(profile, "bob@northwind.example");
        assertTrue(shown, shown.contains("Bob Okafor") && shown.contains("Sales") && shown.contains("Alice Moreau")
                && shown.contains("Dave Liu") && shown.contains("(UTC-05:00) New York"));
        profile.findViewById(R.id.edit_button).performClick();
        HelperActivity edit = (HelperActivity) next();
        // The "Phone number" label appearing means the edit screen's fields have loaded.
        shows(edit, "Phone number");
        return edit;
    }

    private static void save(HelperActivity edit) {
        // The save menu item has an action view, so the click goes to that view instead of through
        // the menu; the save counts as done once the edit screen finishes.
        edit.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save).getActionView().performClick();
        TestApp.waitFor(edit::isFinishing);
    }

    /** The profile from the drawer shows the member's fields; the phone typed in its edit screen is saved. */
    @Test
    public void profileFromDrawerEditPhone() throws Exception {
        bob();
        HelperActivity edit = editScreen();
        // The phone field is found by its label, then the EditText with id edit_text inside the
        // label's parent row.
        View label = find(edit.getWindow().getDecorView(), v -> v instanceof TextView && "Phone number".contentEquals(((TextView) v).getText()));
        ((EditText) ((View) label.getParent()).findViewById(R.id.edit_text)).setText("+1 555 0100");
        save(edit);
        // The typed text must come back unchanged from the server as the primary number.
        assertEquals("+1 555 0100", currentUser().phoneNumber.primaryNumber);
    }

    /** A photo picked in the edit screen, taken through the crop screen and its "use" action; the crop's result goes back to the edit screen. */
    private Intent crop(HelperActivity edit, Bitmap picture) throws Exception {
        // The bitmap is PNG-encoded at full quality and served at a fixed media uri by the shadow
        // content resolver; the supplier builds a new stream on each open, so the uri can be read
        // more than once.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        ((ProfileEditFragment) edit.getSupportFragmentManager().findFragmentById(R.id.container)).onResizeImage(photo);
        // peek leaves the request in the queue, so next can still open it, and the kept intent is
        // what receiveResult matches against.
        Intent cropRequest = shadowOf(VoiceStormApp.getInstance()).peekNextStartedActivity();
        HelperActivity crop = (HelperActivity) next();
        crop.getToolbar().getMenu().performIdentifierAction(R.id.menu_image_crop_use, 0);
        // The crop screen's result intent is delivered to the edit screen through its shadow,
        // using the original request; the same intent is returned so callers can read the cropped
        // image uri.
        shadowOf(edit).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultIntent();
    }

    /** A picked photo goes through the crop screen and is uploaded when the edit screen saves. */
    @Test
    public void profilePhotoCropAndUpload() throws Exception {
        bob();
        HelperActivity edit = editScreen();
        // A blank 64x64 image is enough here, since only the upload is checked.
        crop(edit, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        save(edit);
        // The "Original" image entry has a url only once the save has uploaded the picture.
        assertNotNull(currentUser().profilePictureImages.get("Original").url);
    }

    /** A member's picture keeps its type when the member goes through a parcel, as in an intent or saved state. */
    @Test
    public void profilePictureTypeSurvivesParcel() {
        DsApiUser user = new DsApiUser();
        user.profilePictureImages = Map.of("Original", new DsApiImageInfo("Original", "https://media.example/bob.png", 64, 64, "image/png"));
        Parcel parcel = Parcel.obtain();
        // Parceler wraps the user; the parcel is rewound to position 0 before reading, otherwise
        // the read would start after the written data.
        Parcels.wrap(user).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DsApiUser back = Parcels.unwrap(DsApiUser$$Parcelable.CREATOR.createFromParcel(parcel));
        assertEquals("image/png", back.profilePictureImages.get("Original").mimeType);
    }

    /** The crop of a wide photo (blue, red, blue thirds) is the part in the crop box: the red middle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void profilePhotoCropKeepsChosenPart() throws Exception {
        bob();
        HelperActivity edit = editScreen();
        // A 192x64 image where pixel i sits in column i % 192 and column / 64 == 1 marks the
        // middle third red: i = 100 gives column 100 and third 1, red; i = 200 gives column 8 and
        // third 0, blue.
        int[] pixels = new int[192 * 64];
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 192 / 64 == 1 ? Color.RED : Color.BLUE;
        // The crop result's ImageUri extra points at the cropped image, which is then decoded from
        // the edit screen's content resolver.
        Uri cropped = crop(edit, Bitmap.createBitmap(pixels, 192, 64, Bitmap.Config.ARGB_8888)).getParcelableExtra("com.garlevio.android.voicestorm.ImageUri");
        Bitmap upload;
        try (InputStream in = edit.getContentResolver().openInputStream(cropped)) {
            upload = BitmapFactory.decodeStream(in);
        }
        // Both samples on the middle row, at a quarter and three quarters of the width, must be
        // red, so any blue edge kept by the crop fails; the thresholds leave room for channels
        // shifted by scaling or compression.
        for (int x : new int[] {upload.getWidth() / 4, upload.getWidth() * 3 / 4}) {
            int pixel = upload.getPixel(x, upload.getHeight() / 2);
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        }
    }

    /** On a 360dp screen the profile's rows keep their values within the screen, beside a long question's label. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void profileRowsWithinScreen() throws Exception {
        // Signs in as a member whose profile has a long question label, which the row layout must
        // fit.
        TestApp.signIn("alice", "alice-pass1");
        Activity profile = fromDrawer(PROFILE_HEADER);
        shows(profile, "alice@northwind.example");
        // The decor view's width is the screen width set by the 360dp qualifier.
        int width = profile.getWindow().getDecorView().getWidth();
        // Each view's right edge is its window x plus its width, e.g. a view at x = 250 with width
        // 150 ends at 400, past a width of 360; the first TextView past the edge is kept.
        View past = find(profile.findViewById(R.id.details_table), v -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return v instanceof TextView && at[0] + v.getWidth() > width;
        });
        // The message names the overflowing text only when such a view was found.
        assertNull(past == null ? null : ((TextView) past).getText() + " ends past " + width, past);
    }

    /** A target picked in the edit screen's target editor is saved, and the edit screen shows again. */
    @Test
    public void profileTargetSave() throws Exception {
        bob();
        HelperActivity edit = editScreen();
        // "Regions" opens the target editor within the edit screen, which lists options such as
        // "Asia Pacific" to click.
        click(edit, "Regions");
        shows(edit, "Asia Pacific");
        click(edit, "Asia Pacific");
        // In the target editor the same save action stores the selection and returns to the edit
        // list instead of finishing the activity, so save() is not used here.
        edit.getToolbar().getMenu().findItem(R.id.menu_profile_edit_save).getActionView().performClick();
        String shown = shows(edit, "Phone number");
        assertTrue(shown, shown.contains("Asia Pacific"));
        // The server's first target for member 1002 must now be 413.
        assertEquals(413L, ApiCalls.getTargets(1002).result.targets.get(0).id);
    }

    /** The editors behind the edit list save targets, time zone, divisions and a profile question. */
    @Test
    public void profileEditorsSave() {
        bob();
        // The profile of member 1002 is loaded first and awaited until its userId matches, so the
        // editors start with the member loaded.
        ProfileViewModel view = new ProfileViewModel();
        view.loadProfile(1002);
        await(view.getProfileLiveData(), p -> p.userId == 1002);
        ProfileEditViewModel edit = new ProfileEditViewModel();
        AtomicReference<Object> loaded = new AtomicReference<>();
        edit.setListener(new ProfileEditViewModel.EmptyListener() {
            @Override public void onFieldsLoaded(List<? extends ProfileField> fields) { loaded.set(fields); }
        });
        // refreshProfile reports through onFieldsLoaded; any non-null list means the edit model
        // has loaded the user.
        edit.refreshProfile();
        TestApp.waitFor(() -> loaded.get() != null);
        TargetSelectionViewModel targets = new TargetSelectionViewModel();
        AtomicReference<Boolean> targetsSaved = new AtomicReference<>();
        // onItemsLoaded fires again after saveSelection, and that call is taken as the save having
        // finished.
        targets.setListener(new TargetSelectionViewModel.NoOpTargetSelectionListener() {
            @Override public void onItemsLoaded() { targetsSaved.set(true); }
        });
        targets.setTargetDefinitionById(401);
        // selectTarget returns true for target 413 under definition 401, and hasSelectionChanged
        // must then report a change for saveSelection to act on.
        assertTrue(targets.selectTarget(413));
        assertTrue(targets.hasSelectionChanged());
        targets.saveSelection();
        TestApp.waitFor(() -> targetsSaved.get() != null);
        // Both the repository's cached ids for definition 401 and the server read must hold 413.
        assertEquals(List.of(413L), ProfileRepository.INSTANCE.getTargetIdsForDefinition(401));
        assertEquals(413L, ApiCalls.getTargets(1002).result.targets.get(0).id);

        ProfileTimeZoneViewModel zones = new ProfileTimeZoneViewModel();
        AtomicReference<String> zoneState = new AtomicReference<>();
        // The callback records the latest outcome as a string: "loaded" after the list arrives,
        // "error" on an error response, and "saved" from onNetworkError, the state reloadUser is
        // expected to end in.
        zones.setCallback(new ProfileTimeZoneViewModel.TimeZoneCallback() {
            @Override public void onTimeZonesLoaded(List<DsApiTimeZone> list) { zoneState.set("loaded"); }
            @Override public void onTimeZoneSelected(DsApiTimeZone zone) { }
            @Override public void handleError(DsApiResponse<?> response, Runnable retry) { zoneState.set("error"); }
            @Override public void onNetworkError() { zoneState.set("saved"); }
        });
        zones.loadTimeZones();
        TestApp.waitFor(() -> "loaded".equals(zoneState.get()));
        // Selecting the Tokyo zone, for which isTimeZoneUnsupported must return true.
        zones.selectTimeZone(new DsApiTimeZone("Asia/Tokyo", "(UTC+09:00) Tokyo", "+09:00"));
        assertTrue(zones.isTimeZoneUnsupported());
        zones.reloadUser();
        // Waits for any change away from "loaded", then requires "saved" and the server's time
        // zone to be Asia/Tokyo.
        TestApp.waitFor(() -> !"loaded".equals(zoneState.get()));
        assertEquals("saved", zoneState.get());
        assertEquals("Asia/Tokyo", currentUser().timeZone);

        // Saves the second cached division (index 1) as the member's only division; the user live
        // data must then list Engineering first and the server division id 202.
        edit.saveDivisions(Collections.singletonList(DivisionsCache.INSTANCE.getDivisions().result.divisions.get(1)));
        await(edit.getUserLiveData(), u -> "Engineering".equals(u.divisions.get(0).name));
        assertEquals(202L, currentUser().divisions.get(0).divisionId);

        SelectionEditViewModel question = new SelectionEditViewModel();
        AtomicReference<Boolean> answered = new AtomicReference<>();
        question.setCallback(new BaseProfileQuestionEditViewModel.NoOpCallback() {
            @Override public void onSaved() { answered.set(true); }
        });
        // Question 301 answered with option 312; isValid must hold before save, and onSaved marks
        // completion.
        question.loadQuestion(301);
        question.selectAnswer(312);
        assertTrue(question.isValid());
        question.save();
        TestApp.waitFor(() -> answered.get() != null);
        assertEquals(312L, ApiCalls.getUserProfileQuestions(1002).result.profileQuestions.get(0).answers.get(0).answerId);
    }

    /** A member's profile, once loaded, is gone from the cache when removed. */
    @Test
    public void profileRemovedFromCache() {
        bob();
        ProfileViewModel view = new ProfileViewModel();
        view.loadProfile(1001);
        await(view.getProfileLiveData(), p -> p.userId == 1001);
        // removeProfile drops the cached entry, so getProfile returns null for the same id.
        view.removeProfile(1001);
        assertNull(view.getProfile(1001));
    }

    /** A detail of no known type gives no field; long values are cut for the edit list. */
    @Test
    public void profileFieldRules() {
        // A details object with no fields set gives no ProfileField.
        assertNull(ProfileField.factory.fromDetails(VoiceStormApp.getInstance(), new DsApiIUserDetails()));
        com.garlevio.android.voicestorm.profile.edit.TruncatedProfileLink link =
                new com.garlevio.android.voicestorm.profile.edit.TruncatedProfileLink("Q", "abcdefgh");
        // With a maximum of 5, "abcdefgh" keeps its first five characters and gains "...".
        link.setMaxLength(5);
        assertEquals("abcde...", link.joinValues());
    }

    /** The drawer's Directory lists members; a search finds one; a row opens the member's profile. */
    @Test
    public void directoryFromDrawer() throws Exception {
        bob();
        Activity directory = fromDrawer(R.string.profile_community_drawer_item_user_directory);
        shows(directory, "Okafor");
        // The directory screen's first fragment is its list, which implements OnQueryTextListener;
        // submitting the query to it runs the search directly.
        androidx.fragment.app.Fragment list = ((HelperActivity) directory).getSupportFragmentManager().getFragments().get(0);
        ((androidx.appcompat.widget.SearchView.OnQueryTextListener) list).onQueryTextSubmit("jensen");
        // The search has finished once the surname shown before it disappears from the list.
        TestApp.waitFor(() -> !texts(directory.getWindow().getDecorView()).contains("Okafor"));
        click(directory, "Carol Jensen");
        // The clicked row starts the member's profile, which must show that member's email.
        shows(next(), "carol@northwind.example");
    }

    /** The drawer's Leaderboards, one opened (ranking in points order); a member award from the profile. */
    @Test
    public void leaderboardsFromDrawerAndAward() throws Exception {
        bob();
        Activity boards = fromDrawer(R.string.profile_community_drawer_item_leaderboards);
        String shown = shows(boards, "Leaderboards");
        // Leaderboard rows carry their id as a Long tag; Long.valueOf(9001).equals matches only a
        // Long, so an Integer tag would not match.
        View board = find(boards.getWindow().getDecorView(), v -> Long.valueOf(9001).equals(v.getTag()));
        assertNotNull(shown, board);
        board.performClick();
        Activity ranking = next();
        shown = shows(ranking, "Dave Liu");
        // Positions in the text dump follow on-screen order, so the member listed first must come
        // before the other in the ranking.
        assertTrue(shown, shown.indexOf("Bob Okafor") < shown.indexOf("Dave Liu"));

        // Opens member 1001's profile from the ranking screen; clicking an award's name then opens
        // its detail screen.
        ActivityNavigator.openUserProfile(ranking, 1001);
        Activity alice = next();
        shows(alice, "Alice Moreau");
        click(alice, "Top sharer");
        shown = shows(next(), "Top sharer");
        assertTrue(shown, shown.contains("Shared ten posts in a month"));
    }

    /** The survey broadcast of a notification, its button opens the questions; an answer submitted reaches the server. */
    @Test
    public void surveyFromBroadcast() throws Exception {
        TestApp.signIn("alice", "alice-pass1");
        Bundle extras = new Bundle();
        // Broadcast and activity ids are both 6001; createIntent builds the broadcast detail
        // intent from these extras.
        extras.putLong("com.garlevio.android.voicestorm.BroadcastId", 6001);
        extras.putLong("com.garlevio.android.voicestorm.ActivityId", 6001);
        Activity broadcast = open(ActivityNavigator.createIntent(VoiceStormApp.getInstance(), ActivityNavigator.Destination.ViewBroadcastDetail, extras, null));
        TextView cta = broadcast.findViewById(R.id.broadcast_cta);
        // The call-to-action button is shown only once the broadcast has loaded.
        TestApp.waitFor(cta::isShown);
        cta.performClick();
        Activity questions = next();
        shows(questions, "Which topic matters most to you?");
        // One option is chosen, "Next" moves on, and "Submit" appears on the last page.
        click(questions, "Product roadmap");
        click(questions, "Next");
        shows(questions, "Submit");
        click(questions, "Submit");
        TestApp.waitFor(questions::isFinishing);
        // The stored answer must be option 8201 and the survey must have a completion date, both
        // read back through ApiCalls.
        assertEquals(8201L, ApiCalls.getSurveys(8001, true, null).result.answers.get(0).optionId);
        assertNotNull(ApiCalls.getSurveys(8001, true, null).result.userCompleteDate);
    }

    /** Survey rules: a required question needs an answer, an optional one doesn't. */
    @Test
    public void surveyRequiredQuestions() {
        bob();
        SurveyAnswersViewModel survey = new SurveyAnswersViewModel();
        survey.loadSurvey(8001);
        List<DsApiQuestionWithOptions> questions = await(survey.getSurveyData(), s -> s.id == 8001).questions;
        // An empty answer list on the first, required question is invalid; null answers on the
        // second, optional question are accepted.
        assertTrue(survey.isQuestionInvalid(questions.get(0), List.of()));
        assertTrue(!survey.isQuestionInvalid(questions.get(1), null));
    }

    /** The launcher sends the app launch once the feed is loaded; a post from the feed, viewed 2 s or more, sends its seconds. */
    @Test
    public void launchAndTimedPostView() throws Exception {
        bob();
        VoiceStormApp app = VoiceStormApp.getInstance();
        Activity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The backend's "activity" records are searched as JSON text for the launch message, which
        // must arrive before the feed is used.
        TestApp.waitFor(() -> backend.records("activity").toString().contains("\"message\":\"App Launch\""));
        shows(home, "Northwind opens its Lyon warehouse");
        click(home, "Northwind opens its Lyon warehouse");
        // Taken before the post screen starts, so elapsed time from here is an upper bound for the
        // reported duration.
        long opened = System.currentTimeMillis();
        HelperActivity post = (HelperActivity) next();
        TestApp.waitFor(() -> {
            androidx.fragment.app.Fragment shown = post.getSupportFragmentManager().findFragmentByTag(ViewPostFullFragment.FRAGMENT_TAG);
            return shown != null && shown.isResumed();
        });
        long viewed = System.currentTimeMillis();
        // Waits just over 2000 ms after the post fragment resumed, the least duration the test
        // requires.
        TestApp.waitFor(() -> System.currentTimeMillis() > viewed + 2000);
        // Destroying the post screen ends the view and sends the timed event; removing it from
        // started keeps stop from destroying it again.
        started.remove(started.size() - 1).pause().stop().destroy();
        // Whole seconds by integer division, e.g. 3400 ms gives 3; the reported duration must lie
        // between 2 and this value.
        long seconds = (System.currentTimeMillis() - opened) / 1000;
        AtomicReference<JsonElement> view = new AtomicReference<>();
        TestApp.waitFor(() -> {
            // Every matching record overwrites the reference, so the last one found is checked.
            backend.records("activity").forEach(e -> { if (e.toString().contains("\"_kind\":\"postViewTimed\"")) view.set(e); });
            return view.get() != null;
        });
        int duration = view.get().getAsJsonObject().get("durationSeconds").getAsInt();
        assertTrue(duration + " s of " + seconds, duration >= 2 && duration <= seconds);
    }

    /** A post view dispatched on the event bus reaches the server through the API provider. */
    @Test
    public void analyticsEventReachesServer() {
        bob();
        // Post p2 must start unviewed for member 1002; after PostViewed is dispatched on EventBus,
        // the same read is polled until isViewedByUser turns true.
        assertTrue(!ApiCalls.getPosts(List.of("p2"), 0, 1002).result.posts.get(0).isViewedByUser);
        EventBus.INSTANCE.dispatchEvent(new PostViewed("p2", DsApiEnums.UserActivityReasonEnum.Organic, "feed"));
        TestApp.waitFor(() -> ApiCalls.getPosts(List.of("p2"), 0, 1002).result.posts.get(0).isViewedByUser);
    }
}
