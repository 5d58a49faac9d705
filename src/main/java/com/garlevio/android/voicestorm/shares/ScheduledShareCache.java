/*
 * Caches scheduled shares in two ways: by id in a CacheMap, and as an ordered list of groups in a
 * CacheValue. setRefreshing sets one refreshing flag on both. Shares are added and removed by id
 * only. The group list changes only when sortShares or groupShares runs, so sortShares has to be
 * called after edits before getShareGroups shows them. clear flags both caches as refreshing and
 * empties them.
 */
package com.garlevio.android.voicestorm.shares;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.messaging.CacheMap;
import com.garlevio.android.voicestorm.messaging.CacheValue;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScheduledShareCache
{
	private CacheMap<Long, DsApiScheduledShare> sharesById = new CacheMap<>();
	private CacheValue<List<DsApiScheduledShares>> shareGroups = new CacheValue<>();

	public ScheduledShareCache() {
	}

	public List<DsApiScheduledShares> getShareGroups() {
		return shareGroups.getItem();
	}

	public DsApiScheduledShare getShare(@NonNull long shareId) {
		return sharesById.getItem(shareId);
	}

	public boolean hasShares() {
		return sharesById.isRefreshing() || shareGroups.isRefreshing();
	}

	public void addShare(@NonNull DsApiScheduledShare share) {
		sharesById.put(share.id, share);
	}

	public void removeShare(long shareId) {
		sharesById.removeItem(shareId);
	}

	public void clear() {
		setRefreshing(true);
		shareGroups.setItem(new ArrayList<DsApiScheduledShares>());
		sharesById.clear();
	}

	public void setRefreshing(@NonNull boolean refreshing) {
		sharesById.setRefreshing(refreshing);
		shareGroups.setRefreshing(refreshing);
	}

	/**
	 * Sorts the cached shares by their next share date and rebuilds the groups.
	 */
	public void sortShares() {
		// Looks up every key in the map and sorts the resulting list by nextShareDate, earliest
		// first. Each share needs a non-null nextShareDate for the comparator.
		List<DsApiScheduledShare> shareList = sharesById.getItems(new ArrayList<>(sharesById.keySet()));
		Collections.sort(shareList, (first, second) -> first.nextShareDate.compareTo(second.nextShareDate));
		groupShares(shareList);
	}

	/**
	 * Group shares that belong to the same post and have the same next share date.
	 */
	public void groupShares(@NonNull List<DsApiScheduledShare> shareList) {
		// The old groups are discarded first, so an empty shareList leaves an empty group list.
		shareGroups.setItem(new ArrayList<DsApiScheduledShares>());
		List<DsApiScheduledShares> dsApiSharesList = shareGroups.getItem();

		for (DsApiScheduledShare share : shareList) {
			if (dsApiSharesList.size() == 0) {
				DsApiScheduledShares shareGroup = new DsApiScheduledShares();
				shareGroup.shares = new ArrayList<>();
				shareGroup.shares.add(share);
				shareGroups.getItem().add(shareGroup);
			} else {
				DsApiScheduledShares dsApiShares = dsApiSharesList.get(dsApiSharesList.size() - 1);
				DsApiScheduledShare lastShare = dsApiShares.shares.get(0);
				// Only adjacent shares are merged, so shareList should already be ordered. For
				// example, shares for post P at time T, then P at T, then Q at T give the groups
				// [P,P] and [Q], and a later share for P at T starts a new group. Every member of
				// a group matches the group's first share, so comparing with get(0) is enough.
				if (lastShare.postId.equals(share.postId) && lastShare.nextShareDate.equals(share.nextShareDate)) {
					dsApiShares.shares.add(share);
				} else {
					DsApiScheduledShares shareGroup = new DsApiScheduledShares();
					shareGroup.shares = new ArrayList<>();
					shareGroup.shares.add(share);
					shareGroups.getItem().add(shareGroup);
				}
			}
		}
	}

}
