package com.garlevio.dsapi.v1.type

// Workflow notification information
data class DsApiWorkflowNotification(
    // The heading of the notification
    @JvmField var heading: String? = null,
    // The text of the notification
    @JvmField var message: String? = null
)
