/*
 * Holds a nullable url and ticket as one mutable value.
 */
package com.garlevio.dsapi.v1.type

data class DsApiStartUploadPostVideo(var url: String? = null, var ticket: String? = null)
