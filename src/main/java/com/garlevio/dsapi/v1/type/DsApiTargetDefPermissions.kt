/*
 * Describes one target definition with its targets and a selection mode kept as a raw string.
 */
package com.garlevio.dsapi.v1.type

data class DsApiTargetDefPermissions(
    @JvmField var targetDefinitionId: Long = 0,
    @JvmField var targetDefinitionName: String? = null,
    @JvmField var targets: List<DsApiTargetInfoOverview>? = null,
    @JvmField var selectionMode: String? = null
) {
    // Typed view of the raw selection mode string
    var selectionModeEnum: DsApiEnums.AllowOrRequireEnum?
        @JvmName("getSelectionMode")
        get() = DsApiEnums.AllowOrRequireEnum.values().firstOrNull { it.name == selectionMode }
        /**
         * A mode string with no exactly matching constant name reads as null.
         */
        @JvmName("setSelectionMode")
        set(value) {
            selectionMode = value?.name
        }
}
