/*
 * Builds a list of settings rows that open other screens, and fills in the shown values from the
 * current user and the community language list. These values are refreshed when either language
 * screen returns. The display language screen gets the language names and the position of the
 * user's primary language. It answers with a position in that same list, which is turned back into
 * an ISO code and saved through LanguageSaveTask; the rows are then rebound. Both steps read
 * `languages` afresh, so they rely on the community list keeping the same order between the launch
 * and the answer.
 */
package com.garlevio.android.voicestorm.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.databinding.BaseFragmentLanguageSettingBinding
import com.garlevio.android.voicestorm.notification.NotificationSettingsActivity
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiSettings

/**
 * The settings list: display language, content languages, password and notifications. Each opens its own screen;
 * a display language chosen there is saved to the member's profile here.
 */
class LanguageSettingsFragment : ActivityFragment() {
    private lateinit var binding: BaseFragmentLanguageSettingBinding
    /**
     * Re-read from the settings singleton on every access rather than held by the fragment.
     */
    private val languages get() = DsApiSettings.getInstance().communityLanguages

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BaseFragmentLanguageSettingBinding.inflate(inflater, container, false)
        binding.displayLanguageRow.setOnClickListener { openDisplayLanguage() }
        binding.contentLanguageRow.setOnClickListener {
            startActivityForResult(Intent(context, ContentLanguageActivity::class.java), REQUEST_CONTENT_LANGUAGE)
        }
        binding.passwordRow.setOnClickListener { startActivity(Intent(context, PasswordSettingActivity::class.java)) }
        binding.notificationSettingsRow.setOnClickListener { startActivity(Intent(context, NotificationSettingsActivity::class.java)) }
        // Values are bound as the view is built; later changes appear only when onActivityResult
        // runs bindValues again.
        bindValues()
        return binding.root
    }

    private fun bindValues() {
        val user = CurrentUser.getInstance().currentUser
        // Shows the name of the community language whose ISO code equals the user's primary
        // language. A null user, no match or an unnamed match falls back to the "none" string.
        binding.displayLanguageValue.text = languages.find { it.isoCode == user?.primaryLanguage }?.name
            ?: getString(R.string.language_settings_none)
        // Content languages keep the community list's order, not the user's. A null user or
        // language list matches nothing and gives empty text, and an unnamed language adds an
        // empty entry between the default ", " separators.
        binding.contentLanguageValue.text = languages.filter { user?.languages?.contains(it.isoCode) == true }
            .joinToString { it.name ?: "" }
        binding.contentLanguageRow.visibility =
            if (DsApiSettings.getInstance().communitySettings.enableLanguageTargeting) View.VISIBLE else View.GONE
        // A null user hides the password row as well.
        binding.passwordRow.visibility = if (user?.hasPassword == true) View.VISIBLE else View.GONE
    }

    private fun openDisplayLanguage() {
        val primary = CurrentUser.getInstance().currentUser?.primaryLanguage
        val intent = Intent(context, DisplayLanguageActivity::class.java)
            .putStringArrayListExtra("BUNDLE_DISPLAY_LANGUAGES", ArrayList(languages.map { it.name ?: it.isoCode ?: "" }))
            .putExtra("BUNDLE_DISPLAY_PRIMARY", languages.indexOfFirst { it.isoCode == primary })
        startActivityForResult(intent, REQUEST_DISPLAY_LANGUAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_DISPLAY_LANGUAGE -> {
                // A missing intent or extra gives -1, and getOrNull turns -1 or any position past
                // the end into null, so nothing is saved. For example, position 2 of a
                // three-language list picks the third language.
                val language = languages.getOrNull(data?.getIntExtra("BUNDLE_DISPLAY_PRIMARY", -1) ?: -1)
                if (resultCode == Activity.RESULT_OK && language != null) {
                    // The save finishes later, and bindValues calls getString, which needs the
                    // fragment attached; the isAdded check skips the refresh once the fragment has
                    // left.
                    LanguageSaveTask(requireContext(), language.isoCode, null) { if (isAdded) bindValues() }.submit()
                }
            }
            // Nothing is saved here for content languages; the shown values refresh whatever the
            // result code.
            REQUEST_CONTENT_LANGUAGE -> bindValues()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * These codes are matched in onActivityResult; any other code goes to the superclass.
         */
        private const val REQUEST_DISPLAY_LANGUAGE = 7301
        private const val REQUEST_CONTENT_LANGUAGE = 7302
        private val FRAGMENT_TAG = LanguageSettingsFragment::class.java.name + ".FRAGMENT_TAG"
        fun getTag(): String = FRAGMENT_TAG
    }
}
