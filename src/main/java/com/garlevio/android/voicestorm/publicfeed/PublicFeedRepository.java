/*
 * Provides public-feed data. Each Live getter returns a new LiveData that is filled either at once
 * from PostRepository's cache or later by a handler callback once NetworkManager.enqueue finishes
 * the request. The handlers write each response back into that cache, so later calls are answered
 * without a request. Values are set with postValue, so observers get them on the main thread even
 * when they come from a network callback.
 */
package com.garlevio.android.voicestorm.publicfeed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.BaseRepository;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.Resource;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.login.LoginError;
import com.garlevio.dsapi.session.ApiIds;
import com.garlevio.dsapi.session.DsApiRequest;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.session.NetworkManager;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;
import com.garlevio.dsapi.v1.type.DsApiCustomLinks;
import com.garlevio.dsapi.v1.type.DsApiCustomPages;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostStream;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.survey.CustomApi;
import com.garlevio.dsapi.v1.survey.PostsApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PublicFeedRepository extends BaseRepository {

  public static final PublicFeedRepository INSTANCE = new PublicFeedRepository(VoiceStormApp.getInstance());

  public PublicFeedRepository(VoiceStormApp app) {
    super();
  }

  /**
   * This is a cache lookup only: it returns null when the post has not been loaded and never
   * starts a request.
   */
  public final DsApiPost getPost(String postId) {
    DsApiPost post = PostRepository.getPublicNewsFeedPost(postId);
    return post;
  }

  /**
   * Throws NullPointerException for a null id and IllegalArgumentException for an empty id, so
   * getPostLive builds no request for such an id.
   */
  private void requirePostId(String postId) {
    Objects.requireNonNull(postId, "PostTaskFragment: loadPosts: postId can't be null");
    boolean ok = postId.length() > 0;
    if (!ok) {
      throw new IllegalArgumentException("PostTaskFragment: loadPosts: postId can't be empty");
    }
  }

  /**
   * Returns true when the community settings have SSO turned off. The current DsApiSettings
   * singleton is read on each call.
   */
  public final boolean isSsoDisabled() {
    return !DsApiSettings.getInstance().getCommunitySettings().enableSso;
  }

  public final LiveData<String> getFeedShowcaseLive() {
    MutableLiveData<String> result = new MutableLiveData<>();
    // On a miss, only the custom pages are fetched, because CustomPagesHandler rebuilds the
    // showcase from the roles it caches.
    if (PostRepository.getCachedFeedShowcase(DsApiEnums.DedicatedAreaEnum.MobileFeedShowcase) != null) {
      result.postValue(PostRepository.getCachedFeedShowcase(DsApiEnums.DedicatedAreaEnum.MobileFeedShowcase));
    } else {
      DsApiRequest<DsApiCustomPages> request = CustomApi.INSTANCE.getCustomPages();
      NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new CustomPagesHandler(result));
    }
    return result;
  }

  public final LiveData<Resource<DsApiPost, LoginError>> getPostLive(String postId, int viewingRole) {
    MutableLiveData<Resource<DsApiPost, LoginError>> result = new MutableLiveData<>();
    DsApiPost cached = PostRepository.getPublicNewsFeedPost(postId);
    // A cached post skips the id check and ignores viewingRole; both are used only on the network
    // path.
    if (cached != null) {
      result.postValue(Resource.ResultFactory.success(PostRepository.getPublicNewsFeedPost(postId)));
    } else {
      requirePostId(postId);
      // The by-id endpoint takes a list, which here holds exactly the one requested id.
      List<String> posts = new ArrayList<>(1);
      posts.add(postId);
      DsApiRequest<DsApiPosts> call = PostsApi.INSTANCE.getPostsById(posts, ApiIds.forId(viewingRole), null);
      NetworkManager.Companion.enqueue(call, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new PostLoadHandler(result, postId));
    }
    return result;
  }

  public final LiveData<Resource<List<DsApiPost>, LoginError>> getPostStreamLive(int viewingRole, Boolean includeInherited, Integer offset, Integer limit) {
    MutableLiveData<Resource<List<DsApiPost>, LoginError>> result = new MutableLiveData<>();
    // The cached stream is returned for the first page whatever the limit; any other offset, or an
    // empty cache, is fetched with the paging arguments.
    if ((offset == null || offset == 0) && PostRepository.getCachedPostStream() != null) {
      result.postValue(Resource.ResultFactory.success(PostRepository.getCachedPostStream()));
    } else {
      // viewingRole is mapped to an API id, while includeInherited, offset and limit are passed
      // through as given, nulls included.
      DsApiRequest<DsApiPostStream> request = PostsApi.INSTANCE.getPostStream(ApiIds.forId(viewingRole),
          includeInherited, offset, limit);
      NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new PostStreamHandler(result));
    }
    return result;
  }

  public final LiveData<List<DsApiCustomLink>> getCustomLinksLive() {
    MediatorLiveData<List<DsApiCustomLink>> result = new MediatorLiveData<>();
    // The links object as a whole decides the cache hit: if it is cached, its quickLinks are
    // posted as they are, null or not, without a request.
    if (PostRepository.getCachedCustomLinks() != null) {
      result.postValue(PostRepository.getCachedCustomLinks().quickLinks);
    } else {
      DsApiRequest<DsApiCustomLinks> request = CustomApi.INSTANCE.getCustomLinks();
      NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new CustomLinksHandler(result));
    }
    return result;
  }

  /**
   * Nothing is released here; the caches live in PostRepository.
   */
  @Override
  public void clear() {

  }
}
