package com.garlevio.dsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiRequest;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.session.NetworkManager;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.requests.LoginRequests;
import com.garlevio.dsapi.v1.session.debug.SettingsCallback;
import com.garlevio.dsapi.v1.survey.SphereRequests;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComments;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiLogin;
import com.garlevio.dsapi.v1.util.DsApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.stub.StubBackend;

/**
 * The request layer against the stand-in backend: the app is pointed at it only through the debug
 * settings (login URL) and the sphere that the auth service returns. The layer needs only a
 * Context, so the plain Application stands in for the app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendTest {
    private StubBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend().start();
        app = RuntimeEnvironment.getApplication();
        DsApiHelper.configure(app);
        DsApiHelper.clearSession(app);
        DsApiConfig.DebugSettings.apply(new SettingsCallback() {
            @Override public boolean isVerboseLogging() { return false; }
            @Override public String getLoginUrl() { return backend.getAuthServiceUrl(); }
            @Override public boolean isDebugEnabled() { return true; }
            @Override public String getDomain() { return "voicestorm.com"; }
        });
        DsApiAuthGetSphere sphere = send(SphereRequests.INSTANCE.getSphereByCode("northwind")).result;
        DsApiSettings.getInstance().setSphere(sphere);
        DsApiSettings.getInstance().setHostName(sphere.hostName);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <R> DsApiResponse<R> send(DsApiRequest<R> request) {
        NetworkManager manager = NetworkManager.Companion.getInstance();
        return NetworkManager.Companion.executeRequest(request, manager.getDefaultNetworkClient(), manager.getMiddlewareConfig());
    }

    private DsApiResponse<DsApiLogin> login(String email, String password) {
        return send(LoginRequests.Companion.login(email, null, password, DsApiEnums.UserActivitySourceEnum.Android, null));
    }

    private void signIn(String email, String password) {
        DsApiLogin login = login(email, password).result;
        assertTrue(DsApiHelper.saveUser(app, login.token, login.expiration, login.refreshToken, login.deviceId, "EmailOrUserName").success);
    }

    @Test
    public void signInWithRightPasswordOnlyAndTokenIsChecked() {
        DsApiResponse<DsApiLogin> refused = login("bob@northwind.example", "not-bobs");
        assertFalse(refused.success);
        assertEquals("invalid_credentials", refused.error.code);
        assertEquals("access_token_missing", ApiCalls.getCurrentUser(3).error.code);

        signIn("bob@northwind.example", "bob-pass2");
        assertTrue(CurrentUser.getInstance().isSignedIn());
        assertEquals(1002, CurrentUser.getInstance().getUserId());
        assertEquals("Bob Okafor", ApiCalls.getCurrentUser(3).result.displayName);
    }

    @Test
    public void commentsPageByCursor() {
        signIn("alice@northwind.example", "alice-pass1");
        DsApiDiscussionComments newest = ApiCalls.getComments("p1", null, null, null, 2).result;
        assertEquals(3004, newest.comments.get(0).commentId);
        assertEquals(3005, newest.comments.get(1).commentId);

        DsApiDiscussionComments older = ApiCalls.getComments("p1", null, newest.cursors.beforeId, null, 2).result;
        assertEquals(3001, older.comments.get(0).commentId);
        assertEquals(3002, older.comments.get(1).commentId);
        assertEquals(0, older.cursors.beforeId);
    }

    @Test
    public void writesAreReadBack() {
        signIn("carol@northwind.example", "carol-pass3");
        DsApiDiscussionComment posted = ApiCalls.createComment("p3", DsApiEnums.UserActivitySourceEnum.Android,
            DsApiEnums.UserActivityReasonEnum.Organic, null, "See you in Hamburg", null, null, null).result;
        DsApiDiscussionComments comments = ApiCalls.getComments("p3", null, null, null, 10).result;
        DsApiDiscussionComment last = comments.comments.get(comments.comments.size() - 1);
        assertEquals(posted.commentId, last.commentId);
        assertEquals("See you in Hamburg", last.commentText);

        assertFalse(ApiCalls.getPosts(java.util.List.of("p3"), 465, 1003).result.posts.get(0).isLikedByUser);
        assertTrue(ApiCalls.likePost("p3", true).success);
        assertTrue(ApiCalls.getPosts(java.util.List.of("p3"), 465, 1003).result.posts.get(0).isLikedByUser);
    }
}
