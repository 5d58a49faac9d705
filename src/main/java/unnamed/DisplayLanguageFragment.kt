/*
 * Shows a list of display languages passed in the activity's intent, lets the user check exactly
 * one, and returns the checked index as the activity result. onCreateView reads the list and the
 * incoming index, and the adapter draws one checkbox row per language. Each row's checkbox
 * listener moves selectedIndex and unchecks the previous row through a Boolean payload. The done
 * menu item and the save-changes dialog both lead to the restart dialog, whose OK button calls
 * finishWithSelection.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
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
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder
import com.garlevio.android.voicestorm.databinding.FragmentLanguageSelectionBinding
import com.garlevio.android.voicestorm.databinding.ItemLanguageSelectionBinding

class DisplayLanguageFragment : ActivityFragment(), GenericDialogFragment.DialogCallback {

    /**
     * primaryIndex is the index from the intent, or -1 when the extra is absent; selectedIndex
     * starts equal to it and changes only in the checkbox listener.
     */
    private var primaryIndex = 0
    private var selectedIndex = 0

    private lateinit var binding: FragmentLanguageSelectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)

        val activity = activity!!
        val languages = activity.intent.getStringArrayListExtra("BUNDLE_DISPLAY_LANGUAGES")
        primaryIndex = activity.intent.getIntExtra("BUNDLE_DISPLAY_PRIMARY", -1)
        selectedIndex = primaryIndex

        binding = FragmentLanguageSelectionBinding.inflate(inflater, container, false)

        // languages!! throws if the intent has no BUNDLE_DISPLAY_LANGUAGES extra.
        binding.languages.adapter = LanguageAdapter(languages!!)
        binding.languages.layoutManager = LinearLayoutManager(context)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns true after showing a save-changes dialog when the checked row differs from the
     * incoming index, and false otherwise; setCallback routes its buttons to
     * onDialogButtonPressed.
     */
    override fun isInteractive(): Boolean {
        if (primaryIndex != selectedIndex) {

            val dialog = GenericDialogFragment.newInstance(getString(R.string.dialog_title_save_changes), null, null)
            dialog.setPositiveText(getString(R.string.dialog_save_changes_positive))
            dialog.setNegativeText(getString(R.string.dialog_save_changes_negative))
            dialog.setCallback(this, this)
            dialog.show(fragmentManager!!, GenericDialogFragment.FRAGMENT_TAG)
            return true

        }

        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from earlier inflations out, so only the done item remains.
        menu.clear()
        inflater.inflate(R.menu.menu_done, menu)
        hostActivity?.tintMenu()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_done) {
            showRestartDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showRestartDialog() {
        val builder = DsAlertDialogBuilder(context)
        builder.withTitleRes(R.string.language_update_dialog_title)
        builder.withMessageRes(R.string.app_restart_required)
        builder.withCancelable(true)
        // Only the positive button returns the selection; the negative button has no listener.
        builder.withPositiveRes(R.string.ok, DialogInterface.OnClickListener { _, _ ->
            finishWithSelection()
        })
        builder.withNegativeRes(R.string.cancel, null)
        builder.create().show()
    }

    private fun finishWithSelection() {
        val intent = Intent()
        // The result reuses the input key, so with primary 2 and row 0 checked the caller reads 0
        // under BUNDLE_DISPLAY_PRIMARY.
        intent.putExtra("BUNDLE_DISPLAY_PRIMARY", selectedIndex)

        val activity = activity
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onDialogButtonPressed(args: Bundle?) {
        // which is null when args is null, so neither branch runs and the activity stays open.
        val which = args?.getInt(GenericDialogFragment.BUTTON_KEY)
        if (which == DialogInterface.BUTTON_POSITIVE) {
            showRestartDialog()
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            val activity = activity
            if (activity != null) {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }

    inner class LanguageAdapter(private val languages: List<String>) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

        override fun getItemCount(): Int {
            return languages.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val itemBinding: ItemLanguageSelectionBinding = ItemLanguageSelectionBinding.inflate(LayoutInflater.from(context), parent, false)
            return LanguageViewHolder(itemBinding)
        }

        /**
         * Left empty because the payload overload below is overridden and does all binding.
         */
        override fun onBindViewHolder(viewHolder: LanguageViewHolder, position: Int) {}

        override fun onBindViewHolder(viewHolder: LanguageViewHolder, position: Int, payloads: List<Any>) {
            val checked: Boolean
            val resetListener: Boolean
            // A full bind checks the row at selectedIndex. A partial bind takes the state from the
            // first payload, and a non-Boolean payload counts as unchecked.
            if (payloads.isEmpty()) {
                checked = position == selectedIndex
                resetListener = true
            } else {
                checked = payloads[0] as? Boolean ?: false
                resetListener = false
            }

            viewHolder.bindLanguage(languages[position], checked, resetListener)
        }

        inner class LanguageViewHolder(private val binding: ItemLanguageSelectionBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

            init {
                binding.root.setOnClickListener(this)
            }

            fun bindLanguage(language: String, checked: Boolean, resetListener: Boolean) {
                binding.language.text = language

                // The position is captured at bind time, and the listener set below compares
                // against this value.
                val boundPosition = adapterPosition
                // A partial bind of the currently selected row is skipped so its checkbox stays
                // checked. Example: after row 3 is checked, row 1 gets payload false; 1 != 3, so
                // its box is cleared.
                if (resetListener || boundPosition != selectedIndex) {

                    // Detaching the listener first keeps the programmatic isChecked change from
                    // running the selection logic.
                    binding.checkbox.setOnCheckedChangeListener(null)
                    binding.checkbox.isChecked = checked
                    // Checking another row, with selectedIndex 1 and row 3 tapped, calls
                    // notifyItemChanged(1, false) and sets selectedIndex to 3. Unchecking the
                    // selected row rechecks it, so one row stays checked.
                    binding.checkbox.setOnCheckedChangeListener { _, _ ->
                        if (selectedIndex != boundPosition) {
                            notifyItemChanged(selectedIndex, false)
                            selectedIndex = boundPosition
                        } else {
                            binding.checkbox.isChecked = true
                        }
                    }
                }
            }

            /**
             * A tap anywhere on the row checks the box and goes through the listener; an
             * already-checked box does not change.
             */
            override fun onClick(v: View) {
                binding.checkbox.isChecked = true
            }
        }
    }

    companion object {
        /**
         * The tag is the class's full name with a fixed suffix, and getTag exposes it.
         */
        private val FRAGMENT_TAG = DisplayLanguageFragment::class.java.name + "FRAGMENT_TAG"
        fun getTag(): String {
            return FRAGMENT_TAG
        }
    }
}
