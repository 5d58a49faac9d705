package com.garlevio.dsapi.v1.type

import f.e.c.o

/**
 * Response of running a script; data holds the raw result as an o tree, left unparsed into a typed
 * class.
 */
data class DsApiScriptRun(
    @JvmField var executionHistoryId: String? = null,
    @JvmField var data: o? = null

)
