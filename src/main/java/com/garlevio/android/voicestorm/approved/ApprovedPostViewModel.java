/*
 * Thin view model over the ApprovedPostRepository instance. Each method delegates to it: getPosts
 * and fetchPosts request an unforced load and refreshPosts a forced one for the given community
 * id.
 */
package com.garlevio.android.voicestorm.approved;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.garlevio.android.voicestorm.shares.ApprovedPostRepository;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.List;

public class ApprovedPostViewModel extends ViewModel {

    private ApprovedPostRepository repository;


    public ApprovedPostViewModel() {
        repository = ApprovedPostRepository.getInstance();
    }

    /**
     * Returns the repository's LiveData. fetchPosts makes the same call but ignores the result,
     * relying on observers already attached to that data.
     */
    public LiveData<List<DsApiPost>> getPosts(@NonNull long communityId) {
        return repository.getApprovedPosts(communityId, false);
    }

    public LiveData<DsApiError> getLoadErrors() {
        return repository.getErrors();
    }

    public void initRepository() {
        repository.resetLiveData();
    }

    public void fetchPosts(@NonNull long communityId) {
        repository.getApprovedPosts(communityId, false);
    }

    public void refreshPosts(@NonNull long communityId) {
        repository.getApprovedPosts(communityId, true);
    }
}
