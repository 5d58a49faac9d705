/*
 * Holds a community's password complexity rules, null when not supplied.
 */
package com.garlevio.dsapi.v1.type

data class DsApiCommunitySecurity(
    @JvmField var passwordComplexity: DsApiPasswordComplexity? = null)
