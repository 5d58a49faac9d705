/*
 * Wraps a list of script summaries, which is null until assigned.
 */
package com.garlevio.dsapi.v1.type

data class DsApiScripts(
    @JvmField var scripts: List<DsApiScriptSummary>? = null
)
