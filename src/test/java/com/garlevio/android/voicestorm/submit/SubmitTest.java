/*
 * Drives the submit screen in Robolectric against a stub backend and then reads the stored post
 * back through ApiCalls. A member's flow adds text, an image through the picker, a category and a
 * tag; a manager's flow goes through the post type and preview to targets or categories. The
 * screen works on job threads while UI updates wait on the paused main looper, so the local
 * waitFor alternates short sleeps with running the main looper. Helpers press toolbar action
 * views, tick checkbox rows by label, click list rows and tap the up arrow. send watches
 * SubmitController for the expected final state, captures the created post and then confirms the
 * closing dialog.
 */
package com.garlevio.android.voicestorm.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.submit.cache.AttachmentCache;
import com.garlevio.android.voicestorm.submit.cache.ContentCache;
import com.garlevio.android.voicestorm.submit.cache.SubmitController;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.v1.type.DsApiCategoryOverview;
import com.garlevio.dsapi.v1.type.DsApiPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.stub.StubBackend;

/** A member sends a post with text, a category, a tag and an image; the server holds it. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {
    /**
     * Base64 text of a PNG image, written to a file that the picker result points to.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private StubBackend backend;
    private Application app;
    /**
     * Set only by openSubmit, so a test that fails before opening the screen leaves it null for
     * tearDown.
     */
    private ActivityController<SubmitPostActivity> controller;
    private SubmitPostActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            activity.finish();
            controller.destroy();
        }
        backend.stop();
    }

    /** Runs the main thread's due work and frames (bindings run on the next frame). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the job threads, running the main thread meanwhile. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds of 50 ms of main looper plus a 10 ms sleep, which is at
        // least 5 s of real waiting. The final assert makes a timeout fail as an assertion instead
        // of letting the test run on.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(10);
        }
        settle();
        assertTrue(condition.getAsBoolean());
    }

    /** Signs in and opens the submit screen as the home feed's compose bar does; waits for the flow's first screen. */
    private void openSubmit(String user, String password, String flowTag) throws InterruptedException {
        TestApp.signIn(user, password);
        // The app's own navigation builds the intent. Robolectric records it instead of launching
        // it, and the next lines read it and build the activity from it.
        ActivityNavigator.navigate(app, ActivityNavigator.Destination.SubmitPost, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(SubmitPostActivity.class, started).setup();
        activity = controller.get();
        // The screen is ready once the tag cache has loaded and the flow's first fragment exists.
        // The member and the manager flows start with different fragments, so the tag is passed
        // in.
        waitFor(() -> TagCache.getInstance().getState() == ContentCache.OpState.OpSucceeded
            && activity.getSupportFragmentManager().findFragmentByTag(flowTag) != null);
    }

    private View action(int id) {
        // The looper runs first, so the menu and its enabled states reflect the latest changes.
        settle();
        return activity.getToolbar().getMenu().findItem(id).getActionView();
    }

    private void menu(int id) {
        View action = action(id);
        // A disabled action fails here clearly instead of letting the click do nothing.
        assertTrue(action.isEnabled());
        action.performClick();
        settle();
    }

    /** Writes the post and picks an image through the device's picker. */
    private void writePost(File image) throws InterruptedException {
        openSubmit("bob@northwind.example", "bob-pass2", RegularFlowFragment.FRAGMENT_TAG);
        // The attachments cache must have loaded before the media button is used.
        waitFor(() -> AttachmentCache.getInstance().getState() == ContentCache.OpState.OpSucceeded);
        ((TextView) activity.findViewById(R.id.title_edit)).setText("Bike to work week");
        ((TextView) activity.findViewById(R.id.body_edit)).setText("Join us from Monday.");
        activity.findViewById(R.id.media_button).performClick();
        settle();
        // The media button asks for content with a result. The test answers that request with a
        // file URI, as a picker app would.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        // Both member tests use this method, including the one whose file does not exist, so the
        // preview shows even before the file is read.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_preview).getVisibility());
        menu(R.id.menu_submit_next);
    }

    private ViewGroup pickCategory() {
        // The first row of the settings opens the category list; Done then returns to the
        // settings.
        ViewGroup settings = (ViewGroup) visible(SubmitCategoriesFragment.FRAGMENT_TAG);
        settings.getChildAt(0).performClick();
        settle();
        tick(visible(CategoriesFragment.CATEGORIES_FRAGMENT_TAG), "Industry");
        menu(R.id.menu_submit_done);
        return settings;
    }

    /** Sends the post; once it ends as expected, answers the dialog. Returns the id of the post created. */
    private String send(int action, ContentCache.OpState expected) throws InterruptedException {
        DsApiPost[] created = new DsApiPost[1];
        // The observer is registered before the action is pressed, so the final update is not
        // missed. Only an update in the expected state records its post.
        SubmitController.getInstance().observeContent(activity.getLifecycle(), update -> {
            if (update.state == expected) created[0] = update.data;
        });
        menu(action);
        waitFor(() -> created[0] != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return created[0].postId;
    }

    private View visible(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment must be visible, so that a fragment hidden on the back stack is never used.
        assertTrue(fragment.isVisible());
        return fragment.getView();
    }

    /** Ticks the row with the label, which is listed once. */
    private static void tick(View root, String label) {
        ViewGroup rows = root.findViewById(R.id.recycler_view);
        // Rows sit in the RecyclerView, or in the items container when the RecyclerView has no
        // children. Each row is either a CheckBox or holds one.
        if (rows.getChildCount() == 0) rows = root.findViewById(R.id.items_container);
        CheckBox found = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            CheckBox box = row instanceof CheckBox ? (CheckBox) row : row.findViewById(R.id.check_box);
            if (label.contentEquals(box.getText())) {
                // A second row with the same label fails, which is how the manager test checks
                // that a category is listed once.
                assertNull("listed twice: " + label, found);
                found = box;
            }
        }
        if (found == null) throw new AssertionError("no row " + label);
        // Exactly one row matched, so only that one is ticked.
        found.performClick();
    }

    /** Clicks the list row whose name is the label. */
    private void row(String fragmentTag, String label) {
        ViewGroup rows = visible(fragmentTag).findViewById(R.id.results_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows match by their name text, and the first match is clicked.
            if (label.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.name_text)).getText())) {
                rows.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Taps the toolbar's up arrow. */
    private void up() {
        Toolbar toolbar = activity.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The up arrow is the ImageButton whose drawable is the same object as the toolbar's
            // navigation icon.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }

    @Test
    public void memberSendsPostWithCategoryTagAndImage() throws Exception {
        // The image is written into the cache directory so the picker result can point at a real
        // file.
        File image = new File(app.getCacheDir(), "bike.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        writePost(image);

        assertFalse(action(R.id.menu_submit_submit).isEnabled()); // the community requires a category
        ViewGroup settings = pickCategory();
        // The second settings row opens the tag list.
        settings.getChildAt(1).performClick();
        settle();
        tick(visible(SubmitTagsFragment.FRAGMENT_TAG), "Culture");
        menu(R.id.menu_submit_done);

        String postId = send(R.id.menu_submit_submit, ContentCache.OpState.OpSucceeded);
        // A successful send finishes the screen once the dialog is confirmed.
        assertTrue(activity.isFinishing());

        DsApiPost stored = ApiCalls.getPosts(List.of(postId), 465, 1002).result.posts.get(0);
        assertEquals("Bike to work week", stored.title);
        assertEquals("Join us from Monday.", stored.content);
        // A member's post is not published directly: the server stores it as Excluded.
        assertEquals("Excluded", stored.approvalState);
        assertEquals("Industry", stored.categories.get(0).name);
        assertEquals("Culture", stored.tags.get(0).name);
        assertEquals(1, stored.imageGallery.size());
        // The stored creator is bob, the member who signed in.
        assertEquals(1002, (long) stored.creatorInfo.userId);
    }

    @Test
    public void postWhoseImageCantBeReadIsDropped() throws Exception {
        // This file is never written, so the image cannot be read.
        writePost(new File(app.getCacheDir(), "missing.png"));
        pickCategory();
        String postId = send(R.id.menu_submit_submit, ContentCache.OpState.OpFailed);
        // The send fails, and the post that had been created disappears from the server; the test
        // polls until it is gone.
        waitFor(() -> ApiCalls.getPosts(List.of(postId), 465, 1002).result.posts.isEmpty());
    }

    /** Alice, a manager, writes a post and goes on through its type and preview to the post's settings. */
    private void managerDraft(String title, String body) throws Exception {
        // The manager flow starts with a different first fragment than the member flow.
        openSubmit("alice@northwind.example", "alice-pass1", AnalyticsScreens.FRAGMENT_TAG);
        ((TextView) activity.findViewById(R.id.title_edit)).setText(title);
        ((TextView) activity.findViewById(R.id.body_edit)).setText(body);
        // Next is tapped twice, past the post type and then the preview, to reach the settings.
        menu(R.id.menu_submit_next);
        menu(R.id.menu_submit_next);
    }

    /** A manager's post goes through its type and preview to a target, and is published at once. */
    @Test
    public void managerPublishesPostToATarget() throws Exception {
        managerDraft("Town hall moves", "It is on Friday now.");
        visible(SubmitPostFragment.FRAGMENT_TAG).findViewById(R.id.targets_text).performClick();
        settle();
        // Picking the Regions group opens its list of targets, and Europe is picked from that
        // list.
        row(SubmitTargetSearchFragment.FRAGMENT_TAG, "Regions");
        row(SubmitSelectedTargetsFragment.FRAGMENT_TAG, "Europe");
        up(); // back to the definitions
        up(); // keeps the picks
        TextView targets = visible(SubmitPostFragment.FRAGMENT_TAG).findViewById(R.id.targets_text);
        assertTrue(targets.getText().toString().contains("Europe"));

        // The manager's send uses its own menu action.
        String postId = send(R.id.menu_manager_submit_post, ContentCache.OpState.OpSucceeded);
        DsApiPost stored = ApiCalls.getPosts(List.of(postId), 465, 1001).result.posts.get(0);
        assertEquals("Town hall moves", stored.title);
        // A manager's post is published directly instead of waiting for approval.
        assertEquals("Published", stored.approvalState);
        assertEquals("Europe", stored.targets.get(0).name);
    }

    /** A manager's category that is also open to members is listed once, and the post goes to it once. */
    @Test
    public void managerPicksACategoryOnce() throws Exception {
        managerDraft("Freight outlook", "Prices keep easing.");
        visible(SubmitPostFragment.FRAGMENT_TAG).findViewById(R.id.categories_text).performClick();
        settle();
        tick(visible(CategorySearchFragment.CATEGORY_SEARCH_FRAGMENT_TAG), "Industry");
        menu(R.id.menu_submit_done);

        String postId = send(R.id.menu_manager_submit_post, ContentCache.OpState.OpSucceeded);
        List<DsApiCategoryOverview> categories = ApiCalls.getPosts(List.of(postId), 465, 1001).result.posts.get(0).categories;
        // A single category on the stored post shows it was sent once.
        assertEquals(1, categories.size());
        assertEquals("Industry", categories.get(0).name);
    }
}
