/*
 * IconButton is a PrimaryButton that shows only a tinted icon, with no padding and a background
 * that appears only while pressed. The icon sits in the parent's second drawable state list. The
 * tint comes from a separate Int state list whose current item is applied to the icon in
 * updateViews. Tint values set before onInitAttributes finishes are only stored in defaultTint and
 * disabledTint, because tintStateList is still null then. createTintStateList copies those stored
 * values into the new list at the end of onInitAttributes. After that, each setter updates the
 * list directly and then calls requestUpdate.
 */
package com.garlevio.dscore.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import app.design.system.R
import app.design.system.util.ResourceUtils
import app.state.StateItems
import app.state.StateList
import app.state.StateSet

class IconButton : PrimaryButton {
    
    companion object {
        private val pressedBackgroundColor = ResourceUtils.colorWithOpacity("#000000", 5)
        private val disabledTintColor = ResourceUtils.colorWithOpacity("#1A1A1A", 30)
    }
    
    /**
     * Stays null until the last step of onInitAttributes, so any earlier tint change is only
     * recorded in the two fields below.
     */
    private var tintStateList: StateItems<Int>? = null
    
    private var disabledTint: Int? = null
    private var defaultTint: Int? = null
    
    var icon: Drawable? = null
        set(value) {
            if (value != field) {
                field = value
                // Updates the parent's icon list in place when it already exists; when it doesn't,
                // createLeftIconStateList picks up the current icon later.
                iconStateList?.setDefaultItem(field)
                requestUpdate()
            }
        }
    var tint: Int? = null
        set(value) {
            if (value != field) {
                field = value
                // Forwards to setTintForDefaultState, so defaultTint always mirrors this property.
                setTintForDefaultState(value)
            }
        }
    
    /**
     * Null until the parent has built stateList.
     */
    private val iconStateList: StateItems<Drawable>?
        get() = stateList?.secondDrawable
    
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }
    
    constructor(context: Context, attrSet: AttributeSet?) : super(context, attrSet) {
        init(context, attrSet, 0)
    }
    
    @Suppress("UNUSED_PARAMETER")
    private fun init(context: Context, attrSet: AttributeSet?, defStyleAttr: Int) {
    }
    
    private fun createTintStateList(): StateItems<Int> {
        val tintStateList = StateList<Int>()
        tintStateList.setDefaultItem(defaultTint)
        // The disabled entry is added only when a disabled tint has been stored; otherwise the
        // default tint applies in every state.
        tintStateList.putItemIfNotNull(StateSet.getDisabled(), disabledTint)
        return tintStateList
    }
    
    private fun setTintForDefaultState(value: Int?) {
        if (value != defaultTint) {
            defaultTint = value
            tintStateList?.setDefaultItem(value)
            requestUpdate()
        }
    }
    
    private fun setTintForDisabledState(value: Int?) {
        if (value != disabledTint) {
            disabledTint = value
            tintStateList?.putItemIfNotNull(StateSet.getDisabled(), value)
            requestUpdate()
        }
    }
    
    /**
     * Only the pressed state has a background drawable, tinted with backgroundColorPressed; the
     * default item is null, so the button has no background at rest.
     */
    override fun createDefaultStateList(): StateItems<Drawable> {
        return StateList<Drawable>()
            .also { stateList ->
                ResourceUtils.getDrawable(context, R.drawable.icon_button_background_pressed).also { drawable ->
                    drawable?.setTint(backgroundColorPressed)
                    stateList.putItem(StateSet.getPressed(), drawable)
                }
                stateList.setDefaultItem(null)
            }
    }
    
    override fun createLeftIconStateList(): StateItems<Drawable> {
        return StateList<Drawable>()
            .also { stateList ->
                stateList.setDefaultItem(icon)
            }
    }
    
    override fun onInitAttributes(attrSet: AttributeSet?, defStyleAttr: Int) {
        super.onInitAttributes(attrSet, defStyleAttr)
        val typedArray = context.theme.obtainStyledAttributes(attrSet, R.styleable.IconButton, defStyleAttr, 0)
        // Get the icon, and tint attributes
        icon = typedArray.getDrawable(R.styleable.IconButton_icon)
        if (typedArray.hasValue(R.styleable.IconButton_tint)) {
            tint = typedArray.getColor(R.styleable.IconButton_tint, Color.BLACK)
        }
        // Set up the defaults for icon buttons: no padding, no spacing between the icon and
        // the text, and a darker background color when pressed.
        verticalPaddingInDp = 0F
        horizontalPaddingInDp = 0F
        drawableHorizontalMarginInDp = 0F
        backgroundColorPressed = pressedBackgroundColor
        // This runs before tintStateList exists, so the value is held in disabledTint until
        // createTintStateList at the end of this method reads it.
        setTintForDisabledState(disabledTintColor)
        // Remove the state list animator
        this.stateListAnimator = null
        // Set the minimum width and height of the view
        val marginSize = ResourceUtils.dpToPx(context, 12f)
        // The minimum size is the icon's intrinsic size plus marginSize on each side; for example,
        // a 24 px icon with marginSize 36 gives 96 px. Without an icon it is twice marginSize. A
        // later setIcon does not recompute these values.
        minimumWidth = (icon?.intrinsicWidth ?: 0) + (marginSize * 2)
        minimumHeight = (icon?.intrinsicHeight ?: 0) + (marginSize * 2)
        minWidth = minimumWidth
        minHeight = minimumHeight
        tintStateList = createTintStateList()
    }
    
    override fun updateViews() {
        super.updateViews()
        // And set the tint for those which have an icon...
        if (tintStateList?.currentItem is Int) {
            icon?.setTint(tintStateList?.currentItem as Int)
        }
        else {
            icon?.setTintList(null)
        }
    }
    
    override fun updateStateListWith(state: StateSet, didChangeState: Boolean) {
        // Kotlin's `or` evaluates both operands, so the tint list always moves to the new state
        // even when didChangeState is already true. The `== true` comparison treats a missing list
        // as no change.
        super.updateStateListWith(state, didChangeState or (tintStateList?.updateState(state) == true))
    }
    
    /**
     * Sets the icon drawn for this control, where iconDrawable is a reference to a drawable resource.
     * @param iconDrawable: the resource reference to the icon drawable.
     */
    fun setIcon(@DrawableRes iconDrawable: Int) {
        // Assigns through the icon setter, so the state list and redraw follow just as for a
        // direct assignment.
        icon = ResourceUtils.getDrawable(context, iconDrawable)
    }
    
}
