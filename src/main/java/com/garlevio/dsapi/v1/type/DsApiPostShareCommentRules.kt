/*
 * Pairs a provider, stored as its enum name, with a share character limit.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostShareCommentRules(
    @JvmField var provider: String? = null,
    @JvmField var shareMaxCharacterLimit: Int = 0
) {
    /**
     * A null or unknown name gives null.
     */
    fun getProvider(): DsApiEnums.ChannelTypeEnum? = DsApiEnums.ChannelTypeEnum.values().firstOrNull { it.name == provider }
    fun setProvider(provider: DsApiEnums.ChannelTypeEnum?) {
        this.provider = provider?.name
    }
}
