/*
 * ProgressBar is a FrameLayout that wraps a horizontal platform progress bar and overlays a
 * percentage label on it. The progress property keeps the bar and the label text in step. The
 * selected flag switches both the bar tint and the text color between two pairs of colors. init
 * builds both child views before it reads XML attributes, because the progress and isSelected
 * setters it triggers touch those children.
 */
package com.garlevio.dscore.ui.components

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.design.system.R
import app.design.system.util.ResourceUtils
import app.state.SdkVersion

internal class ProgressBar : FrameLayout {
    
    private lateinit var progressBar: android.widget.ProgressBar
    private lateinit var progressText: TextView
    /**
     * Property initializers run before the constructor body, so these resource defaults exist
     * before init reads the XML overrides.
     */
    private var selectedColor = context.getColor(R.color.progress_bar_selected)
    private var unselectedColor = context.getColor(R.color.progress_bar_unselected)
    private var selectedTextColor = Color.parseColor("#FFFFFF")
    private var unselectedTextColor = Color.parseColor("#1A1A1A")
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }
    
    /**
     * The initializer writes the backing field directly, so this starting value is never pushed to
     * the bar; only a later, different value sets progressTintList.
     */
    var color: Int = unselectedColor
        set(value) {
            if (field != value) {
                field = value
                progressBar.progressTintList = ColorStateList.valueOf(value)
            }
        }
    
    var progress: Int
        set(value: Int) {
            // The empty-text check makes the first assignment write the label even when the value
            // equals the bar's current progress, for example 0 on a new bar.
            if (progressBar.progress != value || progressText.text.isNullOrEmpty()) {
                progressBar.progress = value
                progressText.text = context.getString(R.string.progress_percent, value)
            }
        }
        get() = progressBar.progress
    
    /**
     * The selected state is applied first, so colors change before the animation begins. The
     * animation always starts from 0 and runs for 500 ms, and each frame goes through the progress
     * setter, so the label follows every step.
     */
    fun animateProgress(progressValue: Int, selected: Boolean, animated: Boolean) {
        isSelected = selected
        if (animated) {
            ValueAnimator.ofInt(0, progressValue).also { animator ->
                animator.interpolator = AccelerateInterpolator()
                animator.startDelay = 0
                animator.duration = 500
                animator.addUpdateListener { progress = animator.animatedValue as Int }
                animator.start()
            }
        }
        else {
            progress = progressValue
        }
    }
    
    override fun setSelected(isSelected: Boolean) {
        // Only a real change calls updateColors, which is why init also calls updateColors
        // directly at the end.
        if (this.isSelected != isSelected) {
            super.setSelected(isSelected)
            updateColors()
        }
    }
    
    private fun init(context: Context, attrSet: AttributeSet?, defStyleAttr: Int) {
        progressBar = android.widget.ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            .also { progressBar ->
                val drawable = ResourceUtils.getDrawable(context, R.drawable.progress_bar_progress)
                progressBar.progressDrawable = drawable
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).also { params ->
                    params.gravity = Gravity.CENTER_VERTICAL
                }
                progressBar.minimumHeight = ResourceUtils.dpToPx(context, 25.toFloat())
                // ProgressBar.setMinHeight is available only from Android Q (API 29), so earlier
                // versions rely on minimumHeight alone.
                if (SdkVersion.instance.isAtLeastQ) {
                    progressBar.minHeight = progressBar.minimumHeight
                }
                progressBar.layoutParams = params
            }
        progressText = TextView(context).also { progressText ->
            progressText.paint.isFakeBoldText = true
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.spToPx(context,
                    11.toFloat()))
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { params ->
                params.marginStart = ResourceUtils.dpToPx(context, 8.toFloat())
                params.gravity = Gravity.CENTER_VERTICAL
            }
            progressText.layoutParams = params
        }
        addView(progressBar)
        addView(progressText)
        with(context.theme.obtainStyledAttributes(attrSet, R.styleable.ProgressBar, defStyleAttr, 0)) {
            isSelected = getBoolean(R.styleable.ProgressBar_selected, false)
            // When the attribute is absent, the inner bar's current progress is used, and the
            // label is still written because its text is empty.
            progress = getInt(R.styleable.ProgressBar_progress, progress)
            // The colors are read after isSelected has been applied, so the updateColors call
            // below is what applies the XML colors.
            selectedColor = getColor(R.styleable.ProgressBar_selectedColor, selectedColor)
            unselectedColor = getColor(R.styleable.ProgressBar_unselectedColor, unselectedColor)
            updateColors()
        }
    }
    
    private fun updateColors() {
        if (isSelected) {
            color = selectedColor
            progressText.setTextColor(selectedTextColor)
        }
        else {
            color = unselectedColor
            progressText.setTextColor(unselectedTextColor)
        }
    }
    
}
