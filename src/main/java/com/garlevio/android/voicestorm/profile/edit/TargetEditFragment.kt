/*
 * Edits which targets are picked for one target definition, whose id travels in the
 * "BUNDLE_TARGET_ID" argument set by newInstance. onCreate attaches to the activity-scoped
 * TargetSelectionViewModel and registers this fragment as its listener. onCreateView then attaches
 * the adapter before asking for the item list, which comes back through onItemsChanged. Saving
 * goes through saveSelection; when the view model then calls onItemsLoaded, the activity's
 * ProfileEditViewModel is told of the change, PostRepository is cleared and the screen closes. A
 * failed request leaves a retry Runnable that runs when a later result comes back OK.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.PostRepository
import com.garlevio.android.voicestorm.activity.BaseEditFragment
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.dsapi.session.DsApiResponse

class TargetEditFragment : BaseEditFragment(), TargetSelectionViewModel.TargetSelectionListener {
    private lateinit var targetEditViewModel: TargetSelectionViewModel
    /**
     * Null until onCreateView runs, and both onItemsChanged and onSelectionUpdated dereference it
     * with !!, so those callbacks must not arrive before the view exists.
     */
    private var adapter: TargetEditAdapter? = null

    //holds a function to try a network request again
    private var errorRetryTask: Runnable? = null

    override fun onItemsLoaded() {
        // This view model is scoped to the host activity, so the profile edit screen sharing that
        // activity sees the changed target id.
        ViewModelProviders.of(hostActivity!!).get(ProfileEditViewModel::class.java)
                .onTargetChanged(bundle.getLong("BUNDLE_TARGET_ID"))
        PostRepository.clear()
        hostActivity!!.onBackPressed()
    }

    override fun onSelectionUpdated(userTargetSelections: Set<Long>) {
        // Only an empty selection forces a full redraw, so every box can be unchecked at once;
        // other updates rely on the state each checkbox already set on tap.
        if (userTargetSelections.isEmpty()) {
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun handleActivityResult(resultCode: Int, data: Intent): Boolean {
        // The stored task is rerun only when the result is OK and a task was stashed; every other
        // case goes to the base class, and this branch reports the result as handled.
        if (resultCode == Activity.RESULT_OK && errorRetryTask != null) {
            errorRetryTask!!.run()
        } else {
            return super.handleActivityResult(resultCode, data)
        }
        return true
    }

    override fun showError(errorResponse: DsApiResponse<*>?, errorForThisTask: Runnable) {
        //stash this task so we can ask for retries when the dialog is dismissed
        errorRetryTask = errorForThisTask

        //are we a known error that has already been handled?
        if (handleErrors(errorResponse?.error)) {
            return
        }

        //otherwise show the error dialog
        GenericDialogFragment.showMessage(hostActivity, ErrorMessages.getErrorMessage(hostActivity, null, errorResponse?.error), false)
    }

    override fun discardChanges() {
        // The selection is reloaded in the view model before leaving, so the activity-scoped
        // instance does not keep the edits made here.
        targetEditViewModel.reloadSelection()
        hostActivity!!.onBackPressed()
    }

    override fun saveChanges() {
        onSaveClick(null)
    }

    override fun hasUnsavedChanges(): Boolean {
        return targetEditViewModel.hasSelectionChanged()
    }

    override fun onItemsChanged(compositeTargetFields: List<CompositeTargetField<*>>) {
        adapter!!.setItems(compositeTargetFields)
    }

    fun onSaveClick(view: View?) {
        targetEditViewModel.saveSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The view model is scoped to the activity, so its selections outlive this fragment, and
        // the listener is pointed back at this fragment on each onCreate.
        targetEditViewModel = ViewModelProviders.of(hostActivity!!).get(TargetSelectionViewModel::class.java)
        targetEditViewModel.setListener(this)
        targetEditViewModel.setTargetDefinitionById(bundle.getLong("BUNDLE_TARGET_ID"))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        hostActivity!!.title = targetEditViewModel.getTargetName()
        // The done button's enabled state is synced with the current selection whenever the menu
        // is built, not only when the view model reports a change.
        onValidityChanged(targetEditViewModel.isSelectionValid())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_target_edit, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)

        adapter = TargetEditAdapter(targetEditViewModel)
        recyclerView.adapter = adapter
        //make sure the keyboard is hidden.
        hostActivity!!.hideKeyboard(null)

        // This runs after the adapter is attached, so the onItemsChanged callback it leads to has
        // an adapter to fill.
        targetEditViewModel.buildItemList()

        return recyclerView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                hostActivity!!.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onValidityChanged(isValid: Boolean) {
        // The safe call skips the update while no done button exists.
        doneButton?.isEnabled = isValid
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        private val TAG = TargetEditFragment::class.java.name
        val fragmentTag: String
            get() = TAG

        /**
         * The id is packed into the arguments under the same key that onCreate and onItemsLoaded
         * read back.
         */
        fun newInstance(id: Long): TargetEditFragment {
            val fragment = TargetEditFragment()
            val builder = BundleBuilder.create()
            builder.putLong("BUNDLE_TARGET_ID", id)
            fragment.arguments = builder.build()
            return fragment
        }
    }
}
