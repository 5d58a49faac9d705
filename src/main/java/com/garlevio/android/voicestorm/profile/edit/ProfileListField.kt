/*
 * Holds a profile field's values as an editable list copied from originalValues, with flags for a
 * value limit, whether the field is required and whether a blank first value should be reported;
 * setValue and isChanged act only on the first value.
 */
package com.garlevio.android.voicestorm.profile.edit

import com.garlevio.android.voicestorm.profile.ProfileField

class ProfileListField(
    name: String, vararg value: String
) : ProfileField(name, *value) {
    /**
     * A separate copy, so edits leave originalValues intact for isChanged to compare against.
     */
    private val values: MutableList<String> = originalValues.toMutableList()
    private var limit = 1
    private var required = true
    private var checkEmpty = false

    override fun addValue(value: String) {
        values.add(value)
    }

    /**
     * Throws if the list is empty.
     */
    override fun getFirstValue(): String {
        return values[0]
    }

    /**
     * Example: ["a", "b", "c"] gives "a, b, c"; a single value comes back as is, and an empty list
     * gives null.
     */
    override fun joinValues(): String? {
        if (values.size < 1) return null
        var joined = values[0]
        for (i in 1 until values.size) {
            joined += ", " + values[i]
        }
        return joined
    }

    fun getLimit(): Int? {
        return limit
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    fun isRequired(): Boolean {
        return required
    }

    fun setRequired(required: Boolean) {
        this.required = required
    }

    /**
     * Compares only the first values, so both lists must be non-empty.
     */
    val isChanged: Boolean
        get() = values[0] != originalValues[0]

    val isRequiredAndEmpty: Boolean
        get() {
            // True only when checkEmpty is set and the first value is blank after trimming, so "
            // " counts as empty; the required flag is not read here.
            if (checkEmpty) {
                val value: String = getFirstValue()
                return value.trim().isEmpty()
            }
            return false
        }

    fun isCheckEmpty(): Boolean {
        return checkEmpty
    }

    fun setCheckEmpty(checkEmpty: Boolean) {
        this.checkEmpty = checkEmpty
    }

    fun setValue(value: String) {
        values[0] = value
    }

}
