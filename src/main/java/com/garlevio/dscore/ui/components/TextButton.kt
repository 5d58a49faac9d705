/*
 * Builds a text-only variant of PrimaryButton by overriding its init hooks and state-list
 * factories. onPreInit sets the default text color, and onInitAttributes replaces the parent's
 * size, padding and pressed color after the parent has read the attributes. The two factories then
 * read those fields, so they rely on both hooks having run first.
 */
package com.garlevio.dscore.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import app.design.system.util.ResourceUtils
import app.state.StateItems
import app.state.StateList
import app.state.StateSet

class TextButton(
    context: Context,
    attrs: AttributeSet?
) : PrimaryButton(
    context, attrs
) {
    companion object {
        /**
         * Computed once for the class and shared by every instance.
         */
        private val disabledTextColor: Int = ResourceUtils.colorWithOpacity("#3F46FF", 30)
        private val pressedBackgroundColor: Int = ResourceUtils.colorWithOpacity("#F2F2F2", 5)
    }

    init {
        init(
            context,
            attrs,
            0
        )
    }

    override fun createDefaultStateList(): StateItems<Drawable> {
        val backgroundList = StateList<Drawable>()
        backgroundList.putItem(StateSet.getPressed(), ColorDrawable(backgroundColorPressed))
        // With a null default, the button has a background only while pressed.
        backgroundList.setDefaultItem(null)
        return backgroundList
    }

    override fun createTextColorStateList(): StateItems<Int> {
        val textColorList = StateList<Int>()
        textColorList.putItem(StateSet.getDisabled(), disabledTextColor)
        textColorList.setDefaultItem(textColorDefault)
        return textColorList
    }

    override fun onInitAttributes(
        attrSet: AttributeSet?,
        defStyleAttr: Int
    ) {
        super.onInitAttributes(
            attrSet,
            defStyleAttr
        )
        // These are assigned after the super call, so they replace whatever the parent set from
        // attributes or style.
        textSizeInSp = 13f
        verticalPaddingInDp = 0.0f
        horizontalPaddingInDp = 0.0f
        backgroundColorPressed = pressedBackgroundColor
    }

    override fun onPreInit() {
        super.onPreInit()
        textColorDefault = Color.parseColor("#FF3F46FF")
    }

    private fun init(
        context: Context,
        attrSet: AttributeSet?,
        defStyleAttr: Int
    ) {
    }
}
