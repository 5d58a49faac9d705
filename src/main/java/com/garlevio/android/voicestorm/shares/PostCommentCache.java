/*
 * Keeps an in-memory list of comment groups inside a CacheValue, where each group holds a run of
 * consecutive comments for one post. The constructor seeds an empty list. addComment grows the
 * list in arrival order. clear marks the value as refreshing before replacing it with an empty
 * list.
 */
package com.garlevio.android.voicestorm.shares;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.messaging.CacheValue;
import com.garlevio.dsapi.v1.type.DsApiPostComment;
import com.garlevio.dsapi.v1.type.DsApiPostComments;

import java.util.ArrayList;
import java.util.List;

public class PostCommentCache
{
	private CacheValue<List<DsApiPostComments>> commentGroups = new CacheValue<>();

	public PostCommentCache() {
		commentGroups.setItem(new ArrayList<>());
	}

	public List<DsApiPostComments> getCommentGroups() {
		return commentGroups.getItem();
	}

	/**
	 * Appends the comment to the last group if it belongs to the same post, otherwise starts a new group.
	 */
	public void addComment(@NonNull DsApiPostComment comment) {
		// Puts back an empty list if the cached item has become null, so the steps below can
		// always add to it.
		if (commentGroups.getItem() == null) {
			commentGroups.setItem(new ArrayList<>());
		}

		List<DsApiPostComments> dsApiCommentsList = commentGroups.getItem();
		if (dsApiCommentsList.size() == 0) {
			DsApiPostComments newComments = new DsApiPostComments();
			newComments.comments = new ArrayList<>();
			newComments.comments.add(comment);
			commentGroups.getItem().add(newComments);
		} else {
			DsApiPostComments dsApiComments = dsApiCommentsList.get(dsApiCommentsList.size() - 1);
			// Only the newest group is compared, so grouping follows runs: comments for posts A,
			// A, B, A give three groups [A,A], [B], [A]. Every group made here starts with one
			// comment, so get(0) has an element for groups built by this method.
			DsApiPostComment firstComent = dsApiComments.comments.get(0);
			if (firstComent.postId.equals(comment.postId)) {
				dsApiComments.comments.add(comment);
			} else {
				DsApiPostComments newComments = new DsApiPostComments();
				newComments.comments = new ArrayList<>();
				newComments.comments.add(comment);
				commentGroups.getItem().add(newComments);
			}
		}
	}

	public void clear() {
		setRefreshing(true);
		commentGroups.setItem(new ArrayList<DsApiPostComments>());
	}

	public void setRefreshing(@NonNull boolean refreshing) {
		commentGroups.setRefreshing(refreshing);
	}

}
