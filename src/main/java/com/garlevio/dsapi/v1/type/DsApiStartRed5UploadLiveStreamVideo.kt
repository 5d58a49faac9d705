/*
 * Carries one nullable ticket string, which stays null until set.
 */
package com.garlevio.dsapi.v1.type

data class DsApiStartRed5UploadLiveStreamVideo(var ticket: String? = null)
