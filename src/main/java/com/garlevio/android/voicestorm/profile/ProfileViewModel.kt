/*
 * Gives profile screens one access point to state held by ProfileRepository and
 * LeaderboardRepository. Getters return those repositories' own LiveData or cached values, and
 * load and refresh calls forward to them, so results arrive through that LiveData. The only state
 * kept here is the CurrentUserHolder from setDataSource. Leaderboard lists are copied and
 * reordered by LeaderboardComparator before being returned.
 */
package com.garlevio.android.voicestorm.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlevio.android.voicestorm.leaderboard.LeaderboardRepository
import com.garlevio.android.voicestorm.profile.data.CurrentUserHolder
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.v1.type.DsApiLeaderboard
import com.garlevio.dsapi.v1.type.DsApiProfile
import com.garlevio.dsapi.v1.type.DsApiUser
import com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember

class ProfileViewModel : ViewModel() {
    private var dataSource: CurrentUserHolder? = null

    fun setDataSource(dataSource: CurrentUserHolder?) {
        this.dataSource = dataSource
    }

    fun getLeaderboardsForUser(userId: Long): List<DsApiLeaderboard> {
        // toMutableList makes a new list, so the sort below reorders only the copy and leaves the
        // repository's cached list untouched.
        return LeaderboardRepository.getLeaderboards().toMutableList().apply {
            val memberships = LeaderboardRepository.getUserMemberships(userId)
            // With no membership map for this user, the copy keeps the repository's order.
            // Example: boards B (member) and A (not member) come out as B, A.
            if (memberships != null) {
                sortWith(
                    LeaderboardComparator(
                        userId,
                        memberships
                    )
                )
            }
        }
    }

    fun getLeaderboardError(): LiveData<DsApiError> {
        return LeaderboardRepository.getError()
    }

    fun getProfile(selectedUserId: Long): DsApiProfile? {
        // A missing cache entry yields null, and a present entry is cast to DsApiProfile.
        return ProfileRepository.profileCache.get(selectedUserId) as DsApiProfile?
    }

    fun getProfileLoadState(): MutableLiveData<ProfileRepository.Event<DsApiError?>> {
        return ProfileRepository.errorLiveData
    }

    val profileDataSource
        get() = dataSource

    fun getUser(): LiveData<DsApiUser?> {
        return ProfileRepository.userLiveData
    }

    fun getProfileLiveData(): LiveData<DsApiProfile?> {
        return ProfileRepository.profileLiveData
    }

    fun getLeaderboardMembers(userId: Long): Map<Long, DsApiUserLeaderboardMember?>? {
        return LeaderboardRepository.getUserMemberships(userId)
    }

    fun getLeaderboardMembersLiveData(): LiveData<List<DsApiUserLeaderboardMember>?> {
        return LeaderboardRepository.getUserLeaderboardMembersLiveData()
    }

    /**
     * Returns the negation of the repository's empty-cache flag, so true means leaderboards are cached.
     */
    fun isLeaderboardLoaded(): Boolean {
        return !LeaderboardRepository.isCacheEmpty()
    }

    fun refreshProfile() {
        ProfileRepository.refreshCurrentUser()
    }

    fun loadLeaderboard(userId: Long?) {
        LeaderboardRepository.loadLeaderboards(userId)
    }

    fun loadProfile(userId: Long) {
        ProfileRepository.loadProfile(userId)
    }

    /**
     * Drops the user's profile from the repository's cache.
     */
    fun removeProfile(userId: Long) {
        ProfileRepository.profileCache.removeItem(userId)
    }

    // Leaderboards the user is a member of come first, then ordered by title.
    private class LeaderboardComparator(
        private val userId: Long,
        private val map: Map<Long, DsApiUserLeaderboardMember?>
    ) : Comparator<DsApiLeaderboard> {
        override fun compare(
            leaderboard: DsApiLeaderboard,
            leaderboard1: DsApiLeaderboard
        ): Int {
            val compare: Int
            // Membership ordering applies only while the repository still returns memberships for
            // userId, queried again on every comparison, but the map checked is the one passed in.
            if (LeaderboardRepository.getUserMemberships(userId) != null) {
                // The arguments are swapped so members sort first. Boolean false orders below
                // true, so when leaderboard is a member and leaderboard1 is not,
                // compareValues(false, true) gives a negative result.
                compare = compareValues(
                    map.containsKey(leaderboard1.leaderboardId),
                    map.containsKey(leaderboard.leaderboardId)
                )
                if (compare != 0) return compare
            }
            // Ties on membership fall back to title order, and compareValues places a null title
            // before any non-null one.
            return compareValues(leaderboard.title, leaderboard1.title)
        }
    }
}
