/*
 * Caches leaderboards, per-leaderboard rankings and per-user memberships, filled by ApiTask jobs
 * queued in the background on the app's messagingManager. loadLeaderboards queues a list job, and
 * that job's execute also queues a memberships job when a user id is given. loadRankings queues
 * paged ranking jobs, 20 entries at a time, driven by one nextCursor shared by every leaderboard.
 * Each task stores its result in a CacheMap and posts it to a LiveData. On failure it posts an
 * empty value. Every task, on success or failure, also posts the response error to the single
 * error LiveData.
 */
package com.garlevio.android.voicestorm.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.BaseRepository
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.messaging.CacheMap
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiLeaderboard
import com.garlevio.dsapi.v1.type.DsApiLeaderboardList
import com.garlevio.dsapi.v1.type.DsApiLeaderboardRanking
import com.garlevio.dsapi.v1.type.DsApiLeaderboardUser
import com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember
import com.garlevio.dsapi.v1.type.DsApiUserLeaderboards

object LeaderboardRepository : BaseRepository() {
    /**
     * Keyed by leaderboard id and replaced as a whole on each successful list load that carries
     * leaderboards.
     */
    private val leaderboardsById = CacheMap<Long, DsApiLeaderboard>()
    /**
     * Keyed by leaderboard id; a fetch-more appends the new page to the list already stored here.
     */
    private val rankingsByLeaderboard = CacheMap<Long, List<DsApiLeaderboardUser>>()
    /**
     * Keyed by user id; each value maps a leaderboard id to that user's membership entry.
     */
    private val userMembershipsByUser = CacheMap<Long, Map<Long, DsApiUserLeaderboardMember>>()

    private val userLeaderboardMembers = MutableLiveData<List<DsApiUserLeaderboardMember>?>()
    private val leaderboardRankings = MutableLiveData<List<DsApiLeaderboardUser>>()
    private val updatedLeaderboardIds = MutableLiveData<Set<Long>>()
    private val error = MutableLiveData<DsApiError>()
    /**
     * Offset of the next rankings page, taken from the last successful response; 0 means no page
     * is loaded yet or the server returned 0 as the next offset.
     */
    private var nextCursor = 0

    /**
     * Compares two leaderboards by their id
     */
    private object LeaderboardIdComparator : Comparator<DsApiLeaderboard> {
        override fun compare(o1: DsApiLeaderboard, o2: DsApiLeaderboard): Int {
            // The result is negative when o1 has the lower id, so getLeaderboards sorts in
            // ascending id order.
            return o1.leaderboardId.toInt() - o2.leaderboardId.toInt()
        }
    }

    fun loadLeaderboards(userId: Long?) {
        requestLeaderboards(userId)
    }
    fun getLeaderboards(): List<DsApiLeaderboard> {
        // The copy is sorted, so the cache order is never touched and each call returns a fresh
        // list.
        val list = ArrayList(leaderboardsById.values)
        list.sortWith(LeaderboardIdComparator)
        return list
    }

    fun getLeaderboard(leaderboardId: Long): DsApiLeaderboard? {
        return leaderboardsById.getItem(leaderboardId)
    }

    fun getUserMemberships(userId: Long): Map<Long, DsApiUserLeaderboardMember>? {
        return userMembershipsByUser.getItem(userId)
    }

    fun getUserMembership(leaderboardId: Long, userId: Long): DsApiUserLeaderboardMember? {
        // The result is null both when no memberships are cached for the user and when the user
        // has none for this leaderboard.
        return if (userMembershipsByUser.getItem(userId) != null) {
            userMembershipsByUser.getItem(userId)[leaderboardId]
        } else null
    }

    fun isCacheEmpty(): Boolean {
        return leaderboardsById.isEmpty()
    }

    fun clearCaches() {
        // Calls clear on each cache, while the clear override below calls invalidate on each of
        // them instead.
        leaderboardsById.clear()
        rankingsByLeaderboard.clear()
        userMembershipsByUser.clear()
    }

    fun loadRankings(leaderboardId: Long, isFetchMore: Boolean) {
        // A fetch-more is dropped while the cursor is 0, so no request is made for a page that
        // cannot follow.
        if(isFetchMore && nextCursor == 0) {
            return
        }
        if (!isFetchMore) {
            // A fresh load restarts at offset 0, and its task then replaces the cached list
            // instead of appending to it.
            nextCursor = 0
        }
        requestRankings(leaderboardId, isFetchMore)
    }

    // A cursor that is a positive multiple of the page size means another page may follow
    fun hasMorePages(): Boolean {
        // Example: a cursor of 40 gives true, 35 gives false (a short last page), and 0 gives
        // false.
        return nextCursor % 20 == 0 && (nextCursor / 20) > 0
    }

    override fun clear() {
        leaderboardsById.invalidate()
        rankingsByLeaderboard.invalidate()
        userMembershipsByUser.invalidate()
    }

    private class RankingsLoadTask(
        private val leaderboardId: Long,
        private val isFetchMore: Boolean
    ) : ApiTask<DsApiLeaderboardRanking>() {
        override fun execute(): DsApiResponse<DsApiLeaderboardRanking> {
            // nextCursor is read when the job runs, not when it is queued; the page size 20 must
            // match the one in hasMorePages.
            return ApiCalls.getLeaderboardRanking(leaderboardId, nextCursor, 20, 1, DsApiEnums.LeaderboardSortModeEnum.Rank)
        }

        override fun onFailure() {
            // Observers get an empty list, but the cached rankings and the cursor stay as they
            // were.
            leaderboardRankings.postValue(emptyList())
            error.postValue(getResponse().error)
        }

        override fun onSuccess() {
            val rankings = response.result!!.rankings
            // With null rankings nothing is posted and the cursor is left unchanged.
            if (rankings != null) {
                if (!isFetchMore) {
                    rankingsByLeaderboard.put(leaderboardId, rankings)
                } else {
                    val fetchMoreRankings =
                        ArrayList(rankingsByLeaderboard.getItem(leaderboardId).orEmpty())
                    fetchMoreRankings.addAll(rankings)
                    rankingsByLeaderboard.put(leaderboardId, fetchMoreRankings)
                }
                leaderboardRankings.postValue(rankingsByLeaderboard.getItem(leaderboardId))
                error.postValue(getResponse().error)
                // Stores the server's next offset for the following fetch-more and for
                // hasMorePages.
                nextCursor = response.result!!.next
            }
        }
    }

    private class LeaderboardListLoadTask(private val userId: Long?) : ApiTask<DsApiLeaderboardList>() {
        override fun execute(): DsApiResponse<DsApiLeaderboardList> {
            val response: DsApiResponse<DsApiLeaderboardList> = ApiCalls.getLeaderboards()
            // The memberships job is queued after the list call returns, whatever its outcome, and
            // runs as a separate job.
            if (userId != null) {
                requestUserLeaderboards(userId)
            }
            return response
        }

        override fun onFailure() {
            updatedLeaderboardIds.postValue(emptySet())
            error.postValue(getResponse().error)
        }

        override fun onSuccess() {
            val leaderboards = response.result!!.leaderboards
            if (leaderboards != null) {
                val updatedLeaderboardIdsList: MutableSet<Long> = HashSet()
                // Example: with cached ids {1,2}, a response {1,2} flags only ids whose modified
                // date grew later, while a response {1,2,3} flags all three ids.
                if (leaderboards.keys == leaderboardsById.keys) {
                    for (id in leaderboardsById.keys) {
                        // The !! needs every cached leaderboard to carry a modified date.
                        val mLeaderboard = leaderboardsById.getItem(id).modifiedDate!!
                        val leaderboard = leaderboards[id]
                        if (mLeaderboard.before(leaderboard?.modifiedDate)) {
                            updatedLeaderboardIdsList.add(id)
                        }
                    }
                } else {
                    updatedLeaderboardIdsList.addAll(leaderboards.keys)
                }
                // Replacing the whole cache drops ids that are no longer in the response.
                leaderboardsById.clear()
                leaderboardsById.putAll(leaderboards)
                // Observers receive only the ids judged new or changed by the comparison above.
                updatedLeaderboardIds.postValue(updatedLeaderboardIdsList)
                error.postValue(getResponse().error)
            }
        }
    }

    private class UserLeaderboardsLoadTask(private val userId: Long) :
        ApiTask<DsApiUserLeaderboards>() {
        override fun execute(): DsApiResponse<DsApiUserLeaderboards> {
            return ApiCalls.getUserLeaderboards(userId)
        }

        override fun onFailure() {
            error.postValue(getResponse().error)
            userLeaderboardMembers.postValue(emptyList())
        }

        override fun onSuccess() {
            val memberships = response.result!!.leaderboards
            if (memberships != null) {
                val userMemberships = HashMap<Long, DsApiUserLeaderboardMember>()
                // If two entries share a leaderboard id, the later one wins.
                for (member in memberships) {
                    userMemberships.put(member.leaderboardId, member)
                }
                userMembershipsByUser.put(userId, userMemberships)
                // Observers get the raw list from the response, not the map built above.
                userLeaderboardMembers.postValue(response.result!!.leaderboards)
                error.postValue(getResponse().error)
            }
        }
    }

    fun getError(): LiveData<DsApiError> {
        return error
    }

    /**
     * A mutable LiveData is returned, so callers can also set its value.
     */
    fun getUpdatedLeaderboardIdsLiveData(): MutableLiveData<Set<Long>> {
        return updatedLeaderboardIds
    }

    fun getLeaderboardRankingsLiveData(): MutableLiveData<List<DsApiLeaderboardUser>> {
        return leaderboardRankings
    }

    fun getUserLeaderboardMembersLiveData(): MutableLiveData<List<DsApiUserLeaderboardMember>?> {
        return userLeaderboardMembers
    }

    private fun requestRankings(leaderboardId: Long, isFetchMore: Boolean) {
        // Each request queues a new task; nothing here stops two ranking jobs from running at once
        // on the shared cursor.
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(
            RankingsLoadTask(leaderboardId, isFetchMore)
        )
    }

    private fun requestLeaderboards(userId: Long?) {
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(LeaderboardListLoadTask(userId))
    }

    private fun requestUserLeaderboards(userId: Long) {
        VoiceStormApp.getAppContext().messagingManager.addJobInBackground(UserLeaderboardsLoadTask(userId))
    }
}
