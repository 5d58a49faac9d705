/*
 * Shows a notice screen with a white status bar. Its action button finishes the screen with
 * RESULT_OK for whichever activity started it for a result.
 */
package com.garlevio.android.voicestorm.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.garlevio.android.voicestorm.databinding.NoInternetConnectionBinding
import com.garlevio.dsapi.v1.util.DsApiConfig

class NoInternetConnectionActivity : HelperActivity() {
    lateinit var binding2: NoInternetConnectionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        binding2 = NoInternetConnectionBinding.inflate(layoutInflater)
        setContentView(binding2.root)

        binding2.actionButton.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // The footer view shows only when no footer text is configured.
        binding2.footer.root.visibility = if (TextUtils.isEmpty(DsApiConfig.getFooterText())) View.VISIBLE else View.GONE
    }
}
