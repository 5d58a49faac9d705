/*
 * Mutable holder for two nullable host-name strings, both exposed as Java fields.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAuthSetup(
    @JvmField var hostName: String? = null,
    @JvmField var fullyQualifiedHostName: String? = null,
)
