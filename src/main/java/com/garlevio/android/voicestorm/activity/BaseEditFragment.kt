/*
 * Base for edit screens that puts a done button in the toolbar and guards leaving a screen that
 * has unsaved changes. Subclasses report whether there are unsaved changes and do the saving or
 * discarding. The done button and the dialog's positive choice both call saveChanges, and the
 * negative choice calls discardChanges. isInteractive returns true only when it has shown that
 * dialog.
 */
package com.garlevio.android.voicestorm.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder

abstract class BaseEditFragment : ActivityFragment(), View.OnClickListener {
    abstract fun hasUnsavedChanges(): Boolean
    abstract fun saveChanges()
    abstract fun discardChanges()
    protected lateinit var doneButton: ImageView
    override fun isInteractive(): Boolean {
        if (hasUnsavedChanges()) {
            val builder = DsAlertDialogBuilder(context)
            builder.withMessageRes(R.string.dialog_title_save_changes)
            builder.withPositiveRes(R.string.dialog_save_changes_positive) { dialog: DialogInterface?, which: Int -> saveChanges() }
            builder.withNegativeRes(R.string.dialog_save_changes_negative) { dialog: DialogInterface?, which: Int -> discardChanges() }
            builder.show()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call is needed so that the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //--------------------------------------------------------------------------------------------
    // * * * A C T I V I T Y   M E N U * * *
    //--------------------------------------------------------------------------------------------

    /**
     * @see ActivityFragment.onCreateOptionsMenu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_profile_edit, menu)
        val layoutInflater = LayoutInflater.from(context)
        // The view is inflated against the toolbar without being attached, so toolbar layout
        // params apply while the menu item owns the view. hostActivity must be non-null here.
        val view = layoutInflater.inflate(R.layout.menu_profile_done_custom_view, hostActivity!!.toolbar, false)
        doneButton = view as ImageView
        doneButton.setOnClickListener(this)
        val doneMenuItem = menu.findItem(R.id.menu_profile_edit_save)
        // The custom ImageView replaces the menu item's default rendering, so taps reach onClick
        // instead of onOptionsItemSelected.
        doneMenuItem.setActionView(doneButton)
        hostActivity!!.tintMenu()
    }

    /**
     * @see ActivityFragment.onOptionsItemSelected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through the host's back handling, so it behaves like the back
        // key.
        return if (item.itemId == android.R.id.home) {
            hostActivity!!.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(v: View) {
        saveChanges()
    }
}
