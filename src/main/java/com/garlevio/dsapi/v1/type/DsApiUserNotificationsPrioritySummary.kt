package com.garlevio.dsapi.v1.type

data class DsApiUserNotificationsPrioritySummary(
    @JvmField var priority: String? = null,  // serialized enum name
    @JvmField var ids: MutableList<Long>? = null
) {
    // Maps the stored name to its enum constant, or null when none matches
    var priorityEnum: DsApiEnums.UserNotificationPriorityEnum?
        @JvmName("getPriority")
        get() = DsApiEnums.UserNotificationPriorityEnum.values().firstOrNull { it.name == priority }
        /**
         * Both accessors carry the same JVM names as the raw priority field's would, so Java
         * callers see getPriority and setPriority typed by the enum; assigning null clears the
         * stored name.
         */
        @JvmName("setPriority")
        set(value) { priority = value?.name }
}
