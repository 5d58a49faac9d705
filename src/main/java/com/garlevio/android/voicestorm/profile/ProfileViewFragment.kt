/*
 * Shows a member's profile, picked by the user id in the fragment's arguments, and falls back to
 * the signed-in member when none is given. onCreate settles that id and, for the member's own
 * profile, points the view model at the signed-in user. onCreateView wires the binding, observes
 * the view model's user, profile, leaderboard and error data, binds whatever is already cached and
 * starts a refresh. onRefresh puts the screen into a loading, non-editable state and requests the
 * user, the profile and the leaderboards, and the observers bind the results only when they belong
 * to this fragment's user id. bindProfile rebuilds the details table and award rows, and
 * bindLeaderboards rebuilds the stats table, each clearing its container first.
 */
package com.garlevio.android.voicestorm.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.award.MemberAwardDetailActivity
import com.garlevio.android.voicestorm.customviews.AwardIconView
import com.garlevio.android.voicestorm.databinding.FragmentProfileBinding
import com.garlevio.android.voicestorm.leaderboard.LeaderBoardRankActivity
import com.garlevio.android.voicestorm.messaging.ConversationMessageListActivity
import com.garlevio.android.voicestorm.profile.data.CurrentUserHolder
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.android.voicestorm.profile.edit.ProfileEditActivity
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiProfile
import com.garlevio.dsapi.v1.type.DsApiUser

/**
 * A member's profile: name, title, location and organization, their profile fields, leaderboard
 * ranks and awards. The member's own profile opens the editor; another member's can be messaged.
 */
class ProfileViewFragment : ActivityFragment(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: FragmentProfileBinding
    private lateinit var viewModel: ProfileViewModel
    /**
     * Holds 0 until onCreate reads the arguments. isOwnProfile and every observer filter compare
     * against it, so it must be set before onCreateView runs.
     */
    private var userId = 0L

    private val isOwnProfile: Boolean
        get() = userId == CurrentUser.getInstance().userId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        // With no EXTRA_USER_ID in the arguments, the fragment shows the signed-in member's own
        // profile.
        userId = bundle.getLong(ActivityNavigator.EXTRA_USER_ID, CurrentUser.getInstance().userId)
        // The own profile gets its data source here, so the binding has one before any load
        // finishes. Another member's holder is set in bindUser once their user arrives.
        if (isOwnProfile) {
            viewModel.setDataSource(CurrentUserHolder(CurrentUser.getInstance()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        binding.setOwnProfile(isOwnProfile)
        binding.setProfile(viewModel.profileDataSource)
        binding.refreshLayout.setOnRefreshListener(this)
        binding.countText.setText(R.string.profile_leaderboards_title)
        binding.editButton.setOnClickListener {
            // The result comes back through onActivityResult under REQUEST_EDIT_PROFILE.
            startActivityForResult(Intent(requireContext(), ProfileEditActivity::class.java), REQUEST_EDIT_PROFILE)
        }
        binding.followButton.setOnClickListener {
            // The user may not be loaded yet, so the display name can be null. The conversation is
            // still addressed by userId.
            val user = viewModel.profileDataSource?.user
            ConversationMessageListActivity.launchWithoutPost(requireActivity(), user?.let { ApiResponses.getDisplayName(requireContext(), it) },
                null, DsApiEnums.ConversationTypeEnum.MemberToMember, null, userId)
        }
        // The live data can carry a user or profile with another id; those are ignored, so only
        // this fragment's member is bound.
        viewModel.getUser().observe(viewLifecycleOwner) { user -> if (user?.id == userId) bindUser(user) }
        viewModel.getProfileLiveData().observe(viewLifecycleOwner) { profile -> if (profile?.userId == userId) bindProfile(profile) }
        viewModel.getLeaderboardMembersLiveData().observe(viewLifecycleOwner) { bindLeaderboards() }
        // Load errors arrive wrapped in an event and are read through ifNotHandled. Only a value
        // that comes out of it is shown.
        viewModel.getProfileLoadState().observe(viewLifecycleOwner) { event -> event.ifNotHandled?.let { showError(it) } }
        // A null value means there is no leaderboard error, so nothing is shown.
        viewModel.getLeaderboardError().observe(viewLifecycleOwner) { error -> if (error != null) showError(error) }
        // Cached profile and leaderboards are bound at once, so the screen is not empty while the
        // requests from onRefresh run.
        viewModel.getProfile(userId)?.let { bindProfile(it) }
        bindLeaderboards()
        onRefresh()
        return binding.root
    }

    override fun onRefresh() {
        binding.setLoading(true)
        binding.setEditable(false)
        binding.statusText.visibility = View.GONE
        // The own profile is refreshed through the view model. Another member's user is requested
        // from ProfileRepository instead.
        if (isOwnProfile) {
            viewModel.refreshProfile()
        } else {
            ProfileRepository.loadUser(userId)
        }
        viewModel.loadProfile(userId)
        viewModel.loadLeaderboard(userId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a saved edit reloads the screen; a cancelled edit leaves it as it is.
        if (requestCode == REQUEST_EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    private fun bindUser(user: DsApiUser) {
        // The holder is rebuilt so the binding reads the new user.
        viewModel.setDataSource(if (isOwnProfile) CurrentUserHolder(CurrentUser.getInstance()) else CurrentUserHolder(user))
        binding.setProfile(viewModel.profileDataSource)
    }

    private fun bindProfile(profile: DsApiProfile) {
        // A profile arriving ends the loading state and enables editing. Messaging is allowed only
        // when the profile says the member is messageable.
        binding.setLoading(false)
        binding.setEditable(true)
        binding.followButton.isEnabled = profile.userMessageable
        val table = binding.detailsTable
        // The table is cleared on each bind, so a refresh replaces the rows instead of adding to
        // them.
        table.removeAllViews()
        for (details in profile.details.orEmpty()) {
            // Details that ProfileField cannot turn into a field are skipped.
            val field = ProfileField.factory.fromDetails(requireContext(), details) ?: continue
            val values = field.valueList
            for (i in values.indices) {
                // Organizational fields link each name to that member's profile.
                val linkedUserId = field.userIds.getOrNull(i)
                // Only a field's first value row carries its name. For example, three values give
                // the rows (name, v1), (null, v2) and (null, v3). A value with no matching entry
                // in userIds gets no click listener.
                addRow(table, if (i == 0) field.name else null, values[i],
                    linkedUserId?.let { View.OnClickListener { ActivityNavigator.openUserProfile(context, linkedUserId) } })
            }
        }
        bindAwards(profile)
    }

    private fun bindAwards(profile: DsApiProfile) {
        val awards = profile.awards.orEmpty()
        val links = binding.linksRow
        // The first child of linksRow is kept, and the award rows from the previous bind are
        // removed.
        links.removeViews(1, links.childCount - 1)
        // Only granted awards are counted, and the count serves as both the plural quantity and
        // the format argument. Rows are still added for every award, so 5 awards with 3 granted
        // show the count 3 above five rows.
        binding.linkText.text = resources.getQuantityString(R.plurals.profile_awards_count,
            awards.count { it.granted }, awards.count { it.granted })
        awards.forEachIndexed { index, award ->
            val row = LinearLayout(context)
            row.addView(AwardIconView(requireContext(), null).apply { userAwardResponse = award },
                LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.profile_award_icon_size),
                    resources.getDimensionPixelSize(R.dimen.profile_award_icon_size)))
            row.addView(ViewUtils.createTextView(requireContext(), award.title))
            // The index is the award's position in the full list, ungranted awards included.
            row.setOnClickListener { MemberAwardDetailActivity.launch(requireContext(), userId, index) }
            links.addView(row)
        }
    }

    private fun bindLeaderboards() {
        val table = binding.statsTable
        table.removeAllViews()
        val memberships = viewModel.getLeaderboardMembers(userId)
        for (leaderboard in viewModel.getLeaderboardsForUser(userId)) {
            // Memberships are keyed by leaderboard id. A missing map or a missing entry shows the
            // member as unranked.
            val member = memberships?.get(leaderboard.leaderboardId)
            val rank = if (member != null) getString(R.string.profile_leaderboard_rank, member.rank, member.points)
                else getString(R.string.leaderboard_unranked)
            addRow(table, leaderboard.title, rank, View.OnClickListener {
                // The display name is null if the user has not loaded yet.
                LeaderBoardRankActivity.start(requireContext(), leaderboard.leaderboardId, userId,
                    viewModel.profileDataSource?.user?.displayName)
            })
        }
        // The stats section is hidden when the member belongs to no leaderboard.
        binding.statsContainer.visibility = if (table.childCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * The label is null for continuation rows, and the click is null for rows that link nowhere.
     */
    private fun addRow(table: ViewGroup, label: CharSequence?, value: CharSequence?, click: View.OnClickListener?) {
        val row = TableRow(context)
        // A plain label, set off from its value
        val labelView: TextView = ViewUtils.createTextView(requireContext(), label)
        // A 24dp right padding separates the label from its value.
        labelView.setPadding(0, 0, DimensionUtils.dpToPx(requireContext(), 24f), 0)
        row.addView(labelView)
        row.addView(ViewUtils.createTextView(requireContext(), value))
        row.setOnClickListener(click)
        table.addView(row)
    }

    private fun showError(error: DsApiError?) {
        binding.setLoading(false)
        // handleErrors gets the first chance at the error. Only when it returns false does the
        // status text show a message, with profile_load_error_default as the fallback.
        if (!handleErrors(error)) {
            ViewUtils.setTextOrHide(binding.statusText,
                ErrorMessages.getErrorMessage(context, R.string.profile_load_error_default, error))
        }
    }

    companion object {
        /**
         * This code lets onActivityResult tell the edit screen's result apart from other results.
         */
        private const val REQUEST_EDIT_PROFILE = 1201
        val tag: String = ProfileViewFragment::class.java.name + ".FRAGMENT_TAG"

        fun newInstance(): ProfileViewFragment = ProfileViewFragment()
    }
}
