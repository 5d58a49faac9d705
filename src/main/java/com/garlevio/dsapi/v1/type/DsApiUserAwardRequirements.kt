package com.garlevio.dsapi.v1.type

/**
 * Each entry holds raw string values, so no numeric parsing happens here.
 */
data class DsApiUserAwardRequirements(
    @JvmField var type: String? = null,
    @JvmField var requirementValue: String? = null,
    @JvmField var currentValue: String? = null
) {
    // Enum view over the raw type string, matched by constant name
    var typeEnum: DsApiEnums.WorkflowTriggerEnum?
        @JvmName("getType")
        get() = DsApiEnums.WorkflowTriggerEnum.values().firstOrNull { it.name == type }
        /**
         * Reading gives null when type is null or names no WorkflowTriggerEnum constant.
         */
        @JvmName("setType")
        set(value) {
            type = value?.name
        }
}
