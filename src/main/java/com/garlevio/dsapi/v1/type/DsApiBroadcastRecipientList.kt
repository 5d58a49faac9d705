package com.garlevio.dsapi.v1.type

/**
 * One page of a broadcast's recipients; total counts all of them, not just this page.
 */
data class DsApiBroadcastRecipientList(
    @JvmField var recipients: MutableList<DsApiBroadcastRecipient>? = null,
    @JvmField var total: Long = 0
)
