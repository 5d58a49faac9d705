/*
 * Holds a script's name and ids; sphereId defaults to 0, the others to null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiScriptSummary(
    @JvmField var name: String? = null,
    @JvmField var sphereId: Long = 0,
    @JvmField var scriptId: String? = null
)
