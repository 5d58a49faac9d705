/*
 * Shows an about dialog with the app version, an optional logo and the community name, then adds
 * the community's about text once AboutViewModel delivers it. onCreate starts the load,
 * onCreateDialog builds the views and onActivityCreated subscribes to the LiveData, so binding
 * already exists when a result arrives. When the text is shown, the fragment registers itself as a
 * layout listener, so after layout it can cap the text's height.
 */
package com.garlevio.android.voicestorm.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.databinding.AboutBinding
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.ImageLoadHelper
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiCommunityAbout
import com.garlevio.dsapi.v1.util.DsApiConfig
import com.garlevio.dsapi.v1.helper.DsApiHelper
import java.util.Locale

class AboutDialogFragment : DialogFragment(), ViewTreeObserver.OnGlobalLayoutListener {
    private lateinit var viewModel: AboutViewModel
    private lateinit var binding: AboutBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is tied to the fragment's lifecycle. Because onCreateDialog has already run
        // by this point, showAboutText can use binding.
        viewModel.about.observe(this) { about: DsApiCommunityAbout -> showAboutText(about) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AboutViewModel::class.java)
        // ViewModelProviders.of(this) returns the same ViewModel when the fragment is recreated,
        // but loadAbout still runs again on each onCreate.
        viewModel.loadAbout()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = AboutBinding.inflate(LayoutInflater.from(activity))
        if (activity is HelperActivity) {
            binding.setTextColor(VoiceStormApp.getAccentColor())
        }
        binding.versionText.text = appVersionText
        if (!TextUtils.isEmpty(DsApiHelper.getAppLogoUrl())) {
            ImageLoadHelper.loadAppLogo(binding.logoImage)
        }
        if (DsApiConfig.getFooterText() == null) {
            binding.titleText.text = DsApiSettings.getInstance().communityInfo.translatedName
        } else {
            binding.titleText.visibility = View.GONE
        }
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        builder.setView(binding.root).setCancelable(true)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Caps the about text at 10 lines and makes it scrollable when it is longer.
     */
    override fun onGlobalLayout() {
        val copyrightLabel = binding.copyrightText
        DimensionUtils.applyLineLimit(copyrightLabel, this)
        val textLayout = copyrightLabel.layout
        val lineCount = textLayout.lineCount
        // For example, text laid out in 14 lines is cut to 10 visible lines and gets a scroll bar
        // and a container background. Text of 10 lines or fewer keeps its layout.
        if (10 < lineCount) {
            copyrightLabel.maxLines = 10
            copyrightLabel.isVerticalScrollBarEnabled = true
            copyrightLabel.setBackgroundResource(R.drawable.bg_view_container)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Formats the app name, then the version name, then a fixed build label in parentheses.
     * Locale.US keeps the format independent of the device locale. The fragment must be attached,
     * because activity is dereferenced with !!.
     */
    private val appVersionText: String
        get() {
            val packageInfo = activity!!.packageManager.getPackageInfo(
                activity!!.packageName, 0
            )
            return String.format(
                Locale.US, "%1\$s %2\$s (%3\$s)",
                getString(R.string.app_name),
                packageInfo?.versionName,
                "Acme-2021-8-2-1"
            )
        }

    private fun showAboutText(communityAbout: DsApiCommunityAbout) {
        if (TextUtils.isEmpty(communityAbout.aboutPageText)) {
            return
        }
        val aboutText = DimensionUtils.formatAboutText(communityAbout.aboutPageText)
        if (!TextUtils.isEmpty(aboutText)) {
            val copyrightLabel = binding.copyrightText
            // Keeps the first getTrimmedLength characters, so "Hello  " (length 7, trimmed length
            // 5) becomes "Hello".
            copyrightLabel.text = TextUtils.substring(aboutText, 0, TextUtils.getTrimmedLength(aboutText))
            copyrightLabel.visibility = View.VISIBLE
            val observer = copyrightLabel.viewTreeObserver
            // This listener lets onGlobalLayout count the lines once the new text has been laid
            // out.
            observer.addOnGlobalLayoutListener(this)
            // Makes links in the formatted text clickable and lets the label scroll.
            copyrightLabel.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        @JvmField
        val TAG = AboutDialogFragment::class.java.name + ".FRAGMENT_TAG"
    }
}
