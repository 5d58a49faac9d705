/*
 * RadioButton is a checkable primary button whose left icon is a radio drawable chosen per state,
 * covering checked, pressed, disabled and their combinations. currentButtonState adds the
 * checked-disabled and checked-pressed states to the parent's states, and the color property tints
 * every icon in the list.
 */
package com.garlevio.dscore.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.design.system.R
import app.design.system.util.ResourceUtils
import app.state.StateItems
import app.state.StateList
import app.state.StateSet

class RadioButton : CheckablePrimaryButton {
    
    constructor(context: Context, attrSet: AttributeSet?) : super(context, attrSet) {
        init(context, attrSet, 0)
    }
    
    var color: Int = Color.parseColor("#1A1A1A")
        set(value) {
            if (field != value) {
                field = value
                // Only drawables already in the list when the color changes are tinted; the
                // initial value is never applied through this setter.
                stateList?.secondDrawable?.onEach { drawable -> drawable?.setTint(value) }
            }
        }
    
    /**
     * Checked and disabled wins over checked and pressed. For example, a checked, disabled button
     * that is being pressed resolves to CheckedDisabled; any other case uses the parent's state.
     */
    override val currentButtonState: StateSet
        get() = if (isChecked && !isEnabled) StateSet.getCheckedDisabled()
        else if (isChecked && isPressing) StateSet.getCheckedPressed() else super.currentButtonState
    
    @Suppress("UNUSED_PARAMETER")
    private fun init(context: Context, attrSet: AttributeSet?, defStyle: Int) {
    }
    
    override fun createLeftIconStateList(): StateItems<Drawable> {
        return StateList<Drawable>().also { s ->
            s.putItem(StateSet.getChecked(), ResourceUtils.getDrawable(context, R.drawable.radio_button_checked))
            s.putItem(StateSet.getCheckedDisabled(), ResourceUtils.getDrawable(context, R.drawable.radio_button_checked_disabled))
            s.putItem(StateSet.getCheckedPressed(), ResourceUtils.getDrawable(context, R.drawable.radio_button_checked_pressed))
            s.putItem(StateSet.getDisabled(), ResourceUtils.getDrawable(context, R.drawable.radio_button_disabled))
            s.putItem(StateSet.getPressed(), ResourceUtils.getDrawable(context, R.drawable.radio_button_pressed))
            // Any state without an entry falls back to the unchecked drawable.
            s.setDefaultItem(ResourceUtils.getDrawable(context, R.drawable.radio_button_unchecked))
        }
    }
    
}
