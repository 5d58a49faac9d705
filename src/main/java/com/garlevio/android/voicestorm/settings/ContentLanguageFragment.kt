/*
 * Lets the member tick content languages from the community's list and saves them through
 * LanguageSaveTask. The saved set is read from the signed-in user once, when the fragment is
 * built, and selected starts as a copy of it. The checkboxes change only selected, and nothing is
 * sent until save runs. Done saves at once. When selected differs from saved, isInteractive asks
 * whether to save; discarding finishes the activity with RESULT_CANCELED. A successful save
 * finishes with RESULT_OK, and a failed one goes to handleErrors while the screen stays open.
 */
package com.garlevio.android.voicestorm.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder
import com.garlevio.android.voicestorm.databinding.FragmentLanguageSelectionBinding
import com.garlevio.android.voicestorm.databinding.ItemLanguageSelectionBinding
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiSettings

/**
 * The languages of the content the member wants to see: any number of the community's languages.
 * Done saves them to the profile; back with changes asks whether to save.
 */
class ContentLanguageFragment : ActivityFragment() {
    /**
     * The getter reads the settings on every access, so the item count and the positions both come
     * from the current list.
     */
    private val languages get() = DsApiSettings.getInstance().communityLanguages
    /**
     * This value is read when the fragment is constructed and is compared with selected in
     * isInteractive.
     */
    private val saved = CurrentUser.getInstance().currentUser?.languages.orEmpty().toSet()
    private val selected = saved.toMutableSet()
    private lateinit var binding: FragmentLanguageSelectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        binding = FragmentLanguageSelectionBinding.inflate(inflater, container, false)
        binding.languages.layoutManager = LinearLayoutManager(context)
        binding.languages.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = languages.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ItemLanguageSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The item binding is stored in the view's tag, so onBindViewHolder can get it
                // back without a holder class.
                return object : RecyclerView.ViewHolder(item.root) {}.also { it.itemView.tag = item }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = holder.itemView.tag as ItemLanguageSelectionBinding
                val isoCode = languages[position].isoCode ?: ""
                item.language.text = languages[position].name
                // The old listener is removed first. Otherwise setting isChecked on a recycled
                // view would fire it and change selected for the language the view showed before.
                item.checkbox.setOnCheckedChangeListener(null)
                item.checkbox.isChecked = isoCode in selected
                item.checkbox.setOnCheckedChangeListener { _, checked -> if (checked) selected.add(isoCode) else selected.remove(isoCode) }
                // Tapping anywhere on the row toggles the checkbox, which in turn runs its
                // listener.
                item.root.setOnClickListener { item.checkbox.toggle() }
            }
        }
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared so that only Done shows.
        menu.clear()
        inflater.inflate(R.menu.menu_done, menu)
        hostActivity?.tintMenu()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** True when there were changes and the save-or-discard question is shown. */
    override fun isInteractive(): Boolean {
        // This compares the two sets, so order does not matter. Ticking a language and then
        // unticking it counts as no change.
        if (selected == saved) return false
        DsAlertDialogBuilder(context)
            .withMessageRes(R.string.dialog_title_save_changes)
            .withPositiveRes(R.string.dialog_save_changes_positive) { _, _ -> save() }
            .withNegativeRes(R.string.dialog_save_changes_negative) { _, _ -> finish(Activity.RESULT_CANCELED) }
            .show()
        return true
    }

    private fun save() {
        // Codes are sent in the community list's order, and selected codes missing from that list
        // are dropped. For example, the list [en, fr, de] with {de, en} selected sends [en, de].
        // The display language is passed as null.
        val codes = languages.mapNotNull { it.isoCode }.filter { it in selected }
        LanguageSaveTask(requireContext(), null, codes) { response ->
            if (response.success) finish(Activity.RESULT_OK) else handleErrors(response.error)
        }.submit()
    }

    private fun finish(result: Int) {
        // If the fragment has no activity, nothing happens.
        activity?.setResult(result)
        activity?.finish()
    }

    companion object {
        private val FRAGMENT_TAG = ContentLanguageFragment::class.java.name + ".FRAGMENT_TAG"
        fun getTag(): String = FRAGMENT_TAG
    }
}
