package com.garlevio.dsapi.v1.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.profile.ProfileSaver;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResultChecker;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiClient;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.session.NetworkManager;
import com.garlevio.dsapi.session.TaggedLogger;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiCommunityTheme;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.util.DsApiConfig;
import com.garlevio.dsapi.v1.util.DsApiPersister;
import com.garlevio.dsapi.v1.util.TooltipPreferences;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The app's session with the API: sets the client up, signs a user in from tokens, resumes a saved
 * session at start, and signs out.
 */
public final class DsApiHelper {
    private static final String TAG = "DsApiHelper";

    /** Startup result: the saved session was resumed. */
    public static final int STATUS_SIGNED_IN = 0;
    /** Startup result: there is no usable saved session; sign in first. */
    public static final int STATUS_NO_SESSION = -1;
    /** Startup result: the server could not be reached or failed; trying again may work. */
    public static final int STATUS_ERROR = -2;
    /** Startup result: the startup job was cancelled before it finished. */
    public static final int STATUS_CANCELLED = -3;

    private static final List<DsApiEnums.CommunityIncludesEnum> COMMUNITY_INCLUDES = Arrays.asList(
        DsApiEnums.CommunityIncludesEnum.Info, DsApiEnums.CommunityIncludesEnum.Settings,
        DsApiEnums.CommunityIncludesEnum.Theme, DsApiEnums.CommunityIncludesEnum.Registration,
        DsApiEnums.CommunityIncludesEnum.DedicatedAreas, DsApiEnums.CommunityIncludesEnum.Links);

    private static DsApiHelper instance;

    private final Context context;

    /** The outcome of {@link #performStartup}. */
    public static class Result {
        public int status;
        public DsApiError error;
    }

    private DsApiHelper(Context context) {
        this.context = context;
    }

    /**
     * Shares the class lock with configure, so setup and lookup never interleave.
     */
    public static synchronized DsApiHelper getInstance(Context context) {
        configure(context);
        return instance;
    }

    /**
     * Sets the API client up once per process: settings, configuration and the network queue with
     * its HTTP transport. Later calls do nothing.
     */
    public static synchronized void configure(Context context) {
        // Runs once per process; the context of any later call is ignored.
        if (instance != null) {
            return;
        }
        Context app = context.getApplicationContext();
        DsApiSettings.init(app);
        DsApiConfig.init(app);
        DsApiPersister.init(app);
        new NetworkManager(new TaggedLogger("DsApi"), new DsApiClient(new Gson()));
        // Set last, so if any step above throws, the next call runs the whole setup again.
        instance = new DsApiHelper(app);
    }

    public CurrentUser getSession() {
        return CurrentUser.getInstance();
    }

    public DsApiSettings getSettings() {
        return DsApiSettings.getInstance();
    }

    public boolean isSignedIn() {
        return getSession().isSignedIn();
    }

    /**
     * Asked when the relay sent no heartbeat for a while: a missing heartbeat matters (and the
     * relay should be reopened) only while the relay should run: a user is signed in and the app
     * is in front.
     */
    public boolean isHeartbeatMissing() {
        // Both conditions are read at call time, so the answer follows sign-out and going to the
        // background.
        return isSignedIn() && VoiceStormApp.getInstance().isInForeground();
    }

    public static CurrentUser session() {
        return CurrentUser.getInstance();
    }

    /**
     * Signs the user in with the tokens that a login returned: the community, as at startup, and
     * the current user with the share providers are fetched with them, and on success the session
     * is marked signed in and saved, with the community for the next sign-in. On failure the
     * session is cleared again.
     */
    public static DsApiResponse<DsApiUser> saveUser(Context context, String token, Date expiration, String refreshToken,
            String deviceId, String loginMode) {
        configure(context);
        CurrentUser session = CurrentUser.getInstance();
        // The tokens go into the session first, because the calls below are made with them.
        session.setAccessToken(token);
        session.setExpiryDate(expiration);
        session.setRefreshToken(refreshToken);
        DsApiResponse<DsApiCommunity> community = ApiCalls.getCommunity(COMMUNITY_INCLUDES);
        // A failed community fetch does not stop sign-in; the previously stored community stays.
        if (ApiResultChecker.isSuccess(community)) {
            DsApiSettings.getInstance().setCommunity(community.result);
        }
        DsApiResponse<DsApiUser> response = ProfileSaver.ProfileSaverCompanion.saveUserAndProviders(null, true, false).getCurrentUserResponse();
        // A successful response without a user counts as failure too.
        if (!ApiResultChecker.isSuccess(response) || response.result == null) {
            Log.w(TAG, "saveUser: current user not loaded, device " + deviceId + ": " + response.error);
            // Clears the tokens set above, so a half sign-in is not left behind.
            session.reset();
            return response;
        }
        DsApiUser user = response.result;
        session.setUserName(user.userName);
        session.setLoggedIn(true);
        TooltipPreferences.putSession(context, session);
        DsApiPersister.CommunityInfo info = new DsApiPersister.CommunityInfo();
        // The email when there is one, else the user name.
        info.identifier = !TextUtils.isEmpty(user.email) ? user.email : user.userName;
        info.loginMethod = loginMode;
        DsApiSettings settings = DsApiSettings.getInstance();
        // getCommunityInfo never returns null, but name and code may be null when the community
        // lacks them.
        info.communityName = settings.getCommunityInfo().name;
        info.communityCode = settings.getCommunityInfo().registrationCode;
        DsApiCommunityTheme theme = settings.getCommunity().theme;
        info.squareLogoUrl = theme != null ? theme.squareLogoUrl : null;
        DsApiPersister.saveCommunityInfo(context, info);
        return response;
    }

    /**
     * Resumes the saved session: with a saved token for this user (0: any user) and sphere (0: any
     * sphere), the community and then the current user with the share providers are fetched. A
     * token the server refuses ends the session.
     */
    public static Result performStartup(Context context, long userId, long sphereId) {
        configure(context);
        Result result = new Result();
        CurrentUser session = CurrentUser.getInstance();
        DsApiSettings settings = DsApiSettings.getInstance();
        // Returns the saved user's id, or 0 when no session is saved.
        long savedUserId = TooltipPreferences.loadSession(context, session);
        // 0 acts as any for both user and sphere, and nothing is sent to the server for these
        // cases. Example: userId 0 with saved user 42 goes on; userId 7 with saved user 42 gives
        // NO_SESSION.
        if (savedUserId == 0 || (userId != 0 && userId != savedUserId)
                || (sphereId != 0 && sphereId != settings.getSphereId()) || TextUtils.isEmpty(settings.getBaseUrl())
                || session.isExpiryDatePassed()) {
            result.status = STATUS_NO_SESSION;
            return result;
        }
        DsApiResponse<DsApiCommunity> community = ApiCalls.getCommunity(COMMUNITY_INCLUDES);
        if (!ApiResultChecker.isSuccess(community)) {
            // The user is not fetched when the community fails.
            return failed(context, result, community);
        }
        // The community is stored before the user call, so it is kept even if that call fails.
        settings.setCommunity(community.result);
        DsApiResponse<DsApiUser> user = ProfileSaver.ProfileSaverCompanion.saveUserAndProviders(null, true, false).getCurrentUserResponse();
        if (!ApiResultChecker.isSuccess(user)) {
            return failed(context, result, user);
        }
        // Marked signed in only after both calls succeeded.
        session.setLoggedIn(true);
        result.status = STATUS_SIGNED_IN;
        return result;
    }

    private static Result failed(Context context, Result result, DsApiResponse<?> response) {
        result.error = response.error;
        // Only an error code starting with "access_token" ends the session; any other failure
        // keeps it, for a retry.
        if (response.error != null && response.error.code.startsWith("access_token")) {
            clearSession(context);
            result.status = STATUS_NO_SESSION;
        } else {
            result.status = STATUS_ERROR;
        }
        return result;
    }

    /** Only a failed startup (server unreachable or failing) is worth retrying. */
    public static boolean isRetryableResult(int status) {
        // NO_SESSION needs a new sign-in and CANCELLED was asked for, so neither is retried.
        return status == STATUS_ERROR;
    }

    public static String loginResultName(int status) {
        switch (status) {
            case STATUS_SIGNED_IN:
                return "SIGNED_IN";
            case STATUS_NO_SESSION:
                return "NO_SESSION";
            case STATUS_ERROR:
                return "ERROR";
            case STATUS_CANCELLED:
                return "CANCELLED";
            default:
                // Example: status 5 gives "UNKNOWN(5)".
                return "UNKNOWN(" + status + ")";
        }
    }

    /** Signs out: the session is emptied and no longer saved. */
    public static void clearSession(Context context) {
        CurrentUser.getInstance().reset();
        TooltipPreferences.removeSession(context);
    }

    /** Signs out and forgets the community, so the next start asks for one again. */
    public static void leaveCommunity(Context context) {
        clearSession(context);
        DsApiPersister.clearCommunityInfo(context);
        // Clears only the current sphere; spheres chosen before stay remembered by id.
        DsApiSettings.getInstance().setSphere(null);
        DsApiSettings.getInstance().setCommunity(null);
    }

    /** How many saved sessions there are: one while a signed-in session is kept. */
    public static int sessionCount(Context context) {
        // Counts from the saved token, so the answer is 0 or 1.
        return TooltipPreferences.getToken(context) != null ? 1 : 0;
    }

    /** The community's square logo. */
    public static String getLogoUrl() {
        // getCommunity never returns null, so only the theme needs a check.
        DsApiCommunityTheme theme = DsApiSettings.getInstance().getCommunity().theme;
        return theme != null ? theme.squareLogoUrl : null;
    }

    /** The community's full logo, as the about screen shows it. */
    public static String getAppLogoUrl() {
        DsApiCommunityTheme theme = DsApiSettings.getInstance().getCommunity().theme;
        return theme != null ? theme.logoUrl : null;
    }
}
