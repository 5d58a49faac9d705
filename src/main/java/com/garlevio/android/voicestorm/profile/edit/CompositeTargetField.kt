package com.garlevio.android.voicestorm.profile.edit

/** A row of the target editor: a group header (index 0, the group name) or a target of it (index 1). */
class CompositeTargetField<T> {
    /**
     * The index doubles as the adapter view type: 0 is a group header and 1 is a target.
     */
    var index = 0
    var value: T? = null

    /** The row's view type, which is its index. */
    val type: Int
        get() = index
}
