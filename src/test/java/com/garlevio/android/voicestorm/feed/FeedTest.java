package com.garlevio.android.voicestorm.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.custompage.CustomPageData;
import com.garlevio.android.voicestorm.custompage.CustomPageViewModel;
import com.garlevio.android.voicestorm.custompage.ScriptCardItem;
import com.garlevio.android.voicestorm.search.CreateCommentJob;
import com.garlevio.android.voicestorm.search.DeleteCommentJob;
import com.garlevio.android.voicestorm.search.FetchCommentsJob;
import com.garlevio.android.voicestorm.search.LikePostJob;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.helper.DsApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.stub.StubBackend;
import kotlin.Unit;

/** Jobs 7, 10, 11 and 26 (feed, likes, discussions, custom pages) as far as they join, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private StubBackend backend;

    @Before
    public void signIn() {
        backend = TestApp.startBackend();
        TestApp.signIn("bob@northwind.example", "bob-pass2");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void run(com.birbit.android.jobqueue.Job job) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(job);
    }

    private static List<String> ids(List<DsApiPost> posts) {
        List<String> ids = new ArrayList<>();
        for (DsApiPost post : posts) {
            ids.add(post.postId);
        }
        return ids;
    }

    private static List<DsApiPost> loadPage(FeedViewModel model) {
        AtomicReference<List<DsApiPost>> page = new AtomicReference<>();
        assertTrue(model.loadNextPage(0, 25, list -> {
            page.set(list);
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE));
        TestApp.waitFor(() -> page.get() != null);
        return page.get();
    }

    /** Job 7: a category's posts (newest first, with the quick polls and their surveys) and the trending posts. */
    @Test
    public void feedPostsByCategoryAndTrending() {
        FeedViewModel category = new FeedViewModel();
        category.setCategoryId(12);
        assertEquals(java.util.Arrays.asList("p3", "p7"), ids(loadPage(category)));

        FeedViewModel company = new FeedViewModel();
        company.setCategoryId(11);
        List<DsApiPost> posts = loadPage(company);
        DsApiPost poll = posts.get(ids(posts).indexOf("p10"));
        assertEquals(1, poll.survey.questions.size());
        assertEquals(8322, poll.survey.questions.get(0).options.get(1).optionId);

        FeedViewModel trending = new FeedViewModel();
        trending.setTrending(DsApiEnums.TrendingTypeEnum.Likes);
        assertEquals("p7", loadPage(trending).get(0).postId);
    }

    /** Job 7: a quick poll shows its options and votes; choosing one sends the vote (QuickPollFragment). */
    @Test
    public void quickPollVote() {
        PostRepository.storePosts(ApiCalls.getPosts(Collections.singletonList("p10"), 465, 1002).result.posts);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuickPollFragment fragment = new QuickPollFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "poll").commitNow();
        QuickPollView poll = new QuickPollView(activity);
        poll.setListener(fragment);
        poll.bindPost(PostRepository.getPost("p10"));
        LinearLayout options = (LinearLayout) poll.getChildAt(1);
        assertEquals(2, options.getChildCount());
        assertEquals("1 vote", ((TextView) poll.getChildAt(2)).getText().toString());

        options.getChildAt(0).performClick();
        TestApp.waitFor(() -> PostRepository.getPost("p10").survey.answers.size() == 1);
        assertEquals(8321, PostRepository.getPost("p10").survey.answers.get(0).optionId);
        assertEquals(1, ApiCalls.getSurveysResults(8301, null).result.questions.get(0).answers.get(0).count);
    }

    /** Job 10: liking a post is saved, and the cached post and its listeners follow; a failed like reports its request code. */
    @Test
    public void likeAndUnlikePost() {
        PostRepository.storePosts(ApiCalls.getPosts(Collections.singletonList("p2"), 465, 1002).result.posts);
        List<String> heard = new ArrayList<>();
        PostRepository.getPostObservable("p2").registerObserver(new PostRepository.BroadcastListener() {
            @Override
            public void onPostChanged(DsApiPost post, int reason, Object... data) {
                heard.add(post.isLikedByUser + ":" + post.statistics.likeCount);
            }

            @Override
            public void onPostError(DsApiResponse response, int requestId, Object data) {
                heard.add("error " + requestId);
            }
        });
        run(new LikePostJob(VoiceStormApp.getInstance(), 7, "p2", true, "test"));
        TestApp.waitFor(() -> heard.contains("true:1"));
        assertTrue(ApiCalls.getPosts(Collections.singletonList("p2"), 465, 1002).result.posts.get(0).isLikedByUser);

        run(new LikePostJob(VoiceStormApp.getInstance(), 7, "p2", false, "test"));
        TestApp.waitFor(() -> heard.contains("false:0"));
        assertFalse(PostRepository.getPost("p2").isLikedByUser);

        PostRepository.getPostObservable("nope").registerObserver(new PostRepository.BroadcastListener() {
            @Override
            public void onPostError(DsApiResponse response, int requestId, Object data) {
                heard.add("error " + requestId + " " + response.error.code);
            }
        });
        run(new LikePostJob(VoiceStormApp.getInstance(), 9, "nope", true, "test"));
        TestApp.waitFor(() -> heard.contains("error 9 not_found"));
    }

    /** Job 11: the discussion lists newest first; a comment with a mention is posted, then deleted (shown as deleted). */
    @Test
    public void commentsReadAddAndDelete() {
        List<DsApiDiscussionComment> shown = new ArrayList<>();
        PostRepository.getCommentsObservable("p1", 0L).registerObserver(new PostRepository.CommentsListener() {
            @Override
            public void onCommentsFetched(String postId, Long parent, int count, List<DsApiDiscussionComment> comments) {
                shown.clear();
                shown.addAll(comments);
            }

            @Override
            public void onCommentCreated(DsApiDiscussionComment comment, int position) {
                shown.add(position, comment);
            }

            @Override
            public void onCommentUpdated(DsApiDiscussionComment comment, int requestCode, String errorMessage) {
                shown.set(0, comment);
            }
        });
        run(new FetchCommentsJob(VoiceStormApp.getInstance(), 8001, "p1", 0, null, null, null));
        TestApp.waitFor(() -> shown.size() == 4);
        assertEquals(3005, shown.get(0).commentId);
        assertEquals(3001, shown.get(3).commentId);

        DsApiDiscussionComment draft = new DsApiDiscussionComment();
        draft.postId = "p1";
        draft.commentText = "@Alice Moreau thanks!";
        draft.commentTextWithEntities = "@[User:1001:Alice Moreau] thanks!";
        run(new CreateCommentJob(VoiceStormApp.getInstance(), 4561, draft, "test"));
        TestApp.waitFor(() -> shown.size() == 5);
        DsApiDiscussionComment posted = shown.get(0);
        assertEquals("@[User:1001:Alice Moreau] thanks!", posted.commentTextWithEntities);

        run(new DeleteCommentJob(VoiceStormApp.getInstance(), 0, posted));
        TestApp.waitFor(() -> shown.get(0).getVisibilityStatus() == DsApiEnums.CommentVisibilityStatus.MemberDeleted
                && shown.get(0) != posted);
        assertEquals(DsApiEnums.CommentVisibilityStatus.MemberDeleted,
                ApiCalls.getComment("p1", posted.commentId).result.getVisibilityStatus());
    }

    /** Job 26: the feed's showcase page loads with its sections, its script's stock card and its carousel's posts. */
    @Test
    public void customPageSections() {
        // The app's start with the saved session loads the community with its dedicated pages.
        assertEquals(DsApiHelper.STATUS_SIGNED_IN, DsApiHelper.performStartup(VoiceStormApp.getInstance(), 0, 0).status);
        assertEquals("welcome", PostRepository.getShowcaseAreaId(DsApiEnums.DedicatedAreaEnum.MobileFeedShowcase));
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
        List<CustomPageData> sections = new ArrayList<>(page.get().values());
        assertEquals(DsApiEnums.CustomPageSectionTypeEnum.Content, sections.get(0).getType());
        assertTrue(sections.get(1).getModule().cards.get(0).contains("Action.ShowCard"));
        ScriptCardItem stock = sections.get(2).getScriptCards().get(0);
        assertEquals(ScriptCardItem.Type.STOCK, stock.getType());
        assertEquals("+0.80 (+1.92%)", stock.getStock().getChange());
        assertEquals(java.util.Arrays.asList("p3", "p7"), ids(sections.get(3).getCarousel().posts));
    }
}
