/*
 * Shows a paged, searchable list of directory users. On first view it asks UserDirectoryViewModel
 * for the unfiltered list. Each result posted to usersLiveData is filtered, then either replaces
 * or extends the `users` list that the inner adapter reads directly. A menu search or a letter
 * click resets the paging state through setSearchParams before runSearch. Scrolling to the end
 * requests the page at nextOffset, and in StartsWith browsing it moves on to the next letter once
 * a letter has no more pages. Pages loaded with no query are also kept in allUsers, so collapsing
 * the search can restore them.
 */
package com.garlevio.android.voicestorm.directory

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BaseRecyclerAdapter
import com.garlevio.android.voicestorm.DividerDecoration
import com.garlevio.android.voicestorm.SearchMenuBinder
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.databinding.FragmentUserDirectoryBinding
import com.garlevio.android.voicestorm.databinding.ItemUserDirectoryBinding
import com.garlevio.android.voicestorm.profile.ProfileField
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.ItemClickSupport
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiDirectoryUser
import com.garlevio.dsapi.v1.type.DsApiEnums.EmailVisibilityEnum
import com.garlevio.dsapi.v1.type.DsApiEnums.UserDetailsTypeEnum
import com.garlevio.dsapi.v1.type.DsApiEnums.UserDirectorySearchType

class UserDirectoryFragment : ActivityFragment(), SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    private lateinit var binding: FragmentUserDirectoryBinding
    private lateinit var viewModel: UserDirectoryViewModel
    private lateinit var searchView: SearchView
    private val adapter = UserDirectoryAdapter()
    /**
     * Backing list for the adapter. It is changed in place, so each change is followed by a notify
     * call on the adapter.
     */
    private var users = ArrayList<DsApiDirectoryUser>()
    /**
     * Gathers only the pages fetched while searchQuery is null. onMenuItemActionCollapse copies it
     * back into users.
     */
    private var allUsers = ArrayList<DsApiDirectoryUser>()
    private var searchQuery: String? = null
    private var searchType: UserDirectorySearchType? = null
    /**
     * Offset for the next request, taken from result.next after each page. onLoadMore treats 0 as
     * having no further page for the current query.
     */
    private var nextOffset = 0
    /**
     * True when the next result must replace users instead of being appended. It is cleared once
     * that result is applied.
     */
    private var isNewQuery = false

    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onCreate(savedInstanceState)
        // Without this the options menu, and so the search item, is not created for this fragment.
        setHasOptionsMenu(true)
        viewModel = ViewModelProviders.of(this).get(UserDirectoryViewModel::class.java)
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_directory, menu)
        val searchMenuBinder = SearchMenuBinder(context!!)
        // This fragment serves as both the query listener and the expand listener. searchView is
        // kept so onQueryTextSubmit can clear its focus.
        searchView = searchMenuBinder.setupSearch(menu.findItem(R.id.menu_directory_search), this, this)
        hostActivity!!.tintMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserDirectoryBinding.inflate(inflater, container, false)
        binding.directoryUserList.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        binding.directoryUserList.layoutManager = layoutManager
        context?.let { context ->
            binding.directoryUserList.addItemDecoration(
                DividerDecoration(
                    DimensionUtils.dpToPx(context, 1f),
                    ContextCompat.getColor(context, R.color.divider)
                )
            )
        }
        setupListeners()
        // users is a fragment field and outlives the view, so a recreated view with users already
        // loaded sends no new request.
        if (users.isEmpty()) {
            // Null query and null type request the first page of the whole directory, which
            // replaces the list.
            setSearchParams(null, null, true)
            runSearch()
            binding.directoryProgressTop.visibility = View.VISIBLE
        }
        binding.directorySearchEmpty.visibility = View.GONE
        binding.directoryResultContainer.visibility = View.VISIBLE
        binding.directoryAlphabetList.visibility = View.GONE
        observeViewModel()
        return binding.root
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties both observers to this view, so they are removed
        // when the view is destroyed.
        viewModel.usersLiveData.observe(viewLifecycleOwner) { result ->
            hideProgressBars()
            // Example: a page of 100 users where 3 have no first or last name yields 97 rows.
            val newUsers = filterUsers(result.users!!)
            if (isNewQuery) {
                if (users.isNotEmpty()) users.clear()
                users.addAll(newUsers)
                // The whole list changed, so a full refresh is used instead of range
                // notifications.
                adapter.notifyDataSetChanged()
                isNewQuery = false
            } else {
                // add to the existing list
                val position = users.size
                users.addAll(newUsers)
                // The inserted range starts at the old size, e.g. 100 existing rows plus 97 new
                // gives notifyItemRangeInserted(100, 97).
                adapter.notifyItemRangeInserted(position, newUsers.size)
            }
            nextOffset = result.next
            // Only unfiltered pages are kept for restoring after a search, so search results never
            // enter allUsers.
            if (searchQuery == null) {
                allUsers.addAll(newUsers)
            }
            binding.directoryResultContainer.visibility = View.VISIBLE
            binding.directorySearchEmpty.visibility = View.GONE
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            hideProgressBars()
            // A failed unfiltered load leaves the current list showing. Only a failed search
            // switches to the empty message.
            if (searchQuery != null) {
                binding.directoryResultContainer.visibility = View.GONE
                binding.directorySearchEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun nextLetter(str: String): String {
        // Adds one to the first character's code, so "C" becomes "D". Only the first character is
        // kept.
        return (str[0] + 1).toString()
    }

    private fun runSearch() {
        // Each request asks for at most 100 users, starting at nextOffset, with the current query
        // and type.
        viewModel.searchUsers(
            searchQuery,
            searchType,
            nextOffset,
            100
        )
    }

    private fun hideProgressBars() {
        binding.directoryProgressTop.visibility = View.GONE
        binding.directoryProgressBottom.visibility = View.GONE
    }

    private fun filterUsers(rawUsers: List<DsApiDirectoryUser>) =
        rawUsers
            .filter {
                // Keeps a user if either name is present. A user with both names null or empty is
                // dropped.
                !(it.lastName.isNullOrEmpty() && it.firstName.isNullOrEmpty())
            }.toList()

    private fun setupListeners() {
        adapter.setAdapterListener(object : BaseRecyclerAdapter.AdapterListener {
            override fun onLoadMore() {
                // Loads more when the server gave a further offset, or when browsing by letter has
                // not yet reached "Z".
                if (nextOffset != 0 ||
                    (searchType == UserDirectorySearchType.StartsWith && searchQuery != "Z")
                ) {
                    if (nextOffset == 0) {
                        // hit bottom of list
                        setSearchParams(nextLetter(searchQuery!!), UserDirectorySearchType.StartsWith, false)
                    }
                    binding.directoryProgressBottom.visibility = View.VISIBLE
                    runSearch()
                }
            }

            override fun onLoadComplete() {}
        })
        ItemClickSupport.from(binding.directoryUserList)
            .setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
                    recyclerView.adapter?.let { adapter ->
                        val userId = adapter.getItemId(position)
                        ActivityNavigator.openUserProfile(context, userId)
                    }
                }
            })
    }

    private fun setSearchParams(str: String?, type: UserDirectorySearchType?, newQuery: Boolean) {
        this.searchQuery = str
        this.searchType = type
        isNewQuery = newQuery
        // Every change of query starts again from the first page.
        nextOffset = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Hides the empty message while the user types. Returning false leaves the SearchView to
        // handle the change itself.
        binding.directorySearchEmpty.visibility = View.GONE
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A free-text search uses a null type and replaces the current list with its results.
        setSearchParams(query, null, true)
        runSearch()
        searchView.clearFocus()
        return true
    }

    fun onLetterClick(view: View) {
        // The clicked view's tag must be a String holding the letter, or this cast throws.
        val letter = view.tag as String
        setSearchParams(letter, UserDirectorySearchType.StartsWith, true)
        runSearch()
        binding.directoryProgressTop.visibility = View.VISIBLE
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Hides the results while search is open. Returning true lets the item expand.
        binding.directoryResultContainer.visibility = View.GONE
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        binding.directorySearchEmpty.visibility = View.GONE
        binding.directoryResultContainer.visibility = View.VISIBLE
        // Restores the unfiltered pages gathered in allUsers. searchQuery and nextOffset are left
        // as they are.
        users.clear()
        users.addAll(allUsers)
        adapter.notifyDataSetChanged()
        return true
    }

    companion object {
        private val FRAGMENT_TAG = UserDirectoryFragment::class.java.simpleName + ".FRAGMENT_TAG"
        val tag: String
            get() = FRAGMENT_TAG
    }

    /**
     * Reads the fragment's users list directly instead of holding its own copy, so the fragment's
     * notify calls drive it.
     */
    inner class UserDirectoryAdapter : BaseRecyclerAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val dataBinding = ItemUserDirectoryBinding.inflate(
                LayoutInflater.from(context), parent, false)
            return UserViewHolder(dataBinding)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(viewHolder, position)
            (viewHolder as UserViewHolder).bind(users[position])
        }

        override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as UserViewHolder).unbind()
        }

        override fun getItemId(position: Int) =
            if (position in 0 until users.size) {
                users[position].userId
            } else {
                Long.MIN_VALUE
            }

        override fun getItemCount() = users.size

        inner class UserViewHolder(private val binding: ItemUserDirectoryBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(user: DsApiDirectoryUser) {
                binding.apply {
                    setDirectoryUser(user)
                    // Both data-binding variables are set, then the name and subtitle texts are
                    // filled in by hand.
                    setDirectoryEntry(viewModel)
                    nameText.text = getDisplayName(user)
                    ViewUtils.setTextOrHide(emailText, getSubtitle(user))
                }
            }

            fun unbind() {
                // Clears only the user variable. The view model variable stays set.
                binding.setDirectoryUser(null)
            }

            private fun getSubtitle(user: DsApiDirectoryUser): String? {
                // Only the first detail is used. An email detail is hidden when the community's
                // email visibility is Never.
                if (user.details!!.isNotEmpty()) {
                    val details = user.details!!.first()
                    // check privacy setting
                    if (details.getType() == UserDetailsTypeEnum.Email &&
                        DsApiSettings.getInstance().communitySettings.getEmailVisibility() == EmailVisibilityEnum.Never
                    ) {
                        return null
                    }
                    val field = ProfileField.factory.fromDetails(context!!, details)
                    // Null when fromDetails gives no field, in which case setTextOrHide receives
                    // null.
                    return field?.joinValues()
                }
                return null
            }

            private fun getDisplayName(user: DsApiDirectoryUser): String? {
                var result: String? = null
                if (!TextUtils.isEmpty(user.firstName)) {
                    result = user.firstName
                }
                if (!TextUtils.isEmpty(user.lastName)) {
                    // Example: "Ann" and "Lee" give "Ann Lee", a last name alone gives "Lee", and
                    // no names give null.
                    result = result?.let { "$result ${user.lastName}" } ?: user.lastName
                }
                return result
            }
        }
    }
}
