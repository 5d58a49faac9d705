/*
 * Carries a stream id and a state held as an enum constant's name string.
 */
package com.garlevio.dsapi.v1.type

data class DsApiLiveStreamStateChange(
    @JvmField var id: String? = null,
    @JvmField var state: String? = null
) {
    fun getState(): DsApiEnums.LiveStreamStateEnum? {
        for (lsse in DsApiEnums.LiveStreamStateEnum.values()) {
            if (lsse.name == state) {
                return lsse
            }
        }
        // A null state, or text matching no constant name (even by letter case), gives null.
        return null
    }

    fun setState(state: DsApiEnums.LiveStreamStateEnum?) {
        this.state = state?.name
    }
}
