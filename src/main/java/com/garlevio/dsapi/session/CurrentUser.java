/*
 * Holds the process-wide session: tokens, expiry date, the signed-in user, profile image caches,
 * user defaults and report counts. The single instance is created eagerly and starts empty through
 * reset. Setters store values as given, and setCurrentUser also derives userId. Several getters
 * fill in defaults, so permissions, privileges and report counts never come back null. isSignedIn
 * needs both a user and an unexpired token, while loggedIn is a separate flag that only its setter
 * changes.
 */
package com.garlevio.dsapi.session;

import android.util.Log;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.util.UserUtils;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;
import com.garlevio.dsapi.v1.type.DsApiUserDefaults;
import com.garlevio.dsapi.v1.type.DsApiUserOrgReportCounts;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;
import com.garlevio.dsapi.v1.type.DsApiUserPermissions;
import com.garlevio.dsapi.v1.type.DsApiUserPrivileges;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentUser {
    private final static CurrentUser instance = new CurrentUser();
    private String accessToken;
    private String refreshToken;
    private Date   expiryDate;
    private String userName;

    private long userId;
    private DsApiUser currentUser;
    private boolean loggedIn;
    private boolean profileImagesStale;
    private String profileImageUrl;
    private Map<String, DsApiImageInfo> profileImages;
    private DsApiUserDefaults userDefaults;
    private DsApiUserOrgReportCounts orgReportCounts;

    public static CurrentUser getInstance() {
        return instance;
    }

    private CurrentUser() {
        reset();
    }

    /**
     * Returns null when the user, the image map, the entry for the size or its url is missing. An
     * error is logged only when the map exists but has no usable entry.
     */
    public static String getProfileImageUrl(DsApiUser dsApiUser, String pictureSize) {
        if (null != dsApiUser && null != dsApiUser.profilePictureImages) {
            DsApiImageInfo dsApiUserImageInfo = dsApiUser.profilePictureImages.get(pictureSize);
            if (null != dsApiUserImageInfo && null != dsApiUserImageInfo.url) {
                return dsApiUserImageInfo.url;
            }
            Log.e("DsApiCurrentUser", "getProfileImageUrl: no user image for size: " + pictureSize);
        }
        return null;
    }

    private boolean isTokenExpired() {
        Date expiryDate = getExpiryDate();
        Date now = new Date(System.currentTimeMillis());
        // A missing expiry date counts as expired. An expiry exactly equal to now is not yet
        // expired here, but isExpiryDatePassed treats it as passed.
        return expiryDate == null || expiryDate.before(now);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    @NonNull
    public DsApiUserOrgReportCounts getOrgReportCounts() {
        // Creates an empty object on first use, so callers never see null. After reset, the next
        // call creates a new one.
        if (null == orgReportCounts) {
            orgReportCounts = new DsApiUserOrgReportCounts();
        }
        return orgReportCounts;
    }

    public String getOriginalProfileImageUrl() {
        // Caches the "Original" size URL. If the lookup returns null, it is retried on the next
        // call. A stored value lasts until setProfileImageUrl or reset replaces it.
        if (this.profileImageUrl == null) {
            this.profileImageUrl = getProfileImageUrl(this.currentUser, "Original");
        }
        return this.profileImageUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Map<String, DsApiImageInfo> getProfileImages() {
        // A URL beginning with "content" is a local image set through setProfileImageUrl. It is
        // wrapped in a one-entry map keyed "Original" and cached until the URL changes.
        if (null != this.profileImageUrl && this.profileImageUrl.startsWith("content")) {
            if (null == this.profileImages) {
                DsApiImageInfo imageInfo = new DsApiImageInfo();
                imageInfo.size = "Original";
                imageInfo.url = this.profileImageUrl;
                profileImages = new HashMap<>();
                profileImages.put(imageInfo.size, imageInfo);
            }
            return profileImages;
        }
        // In every other case the server-provided size map of the current user is returned.
        return getCurrentUser().profilePictureImages;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public DsApiUser getCurrentUser() {
        return currentUser;
    }

    public List<DsApiUserChannel> getChannelsByIds(List<Long> ids) {
        List<DsApiUserChannel> channels = null;
        // Returns null, not an empty list, when the user, the user's channels or ids are missing.
        // Matches keep the user's channel order: ids [5, 2] against channels 2, 5 and 9 give
        // channels 2 then 5.
        if (null != currentUser && null != currentUser.channels && null != ids) {
            channels = new ArrayList<>(ids.size());
            for (DsApiUserChannel channel : currentUser.channels) {
                if (ids.contains(channel.userChannelId)) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    public long getUserId() {
        return userId;
    }

    public DsApiUserOverview getUserOverview() {
        DsApiUserOverview dsApiUserOverview = new DsApiUserOverview();

        dsApiUserOverview.userId = this.userId;
        dsApiUserOverview.displayName = this.currentUser.displayName;
        // The same map instance is assigned, not a copy. isActive is always set to true.
        dsApiUserOverview.profilePictureImages = this.currentUser.profilePictureImages;
        dsApiUserOverview.isActive = true;
        dsApiUserOverview.createdDate = this.currentUser.createdDate;
        return dsApiUserOverview;
    }

    public DsApiUserPermissions getPermissions() {
        DsApiUserPermissions permissions = null;
        if (null != currentUser && null != currentUser.permissions) {
            permissions = currentUser.permissions;
        }
        // When the user carries no permissions, a new default object is returned each call, so
        // changes made to it are not kept.
        if (null == permissions) {
            permissions = new DsApiUserPermissions();
        }
        return permissions;
    }

    public @NonNull DsApiUserPrivileges getPrivileges() {
        DsApiUserPrivileges privileges = null;
        if (null != currentUser && null != currentUser.privileges) {
            privileges = currentUser.privileges;
        }
        if (null == privileges) {
            privileges = new DsApiUserPrivileges();
        }
        return privileges;
    }

    public boolean isExpiryDatePassed() {
        return this.expiryDate == null || this.expiryDate.getTime() <= System.currentTimeMillis();
    }

    public boolean isProfileImagesStale() {
        return this.profileImagesStale;
    }

    public boolean hasCommunitySettings() {
        return getPermissions().communitySettings;
    }

    public boolean canBroadcastOrManageTeam() {
        DsApiUserPrivileges privileges = getPrivileges();
        // && binds tighter than ||. Broadcasting alone is enough; otherwise the user needs
        // organization management and at least two direct reports. Management with one report
        // gives false, and with two gives true.
        return (privileges.canBroadcast ||
                privileges.canManageOrganization && 1 < getOrgReportCounts().directReports);
    }

    public boolean canSharePosts() {
        DsApiUserPrivileges privileges = getPrivileges();
        return privileges.canSharePosts;
    }

    public boolean isDefaultPostShowCreatorInfo() {
        // Gives false when no user defaults have been set.
        return null != userDefaults && userDefaults.defaultPostShowCreatorInfo;
    }

    public boolean isSignedIn() {
        return (null != getCurrentUser() && !isTokenExpired());
    }

    @Deprecated
    public DsApiResponse<DsApiUser> refreshCurrentUser() {
        // Checks run in order: unknown user id, missing token, then expiry. An expired token
        // clears the whole session before the error is returned.
        if (0 == userId) {
            return new DsApiResponse<>(new DsApiError("user_id_unknown"));
        }
        else if (null == accessToken) {
            return new DsApiResponse<>(new DsApiError("no_access_token"));
        }
        else {
            Date now = new Date();
            if (expiryDate.before(now)) {
                reset();
                return new DsApiResponse<>(new DsApiError("access_token_expired"));
            }
            DsApiResponse<DsApiUser> dsApiResponse = ApiCalls.getCurrentUser(3);
            // On failure the stored user is cleared too, which sets userId back to 0. The response
            // is returned whichever way it went.
            if (ApiResultChecker.isSuccess(dsApiResponse)) {
                setCurrentUser(dsApiResponse.result);
            }
            else {
                setCurrentUser(null);
            }
            return dsApiResponse;
        }
    }

    public void reset() {
        // Clears every session field except profileImagesStale, which keeps its value.
        accessToken = refreshToken = userName = userName = null;
        currentUser = null;
        userId = 0L;
        profileImageUrl = null;
        profileImages = null;
        expiryDate = null;
        loggedIn = false;
        userDefaults = null;
        orgReportCounts = null;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setOrgReportCounts(@NonNull DsApiUserOrgReportCounts orgReportCounts) {
        this.orgReportCounts = orgReportCounts;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        // Clearing the cached map makes getProfileImages rebuild it from the new URL. Marking the
        // images stale flags them for callers that check isProfileImagesStale.
        this.profileImageUrl = profileImageUrl;
        this.profileImages = null;
        this.profileImagesStale = true;
    }

    public void setProfileImagesStale(boolean profileImagesStale) {
        this.profileImagesStale = profileImagesStale;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setCurrentUser(DsApiUser dsApiUser) {
        this.currentUser = dsApiUser;
        // userId is reset first, so passing null leaves it at 0. UserUtils is notified only for a
        // non-null user.
        this.userId = 0L;
        if (null != this.currentUser) {
            this.userId = this.currentUser.id;
            UserUtils.onUserUpdated(currentUser);
        }
    }

    public void setUserDefaults(DsApiUserDefaults userDefaults) {
        this.userDefaults = userDefaults;
    }
}
