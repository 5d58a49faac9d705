package com.garlevio.dscore.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import app.state.StateSet

/**
 * PrimaryButton that can be checked. Checked replaces only the plain default state, so pressed,
 * disabled and loading still show as such; subclasses add combined checked states.
 */
open class CheckablePrimaryButton : PrimaryButton, Checkable {
    private var checked = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val currentButtonState: StateSet
        get() {
            val state = super.currentButtonState
            // Only the exact default state is replaced. Pressed, disabled and loading pass through
            // unchanged.
            return if (checked && state == StateSet.getDefault()) StateSet.getChecked() else state
        }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            // The field is set first, so the state computed here already includes the new checked
            // value.
            updateStateListWith(currentButtonState, true)
        }
    }

    override fun toggle() {
        // This goes through setChecked so the button redraws.
        isChecked = !checked
    }
}
