/*
 * Exposes LeaderboardRepository to the UI; all state lives in that singleton, so every instance of
 * this ViewModel sees the same caches and LiveData. On top of the pass-through calls, it orders
 * leaderboards so the user's memberships come first. It finds positions in the leaderboard list
 * and in the current rankings value. It also picks profile images, taking them from CurrentUser
 * when the entry is the signed-in user.
 */
package com.garlevio.android.voicestorm.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.v1.type.DsApiImageInfo
import com.garlevio.dsapi.v1.type.DsApiLeaderboard
import com.garlevio.dsapi.v1.type.DsApiLeaderboardUser
import com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember

class LeaderboardViewModel : ViewModel() {
    fun getLeaderboards(): List<DsApiLeaderboard> {
        return LeaderboardRepository.getLeaderboards()
    }

    fun getLeaderboardsSortedForUser(userId: Long): List<DsApiLeaderboard> {
        // The list is copied so the sort never touches the repository's list; with no cached
        // memberships the id order is kept.
        val leaderboards: MutableList<DsApiLeaderboard> = ArrayList(LeaderboardRepository.getLeaderboards())
        val memberships = LeaderboardRepository.getUserMemberships(userId)
        memberships?.let { leaderboards.sortWith(UserMembershipComparator(userId, it)) }
        return leaderboards
    }

    fun hasMorePages(): Boolean {
        return LeaderboardRepository.hasMorePages()
    }

    fun indexOfLeaderboard(sortedLeaderboards: List<DsApiLeaderboard>, leaderboardId: Long): Int {
        // A non-positive id returns -1 without scanning the list.
        if (leaderboardId <= 0) {
            return -1
        }
        for (i in sortedLeaderboards.indices) {
            if (leaderboardId == sortedLeaderboards[i].leaderboardId) {
                return i
            }
        }
        return -1
    }

    /**
     * Compare two leaderboards based on the user's membership status
     */
    private class UserMembershipComparator(
        private val userId: Long, private val memberships: Map<Long, DsApiUserLeaderboardMember>
    ) : Comparator<DsApiLeaderboard> {
        override fun compare(o1: DsApiLeaderboard, o2: DsApiLeaderboard): Int {
            // This checks the repository's cache for userId, not the map given to the constructor.
            if (LeaderboardRepository.getUserMemberships(userId) != null) {
                val o1MemberCompare = memberships.containsKey(o1.leaderboardId);
                val o2MemberCompare = memberships.containsKey(o2.leaderboardId);

                // Booleans order false before true, so the operands are reversed to put members
                // first. Example: o1 is a member and o2 is not, so false.compareTo(true) gives -1
                // and o1 sorts first.
                val compare = o2MemberCompare.compareTo(o1MemberCompare)
                if (compare != 0) {
                    return compare
                }
            }
            // Ties, and every pair when no memberships are cached, fall back to title order;
            // compareValues puts null titles first.
            return compareValues(o1.title, o2.title)
        }
    }

    fun getError(): LiveData<DsApiError> {
        return LeaderboardRepository.getError()
    }

    fun getProfilePictureImages(leaderboardUser: DsApiLeaderboardUser?): Map<String?, DsApiImageInfo?>? {
        val user = leaderboardUser?.user
        if (user != null) {
            val currentUser = CurrentUser.getInstance()
            // For the signed-in user, the images come from CurrentUser instead of the ranking
            // entry.
            return if (currentUser.userId == user.id) {
                currentUser.profileImages
            } else {
                user.profilePictureImages
            }
        }
        return null
    }

    fun getLeaderboard(leaderBoardId: Long): DsApiLeaderboard? {
        return LeaderboardRepository.getLeaderboard(leaderBoardId)
    }

    fun getUpdatedLeaderboardIdsLiveData(): MutableLiveData<Set<Long>> {
        return LeaderboardRepository.getUpdatedLeaderboardIdsLiveData()
    }

    fun getLeaderboardRankingsLiveData(): MutableLiveData<List<DsApiLeaderboardUser>> {
        return LeaderboardRepository.getLeaderboardRankingsLiveData()
    }

    val userLeaderboardMembersLiveData: MutableLiveData<List<DsApiUserLeaderboardMember>?>
        get() = LeaderboardRepository.getUserLeaderboardMembersLiveData()

    fun loadRankings(leaderBoardId: Long, isFetchMore: Boolean) {
        return LeaderboardRepository.loadRankings(leaderBoardId, isFetchMore)
    }

    fun indexOfUser(userId: Long): Int {
        // Only the current value is read; before the first post it is null and -1 is returned.
        val items = getLeaderboardRankingsLiveData().value
        if (items != null) {
            for (i in items.indices) {
                val user = items[i].user
                // A ranking entry without a user never matches.
                if (user?.id == userId) {
                    return i
                }
            }
        } else {
            return -1
        }
        // A user missing from a non-null list returns -1, as does a null list.
        return -1
    }

    fun getUserMemberships(userId: Long): Map<Long, DsApiUserLeaderboardMember>? {
        return LeaderboardRepository.getUserMemberships(userId)
    }

    fun getUserMembership(leaderBoardId: Long, userId: Long): DsApiUserLeaderboardMember? {
        return LeaderboardRepository.getUserMembership(leaderBoardId, userId)
    }

    fun loadLeaderboards(userId: Long?) {
        return LeaderboardRepository.loadLeaderboards(userId)
    }
}
