/*
 * Wraps a nullable list of contact import rows, each carrying its own result.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPrivateMobileContactsImport(
        @JvmField var contacts:List<DsApiPrivateMobileContactImport>? = null
)
