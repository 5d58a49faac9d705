/*
 * Holds a user's default post settings. The two state fields are stored as raw strings, and typed
 * accessors convert them by exact constant name. The three flags default to false.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserDefaults
(
    @JvmField var defaultPostState: String? = null,
    @JvmField var defaultPostApprovalState: String? = null,
    @JvmField var defaultPostShowInternalDiscussions: Boolean = false,
    @JvmField var defaultPostShowCreatorInfo: Boolean = false,
    @JvmField var defaultPostShowCreatorComments: Boolean = false
)
{
    // Returns the PostSharingStateEnum constant whose name equals defaultPostState. Any other
    // string, including one with different case, gives null.
    fun getDefaultPostState(): DsApiEnums.PostSharingStateEnum?
    {
        val enumValues = DsApiEnums.PostSharingStateEnum.values()
        enumValues.forEach() { item ->
            if (item.name == defaultPostState)
            {
                return item
            }
        }
        return null
    }

    // Writes the constant's name, or null when given null, so the getter round-trips it.
    fun setDefaultPostState(defaultPostState: DsApiEnums.PostSharingStateEnum?)
    {
        this.defaultPostState = defaultPostState?.name
    }

    // Uses the same exact-name lookup against ApprovalStateEnum, and returns null when nothing
    // matches.
    fun getDefaultPostApprovalState(): DsApiEnums.ApprovalStateEnum?
    {
        val enumValues = DsApiEnums.ApprovalStateEnum.values()
        enumValues.forEach() { item ->
            if (item.name == defaultPostApprovalState)
            {
                return item
            }
        }
        return null
    }

    fun setDefaultPostApprovalState(defaultPostApprovalState: DsApiEnums.ApprovalStateEnum?)
    {
        this.defaultPostApprovalState = defaultPostApprovalState?.name
    }
}
