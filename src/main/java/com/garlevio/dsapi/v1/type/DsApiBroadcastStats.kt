/*
 * Engagement counters for a broadcast, all defaulting to zero: views, read confirmations, email
 * and mobile send and open figures, post views and shares with unique counts, document downloads
 * and chatter opens.
 */
package com.garlevio.dsapi.v1.type

data class DsApiBroadcastStats(
    @JvmField var views: Long = 0,
    @JvmField var readConfirmations: Long = 0,

    @JvmField var totalEmailSent: Long = 0,
    @JvmField var totalEmailOpens: Long = 0,
    @JvmField var totalEmailClicks: Long = 0,

    @JvmField var totalMobileSent: Long = 0,
    @JvmField var totalMobileOpens: Long = 0,

    @JvmField var postViews: Long = 0,
    @JvmField var uniquePostViews: Long = 0,
    @JvmField var postShares: Long = 0,
    @JvmField var uniquePostShares: Long = 0,

    @JvmField var documentDownloads: Long = 0,
    @JvmField var chatterOpens: Long = 0
)
