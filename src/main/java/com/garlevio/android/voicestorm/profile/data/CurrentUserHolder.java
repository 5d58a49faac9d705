/*
 * Wraps either a session CurrentUser or a plain DsApiUser, chosen by which constructor is used,
 * and answers user and profile image lookups from whichever one it holds. Both getters check the
 * CurrentUser field first and only then fall back to the stored DsApiUser. The nested
 * ProfileImageUrls, reached through the shared Companion instance, looks up an image URL by size
 * key in the user's profile picture map.
 */
package com.garlevio.android.voicestorm.profile.data;

import android.util.Log;

import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUser;

import java.util.Map;

public final class CurrentUserHolder {
  private CurrentUser currentUser;
  private DsApiUser user;

  /**
   * Returns null only when neither source is set. With only a DsApiUser it reads the "Original"
   * entry, which can also yield null.
   */
  public final String getOriginalImageUrl() {
    String originalImageUrl;
    if (currentUser!=null) {
      CurrentUser currentUser = CurrentUser.getInstance();
      originalImageUrl = currentUser.getOriginalProfileImageUrl();
    }
    else {
      DsApiUser user = this.user;
      if (user!=null) {
        originalImageUrl = ProfileImageUrls.getImageUrl(Companion, user, "Original");
      }
      else {
        originalImageUrl = null;
      }
    }
    return originalImageUrl;
  }

  public final DsApiUser getUser() {
    DsApiUser user;
    if (currentUser!=null) {
      user = currentUser.getCurrentUser();
    }
    else {
      user = this.user;
    }
    return user;
  }

  public final boolean hasCurrentUser() {
    return currentUser!=null;
  }

  public CurrentUserHolder(DsApiUser user) {
    this.user = user;
  }

  public CurrentUserHolder(CurrentUser currentUser) {
    this.currentUser = currentUser;
  }

  public static final class ProfileImageUrls {
    /**
     * Returns null without logging when user or its image map is null. Logs an error and returns
     * null when the map has no entry for size or that entry's url is null. For example, size
     * "Original" with a map holding an "Original" entry that has a url returns that url.
     */
    private final String findImageUrl(DsApiUser user, String size) {
      String url = null;
      if (user!=null) {
        Map<String, DsApiImageInfo> images = user.profilePictureImages;
        if (images!=null) {
          DsApiImageInfo userImage = images.get(size);
          String imageUrl = (userImage!=null ? userImage.url : null);
          if (imageUrl!=null) {
            url = userImage.url;
          }
          else {
            Log.e("DsApiCurrentUser", "getProfileImageUrl: no user image for size: "+size);
          }
        }
      }
      return url;
    }

    private ProfileImageUrls() {}
    public static final String getImageUrl(ProfileImageUrls ProfileImageUrls, DsApiUser user, String size) {
      return ProfileImageUrls.findImageUrl(user, size);
    }
  }

  /**
   * Shared instance handed to getImageUrl, which needs it because findImageUrl is an instance
   * method and the constructor is private.
   */
  public static final ProfileImageUrls Companion = new ProfileImageUrls();
}
