/*
 * Shows the user's divisions in an editable list and saves the chosen ones through a profile view
 * model shared with the host activity. onCreateView loads divisions through DivisionEditViewModel,
 * whose callback lands in onDivisions, and starts observing ProfileEditViewModel. The toolbar icon
 * either enters edit mode or saves. Saving sets a flag, shows a progress dialog and calls
 * saveDivisions; the user or error LiveData observer then clears the flag and dismisses the
 * dialog. The editing flag, canSave and the error message together decide, in updateEditUi, which
 * icon shows and whether it is enabled.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.CallbackKeep
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.customviews.DivisionsView
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder
import com.garlevio.android.voicestorm.databinding.FragmentDivisionsBinding
import com.garlevio.android.voicestorm.profile.data.ProfileRepository.Event
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiDivisions
import com.birbit.android.jobqueue.TagConstraint

class DivisionsEditFragment : ActivityFragment(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var profileEditViewModel: ProfileEditViewModel
    private lateinit var binding: FragmentDivisionsBinding
    private lateinit var divisionViewModel: DivisionEditViewModel
    /**
     * True while the list is in edit mode; it is written to the instance state bundle and read
     * back in onCreateView.
     */
    private var editing = false
    private var editMenuIcon: ImageView? = null
    /**
     * Set only by updateSaveState; while editing, the done icon is enabled only when this is true.
     */
    private var canSave = false
    /**
     * Set just before a save request and cleared by whichever observer reports the result; the
     * user observer ignores updates while it is false.
     */
    private var saving = false
    /**
     * Once the user picks discard in the back dialog this stays true, so any later back request
     * leaves without asking again.
     */
    private var discarding = false

    companion object {
        /**
         * Tag shared by this screen's background jobs; onStop cancels every job carrying it.
         */
        private val fragmentTag = DivisionsEditFragment::class.java.name + "FRAGMENT_TAG"

        fun getFragmentTag(): String {
            return fragmentTag
        }
    }

    private fun isEditing(): Boolean {
        return editing
    }

    private fun setDiscarding(pDiscarding: Boolean) {
        discarding = pDiscarding
    }

    private fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    private fun isSaving(): Boolean {
        return saving
    }

    private fun setSaving(saving: Boolean) {
        this.saving = saving
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Both view models are scoped to the host activity, so other fragments of that activity
        // get the same instances and the same LiveData.
        profileEditViewModel = ViewModelProviders.of(hostActivity!!).get(ProfileEditViewModel::class.java)
        divisionViewModel = ViewModelProviders.of(hostActivity!!).get(DivisionEditViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_divisions, menu)
        // A custom ImageView replaces the menu item's view, so updateEditUi can switch its
        // drawable and enabled state directly.
        val customView = LayoutInflater.from(context)
            .inflate(R.layout.menu_discussion_custom_view, hostActivity!!.toolbar, false) as ImageView
        editMenuIcon = customView
        editMenuIcon!!.setOnClickListener {
            // The first tap enters edit mode; later taps save, but only while the binding holds no
            // error message.
            if (!isEditing()) {
                setEditing(true)
                refreshEditMode()
            } else if (TextUtils.isEmpty(binding.errorMessage)) {
                saveChanges()
            }
        }
        val editMenuItem = menu.findItem(R.id.menu_divisions_edit)

        with(editMenuItem) {
            actionView = editMenuIcon
        }
        // Building the menu always turns edit mode on, whatever value onCreateView restored;
        // updateEditUi reads binding, so the view must already be inflated by then.
        editing = true
        updateEditUi()
        hostActivity?.tintMenu()
        hostActivity?.setTitle(R.string.divisions_title)
    }

    private fun refreshEditMode() {
        updateEditUi()
    }

    private fun saveChanges() {
        submitDivisions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Restores edit mode after recreation; it is false on a fresh start.
        editing = savedInstanceState != null && savedInstanceState.getBoolean("BUNDLE_EDITING_DIVISIONS")
        binding = FragmentDivisionsBinding.inflate(inflater, container, false)
        binding.swipeRefresh.setColorSchemeColors(VoiceStormApp.getAccentColor())
        binding.swipeRefresh.setOnRefreshListener(this)
        // The swipe gesture is off, but onDivisions still clears the indicator after every
        // response.
        binding.swipeRefresh.isEnabled = false
        // Exposes this fragment to the layout's binding expressions.
        binding.fragment = this
        hostActivity!!.hideKeyboard(null)
        // The result comes back through the callback to onDivisions, not through the LiveData
        // observed below.
        fetchDivisions()
        val curUser = CurrentUser.getInstance().currentUser
        binding.currentUser = curUser
        binding.profileDivisionPrompt.visibility = View.GONE
        observeViewModel()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackRequested()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRefresh() {
        // A refresh leaves edit mode and resets the icon before the divisions are reloaded.
        editing = false
        updateEditUi()
        fetchDivisions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("BUNDLE_EDITING_DIVISIONS", editing)
    }

    override fun onStop() {
        super.onStop()
        // Cancels every queued job tagged with fragmentTag each time the fragment stops.
        VoiceStormApp.getAppContext()
            .messagingManager
            .cancelJobsInBackground(null, TagConstraint.ANY, fragmentTag)
    }

    private fun updateEditUi() {
        // The list switches between display and edit mode on the same flag that picks the icon.
        binding.profileDivisionsList.setEditMode(editing)
        editMenuIcon?.run {
            setImageDrawable(
                ContextCompat.getDrawable(
                    context!!, if (editing) {
                        R.drawable.ic_done_white_selector
                    } else {
                        R.drawable.ic_edit
                    }
                )
            )
            // Example: with editing true and canSave false, the done drawable shows but is
            // disabled; with editing false, the edit drawable shows and is always enabled.
            isEnabled = if (editing) {
                canSave
            } else {
                true
            }
        }
        hostActivity?.tintMenu()
    }

    /**
     * Stores the validity reported by the caller. A non-empty errorMessage is shown through the
     * binding and also blocks the save tap in the icon listener.
     */
    fun updateSaveState(canSave: Boolean, errorMessage: String?) {
        binding.errorMessage = errorMessage
        this.canSave = canSave
        updateEditUi()
    }

    private fun handleBackRequested() {
        // Asks only when the list has unsaved changes and the user has not already chosen to
        // discard.
        if (binding.profileDivisionsList.hasChanges() && !discarding) {
            DsAlertDialogBuilder(context).apply {
                withMessageRes(R.string.dialog_title_save_changes)
                withPositiveRes(R.string.dialog_save_changes_positive,
                    { _, _ -> saveChanges() })
                withNegativeRes(R.string.dialog_save_changes_negative,
                    { _, _ ->
                        setDiscarding(true)
                        hostActivity!!.onBackPressed()
                    })
            }.show()
        } else {
            hostActivity!!.onBackPressed()
        }
    }

    @CallbackKeep
    private fun onDivisions(response: DsApiResponse<DsApiDivisions>) {
        // The refresh indicator is cleared on success and on failure alike.
        binding.swipeRefresh.isRefreshing = false
        if (ApiResponses.isSuccess(response)) {
            // A successful response without divisions leaves the list that is already bound
            // unchanged.
            if (DivisionsView.hasDivisions(response.result)) {
                binding.divisions = response.result
            }
        } else {
            // the retry callback refers to fetchDivisions by its method name
            if (!handleErrorsInHost(false, null, callback("fetchDivisions"), response.error)) {
                ViewUtils.showToast(context, ErrorMessages.getErrorMessage(context, null, response.error))
            }
        }
    }

    private fun submitDivisions() {
        // The flag must be set before saveDivisions, because the observers dismiss the progress
        // dialog and leave the screen only while it is true.
        setSaving(true)
        GenericDialogFragment.showProgressDialog(activity, getString(R.string.progress_bar_saving), false)
        val divisions = binding.profileDivisionsList.selectedDivisions
        profileEditViewModel.saveDivisions(divisions)
    }

    private fun observeViewModel() {
        profileEditViewModel.userLiveData.observe(viewLifecycleOwner, Observer { user ->
            if (isSaving()) {
                setSaving(false)
                GenericDialogFragment.dismissProgressDialog(fragmentManager)
                user?.run {
                    divisions?.run {
                        // Passes the saved divisions back to the shared model, then clears the
                        // list's selection before leaving the screen.
                        profileEditViewModel.onDivisionsChanged(this)
                    }
                }
                binding.profileDivisionsList.setSelectedDivisions(null)
                hostActivity!!.onBackPressed()
            }

        })

        profileEditViewModel.errorLiveData.observe(viewLifecycleOwner,
            Observer { errorEvent: Event<DsApiError?> ->
                if (isSaving()) {
                    setSaving(false)
                    GenericDialogFragment.dismissProgressDialog(fragmentManager)
                }
                // The error is shown only when ifNotHandled yields a value. The host handles it
                // first; otherwise the message goes into binding.errorMessage, which also blocks
                // further save taps.
                errorEvent.ifNotHandled?.let {
                    if (!handleErrorsInHost(false, null, null, it)) {
                        binding.errorMessage = ErrorMessages.getErrorMessage(context, null, it)
                    }
                }
            })
    }

    @CallbackKeep
    fun fetchDivisions() {
        // When divisions are disabled for the community, nothing is requested and onDivisions is
        // never called.
        if (DsApiSettings.getInstance().communitySettings.enableDivisions) {
            divisionViewModel.fetchDivisions { response ->
                onDivisions(response)
            }
        }
    }
}
