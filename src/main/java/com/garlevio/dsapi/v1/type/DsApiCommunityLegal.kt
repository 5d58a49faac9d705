/*
 * Wraps a community's terms of use in one nullable, mutable field.
 */
package com.garlevio.dsapi.v1.type

data class DsApiCommunityLegal(
    @JvmField var termsOfUse: DsApiTermsOfUse? = null)
