/*
 * Lists every leaderboard for a user as a table row and opens the rank screen, either for a tapped
 * leaderboard or, when asked, for the first one. onCreate reads the user id, which defaults to the
 * signed-in user, and the auto-open flag from the arguments. onCreateView shows a loading message
 * and asks LeaderboardViewModel to load. observeViewModel then rebuilds the table each time the
 * member LiveData emits. Each row gets this fragment as its item, so a row click can reach
 * onLeaderboardClicked. Errors are offered to the host first and are otherwise shown as a message.
 */
package com.garlevio.android.voicestorm.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ProgressContentFragment
import com.garlevio.android.voicestorm.databinding.ItemAllLeaderboardBinding
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember

/**
 * A fragment representing the all leaderboards list.
 */
class AllLeaderboardsFragment : ProgressContentFragment() {
    private lateinit var viewModel: LeaderboardViewModel
    /**
     * Holds -1 until onCreate reads the arguments.
     */
    private var userId = -1L
    /**
     * Read once from the arguments and cleared by the first auto-open, so later emissions, such as
     * after a refresh, do not open a screen again.
     */
    private var autoOpenFirst = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LeaderboardViewModel::class.java)
        userId = bundle.getLong("com.garlevio.android.voicestorm.UserId", CurrentUser.getInstance().userId)
        autoOpenFirst = bundle.getBoolean("BUNDLE_AUTO_OPEN_FIRST", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setContentLayout(R.layout.fragment_all_leaderboards)
        showMessage(getString(R.string.progress_bar_loading), true)
        // Loading starts before observers are attached; LiveData still delivers its latest value
        // once observation begins.
        viewModel.loadLeaderboards(userId)
        observeViewModel()
        return view
    }

    override fun onRefresh() {
        super.onRefresh()
        // Reloads for the same user; the observer redraws the table when the new data arrives.
        viewModel.loadLeaderboards(userId)
    }

    /**
     * Handle leaderboard click event
     * @param v clicked leaderboard view
     */
    fun onLeaderboardClicked(v: View) {
        // The row's tag is cast to Long as the leaderboard id; a view with no tag is ignored.
        val leaderboardId = v.tag
        if (leaderboardId != null) {
            openLeaderboard((leaderboardId as Long))
        }
    }

    private fun observeViewModel() {
        // observe user leaderboard members change
        viewModel.userLeaderboardMembersLiveData.observe(viewLifecycleOwner, Observer { boardList: List<DsApiUserLeaderboardMember>? ->
            val leaderboardsTableContentView = requireView().findViewById<ViewGroup>(R.id.all_leaderboards_table)!!
            // The table is rebuilt from scratch on each emission, so a refresh does not duplicate
            // rows.
            leaderboardsTableContentView.removeAllViews()
            // Rows come from the view model's list sorted for this user, not from the emitted list
            // itself.
            val leaderboards = viewModel.getLeaderboardsSortedForUser(userId)
            var contentAdded = false
            for (leaderboard in leaderboards) {
                val rowView = ItemAllLeaderboardBinding.inflate(LayoutInflater.from(requireContext()), leaderboardsTableContentView, true)
                // Without memberships, a row is still inflated and attached but left unbound, and
                // it does not count as content.
                val memberships = viewModel.getUserMemberships(userId)
                if (memberships != null) {
                    rowView.setMember(memberships[leaderboard.leaderboardId])
                    rowView.setLeaderboard(leaderboard)
                    rowView.setItem(this@AllLeaderboardsFragment)
                    contentAdded = true
                }
            }
            // The loading message stays on screen unless at least one row was bound.
            if (contentAdded) {
                showMessage(null, false)
            }

            // open first one immediately if auto open request sent
            if (autoOpenFirst && !boardList.isNullOrEmpty()) {
                autoOpenFirst = false
                // Opens the first leaderboard in the sorted list.
                openLeaderboard(leaderboards[0].leaderboardId)
            } else {
                val rootLayout = rootLayout
                // When no screen is opened automatically, layout changes on the root are animated
                // instead.
                ViewUtils.animateLayoutChanges(rootLayout as ViewGroup)
            }
        })

        // Observe ViewModel error
        viewModel.getError().observe(viewLifecycleOwner, Observer { error: DsApiError? ->
            if (error != null) {
                // If the host does not handle the error, this returns false and the fragment shows
                // its own leaderboard error message.
                if (!handleErrorsInHost(true,
                                getString(R.string.profile_load_error_default),
                                null,
                                error)) {
                    showMessage(ErrorMessages.getErrorMessage(context, R.string.leaderboard_load_error_default, error), false)
                }
            }
        })
    }

    private fun openLeaderboard(leaderboardId: Long) {
        // Passes on the user name from the fragment's arguments, which may be null.
        LeaderBoardRankActivity.Companion.start(
                hostActivity!!, leaderboardId, userId,
                bundle.getString("com.garlevio.android.voicestorm.UserName"))
    }

    companion object {
        private val FRAGMENT_TAG = AllLeaderboardsFragment::class.java.simpleName + ".FRAGMENT_TAG"
        fun create(): AllLeaderboardsFragment {
            return AllLeaderboardsFragment()
        }
    }
}
