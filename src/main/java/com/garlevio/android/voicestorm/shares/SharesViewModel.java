package com.garlevio.android.voicestorm.shares;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiPostComments;

import java.util.ArrayList;
import java.util.List;

/**
 * provide databound errors and shared posts to views like {@link SharedPostsFragment}
 */
public class SharesViewModel extends ViewModel {


  private ScheduledShareRepository sharesRepository;
  private ApprovedPostRepository postRepository;
  private MediatorLiveData<DsApiError> errors;

  public SharesViewModel() {
    sharesRepository = ScheduledShareRepository.getInstance();
    postRepository = ApprovedPostRepository.getInstance();
  }

  /**
   * Uses the post ID of each group's first comment, so every group needs at least one comment or
   * this throws.
   */
  private List<String> toPostIds(List<DsApiPostComments> comments) {
    List<String> postIds = new ArrayList<>();
    for (DsApiPostComments postComments : comments) {
      postIds.add(postComments.comments.get(0).postId);
    }
    return postIds;
  }

  private void onCommentsError(DsApiError error) {
    errors.setValue(error);
  }

  private void onShareError(DsApiError error) {
    errors.setValue(error);
  }

  /**
   * reload the user's shared comments
   */
  public void refresh() {
    sharesRepository.loadUserComments(true);
  }

  /**
   * reset the cached user comments
   */
  public void load() {
    sharesRepository.resetCommentCache();
  }


  /**
   * @return shared posts wrapped in postcomments by user
   */
  public LiveData<List<DsApiPostComments>> getPosts() {
    return sharesRepository.getUserComments();
  }

  /**
   * @return all errors from sharing repos
   */
  public LiveData<DsApiError> getError() {
    return errors;
  }


  /**
   * return titles for a list of shared postcomments from the approved
   * posts repository
   */
  public List<String> getSharedPostIds(List<DsApiPostComments> comments) {
    // Despite the name, this returns post titles in the same order as comments, used as row
    // labels.
    return postRepository.getPostTitles(toPostIds(comments));
  }


  /**
   * Unlike refresh, this also clears the scheduled cache and loads with false.
   */
  public void reload() {
    sharesRepository.resetScheduledCache();
    sharesRepository.loadUserComments(false);
  }

  /**
   * Rebuilds the errors mediator on each call so both repositories' errors reach one LiveData.
   * Returns the result of switchUser, which the fragment treats as true when the cache can be
   * reused.
   */
  public boolean init(long id) {
    errors = new MediatorLiveData<>();
    errors.addSource(postRepository.getErrors(), err -> onCommentsError(err));
    errors.addSource(sharesRepository.getErrors(), err -> onShareError(err));
    return sharesRepository.switchUser(id);
  }
}
