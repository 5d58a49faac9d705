/*
 * Describes one provider reaction: raw type string, display text, character cap and sort position.
 */
package com.garlevio.dsapi.v1.type

data class DsApiProviderReaction(
    @JvmField var reactionType: String? = null,
    @JvmField var displayText: String? = null,
    @JvmField var maxCharacterLimit: Int = 0,
    @JvmField var displayOrder: Int = 0
) {
    /**
     * Exact, case-sensitive match on constant name; null or unknown strings give null.
     */
    fun getReactionType(): DsApiEnums.ProviderReactionTypeEnum? =
        DsApiEnums.ProviderReactionTypeEnum.values().find { it.name == reactionType }

    fun setReactionType(value: DsApiEnums.ProviderReactionTypeEnum?) {
        reactionType = if (value != null) value.name else null
    }
}
