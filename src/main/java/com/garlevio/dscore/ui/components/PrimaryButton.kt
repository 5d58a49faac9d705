/*
 * A button built on a LinearLayout that holds an icon view and a label view, where the background,
 * icon, label and label color are each picked by the current button state. The state comes from
 * currentButtonState, which checks isLoading, isPressing and isEnabled in that order, and is
 * pushed into a ButtonStateList through updateStateListWith. Property setters and state changes
 * both end in requestUpdate, which posts updateViews to copy the selected items into the child
 * views and to start or end the spinner animator. While loading, onDraw hides both children and
 * draws a rotating drawable at the center. Subclasses hook in through onPreInit, onInitAttributes
 * and the open create methods for the state lists, and initView calls each of them once.
 */
package com.garlevio.dscore.ui.components

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import design.kit.core.R
import app.state.ButtonStateList
import app.state.StateItems
import app.state.StateList
import app.state.StateSet
import app.design.system.util.ResourceUtils
import core.ui.kit.util.TouchUtils

open class PrimaryButton : LinearLayout {
    private val iconView: AppCompatImageView = AppCompatImageView(context)
    private val textView: AppCompatTextView = AppCompatTextView(context).apply {
        // Bold is faked by the paint rather than taken from a bold typeface, so it applies to
        // whatever typeface the label uses.
        paint.isFakeBoldText = true
    }
    /**
     * Loaded the first time a loading button draws. Its bounds are set to the intrinsic size here,
     * so drawLoadingSpinner only has to move it to the center. A null result means no spinner is
     * drawn.
     */
    protected open val drawableForLoadingState: Drawable? by lazy {
        ResourceUtils.getDrawable(context, R.drawable.ic_loading)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    /**
     * Supplies the rotation angle, from 0 to 360 degrees, that drawLoadingSpinner reads. Each
     * frame invalidates the view, so onDraw rotates the canvas again.
     */
    private val angleAnimatorForLoadingState: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0F, 360F).apply {
            duration = 1000L
            // Spins until end() is called from updateViews or the button leaves its window; one
            // full turn takes one second at constant speed.
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { invalidate() }
        }
    }
    var minimumButtonRectF: RectF? = null
        private set
    /**
     * These dp and sp fields are read only during initView, for padding and text size, or
     * converted there into maxHeight and compoundDrawableHorizontalMargin. Changing them later has
     * no effect, so subclasses set them in onPreInit or onInitAttributes.
     */
    var textSizeInSp: Float = 15F
    var verticalPaddingInDp: Float = 10F
    var horizontalPaddingInDp: Float = 16F
    var maxHeightInDp: Float = 56F
    var drawableHorizontalMarginInDp: Float = 8F
    /**
     * The background colors are baked into drawables by createDefaultStateList during initView, so
     * assigning them afterwards does not recolor the button.
     */
    var backgroundColorDefault: Int = Color.parseColor("#FF1A1A1A")
    var backgroundColorDisabled: Int = Color.parseColor("#461A1A1A")
    var backgroundColorPressed: Int = Color.parseColor("#FF666666")
    /**
     * Read once by createTextColorStateList at init; later assignments do not change the label
     * color.
     */
    open var textColorDefault: Int = Color.parseColor("#FFFFFFFF")
    /**
     * Lower height bound used by onMeasure. It is computed from 40 dp before onPreInit runs and is
     * then replaced by android:minHeight when that attribute is present.
     */
    var minHeight: Int = ResourceUtils.dpToPx(context, 40F)
    var minWidth: Int = -1
    /**
     * Upper height bound for onMeasure, and also the maxHeight of both children. initView
     * reassigns it from maxHeightInDp after onInitAttributes, so a dp value changed in either hook
     * takes effect.
     */
    var maxHeight: Int = ResourceUtils.dpToPx(context, maxHeightInDp)
        set(value) {
            field = value
            textView.maxHeight = value
            iconView.maxHeight = value
        }
    /**
     * Start and end margin of the icon. During initView the setter runs before iconView is added,
     * when it has no layout params, so onAttachedToWindow applies the value again.
     */
    var compoundDrawableHorizontalMargin: Int = ResourceUtils.dpToPx(context, drawableHorizontalMarginInDp)
        set(value) {
            field = value
            applyHorizontalMargin(value)
        }
    private val updateRunnable: () -> Unit = { updateViews() }

    /**
     * Null until the end of initView. Every setter reaches it through a safe call, so assignments
     * made during initView only store their field, and the create methods then read those fields.
     */
    var stateList: ButtonStateList? = null
        private set
    /**
     * Y position of the last ACTION_DOWN. It is passed to TouchUtils.pressingFromTouch with every
     * later event of the gesture.
     */
    var yAtActionDown: Float = 0F

    /**
     * Set by handleTouch. A change re-selects the state, but currentButtonState still reports
     * loading first.
     */
    var isPressing: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateStateListWith(currentButtonState, true)
        }

    /**
     * Entering loading also disables the button. Leaving loading does not enable it again, so
     * isEnabled must be set back to true separately.
     */
    var isLoading: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (value) {
                isEnabled = false
            }
            updateStateListWith(currentButtonState, true)
        }

    /**
     * Assigning the same non-null drawable is ignored, while null is always applied again; the
     * other per-state setters use the same guard. The value goes into the icon list, the one
     * updateViews reads as secondDrawable, under the default state.
     */
    var leftIconDrawableForDefaultState: Drawable? = null
        set(value) {
            if (field != null && field == value) {
                return
            }
            field = value
            stateList?.secondDrawable?.putItem(StateSet.getDefault(), value)
            requestUpdate()
        }

    var leftIconDrawableForLoadingState: Drawable? = null
        set(value) {
            if (field != null && field == value) {
                return
            }
            field = value
            stateList?.secondDrawable?.putItem(StateSet.getLoading(), value)
            requestUpdate()
        }

    var leftIconDrawableForDisableState: Drawable? = null
        set(value) {
            if (field != null && field == value) {
                return
            }
            field = value
            stateList?.secondDrawable?.putItem(StateSet.getDisabled(), value)
            requestUpdate()
        }

    /**
     * Alias for the default-state icon only; the loading and disabled icons keep their own values.
     */
    var leftIconDrawable: Drawable?
        get() = leftIconDrawableForDefaultState
        set(value) {
            leftIconDrawableForDefaultState = value
        }

    /**
     * Unlike the other text setters, this one replaces the label list's default item, which
     * updateViews falls back to whenever the current state's item is null.
     */
    var textForDefaultState: CharSequence? = null
        set(value) {
            if (field != null && field == value) {
                return
            }
            field = value
            stateList?.label?.setDefaultItem(value)
            requestUpdate()
        }

    var textForDisabledState: CharSequence? = null
        set(value) {
            if (field != null && field == value) {
                return
            }
            field = value
            stateList?.label?.putItem(StateSet.getDisabled(), value)
            requestUpdate()
        }

    var textForLoadingState: CharSequence? = null
        set(value) {
            if (field != null && field == value) {
                return
            }
            field = value
            stateList?.label?.putItem(StateSet.getLoading(), value)
            requestUpdate()
        }

    var textForPressedState: CharSequence? = null
        set(value) {
            if (field != null && field == value) {
                return
            }
            field = value
            stateList?.label?.putItem(StateSet.getPressed(), value)
            requestUpdate()
        }

    var text: CharSequence?
        get() = textForDefaultState
        set(value) {
            textForDefaultState = value
        }

    /**
     * These read what the child views show after the last updateViews, not the values just
     * assigned, because updates are posted.
     */
    val currentLeftIconDrawable: Drawable?
        get() = iconView.drawable

    val currentText: CharSequence?
        get() = textView.text

    val currentTextColor: Int
        get() = textView.currentTextColor

    var maxLines: Int
        get() = textView.maxLines
        set(value) {
            textView.maxLines = value
        }

    var ellipsize: TextUtils.TruncateAt
        get() = textView.ellipsize
        set(value) {
            textView.ellipsize = value
        }

    /**
     * Checked in priority order. For example, a loading button being touched still reports
     * loading, and a button that is disabled while isPressing is true reports pressed.
     */
    open val currentButtonState: StateSet
        get() = when {
            isLoading -> StateSet.getLoading()
            isPressing -> StateSet.getPressed()
            !isEnabled -> StateSet.getDisabled()
            else -> StateSet.getDefault()
        }

    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    /**
     * Order matters here. onPreInit runs before the XML attributes are read, so its values act as
     * defaults, and each attribute falls back to the current field when absent. onInitAttributes
     * runs after the typed array is recycled. The dp fields are then converted, the four lists are
     * built from the fields, and only then are stateList assigned and the children added, followed
     * by a first updateStateListWith.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        onPreInit()
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.PrimaryButton, defStyleAttr, 0)
        minWidth = array.getDimensionPixelSize(R.styleable.PrimaryButton_android_minWidth, minWidth)
        minHeight = array.getDimensionPixelSize(R.styleable.PrimaryButton_android_minHeight, minHeight)
        textColorDefault = array.getColor(R.styleable.PrimaryButton_android_textColor, textColorDefault)
        backgroundColorDefault = array.getColor(R.styleable.PrimaryButton_backgroundColorDefault, backgroundColorDefault)
        backgroundColorDisabled = array.getColor(R.styleable.PrimaryButton_backgroundColorDisabled, backgroundColorDisabled)
        backgroundColorPressed = array.getColor(R.styleable.PrimaryButton_backgroundColorPressed, backgroundColorPressed)
        // The per-state setters run here while stateList is still null. They only store the field,
        // and the values reach the lists through the create methods further down.
        leftIconDrawableForDefaultState =
            array.getDrawable(R.styleable.PrimaryButton_leftIconDrawableForDefaultState) ?: leftIconDrawableForDefaultState
        leftIconDrawableForLoadingState =
            array.getDrawable(R.styleable.PrimaryButton_leftIconDrawableForLoadingState) ?: leftIconDrawableForLoadingState
        leftIconDrawableForDisableState =
            array.getDrawable(R.styleable.PrimaryButton_leftIconDrawableForDisableState) ?: leftIconDrawableForDisableState
        textForDefaultState = array.getString(R.styleable.PrimaryButton_android_text) ?: textForDefaultState
        textForDisabledState = array.getText(R.styleable.PrimaryButton_textForDisabledState) ?: textForDisabledState
        textForLoadingState = array.getText(R.styleable.PrimaryButton_textForLoadingState) ?: textForLoadingState
        textForPressedState = array.getText(R.styleable.PrimaryButton_textForPressedState) ?: textForPressedState
        // Both setEnabled and the isLoading setter call updateStateListWith, which does nothing
        // yet. If loading is true it turns enabled off, whatever android:enabled said.
        isEnabled = array.getBoolean(R.styleable.PrimaryButton_android_enabled, true)
        isLoading = array.getBoolean(R.styleable.PrimaryButton_loading, false)
        array.recycle()
        onInitAttributes(attrs, defStyleAttr)
        maxHeight = ResourceUtils.dpToPx(context, maxHeightInDp)
        compoundDrawableHorizontalMargin = ResourceUtils.dpToPx(context, drawableHorizontalMarginInDp)
        setPaddingRelative(
            ResourceUtils.dpToPx(context, horizontalPaddingInDp),
            ResourceUtils.dpToPx(context, verticalPaddingInDp),
            ResourceUtils.dpToPx(context, horizontalPaddingInDp),
            ResourceUtils.dpToPx(context, verticalPaddingInDp)
        )
        // Converted to pixels once and applied with COMPLEX_UNIT_PX, so the label does not scale
        // the value a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.spToPx(context, textSizeInSp))
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        isClickable = true
        setAllCaps(false)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        val backgroundStateList = createDefaultStateList()
        val leftIconStateList = createLeftIconStateList()
        val textStateList = createTextStateList()
        val textColorStateList = createTextColorStateList()
        // Drops any state list animator, so press feedback comes only from the background that the
        // state selects.
        stateListAnimator = null
        stateList = ButtonStateList(backgroundStateList, leftIconStateList, textStateList, textColorStateList)
        gravity = Gravity.CENTER
        addView(iconView)
        addView(textView)
        // Seeds the new lists with the state derived from the enabled and loading attributes,
        // which can queue the first updateViews.
        updateStateListWith(currentButtonState)
    }

    /**
     * Called after the styled attributes are recycled, so a subclass that reads its own attributes
     * must obtain its own typed array from attrs.
     */
    protected open fun onInitAttributes(attrs: AttributeSet?, defStyleAttr: Int) {}

    protected open fun onPreInit() {}

    /**
     * Does nothing when iconView has no margin layout params, which is the case before it is added
     * to this layout.
     */
    private fun applyHorizontalMargin(value: Int) {
        val layoutParams = iconView.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.marginStart = value
            layoutParams.marginEnd = value
        }
    }

    /**
     * A disabled button ignores touches, so isPressing keeps whatever value it had. TouchUtils
     * decides pressed or not from the event and the down position, and a null answer leaves
     * isPressing unchanged.
     */
    private fun handleTouch(event: MotionEvent?) {
        if (!isEnabled) {
            return
        }
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            yAtActionDown = event.y
        }
        if (event != null) {
            TouchUtils.pressingFromTouch(event, yAtActionDown)?.let {
                isPressing = it
            }
        }
    }

    // Runs the view update directly in the layout editor, otherwise posts it to the message queue.
    private fun scheduleUpdate() {
        if (isInEditMode) {
            updateRunnable.invoke()
        } else {
            removeCallbacks(updateRunnable)
            post(updateRunnable)
        }
    }

    /**
     * Centers on the visible part of the view, in local coordinates. For a visible rect of 200 by
     * 96 and a 48 by 48 drawable, the canvas is rotated by the animator's angle around (100, 48)
     * and then shifted by (76, 24). The drawable's center lands on the pivot, so it spins in
     * place.
     */
    private fun drawLoadingSpinner(canvas: Canvas) {
        val rect = Rect()
        getLocalVisibleRect(rect)
        val loadingDrawable = drawableForLoadingState
        if (loadingDrawable != null) {
            val currentAngleProgress = angleAnimatorForLoadingState.animatedValue as Float
            canvas.rotate(currentAngleProgress, rect.exactCenterX(), rect.exactCenterY())
            canvas.translate(
                rect.exactCenterX() - loadingDrawable.intrinsicWidth / 2.0F,
                rect.exactCenterY() - loadingDrawable.intrinsicHeight / 2.0F
            )
            loadingDrawable.draw(canvas)
        }
    }

    private fun setTextSize(unit: Int, size: Float) {
        textView.setTextSize(unit, size)
    }

    private fun setTextColor(colorInt: Int) {
        textView.setTextColor(colorInt)
    }

    /**
     * Builds the background list from the shared background resource and the three background
     * colors as they are at init; createStateList decides which drawable each state gets.
     */
    protected open fun createDefaultStateList(): StateItems<Drawable> = createStateList(
        ResourceUtils.getDrawable(context, R.drawable.primary_button_background),
        backgroundColorDefault,
        backgroundColorDisabled,
        backgroundColorPressed
    )

    /**
     * Registers the disabled and loading icons even when they are null, unlike the text list.
     * There is no pressed entry, and updateViews falls back to the default icon when the current
     * item is null.
     */
    protected open fun createLeftIconStateList(): StateItems<Drawable> {
        val itemStateList = StateList<Drawable>()
        itemStateList.putItem(StateSet.getDisabled(), leftIconDrawableForDisableState)
        itemStateList.putItem(StateSet.getLoading(), leftIconDrawableForLoadingState)
        itemStateList.setDefaultItem(leftIconDrawableForDefaultState)
        return itemStateList
    }

    /**
     * Optional texts are registered only when non-null here. The setters later use putItem, so
     * setting one after init adds it even when null.
     */
    protected open fun createTextStateList(): StateItems<CharSequence> {
        val itemStateList = StateList<CharSequence>()
        itemStateList.putItemIfNotNull(StateSet.getDisabled(), textForDisabledState)
        itemStateList.putItemIfNotNull(StateSet.getPressed(), textForPressedState)
        itemStateList.putItemIfNotNull(StateSet.getLoading(), textForLoadingState)
        itemStateList.setDefaultItem(textForDefaultState)
        return itemStateList
    }

    /**
     * Unless a subclass adds entries, the default color is the only one available.
     */
    protected open fun createTextColorStateList(): StateItems<Int> {
        val itemStateList = StateList<Int>()
        itemStateList.setDefaultItem(textColorDefault)
        return itemStateList
    }

    /**
     * Every setter and state change goes through here; it is open so a subclass can change how
     * updates are scheduled.
     */
    protected open fun requestUpdate() {
        scheduleUpdate()
    }

    /**
     * Each part takes the item for the current state and falls back to the list's default item.
     * The icon view collapses when no drawable results, and the text color is left as it is when
     * both items are null. Because visibility is recomputed here, this also restores the children
     * that onDraw hid while loading. The spinner animator runs only in the loading state.
     */
    protected open fun updateViews() {
        val stateList = stateList ?: return
        background = stateList.firstDrawable?.currentItem ?: stateList.firstDrawable?.defaultItem
        iconView.setImageDrawable(stateList.secondDrawable?.currentItem ?: stateList.secondDrawable?.defaultItem)
        iconView.visibility = if (iconView.drawable == null) View.GONE else View.VISIBLE

        textView.text = stateList.label?.currentItem ?: stateList.label?.defaultItem
        textView.visibility = if (textView.text == null) View.GONE else View.VISIBLE

        val currentColor = stateList.color?.currentItem ?: stateList.color?.defaultItem
        if (currentColor != null) {
            textView.setTextColor(currentColor)
        }

        if (currentButtonState == StateSet.getLoading()) {
            angleAnimatorForLoadingState.start()
        } else {
            angleAnimatorForLoadingState.end()
        }
    }

    /**
     * Requests an update only when stateList.updateState returns true. With a null stateList the
     * comparison fails and nothing happens, which makes the calls during initView have no effect.
     */
    protected open fun updateStateListWith(state: StateSet, didChangeState: Boolean = false) {
        if (stateList?.updateState(state) == (didChangeState or true)) {
            requestUpdate()
        }
    }

    /**
     * Restarts the spinner, because onDetachedFromWindow cancels it even while the button is still
     * loading.
     */
    override fun onAttachedToWindow() {
        applyHorizontalMargin(compoundDrawableHorizontalMargin)
        super.onAttachedToWindow()
        if (isLoading) {
            angleAnimatorForLoadingState.start()
        }
    }

    override fun onDetachedFromWindow() {
        // The endless spinner would otherwise keep running and hold the view after its screen is
        // gone; onAttachedToWindow starts it again while still loading.
        angleAnimatorForLoadingState.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Children are drawn after onDraw, so hiding them here leaves only the background and the
     * spinner on screen.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isLoading) {
            drawLoadingSpinner(canvas)
            iconView.visibility = View.GONE
            textView.visibility = View.GONE
        }
    }

    /**
     * Measures once normally, then measures again only when the result falls outside the bounds.
     * With a maxHeight of 112 px and a natural height of 130, the height is capped at no more than
     * 112. With a minHeight of 80 and a natural height of 60, it is forced to exactly 80. A height
     * equal to maxHeight stays as measured, and a maxHeight of zero or less skips both bounds.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxHeight = maxHeight

        if (maxHeight > 0 || maxHeight > 0) {
            when {
                minHeight > measuredHeight || maxHeight <= measuredHeight -> {
                    when {
                        measuredHeight > maxHeight -> {
                            super.onMeasure(
                                widthMeasureSpec,
                                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                            )
                        }
                        measuredHeight < minHeight -> {
                            super.onMeasure(
                                widthMeasureSpec,
                                MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The pressed state is updated before the default handling, which performs the click.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        handleTouch(event)
        return super.onTouchEvent(event)
    }

    /**
     * Only a real change reaches super and re-selects the state, so repeated calls with the same
     * value queue nothing.
     */
    override fun setEnabled(enabled: Boolean) {
        if (isEnabled != enabled) {
            super.setEnabled(enabled)
            updateStateListWith(currentButtonState, true)
        }
    }

    /**
     * Mirrors the alignment onto the label, whose text it actually positions.
     */
    override fun setTextAlignment(textAlignment: Int) {
        super.setTextAlignment(textAlignment)
        textView.textAlignment = textAlignment
    }

    fun setAllCaps(value: Boolean) {
        textView.setAllCaps(value)
    }

    companion object {
        /**
         * The white ColorDrawable is the ripple's mask, so the ripple fills the view's bounds
         * instead of following the content's shape.
         */
        fun createRippleDrawable(drawable: Drawable?, @ColorInt color: Int): RippleDrawable {
            return RippleDrawable(ColorStateList.valueOf(color), drawable, ColorDrawable(Color.WHITE))
        }

        /**
         * Pressed gets a tinted copy of the ripple, disabled gets a tinted copy of the plain
         * drawable with no ripple, and default gets the ripple itself. A null drawable leaves the
         * disabled entry null and the ripple without a content layer, and a drawable without a
         * constant state also yields null copies.
         */
        fun createStateList(
            drawable: Drawable?,
            @ColorInt colorDefault: Int,
            @ColorInt colorDisabled: Int,
            @ColorInt colorPressed: Int
        ): StateItems<Drawable> {
            val defaultRippleDrawable = createRippleDrawable(drawable, colorDefault)
            // mutate comes after newDrawable so that tinting the copy leaves the default ripple's
            // shared state untouched.
            val pressedDrawable = defaultRippleDrawable
                .constantState?.newDrawable()
                ?.mutate()
            pressedDrawable?.setTint(colorPressed)
            val disabledDrawable = drawable?.constantState?.newDrawable()?.mutate()
            disabledDrawable?.setTint(colorDisabled)
            val itemStateList = StateList<Drawable>()
            itemStateList.putItem(StateSet.getPressed(), pressedDrawable)
            itemStateList.putItem(StateSet.getDisabled(), disabledDrawable)
            itemStateList.setDefaultItem(defaultRippleDrawable)
            return itemStateList
        }
    }
}
