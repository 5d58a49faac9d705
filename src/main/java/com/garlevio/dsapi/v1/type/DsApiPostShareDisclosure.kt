/*
 * Holds a provider's share disclosure text and display name, with the provider kept as its enum
 * name string.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostShareDisclosure(
    @JvmField var provider: String? = null,
    @JvmField var providerDisplayName: String? = null,
    @JvmField var shareDisclosureText: String? = null
) {
    /**
     * Returns null when no enum name matches exactly.
     */
    fun getProvider(): DsApiEnums.ChannelTypeEnum? {
        for (type in DsApiEnums.ChannelTypeEnum.values()) {
            if (type.name == this.provider) {
                return type
            }
        }
        return null
    }

    fun setProvider(provider: DsApiEnums.ChannelTypeEnum?) {
        this.provider = provider?.name
    }
}
