/*
 * Holds a url and ticket together with a language string.
 */
package com.garlevio.dsapi.v1.type

data class DsApiStartUploadPostVideoSubtitle(var url: String? = null, var ticket: String? = null, var language: String? = null)
