/*
 * Shows the community terms of use in a full-screen dialog. onCreate starts the legal load,
 * onCreateView builds the title, web view and button, and onActivityCreated subscribes, so that
 * showLegal fills in the title and renders the terms HTML when data arrives. The button only
 * dismisses the dialog and records nothing.
 */
package com.garlevio.android.voicestorm.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.bain.elevate.R
import com.garlevio.android.voicestorm.databinding.TermsDialogViewBinding
import com.garlevio.dsapi.v1.type.DsApiCommunityLegal

class TermsDialogFragment : DialogFragment() {
    private lateinit var viewModel: LegalViewModel
    private lateinit var binding: TermsDialogViewBinding
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onCreateView has set binding before this runs, so showLegal can update the views.
        viewModel.legal.observe(this) { legal: DsApiCommunityLegal -> showLegal(legal) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LegalViewModel::class.java)
        viewModel.loadLegal()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TermsDialogViewBinding.inflate(inflater, container, false)
        binding.acceptButton.setText(R.string.terms_dialog_dismiss)
        binding.acceptButton.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // The window is stretched here, in onStart, because the dialog's window exists by
            // then, and this makes the dialog fill the screen.
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showLegal(communityLegal: DsApiCommunityLegal) {
        binding.titleText.text = communityLegal.termsOfUse?.title
        val view = binding.termsWebView
        val settings = view.settings
        if (settings != null) {
            settings.javaScriptEnabled = false
            settings.defaultTextEncodingName = "utf-8"
        }
        val text = communityLegal.termsOfUse?.text
        if (text != null) {
            // If the terms text is missing, the web view stays empty; likewise, the title is set
            // to null when the terms have none.
            view.loadHtmlContent(text)
        }
    }

    companion object {
        @JvmField
        val TAG = TermsDialogFragment::class.java.name + ".FRAGMENT_TAG"
    }
}
