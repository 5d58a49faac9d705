/*
 * Shows the user's mobile and email notification preferences as switch rows in a RecyclerView and
 * posts the edited ones back. When its view is created, it either requests the preferences through
 * NotificationFragment or reads them from Caches. A successful response is cached first and then
 * rendered by PreferenceAdapter. Toggling a switch records the new value in changedPreferences.
 * That map survives recreation, decides whether the save item appears, and overrides server values
 * when rows are rebound. Saving sends the map through NotificationFragment and, on success,
 * recaches the result and leaves the screen.
 */
package com.garlevio.android.voicestorm.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.Caches
import com.garlevio.android.voicestorm.activity.CallbackKeep
import com.garlevio.android.voicestorm.activity.ProgressContentFragment
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder
import com.garlevio.android.voicestorm.notification.NotificationFragment.PreferenceResult
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.v1.type.DsApiUserNotificationPreference
import org.parceler.Parcels

class NotificationSettingsFragment : ProgressContentFragment() {

    lateinit var recyclerView: RecyclerView
    private var cachedPreferences: HashMap<String, Boolean>? = null
    /**
     * Maps each preference id to the switch state the user chose. It holds only rows that were
     * toggled, and an entry stays even if toggled back to the server value. It is assigned in
     * onCreate, so it must not be read before then.
     */
    private lateinit var changedPreferences: MutableMap<String, Boolean>

    @CallbackKeep
    private fun fetchPreferences() {
        // The loading text stays up until showPreferences clears it with showMessage(null, false)
        // or the error path takes over.
        showMessage(getString(R.string.progress_bar_loading), true)

        val fragment = NotificationFragment.findOrCreate(fragmentManager)
        // The result is delivered to onUserNotificationPreferences by its name as a string, so
        // renaming that method means changing this string too.
        fragment.submitPreferences(callback("onUserNotificationPreferences"))
    }

    @CallbackKeep
    fun onUserNotificationPreferences(result: PreferenceResult) {
        if (ApiResponses.isSuccess(result.response)) {
            // Caching comes first because showPreferences reads the result back from Caches
            // instead of taking it as an argument.
            Caches.cacheNotificationPreferences(result)
            showPreferences()
        } else {
            // On failure the error handling is given callback("fetchPreferences"), so the request
            // can be issued again from there; the save path passes null instead.
            handleErrorsInHost(
                true,
                null,
                callback("fetchPreferences"),
                result.response.error)
        }
    }

    private fun showPreferences() {
        showMessage(null, false)
        // The !! requires Caches to hold a result; callers reach here only after caching a
        // successful response or when Caches.shouldFetchPreferences() returned false.
        val result = Caches.getNotificationPreferences()!!
        recyclerView.adapter = PreferenceAdapter(result)
    }

    val fragmentTitle: String?
        get() = getString(R.string.fragment_title_notification_settings)

    // region Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring the map keeps unsaved toggles across configuration changes; the key and
        // Parcels wrapping must match onSaveInstanceState.
        changedPreferences = if (null == savedInstanceState) {
            HashMap()
        } else {
            Parcels.unwrap(savedInstanceState.getParcelable("CHANGED_NOTIFICATION_PREFERENCES"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setContentLayout(R.layout.fragment_notification_setting)
        // Pull-to-refresh is turned off for this screen.
        swipeRefreshLayout.isEnabled = false

        recyclerView = findViewInRoot(R.id.notification_settings_recycler) as RecyclerView
        val activity = requireActivity()
        activity.setTitle(fragmentTitle)

        // Without this, onPrepareOptionsMenu is not called and the save item can never be added.
        setHasOptionsMenu(true)

        if (Caches.shouldFetchPreferences()) {
            fetchPreferences()
        } else {
            showPreferences()
        }

        return rootLayout
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("CHANGED_NOTIFICATION_PREFERENCES", Parcels.wrap(changedPreferences))
        super.onSaveInstanceState(outState)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu is rebuilt from scratch on each invalidateOptionsMenu call, so repeated toggles
        // never add the save item twice.
        menu.clear()

        if (!changedPreferences.isEmpty()) {
            val saveItem = menu.add(getString(R.string.notification_settings_save))
            saveItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item reaching here saves the whole changedPreferences map; the save item is the only
        // one this fragment adds.
        val fragment = NotificationFragment.findOrCreate(fragmentManager)
        fragment.savePreferences(changedPreferences, callback("onPostUserNotificationPreferences"))

        return true
    }

    @CallbackKeep
    fun onPostUserNotificationPreferences(result: PreferenceResult) {
        if (ApiResponses.isSuccess(result.response)) {
            Caches.cacheNotificationPreferences(result)

            ViewUtils.showToast(context, getString(R.string.success))

            // After a successful save the screen closes through the activity's back handling.
            requireActivity().onBackPressed()
        } else {
            // No retry callback is passed, so a failed save leaves the user on the screen with
            // their toggles still in changedPreferences.
            handleErrorsInHost(
                true,
                null,
                null,
                result.response.error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearCachedPreferences()
    }

    // endregion

    // region Private Class

    private inner class PreferenceAdapter internal constructor(result: PreferenceResult) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View types are 0 for section headers and 1 for preference rows.
         */
        private var headerViewType = 0
        private val itemViewType = 1
        private var mobilePreferences: List<DsApiUserNotificationPreference> = result.mobilePreferences
        private var emailPreferences: List<DsApiUserNotificationPreference> = result.emailPreferences

        /**
         * Each non-empty section adds one header plus its items, and an empty section adds
         * nothing, so two empty lists give zero rows.
         */
        override fun getItemCount(): Int {
            var count = 0

            if (!mobilePreferences.isEmpty()) {
                count += mobilePreferences.size + 1
            }

            if (!emailPreferences.isEmpty()) {
                count += emailPreferences.size + 1
            }

            return count
        }

        /**
         * Example with 2 mobile and 3 email preferences: the count is 7. Position 0 is the mobile
         * header and 1–2 are mobile rows. Position 3 becomes 0 after subtracting 3, so it is the
         * email header, and 4–6 are email rows.
         */
        override fun getItemViewType(position: Int): Int {
            var pos = position

            if (!mobilePreferences.isEmpty()) {
                if (0 == pos) {
                    return headerViewType
                }

                pos -= mobilePreferences.size + 1
            }

            if (!emailPreferences.isEmpty()) {
                if (0 == pos) {
                    return headerViewType
                }
            }

            return itemViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var pos = position

            // Positions inside the mobile section go negative after the subtraction, so the email
            // branch below skips them.
            if (!mobilePreferences.isEmpty()) {
                if (0 == pos) {
                    (holder as HeaderViewHolder).bindHeader(getString(R.string.notification_settings_header_mobile))
                } else if (pos > 0 && pos <= mobilePreferences.size) {
                    (holder as PreferenceViewHolder).bind(mobilePreferences[pos - 1])
                }

                pos -= mobilePreferences.size + 1
            }

            if (!emailPreferences.isEmpty()) {
                if (0 == pos) {
                    (holder as HeaderViewHolder).bindHeader(getString(R.string.notification_settings_header_email))
                } else if (pos > 0 && pos <= emailPreferences.size) {
                    (holder as PreferenceViewHolder).bind(emailPreferences[pos - 1])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder

            if (type == headerViewType) {
                val view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
                viewHolder = HeaderViewHolder(view)
            } else if (type == itemViewType) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_switchable, parent, false)
                viewHolder = PreferenceViewHolder(view)
            } else { // Default
                val view = LayoutInflater.from(context).inflate(R.layout.item_switchable, parent, false)
                viewHolder = PreferenceViewHolder(view)
            }

            return viewHolder
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is PreferenceViewHolder) {
                // Detaching the listener stops bind's setChecked on a reused holder from writing
                // the new value under the previous row's preference id.
                holder.toggleSwitch.setOnCheckedChangeListener(null)
            }
        }

        inner class HeaderViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var textView: TextView

            init {
                // Header rows reuse the platform simple_list_item_1 layout and are made bold
                // through the text paint.
                textView = itemView.findViewById<TextView>(android.R.id.text1)!!

                val paint = textView.paint
                paint.isFakeBoldText = true
            }

            internal fun bindHeader(text: String?) {
                textView.text = text
            }
        }

        private inner class PreferenceViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
            private var titleView: TextView
            internal var toggleSwitch: SwitchCompat
            /**
             * This is set in bind, and onLongClick and onCheckedChanged both read it, so they
             * assume the holder has been bound.
             */
            lateinit var preference: DsApiUserNotificationPreference

            init {
                titleView = itemView.findViewById<TextView>(R.id.item_switchable_text)!!
                toggleSwitch = itemView.findViewById<SwitchCompat>(R.id.item_switchable_switch)!!

                itemView.setOnLongClickListener(this)
            }

            internal fun bind(preference: DsApiUserNotificationPreference) {
                this.preference = preference

                titleView.text = preference.displayName

                // A value the user already toggled wins over the server's enabled flag, so rows
                // scrolled back into view show what the user left.
                if (changedPreferences.containsKey(preference.id)) {
                    preference.id?.let { id ->
                        changedPreferences[id]?.let { toggleSwitch.setChecked(it) }
                    }
                } else {
                    toggleSwitch.setChecked(preference.enabled)
                }

                // The listener is attached only after setChecked, so restoring a row's state is
                // not recorded as a user change.
                toggleSwitch.setOnCheckedChangeListener(this)
            }

            override fun onLongClick(v: View): Boolean {
                val builder = DsAlertDialogBuilder(context)
                // A long press shows the preference's description in a dialog.
                builder.withMessageText(preference.description)
                builder.create().show()
                return true
            }

            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                changedPreferences[preference.id!!] = isChecked
                // Refreshing the menu lets onPrepareOptionsMenu show the save item after the first
                // toggle.
                activity!!.invalidateOptionsMenu()
            }
        }
    }

    // endregion

    // region Private

    fun clearCachedPreferences() {
        cachedPreferences?.clear()
    }

    // endregion

    fun getChangedPreferences(): MutableMap<String, Boolean> {
        // This returns the live map rather than a copy, so callers' edits change what gets saved.
        return changedPreferences
    }

    companion object {
        /**
         * NotificationSettingsActivity uses this tag, built from the class name, when adding the
         * fragment.
         */
        val fragmentTag = NotificationSettingsFragment::class.java.name + ".FRAGMENT_TAG"
    }
}
