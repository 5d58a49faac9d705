/*
 * Builds the log text passed to loginLogger.log when the environment button is set up, showing the
 * customized and the settings base domains side by side.
 */
package com.garlevio.android.voicestorm.login

import base.common.util.logging.toLoggingText
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.session.DsApiCustomization

internal object InitDebugUiMessage : () -> String {
    override fun invoke(): String {
        return "initDebugUi: DsApiCustomization.baseDomain: ${DsApiCustomization.baseDomain.toLoggingText()}, " +
            "DsApiSettings.baseDomain: ${DsApiSettings.getInstance().baseDomain.toLoggingText()}"
    }
}
