package com.garlevio.dsapi.v1.type

/**
 * Holds the raw activity type as a string so values without a matching enum constant still
 * survive; activityTypeEnum gives the typed view over the same field.
 */
data class DsApiNotificationActivity(

        /**
         * DS id of the DS activity
         */
        @JvmField var activityId: Long = 0,

        /**
         * Type of activity associated with this data **/
        @JvmField var activityType: String? = null,

        /**
         * Overview details of user sending activity
         */
        @JvmField var senderInfo: DsApiUserOverview? = null,

        /** Used for message title */
        @JvmField var title: String? = null,

        /** Used For Message body */
        @JvmField var description: String? = null

) {

    /**
     * JvmName makes Java callers see getActivityType/setActivityType returning the enum, while the
     * String field stays a public JvmField.
     */
    @get:JvmName("getActivityType")
    @set:JvmName("setActivityType")
    var activityTypeEnum: DsApiEnums.ActivityActionEnum?
        get() {
            for (aae in DsApiEnums.ActivityActionEnum.values()) {
                // Matching is exact and case-sensitive against the constant name, so "like" finds
                // nothing where "LIKE" would.
                if (aae.name == activityType)
                    return aae
            }
            // Reached for a null type or one with no matching constant, so null here does not mean
            // the field is empty.
            return null
        }

        set(`val`) {
            activityType = `val`?.name

        }
}
