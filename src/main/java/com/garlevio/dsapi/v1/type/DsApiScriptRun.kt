package com.garlevio.dsapi.v1.type

import com.google.gson.JsonObject

/**
 * Response of running a script; data holds the raw result as a JsonObject tree, left unparsed into a typed
 * class.
 */
data class DsApiScriptRun(
    @JvmField var executionHistoryId: String? = null,
    @JvmField var data: JsonObject? = null

)
