/*
 * Describes one option with its text, description and display order, plus a free-form flag and
 * images keyed by string. The numeric fields default to zero and isFreeForm defaults to false.
 */
package com.garlevio.dsapi.v1.type

@Suppress("SpellCheckingInspection", "unused")
data class DsApiOption(
    @JvmField
    var optionId: Long = 0,
    @JvmField
    var text: String? = null,
    @JvmField
    var description: String? = null,
    @JvmField
    var displayOrder: Long = 0,
    @JvmField
    var isFreeForm: Boolean = false,
    // images: [String:DsApiImageInfo]
    @JvmField
    var images: Map<String, DsApiImageInfo>? = null
)
