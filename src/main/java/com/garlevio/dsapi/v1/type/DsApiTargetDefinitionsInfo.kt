/*
 * Wraps the target definition list, which defaults to null, not empty.
 */
package com.garlevio.dsapi.v1.type

data class DsApiTargetDefinitionsInfo(
    @JvmField var definitions: List<DsApiTargetDefinitionInfo>? = null
)
