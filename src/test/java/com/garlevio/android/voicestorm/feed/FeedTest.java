/*
 * Drives the feed screens end to end under Robolectric against a StubBackend: each test signs in,
 * opens activities through open, acts on views found by id or by their shown text, and waits with
 * TestApp.waitFor until the result shows in the UI, in PostRepository or in the backend as read
 * through ApiCalls. Every activity opened is kept in started and torn down after the test, before
 * the backend stops. The feed's RecyclerView is read by scrolling position by position, since a
 * row only has a view holder once it is laid out.
 */
package com.garlevio.android.voicestorm.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ToolbarSpinnerAdapter;
import com.garlevio.android.voicestorm.activity.PinchToZoomActivity;
import com.garlevio.android.voicestorm.customviews.CommentEditorView;
import com.garlevio.android.voicestorm.customviews.ExoPlayerView;
import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.android.voicestorm.customviews.PostView;
import com.garlevio.android.voicestorm.customviews.TopPostsView;
import com.garlevio.android.voicestorm.custompage.ShowCardActivity;
import com.garlevio.android.voicestorm.discussions.CommentActivity;
import com.garlevio.android.voicestorm.discussions.ViewDiscussionsActivity;
import com.garlevio.android.voicestorm.viewpost.FullscreenVideoActivity;
import com.garlevio.android.voicestorm.viewpost.FullscreenWebViewActivity;
import com.garlevio.android.voicestorm.viewpost.ViewPostFullActivity;
import com.garlevio.dscore.ui.components.PollOptionView;
import com.garlevio.dscore.ui.components.PrimaryButton;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.custompage.CustomPageData;
import com.garlevio.android.voicestorm.custompage.CustomPageViewModel;
import com.garlevio.android.voicestorm.custompage.ScriptCardItem;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.v1.type.DsApiCategory;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.stub.StubBackend;
import kotlin.Unit;

/** The home feed, quick polls, search, post view, likes, discussions and custom pages on the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Set in signIn before each test and stopped in stop after it, once the tracked activities are
     * destroyed.
     */
    private StubBackend backend;

    @Before
    public void signIn() {
        // The backend is started first and the sign-in made against it; stop undoes these in
        // reverse.
        backend = TestApp.startBackend();
        TestApp.signIn("bob@northwind.example", "bob-pass2");
    }

    /**
     * Controllers in the order open built them; tests that take started.get(0) rely on home being
     * the first activity opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stop() {
        // Each tracked activity is paused, stopped and destroyed; only after the loop is the
        // backend stopped.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        backend.stop();
    }

    /**
     * setup runs the activity through create, start and resume until visible; its controller is
     * recorded for teardown before a waitFor and the return of the activity.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        TestApp.waitFor(() -> true);
        return c.get();
    }

    /** The launcher with the saved session: home, on its feed tab. */
    private HomeActivity home() {
        // Opens home as the launcher would, through the package's launch intent; the cast takes
        // that intent to resolve to HomeActivity.
        VoiceStormApp app = VoiceStormApp.getInstance();
        return (HomeActivity) open(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Joins, depth first in child order, the text of every shown TextView under view, each
     * followed by a bar, so a shown title A above shown B gives A|B|. Since isShown also checks
     * ancestors, views under a hidden parent add nothing; tests rely on the bar to match texts
     * that sit next to each other.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The first view under root whose text is the given one. */
    private static View find(View view, String text) {
        // Children are searched before the view itself, so the deepest, leftmost match wins; a
        // view with no match below it and a different text gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }

    /** Home once its showcase shows: sign-in loaded the community with its dedicated pages. */
    private HomeActivity homeWithShowcase() {
        HomeActivity home = home();
        // The Agenda text in the feed list is what the tests take as the showcase page being
        // shown.
        TestApp.waitFor(() -> find(home.findViewById(R.id.feed_list), "Agenda") != null);
        return home;
    }

    /** Taps a view of p1's discussion header on the feed and opens the screen it starts. */
    private ViewDiscussionsActivity discussion(HomeActivity home, int viewId) {
        // p1's row is found by scanning the feed; getNextStartedActivity takes the intent the
        // click started, and open runs it.
        row(home, "p1").findViewById(viewId).performClick();
        return open(ViewDiscussionsActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** The feed's post ids in adapter order (scrolling through the list); with a post id, stops at its row and returns it. */
    private static Object scan(android.app.Activity home, String postId) {
        // Scrolls to each position so its holder is bound, because
        // findViewHolderForAdapterPosition gives null for rows not laid out. Positions without a
        // post_view, or whose PostView tag is not a DsApiPost, such as header or empty rows, are
        // skipped. The return type depends on postId: the matching PostView as soon as its id is
        // seen, else the full id list; a null postId never equals an id, so it always yields the
        // list.
        RecyclerView list = home.findViewById(R.id.feed_list);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestApp.waitFor(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            PostView row = holder == null ? null : holder.itemView.findViewById(R.id.post_view);
            if (row != null && row.getTag() instanceof DsApiPost) {
                ids.add(((DsApiPost) row.getTag()).postId);
                if (ids.get(ids.size() - 1).equals(postId)) {
                    return row;
                }
            }
        }
        return ids;
    }

    /**
     * Same children-first search as find, but matches the first WebView that Robolectric's shadow
     * shows has been given loadDataWithBaseURL; WebViews never loaded that way are passed over.
     */
    private static android.webkit.WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL() != null
                ? (android.webkit.WebView) view : null;
    }

    /**
     * scan gives back a List whenever no id matches, which a null postId ensures, so the unchecked
     * cast holds.
     */
    @SuppressWarnings("unchecked")
    private static List<String> rows(android.app.Activity home) {
        return (List<String>) scan(home, null);
    }

    private static PostView row(android.app.Activity home, String postId) {
        // The wait is met once a scan returns a PostView; the row is then scanned for afresh
        // instead of taken from the wait.
        TestApp.waitFor(() -> scan(home, postId) instanceof PostView);
        return (PostView) scan(home, postId);
    }

    private static List<String> ids(List<DsApiPost> posts) {
        List<String> ids = new ArrayList<>();
        for (DsApiPost post : posts) {
            ids.add(post.postId);
        }
        return ids;
    }

    /**
     * Requests the first page of up to 25 posts; the return of loadNextPage must be true, and the
     * success callback stores the list in an AtomicReference that the wait polls. The error
     * callback stores nothing, so on failure page stays null and the wait never sees it set.
     */
    private static List<DsApiPost> loadPage(FeedViewModel model) {
        AtomicReference<List<DsApiPost>> page = new AtomicReference<>();
        assertTrue(model.loadNextPage(0, 25, list -> {
            page.set(list);
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE));
        TestApp.waitFor(() -> page.get() != null);
        return page.get();
    }

    /** Home opens on the feed of the first category (newest first); the toolbar spinner switches category. */
    @Test
    public void homeFeedByCategory() {
        HomeActivity home = home();
        TestApp.waitFor(() -> rows(home).size() >= 3);
        assertEquals(java.util.Arrays.asList("p1", "p10", "p11"), rows(home).subList(0, 3));
        assertEquals("Northwind opens its Lyon warehouse", ((TextView) row(home, "p1").findViewById(R.id.post_title)).getText().toString());

        // Looks for the entry whose item id is 12 by position, since a spinner position and its
        // item id are different numbers.
        Spinner spinner = ToolbarSpinnerAdapter.findToolbarSpinner(home);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemIdAtPosition(i) == 12) {
                spinner.setSelection(i);
            }
        }
        TestApp.waitFor(() -> rows(home).contains("p3"));
        // After the switch the feed holds exactly p3 and p7, in that order, with none of the first
        // category's rows.
        assertEquals(java.util.Arrays.asList("p3", "p7"), rows(home));

        // A FeedViewModel built apart from the screen and set to trending by likes puts p7 first
        // on its first page.
        FeedViewModel trending = new FeedViewModel();
        trending.setTrending(DsApiEnums.TrendingTypeEnum.Likes);
        assertEquals("p7", loadPage(trending).get(0).postId);
    }

    /** The feed's quick poll shows its options and votes; choosing one sends the vote. */
    @Test
    public void quickPollVote() {
        HomeActivity home = home();
        QuickPollView poll = row(home, "p10").findViewById(R.id.post_quick_poll);
        // The poll's children are read by position: child 1 is the row of options, child 2 the
        // vote count text.
        LinearLayout options = (LinearLayout) poll.getChildAt(1);
        assertEquals(2, options.getChildCount());
        assertEquals("1 vote", ((TextView) poll.getChildAt(2)).getText().toString());

        options.getChildAt(0).performClick();
        // The vote is checked both in the post's cached survey answers and in the backend's survey
        // results, whose first answer count goes to 1.
        TestApp.waitFor(() -> PostRepository.getPost("p10").survey.answers.size() == 1);
        assertEquals(8321, PostRepository.getPost("p10").survey.answers.get(0).optionId);
        assertEquals(1, ApiCalls.getSurveysResults(8301, null).result.questions.get(0).answers.get(0).count);
    }

    /** The feed's image quick poll: an option is chosen, then submitted. */
    @Test
    public void imageQuickPollVote() {
        HomeActivity home = home();
        View poll = row(home, "p11").findViewById(R.id.post_image_quick_poll);
        ViewGroup group = poll.findViewById(R.id.image_quick_poll_option_group);
        View submit = poll.findViewById(R.id.image_quick_poll_submit);
        // Submit stays disabled until an option is picked; picking the second option enables it,
        // and the post's stored answer must carry that option's id.
        assertFalse(submit.isEnabled());
        PollOptionView option = (PollOptionView) group.getChildAt(1);
        option.performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        long optionId = option.getPollOptionModel().getOptionId();
        TestApp.waitFor(() -> PostRepository.getPost("p11").survey.answers.size() == 1);
        assertEquals(optionId, PostRepository.getPost("p11").survey.answers.get(0).optionId);
        // The button label turning to Voted is awaited before the vote count text is looked for.
        TestApp.waitFor(() -> "Voted".equals(String.valueOf(((PrimaryButton) submit).getText())));
        assertEquals("1 vote", ((TextView) find(poll, "1 vote")).getText().toString());
    }

    /** A feed row's menu lists the post's categories; its star saves the post, and again unsaves it. */
    @Test
    public void feedRowMenuAndBookmark() {
        HomeActivity home = home();
        row(home, "p1").findViewById(R.id.menu_post).performClick();
        // The row menu opens as a dialog; its whole shown text is searched for the category name.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Company News"));

        // The star toggles: the first tap must show up as a post bookmark in the backend, the
        // second must leave the backend's bookmark list empty.
        row(home, "p1").findViewById(R.id.bookmark_post).performClick();
        TestApp.waitFor(() -> PostRepository.getPost("p1").isBookmarkedByUser);
        assertEquals("p1", ApiCalls.fetchBookmarks(1002, Collections.singletonList(DsApiEnums.BookmarkTypeEnum.Post)).result.bookmarks.get(0).post.postId);
        row(home, "p1").findViewById(R.id.bookmark_post).performClick();
        TestApp.waitFor(() -> !PostRepository.getPost("p1").isBookmarkedByUser);
        assertTrue(ApiCalls.fetchBookmarks(1002, Collections.singletonList(DsApiEnums.BookmarkTypeEnum.Post)).result.bookmarks.isEmpty());
    }

    /** A row menu's Categories, for the post's second category (checked by name), picked; home gets the result. */
    private void pickSecondCategory(HomeActivity home, String postId, String name) {
        // The row menu dialog's Categories entry starts CategoriesActivity for a result; the test
        // opens that request itself, clicks position 1, then hands the activity's result code and
        // intent to home through receiveResult.
        row(home, postId).findViewById(R.id.menu_post).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Categories").performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        CategoriesActivity categories = open(CategoriesActivity.class, request);
        ListView list = categories.findViewById(R.id.categories);
        // Position 1 is the post's second category; the name check makes sure the list is in the
        // order the pick assumes.
        assertEquals(name, list.getItemAtPosition(1));
        list.performItemClick(null, 1, 0);
        shadowOf(home).receiveResult(request, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
    }

    /** A row menu's Categories lists the post's categories; the one picked switches the feed to it. */
    @Test
    public void postCategoriesSwitchFeed() {
        HomeActivity home = home();
        pickSecondCategory(home, "p7", "Industry");
        // Picking the second category of p7 switches the feed to exactly p3 and p7.
        TestApp.waitFor(() -> rows(home).equals(java.util.Arrays.asList("p3", "p7")));
    }

    /** A picked category that the spinner doesn't hold (p5's sub-category) leaves the feed where it is. */
    @Test
    public void postSubCategoryKeepsFeed() {
        HomeActivity home = home();
        // Rows are captured only once the first page shows, so the later comparison is made
        // against a loaded feed.
        TestApp.waitFor(() -> rows(home).size() >= 3);
        List<String> before = rows(home);
        pickSecondCategory(home, "p5", "Life at Northwind");
        TestApp.waitFor(() -> true);
        // Both the spinner's selected id and the rows must be unchanged after the pick.
        assertEquals(11L, ToolbarSpinnerAdapter.findToolbarSpinner(home).getSelectedItemId());
        assertEquals(before, rows(home));
    }

    /** The category ids that the feed's spinner lists (Manage categories, its last entry, aside). */
    private static List<Long> spinnerIds(HomeActivity home) {
        // Stops one short of getCount to leave out the last entry; with no spinner the list is
        // empty.
        Spinner spinner = ToolbarSpinnerAdapter.findToolbarSpinner(home);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; spinner != null && i < spinner.getCount() - 1; i++) {
            ids.add(spinner.getItemIdAtPosition(i));
        }
        return ids;
    }

    /** In Manage categories (the spinner's last entry) Events is unfollowed and Products followed; back on the feed, its spinner lists the stub's categories. */
    @Test
    public void manageCategories() {
        HomeActivity home = home();
        // Three categories are awaited before the last entry, Manage categories, is chosen.
        TestApp.waitFor(() -> spinnerIds(home).size() == 3);
        Spinner spinner = ToolbarSpinnerAdapter.findToolbarSpinner(home);
        spinner.setSelection(spinner.getCount() - 1);
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ManageFeedActivity manage = open(ManageFeedActivity.class, shadowOf(home).getNextStartedActivity());
        // Home, the first controller, is paused and stopped while the manage screen works, and
        // resumed at the end, after which its spinner must match the backend.
        started.get(0).pause().stop();
        View list = manage.findViewById(R.id.category_list);
        TestApp.waitFor(() -> find(list, "Products") != null);
        ((View) find(list, "Events").getParent()).findViewById(R.id.subscription_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Unfollowing asks for confirmation; after the positive button the category must leave
        // PostRepository's categories, while following below needs no dialog.
        TestApp.waitFor(() -> PostRepository.indexOfCategory(13) < 0);
        ((View) find(list, "Products").getParent()).findViewById(R.id.subscription_button).performClick();
        TestApp.waitFor(() -> PostRepository.indexOfCategory(15) >= 0);

        started.get(0).start().resume();
        // The expected spinner ids are read back from the backend rather than written out, and are
        // then checked to be 11, 12 and 15 in that order.
        List<Long> stub = new ArrayList<>();
        for (DsApiCategory category : ApiCalls.getUserCategories(1002).result.categories) {
            stub.add(category.id);
        }
        assertEquals(java.util.Arrays.asList(11L, 12L, 15L), stub);
        TestApp.waitFor(() -> spinnerIds(home).equals(stub));
    }

    /** The feed's search box finds posts; closing it returns to the category. */
    @Test
    public void searchPosts() {
        HomeActivity home = home();
        TestApp.waitFor(() -> rows(home).contains("p10"));
        MenuItem item = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_feed_search);
        // The SearchView is reached after expanding the menu item; a query submitted with true
        // runs the search, and collapsing the item brings the category feed back.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("warehouse", true);
        TestApp.waitFor(() -> rows(home).equals(Collections.singletonList("p1")));
        item.collapseActionView();
        TestApp.waitFor(() -> rows(home).contains("p10"));
    }

    /** A click on a feed post opens it in full; a gallery post opens its image gallery, whose image opens full screen and closes on a tap. */
    @Test
    public void viewPostAndGallery() {
        HomeActivity home = home();
        row(home, "p1").findViewById(R.id.post_title).performClick();
        // getNextStartedActivity takes the intent the title click started; it must target
        // ViewPostFullActivity before being opened.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewPostFullActivity.class.getName(), intent.getComponent().getClassName());
        ViewPostFullActivity post = open(ViewPostFullActivity.class, intent);
        TestApp.waitFor(() -> texts(post.getWindow().getDecorView()).contains("Northwind opens its Lyon warehouse"));
        // The post body is the WebView that was given HTML, and the text is checked in that HTML.
        android.webkit.WebView content = webView(post.getWindow().getDecorView());
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("The Lyon warehouse opens on Monday."));
        assertTrue(texts(post.getWindow().getDecorView()).contains("Northwind opens its Lyon warehouse"));

        // Clicking a category name in p5's menu dialog opens a FeedListActivity for it, in which
        // p8's image pager is found.
        row(home, "p5").findViewById(R.id.menu_post).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Life at Northwind").performClick();
        FeedListActivity feed = open(FeedListActivity.class, shadowOf(home).getNextStartedActivity());
        ((ViewPager) row(feed, "p8").findViewById(R.id.view_media_image_viewer)).getChildAt(0).performClick();
        ViewPostFullActivity gallery = open(ViewPostFullActivity.class, shadowOf(feed).getNextStartedActivity());
        TestApp.waitFor(() -> gallery.findViewById(R.id.view_post_image_gallery_recycler) != null);
        RecyclerView images = gallery.findViewById(R.id.view_post_image_gallery_recycler);
        // The gallery lists both of p8's images.
        assertEquals(2, images.getAdapter().getItemCount());

        // Tapping the first image starts the zoom screen with that image's URL as the
        // EXTRA_IMAGE_URL extra.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent zoom = shadowOf(gallery).getNextStartedActivity();
        assertEquals("https://media.northwind.example/p8-1.jpg", zoom.getStringExtra(PinchToZoomActivity.EXTRA_IMAGE_URL));
        PinchToZoomActivity image = open(PinchToZoomActivity.class, zoom);
        View picture = image.findViewById(R.id.zoom_image);
        // A tap is sent as a down then an up at the same point, 10 ms apart; the zoom screen must
        // finish on it.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(image.isFinishing());
    }

    /** A feed video plays in its row; the player's full-screen button opens it full screen on the post's video, its exit button closes it. */
    @Test
    public void fullscreenVideo() {
        HomeActivity home = home();
        MediaView media = row(home, "p2").mediaView;
        // The row's preview image is tapped first; the full-screen button is then taken from the
        // native player's control view.
        media.findViewById(R.id.view_media_image).performClick();
        ((ExoPlayerView) media.findViewById(R.id.view_media_native_video)).getPlaybackControlView().findViewById(R.id.fullscreen_enter).performClick();
        FullscreenVideoActivity video = open(FullscreenVideoActivity.class, shadowOf(home).getNextStartedActivity());
        ExoPlayerView player = video.findViewById(R.id.fullscreen_video);
        // The full-screen player must be on the post's video, read from its current media item's
        // URI.
        assertEquals("https://media.northwind.example/p2-town-hall.mp4",
                player.getExoPlayerView().getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        player.getPlaybackControlView().findViewById(R.id.fullscreen_exit).performClick();
        assertTrue(video.isFinishing());
    }

    /** A feed post's embedded video loads in its row on a tap; the page's full-screen view opens full screen, and leaves when the page ends it. */
    @Test
    public void fullscreenWebVideo() {
        HomeActivity home = home();
        MediaView media = row(home, "p7").mediaView;
        media.findViewById(R.id.view_media_image).performClick();
        // The embed is detected in the HTML the row's WebView was given.
        android.webkit.WebView web = webView(media);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("https://video.northwind.example/embed/p7"));
        // the embedded player asks for full screen, handing the view the web engine made for it
        View page = new FrameLayout(home);
        // The WebChromeClient that Robolectric recorded is called directly with an empty callback,
        // the way a page asking for full screen would call it.
        shadowOf(web).getWebChromeClient().onShowCustomView(page, () -> { });
        FullscreenWebViewActivity full = open(FullscreenWebViewActivity.class, shadowOf(home).getNextStartedActivity());
        // The view handed to onShowCustomView must appear as the first child of the full-screen
        // root.
        assertEquals(page, ((ViewGroup) full.findViewById(R.id.full_screen_web_view_root)).getChildAt(0));
        // Hiding the custom view must finish the full-screen activity.
        shadowOf(web).getWebChromeClient().onHideCustomView();
        assertTrue(full.isFinishing());
    }

    /** A feed post's like is saved and its row counts it; a second tap unlikes it. */
    @Test
    public void likeAndUnlikePost() {
        HomeActivity home = home();
        row(home, "p2").findViewById(R.id.discussion_view_like_check_box).performClick();
        // The like count appears once the like is saved and reads 1 like; the backend must mark
        // the post liked, and a second tap hides the count again.
        TestApp.waitFor(() -> row(home, "p2").findViewById(R.id.like_count_text).isShown());
        assertEquals("1 like", ((TextView) row(home, "p2").findViewById(R.id.like_count_text)).getText().toString());
        assertTrue(ApiCalls.getPosts(Collections.singletonList("p2"), 465, 1002).result.posts.get(0).isLikedByUser);

        row(home, "p2").findViewById(R.id.discussion_view_like_check_box).performClick();
        TestApp.waitFor(() -> !row(home, "p2").findViewById(R.id.like_count_text).isShown());
        assertFalse(ApiCalls.getPosts(Collections.singletonList("p2"), 465, 1002).result.posts.get(0).isLikedByUser);
    }

    /** A LinkedIn post's reaction (Like on LinkedIn) opens the share screen for that reaction. */
    @Test
    public void reactionOpensShare() {
        HomeActivity home = home();
        // The reaction control is found by its label; the share intent carries the post id and
        // reaction type as string extras.
        find(row(home, "p6"), "Like on LinkedIn").performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("p6", share.getStringExtra("com.garlevio.android.voicestorm.PostId"));
        assertEquals("Like", share.getStringExtra("com.garlevio.android.voicestorm.ReactionType"));
    }

    /** A feed post's Comment button opens its discussion on the comments, each listed once. */
    @Test
    public void commentButtonOpensDiscussion() {
        ViewDiscussionsActivity discussion = discussion(home(), R.id.discussion_view_comment_check_box);
        RecyclerView comments = discussion.findViewById(R.id.comments_list);
        // Four items in the adapter: a comment listed twice would change the count.
        TestApp.waitFor(() -> comments != null && comments.getAdapter().getItemCount() == 4);
        assertTrue(texts(comments).contains("Congratulations to the Lyon team."));
    }

    /** A feed post's like count opens who liked it; its shares tab lists who shared it. */
    @Test
    public void likeCountOpensLikesAndShares() {
        ViewDiscussionsActivity discussion = discussion(home(), R.id.like_count_text);
        TestApp.waitFor(() -> texts(discussion.getWindow().getDecorView()).contains("Carol Jensen"));
        discussion.getTabLayout().getTabAt(2).select();
        // Tab 2 is the shares tab; texts joins shown texts with a bar, so the share count and the
        // sharer's name must be shown next to each other.
        TestApp.waitFor(() -> texts(discussion.getWindow().getDecorView()).contains("Shared 1 time|Alice Moreau"));
    }

    /** In a post's discussion a comment with a mention is posted (the bar empties), edited, deleted; a comment is liked. */
    @Test
    public void commentMentionEditDeleteAndLike() {
        ViewDiscussionsActivity discussion = discussion(home(), R.id.discussion_view_comment_check_box);
        RecyclerView comments = discussion.findViewById(R.id.comments_list);
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() == 4);
        CommentEditorView bar = discussion.findViewById(R.id.comment_editor);
        TextView text = bar.findViewById(R.id.comment_editor_text);
        // Typing @ and a prefix brings up exactly one suggestion; picking it makes the mention an
        // entity in the stored comment text.
        text.append("@Ali");
        android.widget.ListView suggestions = bar.findViewById(R.id.comment_editor_suggestions);
        TestApp.waitFor(() -> suggestions.getCount() == 1);
        suggestions.performItemClick(null, 0, 0);
        text.append(" thanks!");
        bar.findViewById(R.id.comment_editor_submit).performClick();
        // Posting is done when the adapter holds five items and the bar has been emptied.
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() == 5 && bar.getText().length() == 0);
        // Position 0 holds the new comment, since the newest comments come first.
        DsApiDiscussionComment posted = ((com.garlevio.android.voicestorm.discussions.CommentAdapter) comments.getAdapter()).getComment(0);
        // The mention is stored in the form @[User:id:name], followed by the text typed after it.
        assertEquals("@[User:1001:Alice Moreau] thanks!", posted.commentTextWithEntities);

        // After Edit, the text appended in the bar is submitted as the edit; the backend's text
        // must end with it.
        menu(comments, "Edit");
        text.append(" See you there.");
        bar.findViewById(R.id.comment_editor_submit).performClick();
        TestApp.waitFor(() -> ApiCalls.getComment("p1", posted.commentId).result.commentText.endsWith("See you there.")
                && bar.getText().length() == 0);
        // Deleting leaves the comment in the backend with the member-deleted visibility status.
        menu(comments, "Delete");
        TestApp.waitFor(() -> ApiCalls.getComment("p1", posted.commentId).result.getVisibilityStatus()
                == DsApiEnums.CommentVisibilityStatus.MemberDeleted);

        // A comment's author and text are matched as one TextView text; climbing parents up to the
        // list's direct child gives the whole row.
        View row = find(comments, "Dave Liu Congratulations to the Lyon team.");
        while (row.getParent() != comments) {
            row = (View) row.getParent();
        }
        find(row, "Like").performClick();
        TestApp.waitFor(() -> ApiCalls.getComment("p1", 3004).result.isLikedByUser);
        // The deleted comment still takes a row, so the count stays at five.
        assertEquals(5, comments.getAdapter().getItemCount());
    }

    /** In a comment's replies screen two replies are posted one after the other; both go into that thread. */
    @Test
    public void repliesScreenPostsEachReplyIntoTheThread() {
        ViewDiscussionsActivity discussion = discussion(home(), R.id.discussion_view_comment_check_box);
        RecyclerView comments = discussion.findViewById(R.id.comments_list);
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() == 4);
        // The comment is found by its author and text, then climbed to its row so the row's
        // replies link can be clicked.
        View row = find(comments, "Carol Jensen When do the first trucks leave?");
        while (row.getParent() != comments) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.show_replies_text).performClick();
        CommentActivity replies = open(CommentActivity.class, shadowOf(discussion).getNextStartedActivity());
        CommentEditorView bar = replies.findViewById(R.id.comment_editor);
        TextView text = bar.findViewById(R.id.comment_editor_text);
        // Reads the thread's reply texts straight from the backend, so each check sees what was
        // posted rather than the screen.
        java.util.function.Supplier<List<String>> thread = () -> {
            List<String> out = new ArrayList<>();
            for (DsApiDiscussionComment c : ApiCalls.getComments("p1", 3002L, null, null, 10).result.comments) {
                out.add(c.commentText);
            }
            return out;
        };
        text.append("First trucks are loaded.");
        bar.findViewById(R.id.comment_editor_submit).performClick();
        // The second reply is typed only once the bar has emptied, so the two replies are sent one
        // after the other into the same thread.
        TestApp.waitFor(() -> thread.get().contains("First trucks are loaded.") && bar.getText().length() == 0);
        text.append("They leave at six.");
        bar.findViewById(R.id.comment_editor_submit).performClick();
        TestApp.waitFor(() -> thread.get().contains("They leave at six."));
    }

    /** Long-clicks the newest comment and picks the item of its menu. */
    private static void menu(RecyclerView comments, String item) {
        comments.scrollToPosition(0);
        // found and long-clicked at once: the list may lay out again between two looks
        TestApp.waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null
                && comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_container).performLongClick());
        // The menu is Robolectric's latest ListPopupWindow; positions are walked until an item
        // equals the label, and that position is clicked.
        android.widget.ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        int i = 0;
        while (!item.equals(popup.getListView().getItemAtPosition(i))) {
            i++;
        }
        popup.performItemClick(i);
        TestApp.waitFor(() -> true);
    }

    /** Pages of posts joining a feed that showed none are reported where their rows are, in place of the empty row. */
    @Test
    public void furtherPagesReportTheirRows() {
        HomeActivity home = home();
        TestApp.waitFor(() -> !rows(home).isEmpty());
        // Works on the adapter directly: it is emptied, an observer records each inserted or
        // removed range, and pages are added back.
        FeedAdapter adapter = (FeedAdapter) ((RecyclerView) home.findViewById(R.id.feed_list)).getAdapter();
        // Copied into a new list so the two posts outlive the adapter's list being replaced.
        List<DsApiPost> page = new ArrayList<>(adapter.getPosts().subList(0, 2));
        adapter.setPosts(new ArrayList<>());
        // With no posts the adapter's last row is the empty row; its position is kept to check the
        // recorded ranges.
        int emptyRow = adapter.getItemCount() - 1;
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("+" + start + "," + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("-" + start + "," + count);
            }
        });
        // Worked example: with emptyRow 3, the first page reports -3,1 for the empty row, then
        // +3,2; the second page reports +5,1 after them.
        adapter.addPosts(page);
        adapter.addPosts(page.subList(0, 1));
        assertEquals(java.util.Arrays.asList("-" + emptyRow + ",1", "+" + emptyRow + ",2", "+" + (emptyRow + 2) + ",1"), changes);
    }

    /** The feed's showcase page loads with its sections, its script's stock card and its carousel's posts. */
    @Test
    public void customPageSections() {
        // Sign-in loaded the community with its dedicated pages.
        assertEquals("welcome", PostRepository.getShowcaseAreaId(DsApiEnums.DedicatedAreaEnum.MobileFeedShowcase));
        // The listener stores the loaded sections for the wait below.
        AtomicReference<Map<Long, CustomPageData>> page = new AtomicReference<>();
        CustomPageViewModel model = new CustomPageViewModel();
        model.setPageListener(new CustomPageViewModel.CustomPageListener() {
            @Override
            public void onPageLoaded(Map<Long, CustomPageData> sections) {
                page.set(sections);
            }
        });
        model.loadPage("welcome");
        TestApp.waitFor(() -> page.get() != null);
        // Sections are taken in the map's iteration order; the indices below expect content,
        // module, script cards and carousel in that order.
        List<CustomPageData> sections = new ArrayList<>(page.get().values());
        assertEquals(DsApiEnums.CustomPageSectionTypeEnum.Content, sections.get(0).getType());
        // The module's first card is raw text, checked for an Action.ShowCard action.
        assertTrue(sections.get(1).getModule().cards.get(0).contains("Action.ShowCard"));
        ScriptCardItem stock = sections.get(2).getScriptCards().get(0);
        assertEquals(ScriptCardItem.Type.STOCK, stock.getType());
        // The stock card's change is compared as formatted text.
        assertEquals("+0.80 (+1.92%)", stock.getStock().getChange());
        assertEquals(java.util.Arrays.asList("p3", "p7"), ids(sections.get(3).getCarousel().posts));
    }

    /** The showcase's Show Card action opens the card on a screen of its own. */
    @Test
    public void showCardOpens() {
        HomeActivity home = homeWithShowcase();
        // The Agenda text in the feed list is the showcase's Show Card action.
        find(home.findViewById(R.id.feed_list), "Agenda").performClick();
        ShowCardActivity card = open(ShowCardActivity.class, shadowOf(home).getNextStartedActivity());
        TestApp.waitFor(() -> texts(card.getWindow().getDecorView()).contains("Results, roadmap, questions."));
    }

    /** Home, showing the showcase page with its carousel, can be left and come back to. */
    @Test
    public void leaveHomeWithShowcase() {
        HomeActivity home = homeWithShowcase();
        // Home is the first controller; after a pause, stop, start and resume, the showcase's
        // Agenda must be found in the list again.
        ActivityController<?> controller = started.get(0);
        controller.pause().stop();
        controller.start().resume();
        TestApp.waitFor(() -> find(home.findViewById(R.id.feed_list), "Agenda") != null);
    }

    /** New quick links and custom pages replace the old ones in the feed's header rows. */
    @Test
    public void headerRowsShowNewLinksAndPages() {
        HomeActivity home = homeWithShowcase();
        RecyclerView list = home.findViewById(R.id.feed_list);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        assertNotNull(find(list, "Help desk"));
        DsApiCustomLink link = new DsApiCustomLink();
        link.name = "Canteen";
        adapter.setCustomLinks(Collections.singletonList(link));
        // Keeping only the first entry of the adapter's custom page map removes the page that
        // shows Agenda, while the new link list replaces Help desk with Canteen.
        Map.Entry<Long, CustomPageData> first = adapter.getCustomPageMap().entrySet().iterator().next();
        adapter.setCustomPages(Collections.singletonMap(first.getKey(), first.getValue()));
        TestApp.waitFor(() -> find(list, "Canteen") != null);
        assertEquals(null, find(list, "Help desk"));
        assertEquals(null, find(list, "Agenda"));
    }

    /** The showcase's top posts open a post, and their title the trending feed. */
    @Test
    public void topPostsOpenPostAndTrendingFeed() {
        HomeActivity home = homeWithShowcase();
        RecyclerView list = home.findViewById(R.id.feed_list);
        TestApp.waitFor(() -> find(list, "Most liked") != null);
        View top = find(list, "Most liked");
        // Climbs from the title text to the enclosing TopPostsView.
        while (!(top instanceof TopPostsView)) {
            top = (View) top.getParent();
        }
        ((TopPostsView) top).getBinding().postsContainer.getChildAt(1).performClick();
        // The second top post opens ViewPostFullActivity on p7.
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewPostFullActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p7", post.getStringExtra("com.garlevio.android.voicestorm.PostId"));

        ((TopPostsView) top).getBinding().header.performClick();
        // The header opens a FeedListActivity whose trending feed starts with p7.
        FeedListActivity trending = open(FeedListActivity.class, shadowOf(home).getNextStartedActivity());
        TestApp.waitFor(() -> !rows(trending).isEmpty());
        assertEquals("p7", rows(trending).get(0));
    }
}
