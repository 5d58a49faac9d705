/*
 * Hosts a sign-in web page in a WebView and passes its navigation outcomes to the LoginScreen held
 * in loginCallback. onCreateView inflates the layout and wires a progress chrome client, the
 * WebClient (timeout dialog, load errors, URL decisions) and back-key handling. onViewCreated then
 * loads the URL argument on a fresh start or the saved URL after recreation. A file chooser
 * request from the page is kept in filePathCallback, offered through an ImagePickerDialog, routed
 * through onSelectBranch to UploadTaskFragment and answered in onResult. While loginCallback or
 * sessionState is null, the calls that depend on it are skipped.
 */
package com.garlevio.android.voicestorm.login

import android.annotation.TargetApi
import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.ImagePickerDialog
import com.garlevio.android.voicestorm.PageLoadClient
import com.garlevio.android.voicestorm.activity.ActivityFragment
import com.garlevio.android.voicestorm.activity.UploadTaskFragment
import com.garlevio.android.voicestorm.activity.WebContentFragment
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder
import com.garlevio.android.voicestorm.databinding.FragmentDsWebBinding
import com.garlevio.android.voicestorm.util.WebViewUtils
import com.garlevio.dsapi.session.Logger
import com.garlevio.dsapi.session.TaggedLogger

class WebLoginFragment : ActivityFragment(), ImagePickerDialog.ImagePickerListener, UploadTaskFragment.ResultListener {

    private val logger = TaggedLogger(
        logTag(this)
    )
    private lateinit var binding: FragmentDsWebBinding
    var loginCallback: LoginScreen? = null
    /**
     * Set in onShowFileChooser and answered and cleared in onResult, so it spans the whole picker
     * and upload round trip.
     */
    var filePathCallback: ValueCallback<Array<Uri>?>? = null
    var sessionState: LoginFlags? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View
        // If inflation throws, the error fallback is shown and no view is returned, so the binding
        // setup below does not run.
        view = try {
            inflater.inflate(R.layout.fragment_ds_web, container, false)
        } catch (e: Exception) {
            logger.error { "Failed to inflate WebView" }
            WebContentFragment.showErrorFallback(this)
            return null
        }
        binding = FragmentDsWebBinding.bind(view)
        binding.progressBar.setMessage(getString(R.string.progress_bar_loading))
        binding.progressBar.show()
        binding.loginWebView.settings.javaScriptEnabled = true
        binding.loginWebView.settings.domStorageEnabled = true
        val progressBar: ProgressBar = binding.progressBarHorizontal
        binding.loginWebView.webChromeClient = object : ProgressWebChromeClient(progressBar) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The horizontal bar is handed to ProgressWebChromeClient; the loading spinner
                // shown above stays visible until a page first reports 100.
                if (newProgress == 100) {
                    binding.progressBar.hide()
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>?>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // The callback is stored before the picker opens so that onResult can answer it.
                // Returning true tells the WebView that this app owns the chooser and will deliver
                // a value through the callback.
                this@WebLoginFragment.filePathCallback = filePathCallback
                showImagePicker(webView)
                return true
            }
        }
        binding.loginWebView.webViewClient = WebClient()
        // The close button removes the fragment only when removeIfIdle finds that sign-in is not
        // required.
        binding.closeButton.setOnClickListener(View.OnClickListener { removeIfIdle() })
        // A back key-down is consumed only when isInteractive reports it handled, which first
        // steps back through WebView history.
        binding.loginWebView.setOnKeyListener(View.OnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                return@OnKeyListener isInteractive()
            }
            false
        })
        return view
    }

    override fun onDestroyView() {
        // The WebView is released, and then cookies are cleared if the callback reports a
        // signed-in session.
        WebViewUtils.releaseWebView(binding.loginWebView)
        clearSession()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current URL is saved so that onViewCreated can reload the same page after
        // recreation.
        outState.putString(KEY_CURRENT_URL, binding.loginWebView.url)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a fresh start the session is cleared first. The page comes from the Url argument set
        // by newInstance, or else from getAppName(), or else an empty string.
        if (savedInstanceState == null) {
            clearSession()
            binding.loginWebView.loadUrl(
                arguments?.getString("com.garlevio.android.voicestorm.Url")
                    ?: loginCallback?.getAppName().orEmpty()
            )
        } else {
            // When restoring, a null or empty saved URL falls back to getAppName(), and then to an
            // empty string.
            val currentUrl = savedInstanceState.getString(KEY_CURRENT_URL)
            binding.loginWebView.loadUrl(
                (if (TextUtils.isEmpty(currentUrl)) loginCallback?.getAppName() else currentUrl).orEmpty()
            )
        }
        updateAddressBar(binding.loginWebView.url)
    }

    private fun clearSession() {
        // Cookies are cleared only when a callback is present and reports that the user is signed
        // in.
        if (loginCallback != null && loginCallback?.isSignedIn()!!) {
            WebViewUtils.clearCookies()
        }
    }

    private fun removeIfIdle() {
        // A null sessionState, or one that still requires sign-in, keeps the fragment in place.
        if (sessionState != null && !sessionState?.isSignInRequired()!!) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /**
     * Shows a retry/cancel dialog when a page load times out and dismisses it once a page loads.
     * The dialog field holds the most recently shown dialog.
     */
    internal open inner class TimeoutDialogController : PageLoadClient(), PageLoadClient.PageListener {
        private var dialog: AlertDialog? = null
        override fun onPageLoaded(url: String?) {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }

        override fun onPageTimeout(url: String?) {
            val activity = context
            if (activity != null) {
                val builder = DsAlertDialogBuilder(activity)
                builder.withMessageText(activity.getString(R.string.error_webview_request_timeout_error))
                builder.withCancelable(true)
                builder.withPositiveText(
                    activity.getString(R.string.retry),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        scaleTimeout(2.0f)
                        // Retry calls scaleTimeout(2.0f) and reloads the same URL that timed out;
                        // a null URL is not reloaded.
                        url?.let { binding.loginWebView.loadUrl(it) }
                    })
                builder.withNegativeText(activity.getString(R.string.cancel), null)
                dialog = builder.show()
            }
        }
    }

    internal inner class WebClient : TimeoutDialogController() {
        override fun onLoadFailed(view: WebView?, error: PageLoadClient.LoadError?) {
            super.onLoadFailed(view, error)
            if (loginCallback != null) {
                // Load errors go to the callback through setUiListener after the base client has
                // handled them.
                loginCallback!!.setUiListener(error)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            logger.debug {
                "onPageFinished: url: " + url +
                        ", original url: " +
                        view?.originalUrl
            }
            updateAddressBar(url)
            if (loginCallback != null) {
                // Every finished page is passed to saveCredentials together with the WebView's
                // original URL.
                loginCallback!!.saveCredentials(url, view?.originalUrl)
            }
        }

        @TargetApi(21)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            // The request-based overload converts the URL to a string and delegates, so both
            // overloads share one decision.
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val returnUrl = loginCallback?.getReturnUrl().toString()
            var canAssignUrl = false
            if (url != null && url.contains( returnUrl )) {
                canAssignUrl = true
                loginCallback?.showMessage(url)

            } else {
                canAssignUrl = loginCallback?.isSupportedScheme(url) ?: false
            }
            if (! canAssignUrl) {
                updateAddressBar(url)
            }
            // false to continue loading the URL.
            return canAssignUrl
        }


    }

    override fun isInteractive(): Boolean {
        var handled: Boolean
        // webview takes precedence for "back" presses
        if (binding.loginWebView.canGoBack()) {
            binding.loginWebView.goBack()
            handled = true
        }
        else {
            handled = super.isInteractive()
        }
        return handled
    }

    /**
     * Branch ids 4 and 5 are the option ids that showImagePicker registers. The upload fragment is
     * fetched or created and given this listener before any pick or capture starts, so that its
     * result reaches onResult.
     */
    override fun onSelectBranch(branchId: Int) {
        val uploadTaskFragment = UploadTaskFragment.getOrCreate(parentFragmentManager)
        uploadTaskFragment.setResultListener(this)
        when (branchId) {
            4 -> uploadTaskFragment.pickImage()
            5 -> uploadTaskFragment.captureImage(true)
            else -> Logger.warn(FRAGMENT_TAG, "onSelectBranch: unknown branch ID: $branchId")
        }
    }

    override fun onResult(resultCode: Int, vararg imageUri: Uri) {
        if (resultCode == Activity.RESULT_OK) {
            // The WebView is answered with the images on success and with null on any other
            // result; the stored callback is then cleared.
            filePathCallback?.onReceiveValue(arrayOf(*imageUri))
        } else {
            filePathCallback?.onReceiveValue(null)
        }
        filePathCallback = null
    }

    private fun updateAddressBar(address: String?) {
        val uri: Uri
        // If parsing throws, the address bar is left unchanged.
        uri = try {
            Uri.parse(address)
        } catch (e: Exception) {
            // ignore
            return
        }
        val context = context
        if (context != null) {
            binding.addressBar.text = uri.host
            if (uri.scheme != null && uri.scheme!!.contains("https")) {
                binding.addressBar.setTextColor(context.getColor(R.color.secure_connection))
                binding.padLock.visibility = View.VISIBLE
            } else {
                binding.addressBar.setTextColor(context.getColor(R.color.black))
                binding.padLock.visibility = View.GONE
            }
        }
    }

    fun showImagePicker(view: View?) {
        val builder = ImagePickerDialog.builder()
        // The ids 4 and 5 are the branch ids that onSelectBranch dispatches on.
        builder.addOption(R.string.pick_image_choose_image, 4)
        builder.addOption(R.string.pick_image_take_photo, 5)
        builder.setListener(this)
        builder.show(parentFragmentManager)
    }

    companion object {
        private val FRAGMENT_TAG = WebLoginFragment::class.java.name + ".FRAGMENT_TAG"
        private const val KEY_CURRENT_URL = "CURRENT_URL"

        fun newInstance(url: String): WebLoginFragment {
            val fragment = WebLoginFragment()
            // Stored under the same key that onViewCreated reads on a fresh start.
            fragment.arguments = BundleBuilder.create(
                "com.garlevio.android.voicestorm.Url",
                url
            ).build()
            return fragment
        }
    }
}
