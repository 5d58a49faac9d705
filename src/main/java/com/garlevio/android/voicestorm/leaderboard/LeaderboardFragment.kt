/*
 * Shows the ranked users of one leaderboard, with a toolbar spinner to switch leaderboards,
 * pull-to-refresh, paging, and a header summarizing the selected user's rank. The leaderboard and
 * user ids come from the fragment's bundle. In onActivityCreated the fragment obtains
 * LeaderboardViewModel, subscribes to its LiveData and requests the first page of rankings.
 * Updated leaderboard ids rebuild the spinner, and arriving rankings refresh the header and feed
 * the inner adapter, which highlights the row of selectedUserId. View model errors go to the
 * host's error handling with a default message.
 */
package com.garlevio.android.voicestorm.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BaseRecyclerAdapter
import com.garlevio.android.voicestorm.ToolbarSpinnerAdapter
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.databinding.FragmentLeaderboardBinding
import com.garlevio.android.voicestorm.databinding.ItemLeaderboardBinding
import com.garlevio.android.voicestorm.decoration.SeparatorDecoration
import com.garlevio.android.voicestorm.util.DateFormatter
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.ItemClickSupport
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.v1.type.DsApiLeaderboard
import com.garlevio.dsapi.v1.type.DsApiLeaderboardUser

/**
 * Acts as the spinner's selection listener, the swipe layout's refresh listener and the adapter's
 * load-more listener, so all three paths end in viewModel.loadRankings.
 */
class LeaderboardFragment() : ActivityFragment(), AdapterView.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterListener {
    private lateinit var binding: FragmentLeaderboardBinding
    private lateinit var viewModel: LeaderboardViewModel
    /**
     * Stays -1 until the current leaderboard is found in the spinner list, and is then kept in
     * step with the user's spinner choice.
     */
    private var selectedPosition = -1
    private var spinner: Spinner? = null
    /**
     * Holds -1 until read from the bundle in onCreateView. The 0 < check in displayLeaderboards
     * skips the spinner lookup for non-positive ids.
     */
    private var leaderboardId = -1L
    /**
     * The user whose row is highlighted and whose rank fills the header. Comparing it with the
     * logged-in user decides whether pull-to-refresh is allowed.
     */
    private var selectedUserId = 0L
    private var selectedUser: DsApiLeaderboardUser? = null
    private var selectedUserName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setMenuVisibility(true)
        selectedUserId = bundle.getLong("com.garlevio.android.voicestorm.UserId")
        selectedUserName = bundle.getString("com.garlevio.android.voicestorm.UserName")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLeaderboardBinding.inflate(inflater, container, false)
        binding.swipeRefresh.setColorSchemeColors(VoiceStormApp.getAccentColor())
        binding.swipeRefresh.setOnRefreshListener(this)
        val adapter = LeaderboardAdapter()
        adapter.setAdapterListener(this)
        binding.setAdapter(adapter)
        // The separator decoration takes the top separator height from a dimension resource and
        // draws 1dp lines in the divider color.
        binding.recyclerView.addItemDecoration(SeparatorDecoration(resources.getDimensionPixelSize(R.dimen.leaderboard_top_separator_height),
                DimensionUtils.dpToPx(context!!, 1f),
                ContextCompat.getColor(context!!, R.color.divider)))
        // Read here so the id is set before onActivityCreated issues the first load.
        leaderboardId = bundle.getLong("com.garlevio.android.voicestorm.LeaderboardId")
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so loaded data
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(LeaderboardViewModel::class.java)
        // Observers are attached before the first load so its results reach the UI. The spinner
        // shows refreshing until the rankings observer clears it.
        observeViewModel()
        setupItemClicks()
        viewModel.loadRankings(leaderboardId, false)
        binding.swipeRefresh.isRefreshing = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun displayLeaderboards() {
        // Clears the activity title, so the toolbar spinner shows the leaderboard titles instead.
        activity!!.setTitle(null)
        spinner = ToolbarSpinnerAdapter.getToolbarSpinner(hostActivity)
        if (spinner != null) {
            val list = viewModel.getLeaderboards()
            val callbacks: ToolbarSpinnerAdapter.ItemLabeler<DsApiLeaderboard> = LeaderboardSpinnerCallbacks()
            val adapter: ToolbarSpinnerAdapter<DsApiLeaderboard> = ToolbarSpinnerAdapter<DsApiLeaderboard>(hostActivity!!.toolbar!!.context, list, true, callbacks)
            spinner!!.adapter = adapter
            // Only a positive id is looked up; otherwise selectedPosition keeps its previous
            // value.
            if (0 < leaderboardId) {
                selectedPosition = viewModel.indexOfLeaderboard(list, leaderboardId)
            }
            spinner!!.setSelection(selectedPosition)
            // Set after the adapter and selection. onItemSelected compares ids, so choosing the
            // board already shown does not reload it.
            spinner!!.onItemSelectedListener = this
        }
    }

    inner class LeaderboardAdapter() : BaseRecyclerAdapter() {
        private var userRanks: List<DsApiLeaderboardUser> = ArrayList()
        override fun getItemCount(): Int {
            return userRanks.size
        }

        /**
         * Stable ids come from the ranked user's id; a rank without a user and positions
         * outside the list map to Long.MIN_VALUE rather than throwing.
         */
        override fun getItemId(position: Int): Long {
            return if (position >= 0 && userRanks.size > position) {
                userRanks[position].user?.id ?: Long.MIN_VALUE
            } else Long.MIN_VALUE
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): LeaderboardViewHolder {
            val itemBinding = ItemLeaderboardBinding.inflate(LayoutInflater.from(context), parent, false)
            return LeaderboardViewHolder(itemBinding)
        }

        /**
         * Replaces the whole list and rebinds every row.
         */
        fun setUserRanks(userRankList: List<DsApiLeaderboardUser>) {
            userRanks = userRankList
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            super.onBindViewHolder(holder, i)
            // Other holder types and an empty list are left unbound.
            if (userRanks.isEmpty() || holder !is LeaderboardViewHolder) {
                return
            }
            val user = userRanks[i]
            holder.bind(user)
        }

        inner class LeaderboardViewHolder(private val binding: ItemLeaderboardBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(leaderboardUser: DsApiLeaderboardUser) {
                selectedUser = leaderboardUser
                binding.leaderboardUser = leaderboardUser
                binding.viewModel = viewModel
                // Rows of the selected user get the highlight drawable. Every other row is reset
                // to the default background, because holders are recycled and may still carry the
                // highlight.
                if (selectedUser?.user?.id == selectedUserId) {
                    binding.leaderboardContainer.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_leaderboard_selected, null)
                } else {
                    binding.leaderboardContainer.background = ViewUtils.getDefaultBackground()
                }

                //watch out for non-user entries
                val username = if (leaderboardUser.user != null) ApiResponses.getDisplayName(context!!, leaderboardUser.user) else null
                binding.leaderboardUsername.text = username
                // For example, 120 points shows as "120 " followed by the points label string.
                binding.leaderboardPoints.text = leaderboardUser.points.toString() + " " + getString(R.string.leaderboard_points)
            }

        }

        init {
            // Stable ids make RecyclerView use the getItemId override. The same ids drive the
            // profile navigation in setupItemClicks.
            setHasStableIds(true)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The id comes from LeaderboardSpinnerCallbacks.getItemId, that is, the leaderboard id. A
        // new id reloads the first page, while the same id only updates the accessibility
        // description.
        if (id != leaderboardId) {
            leaderboardId = id
            viewModel.loadRankings(leaderboardId, false)
            selectedPosition = position
        } else {
            if (spinner != null) {
                val selectedLeaderboard = spinner!!.selectedItem as DsApiLeaderboard
                spinner!!.contentDescription = selectedLeaderboard.title
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun onRefresh() {
        // Only the logged-in user's own view can refresh, which reloads both the leaderboard list
        // and the rankings. For anyone else, swipe is switched off and the indicator stopped.
        if (selectedUserId == CurrentUser.getInstance().userId) {
            binding.swipeRefresh.isEnabled = true
            binding.swipeRefresh.setRefreshing(true)
            viewModel.loadLeaderboards(null)
            viewModel.loadRankings(leaderboardId, false)
        } else {
            //viewing another user's leaderboard ranking,
            //when user is not the currently logged-in user
            binding.swipeRefresh.isEnabled = false
            binding.swipeRefresh.setRefreshing(false)
        }
    }

    private fun observeViewModel() {
        // The emitted ids are not used; the spinner is rebuilt from the view model's current
        // leaderboard list.
        viewModel.getUpdatedLeaderboardIdsLiveData().observe(this, Observer { leaderboardIds -> displayLeaderboards() })
        viewModel.getLeaderboardRankingsLiveData().observe(this, Observer { userRankList ->
            binding.swipeRefresh.isRefreshing = false
            // The header is updated before the list so the rank text and the rows reflect the same
            // load.
            updateMyRank()
            setUserRanks(userRankList)
        })
        viewModel.getError().observe(this, Observer<DsApiError?> { apiError -> handleErrorsInHost(true, getString(R.string.leaderboard_load_error_default), null, apiError) })
    }

    private fun setupItemClicks() {
        // Opens the profile for the row's stable id. A rank without a user yields Long.MIN_VALUE
        // here.
        ItemClickSupport.from(binding.recyclerView).setOnItemClickListener { recyclerView, position, v -> ActivityNavigator.openUserProfile(context, recyclerView.adapter!!.getItemId(position)) }
    }

    private fun setUserRanks(userRankList: List<DsApiLeaderboardUser>) {
        binding.adapter?.setUserRanks(userRankList)
        // Jumps to the selected user only when the bundle asks for it via "IsScrolled".
        if (bundle.getBoolean("IsScrolled")) {
            scrollToSelectedUser()
        }
        binding.swipeRefresh.isRefreshing = false
    }

    private fun updateMyRank() {
        val myRankDate: String?
        val rankings = viewModel.getUserMembership(leaderboardId, selectedUserId)
        // The rank is formatted into either the current-user or the selected-user title. For
        // example, rank 5 for another user also takes selectedUserName.
        val myRankName = if (rankings != null) {
            if (selectedUserId == CurrentUser.getInstance().userId) {
                getString(R.string.leaderboard_current_user_title, rankings.rank)
            } else {
                getString(R.string.leaderboard_selected_user_title, selectedUserName, rankings.rank)
            }
        } else {
            getString(R.string.leaderboard_unranked)
        }
        binding.leaderboardMyRankName.text = myRankName

        val leaderboard: DsApiLeaderboard? = viewModel.getLeaderboard(leaderboardId)
        // Without a loaded leaderboard the last-update line is cleared.
        myRankDate = if (leaderboard != null) {
            DateFormatter.formatDate(leaderboard.userRanksLastUpdateDate).let{
                String.format(getString(R.string.leaderboard_date_format), it)
            }
        } else {
            null
        }
        // Tapping the header scrolls the list to the selected user's row.
        binding.myRankContainer.setOnClickListener { v -> scrollToSelectedUser() }
        binding.leaderboardMyRankLastUpdate.text = myRankDate
        binding.swipeRefresh.isRefreshing = false
    }

    private fun scrollToSelectedUser() {
        // A negative index means the user is not in the loaded rows, so no scroll happens.
        val position = viewModel.indexOfUser(selectedUserId)
        if (position >= 0) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    override fun onLoadMore() {
        // Called by the adapter near the end of the list. The true flag asks for the next page
        // rather than a reload.
        if (viewModel.hasMorePages()) {
            viewModel.loadRankings(leaderboardId, true)
            binding.swipeRefresh.isRefreshing = true
        }
    }

    override fun onLoadComplete() {}

    /**
     * Supplies the spinner with each leaderboard's id and title. Those ids are what onItemSelected
     * receives.
     */
    class LeaderboardSpinnerCallbacks : ToolbarSpinnerAdapter.ItemLabeler<DsApiLeaderboard>() {
        override fun getItemId(item: DsApiLeaderboard): Long {
            return item.leaderboardId
        }

        override fun getLabel(item: DsApiLeaderboard): CharSequence? {
            return item.title
        }

    }

    companion object {
        /**
         * The simple class name plus a suffix, giving "LeaderboardFragment.FRAGMENT_TAG".
         */
        private val fragmentTag = LeaderboardFragment::class.java.simpleName + ".FRAGMENT_TAG"
        fun getFragmentTag(): String {
            return fragmentTag
        }
    }
}
