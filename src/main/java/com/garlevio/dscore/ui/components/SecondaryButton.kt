/*
 * SecondaryButton is a PrimaryButton restyled with a dark default background, fixed disabled and
 * pressed shades, and a matching text color. onPreInit swaps in these colors after the parent's
 * defaults are set. The background and text state lists and the loading spinner are then built
 * from them.
 */
package com.garlevio.dscore.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.design.system.R
import app.design.system.util.ResourceUtils
import app.state.StateItems
import app.state.StateList
import app.state.StateSet

class SecondaryButton(context: Context, attrSet: AttributeSet?) : PrimaryButton(context, attrSet) {

    companion object {
        private val backgroundColorDisabled2   = ResourceUtils.colorWithOpacity("#1A1A1A", 30)
        private val backgroundColorPressed2    = ResourceUtils.colorWithOpacity("#1A1A1A", 80)
    }

    /**
     * The spinner's color is fixed from textColorDefault on first access; later changes to that
     * color do not reach it.
     */
    override val drawableForLoadingState: Drawable by lazy {
        CircularProgressDrawable(context).apply {
            setColorSchemeColors(textColorDefault)
        }
    }

    init {
        init(context, attrSet, 0)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun init(context: Context, attrSet: AttributeSet?, defStyle: Int) {
    }
    
    override fun onPreInit() {
        // The super call comes first, so the assignments below replace the parent's defaults
        // instead of being overwritten by them.
        super.onPreInit()
        backgroundColorDefault  = Color.parseColor("#FF1A1A1A")
        backgroundColorDisabled = backgroundColorDisabled2
        backgroundColorPressed  = backgroundColorPressed2
        textColorDefault = Color.parseColor("#FF1A1A1A")

    }

    override fun createTextColorStateList(): StateItems<Int> {
        return StateList<Int>().also {
            // The disabled state uses a fixed color; every other state falls back to
            // textColorDefault.
            it.putItem(StateSet.getDisabled(), Color.parseColor("#461A1A1A"))
            it.setDefaultItem(textColorDefault)
        }
    }

    override fun createDefaultStateList(): StateItems<Drawable> {
        // The secondary background drawable is paired with the three background colors that
        // onPreInit assigned.
        return PrimaryButton.createStateList(
            ResourceUtils.getDrawable(context, R.drawable.secondary_button_background),
            backgroundColorDefault,
            backgroundColorDisabled,
            backgroundColorPressed
        )
    }

}
