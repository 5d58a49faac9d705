/*
 * Describes one extra sharing channel: its display order and name, app id, base URL and URL
 * parameter list. The channel type is kept as a string and mirrored by an enum view.
 */
package com.garlevio.dsapi.v1.type

import com.garlevio.dsapi.v1.type.DsApiEnums.ChannelTypeEnum

@Suppress("SpellCheckingInspection", "unused")
data class DsApiOtherSharingOptionConfig(
    @JvmField
    var displayOrder: Int = 0,
    @JvmField
    var channelType: String? = null,
    @JvmField
    var appId: String? = null,
    @JvmField
    var displayName: String? = null,
    @JvmField
    var shareUrlBase: String? = null,
    @JvmField
    var shareUrlParameters: List<String>? = null
) {
    /**
     * Maps channelType to the constant with the same name, or to null if none matches. Java sees
     * this as getChannelType/setChannelType.
     */
    var channelTypeEnum: ChannelTypeEnum?
        @JvmName("getChannelType")
        get() {
            for (typeEnum in ChannelTypeEnum.values()) {
                if (typeEnum.name == this.channelType) {
                    return typeEnum
                }
            }
            return null
        }
        @JvmName("setChannelType")
        set(typeEnum) {
            channelType = typeEnum?.name
        }
}
