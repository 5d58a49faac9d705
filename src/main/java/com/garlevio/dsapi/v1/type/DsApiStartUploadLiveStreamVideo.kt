/*
 * Pairs a url and ticket with a map of named part urls.
 */
package com.garlevio.dsapi.v1.type

data class DsApiStartUploadLiveStreamVideo(var url: String? = null, var ticket: String? = null, var partUrls: Map<String, String>? = null)
