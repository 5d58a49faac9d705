/*
 * Carries one target definition's id, name, selection rules, prompt and child targets, with all
 * three flags defaulting to false.
 */
package com.garlevio.dsapi.v1.type

data class  DsApiTargetDefinitionInfo(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var getUserConfirmation: Boolean = false,
    @JvmField var allowMultipleSelections: Boolean = false,
    @JvmField var selectionRequired: Boolean = false,
    @JvmField var targetSelectionPrompt: String? = null,
    @JvmField var childTargets: List<DsApiTargetInfo>? = null
)
