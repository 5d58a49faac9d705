/*
 * Composes a single-line text field from a background view, a leading icon, an edit text, a clear
 * button and an error label, all created and constrained in code inside a ConstraintLayout. Focus
 * changes, enabling and error updates all funnel into refreshVisuals. It picks one state in the
 * order disabled, focused, error, default, and it swaps the background and tint only when the
 * state lists report a change. The tint color is also pushed into the cursor and selection handles
 * once, at construction. On Q and later this uses public API; on older versions it writes
 * TextView's internal fields through reflection. Callers hook in through the focus, error,
 * text-change and editor-action callbacks.
 */
package com.garlevio.dscore.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import lib.core.base.Icons
import lib.core.base.Styleables
import app.design.system.util.ResourceUtils
import lib.core.base.util.TextChangeEvent
import com.garlevio.android.voicestorm.util.ViewUtils
import app.state.SdkVersion
import app.state.StateItems
import app.state.StateList
import app.state.StateSet

import kotlin.math.roundToInt

class TextInput : ConstraintLayout {
    /**
     * Called after the visuals are refreshed on every focus change of the inner edit text, with
     * the new focus flag.
     */
    var onFocusListener: ((TextInput, Boolean) -> Unit)? = null
    /**
     * Invoked on every assignment to error, including the null set at the end of construction,
     * with true when the new message is non-null and non-empty.
     */
    var onErrorStateChanged: ((TextInput, Boolean) -> Unit)? = null

    companion object {
        /**
         * Only focused and error have entries here, and each of the three drawables may be null;
         * the disabled state has no entry of its own.
         */
        private fun buildBackgroundState(context: Context): StateItems<Drawable?> {
            val defaultBackground: Drawable? = ResourceUtils.getDrawable(context, Icons.textInputBackground)
            val focusedBackground: Drawable? = ResourceUtils.getDrawable(context, Icons.textInputBackgroundFocused)
            val errorBackground: Drawable? = ResourceUtils.getDrawable(context, Icons.textInputBackgroundError)

            val backgroundList: StateList<Drawable?> =
                StateList<Drawable?>()
            backgroundList.putItem(StateSet.getFocused(), focusedBackground)
            backgroundList.putItem(StateSet.getErrorState(), errorBackground)
            backgroundList.setDefaultItem(defaultBackground)

            return backgroundList
        }

        /**
         * Only disabled has its own color; every other state, including focused and error, uses
         * the default tint.
         */
        private fun buildTintState(): StateItems<Int> {
            val frontTintList: StateList<Int> =
                StateList<Int>()
            frontTintList.putItem(StateSet.getDisabled(), -10066330)
            frontTintList.setDefaultItem(-15066598)
            return frontTintList
        }
    }

    /**
     * Delegates with a zero default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * These are initialized after the super constructor returns and before the constructor body
     * below, so refreshVisuals can use them once the child views exist.
     */
    private val backgroundState: StateItems<Drawable?> = buildBackgroundState(context)
    private val tintState: StateItems<Int> = buildTintState()

    internal val backgroundView: View
    internal val iconView: AppCompatImageView
    internal val textEdit: AppCompatEditText
    internal val clearBtn: AppCompatImageButton
    internal val errorView: AppCompatTextView

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // This 8 dp value serves both as the horizontal gap between children and as the vertical
        // margin around the icon and the error label.
        val horizPaddingInner = ResourceUtils.dpToPx(context, 8.0f)
        val iconWidth = ResourceUtils.dpToPx(context, 16.0f)
        val iconHeight = iconWidth
        val clearBtnSize = ResourceUtils.dpToPx(context, 32.0f)
        // The typed array is recycled right after reading, so every attribute is copied into a
        // local first. Missing attributes fall back to enabled true, imeOptions 0 and inputType 1.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.TextInput,
            defStyle, 0
        )
        val icon = array.getDrawable(Styleables.icon)
        val enabled = array.getBoolean(Styleables.enabled, true)
        val hint = array.getString(Styleables.hint)
        val text = array.getString(Styleables.text)
        val imeOptions = array.getInteger(Styleables.imeOptions, 0)
        val inputType = array.getInteger(Styleables.inputType, 1)
        array.recycle()
        // Its zero-by-zero params leave its size entirely to the constraints set below.
        backgroundView = View(context).apply {
            id = ViewCompat.generateViewId()
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            addView(this, ConstraintLayout.LayoutParams(0, 0))
        }
        iconView = AppCompatImageView(context).apply {
            id = ViewCompat.generateViewId()
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            setBackgroundColor(0)
            setImageDrawable(icon)
            // Hidden when the styled attributes supply no icon.
            ViewUtils.setVisibleIf(this, icon != null)
            addView(this, ConstraintLayout.LayoutParams(iconWidth, iconHeight))
        }
        textEdit = AppCompatEditText(context).apply {
            id = ViewCompat.generateViewId()
            // Refreshing first means the focused background and the clear-button visibility are
            // already current when the caller's listener runs.
            setOnFocusChangeListener { v, hasFocus ->
                refreshVisuals()
                onFocusListener?.let { l -> l(this@TextInput, hasFocus); }
            }
            setBackgroundColor(0)
            setHint(hint)
            setInputType(inputType)
            typeface = Typeface.SANS_SERIF
            // A single line keeps one row, which the icon and the clear button are centered
            // against.
            maxLines = 1
            gravity = Gravity.CENTER_VERTICAL
            setImeOptions(imeOptions)
            setText(text)
            addView(this, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The button is not focusable, so tapping it does not pull focus off the edit text; the
        // click empties the text and refocuses the field.
        clearBtn = AppCompatImageButton(context).apply {
            id = ViewCompat.generateViewId()
            isFocusable = false
            isFocusableInTouchMode = false
            setBackgroundColor(0)
            setImageResource(Icons.clearIcon)
            setOnClickListener {
                textEdit.setText(null)
                textEdit.requestFocus()
            }
            // At construction the edit text is not yet focused, so this always hides the button.
            // It reappears through refreshVisuals or ClearButtonWatcher.
            ViewUtils.setGoneIf(this, !textEdit.isFocused
                    || (text == null || text.isEmpty())
            )
            addView(this, ConstraintLayout.LayoutParams(clearBtnSize, clearBtnSize))
        }
        errorView = AppCompatTextView(context).apply {
            id = ViewCompat.generateViewId()
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            setBackgroundColor(0)
            setTextColor(-3192521)
            addView(this, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val constraintSet =
            ConstraintSet()
        // Cloned after every child is added, so each child has an entry; the connections below set
        // only what they name.
        constraintSet.clone(this)
        constraintSet.connect(
            backgroundView.id,
            ConstraintSet.START,
            0,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            backgroundView.id, ConstraintSet.END,
            0, ConstraintSet.END, 0
        )
        constraintSet.connect(
            backgroundView.id,
            ConstraintSet.TOP, 0, ConstraintSet.TOP, 0
        )
        // The background ends at the edit text's bottom, so it frames the input row but not the
        // error label beneath it.
        constraintSet.connect(
            backgroundView.id, ConstraintSet.BOTTOM,
            textEdit.id, ConstraintSet.BOTTOM, 0
        )
        // The icon's start margin equals the icon width, 16 dp.
        constraintSet.connect(
            iconView.id, ConstraintSet.START, 0,
            ConstraintSet.START, iconWidth
        )
        // With 8 dp at both top and bottom against the edit text, the icon is centered vertically
        // on the input row.
        constraintSet.connect(
            iconView.id, ConstraintSet.TOP,
            textEdit.id, ConstraintSet.TOP, horizPaddingInner
        )
        constraintSet.connect(
            iconView.id, ConstraintSet.BOTTOM,
            textEdit.id, ConstraintSet.BOTTOM, horizPaddingInner
        )
        constraintSet.connect(
            textEdit.id, ConstraintSet.START,
            iconView.id, ConstraintSet.END, horizPaddingInner
        )
        constraintSet.connect(
            textEdit.id, ConstraintSet.END,
            clearBtn.id, ConstraintSet.START, horizPaddingInner
        )
        constraintSet.connect(
            textEdit.id, ConstraintSet.TOP,
            0, ConstraintSet.TOP, 0
        )
        // The edit text sits 8 dp above the error label; setGoneMargin drops that to 0 when the
        // label is gone.
        constraintSet.connect(
            textEdit.id, ConstraintSet.BOTTOM,
            errorView.id, ConstraintSet.TOP, horizPaddingInner
        )
        constraintSet.setGoneMargin(textEdit.id, ConstraintSet.BOTTOM, 0)
        // The clear button is pinned 8 dp from the parent's end and centered on the edit text
        // through its top and bottom.
        constraintSet.connect(
            clearBtn.id, ConstraintSet.END,
            0, ConstraintSet.END, horizPaddingInner
        )
        constraintSet.connect(
            clearBtn.id, ConstraintSet.TOP,
            textEdit.id, ConstraintSet.TOP, 0
        )
        constraintSet.connect(
            clearBtn.id, ConstraintSet.BOTTOM,
            textEdit.id, ConstraintSet.BOTTOM, 0
        )
        constraintSet.connect(
            errorView.id, ConstraintSet.START,
            0, ConstraintSet.START
        )
        constraintSet.connect(
            errorView.id, ConstraintSet.END,
            0, ConstraintSet.END
        )
        // The label is pinned to the parent's bottom, so the edit text and the error label stack
        // down the full height.
        constraintSet.connect(
            errorView.id, ConstraintSet.BOTTOM,
            0, ConstraintSet.BOTTOM
        )
        // Writes the collected constraints into the children's layout params.
        constraintSet.applyTo(this)
        setBackgroundColor(0)
        // A tap anywhere on the container moves focus into the edit text.
        setOnClickListener { textEdit.requestFocus() }
        // Focus is offered to the edit text first; the container takes it only if no descendant
        // does.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // This watcher is added before any from setOnTextChangedListener, so it runs first on each
        // change.
        textEdit.addTextChangedListener(ClearButtonWatcher(textEdit, this))
        // Cursor and handle tint is applied only here, from the list's current item. Later state
        // changes in refreshVisuals do not re-tint them.
        this.tintState.getCurrentItem()?.let { newColor ->
            tintCursorAndHandles(textEdit, newColor)
        }
        // setEnabled runs refreshVisuals, giving the first background and text tint. The error
        // assignment then hides the label and refreshes again.
        setEnabled(enabled)
        error = null
    }

    private fun tintCursorAndHandles(
        textView: TextView,
        @ColorInt newColor: Int
    ) {
        // Null handle drawables are skipped, but the cursor drawable is set back whether or not it
        // is null.
        if (SdkVersion.instance.isAtLeastQ()) {
            val cursorDrawable =
                textView.textCursorDrawable
            if (cursorDrawable != null) {
                cursorDrawable.setTint(newColor)
            }
            textView.setTextCursorDrawable(cursorDrawable)
            val textSelectHandle =
                textView.textSelectHandle
            if (textSelectHandle != null) {
                textSelectHandle.setTint(newColor)
                textView.setTextSelectHandle(textSelectHandle)
            }
            val textSelectHandleLeft =
                textView.textSelectHandleLeft
            if (textSelectHandleLeft != null) {
                textSelectHandleLeft.setTint(newColor)
                textView.setTextSelectHandleLeft(textSelectHandleLeft)
            }
            val textSelectHandleRight =
                textView.textSelectHandleRight
            if (textSelectHandleRight != null) {
                textSelectHandleRight.setTint(newColor)
                textView.setTextSelectHandleRight(textSelectHandleRight)
            }
        } else {
            tintCursorLegacy(textView, newColor)
        }
        // The selection highlight uses the tint at 40% of its alpha. For example, an opaque tint
        // with alpha 255 gives round(102.0) = 102.
        val highlightAlpha = (.40 * Color.alpha(newColor)).roundToInt()
        val highlightColor = Color.argb(
            highlightAlpha,
            Color.red(newColor),
            Color.green(newColor),
            Color.blue(newColor)
        )
        textView.setHighlightColor(highlightColor)
    }

    /**
     * The order decides the state. A focused field with an error message shows the focused state,
     * and a disabled field ignores both focus and error. Any non-empty label text counts as an
     * error here.
     */
    private fun getCurrentState(): StateSet {
        return when {
            !textEdit.isEnabled -> {
                StateSet.getDisabled()
            }
            textEdit.isFocused -> {
                StateSet.getFocused()
            }
            errorView.text.isNotEmpty() -> {
                StateSet.getErrorState()
            }
            else -> {
                StateSet.getDefault()
            }
        }
    }

    /**
     * Reads an int resource id from the named TextView field, loads and tints that drawable, then
     * stores it in the named field of the editor object. An empty drawableFieldName tints without
     * storing anything. A field of array type receives a two-element array holding the same
     * drawable twice.
     */
    private fun tintDrawableField(
        @ColorInt newColor: Int,
        textView: TextView,
        resIdFieldName: String,
        editor: Any,
        drawableFieldName: String
    ) {
        val typeClass: Class<*> = TextView::class.java
        var resId: Int
        try {
            var field =
                typeClass.getDeclaredField(resIdFieldName)
            field.setAccessible(true)
            resId = field.getInt(textView)
        } catch (e: NoSuchFieldException) {
            val resources = resources
            // Only NoSuchFieldException is handled here; it is logged and the method returns
            // without touching the editor.
            Log.e(
                "TextInput",
                resources.getResourceEntryName(id) + ": setDrawableColor: no field \"" + resIdFieldName + "\"",
                e
            )
            return
        }
        val colorFilterDrawable =
            ContextCompat.getDrawable(textView.context, resId)
        if (colorFilterDrawable != null) {
            colorFilterDrawable.setTint(newColor)
            if (drawableFieldName.isNotEmpty()) {
                try {
                    val field = editor.javaClass.getDeclaredField(drawableFieldName)
                    field.setAccessible(true)
                    val fieldType =
                        field.type
                    if (fieldType.isArray) {
                        val fieldVal = arrayOf<Drawable?>(
                            colorFilterDrawable, colorFilterDrawable
                        )
                        field[editor] = fieldVal
                    } else {
                        field[editor] = colorFilterDrawable
                    }
                } catch (e: NoSuchFieldException) {
                    val resources = resources
                    Log.e(
                        "TextInput",
                        resources.getResourceEntryName(id) + ": setCursorColor: no field \"" + drawableFieldName + "\"",
                        e
                    )
                }
            }
        }
    }

    // Tints the cursor and selection handles through the hidden editor fields of TextView
    private fun tintCursorLegacy(
        textView: TextView,
        @ColorInt newColor: Int
    ) {
        // If "mEditor" is missing or holds null, nothing is tinted.
        var editorObj: Any?
        val typeClass: Class<*> = TextView::class.java
        try {
            val field =
                typeClass.getDeclaredField("mEditor")
            field.setAccessible(true)
            editorObj = field[textView]
        } catch (e: NoSuchFieldException) {
            val resources = resources
            Log.e(
                "TextInput",
                resources.getResourceEntryName(id) + ": setCursorColor: no field \"mEditor\"",
                e
            )
            return
        }
        if (editorObj != null) {
            // On P and later no cursor drawable field is written back
            tintDrawableField(
                newColor, textView, "mCursorDrawableRes",
                editorObj,
                if (SdkVersion.instance.isAtLeastP()) "" else "mCursorDrawable"
            )
            tintDrawableField(
                newColor, textView,
                "mTextSelectHandleRes", editorObj, "mSelectHandleCenter"
            )
            tintDrawableField(
                newColor, textView,
                "mTextSelectHandleLeftRes", editorObj, "mSelectHandleLeft"
            )
            tintDrawableField(
                newColor, textView,
                "mTextSelectHandleRightRes", editorObj, "mSelectHandleRight"
            )
        }
    }

    private fun refreshVisuals() {
        val currentState = getCurrentState()
        // Each list's updateState result gates the work, so views are touched only when it reports
        // true.
        if (backgroundState.updateState(currentState)) {
            ViewCompat.setBackground(backgroundView, backgroundState.getCurrentItem()!!)
        }
        if (tintState.updateState(currentState)) {
            val newColor = tintState.getCurrentItem()!!

            // One color drives the icon tint, the text color and the clear button tint.
            val iconTint = ColorStateList.valueOf(newColor)

            iconView.setImageTintList(iconTint)
            textEdit.setTextColor(newColor)
            clearBtn.setImageTintList(iconTint)
        }
        // Recomputed on every refresh: the button is hidden unless the edit text is focused and
        // non-empty.
        ViewUtils.setGoneIf(
            clearBtn, (!textEdit.isFocused
                    || (text.isEmpty()))
        )
    }

    /**
     * Each call adds another watcher; earlier ones stay attached and all of them receive changes.
     */
    fun setOnTextChangedListener(action: (TextInput, CharSequence) -> Unit) {
        textEdit.addTextChangedListener(TextChangeWatcher(textEdit, this, action))
    }

    /**
     * Treats a null editable the same as empty text.
     */
    val isTextEmpty: Boolean
        get() {
            val text = textEdit.text
            return text == null || text.isEmpty()
        }

    fun hasText() = !isTextEmpty

    /**
     * The setter hides the label for null or blank text, but getCurrentState and the listener test
     * only emptiness. A whitespace-only message therefore hides the label yet still selects the
     * error state and reports true.
     */
    var error: CharSequence?
        get() = errorView.text
        set(errorText) {
            errorView.text = errorText
            ViewUtils.setGoneIf(
                errorView,
                errorText == null || errorText.isBlank()
            )
            refreshVisuals()
            // The listener is detached while it runs, so setting error from inside it does not
            // call it again; it is restored afterwards.
            onErrorStateChanged?.let { listener ->
                onErrorStateChanged = null
                listener(
                    this@TextInput,
                    !(errorText == null || errorText.isEmpty())
                )
                onErrorStateChanged = listener
            }
        }

    var hint: CharSequence?
        get() = textEdit.hint
        set(hint) {
            textEdit.setHint(hint)
        }

    var iconBeforeText: Drawable?
        get() = iconView.drawable
        set(icon) {
            iconView.setImageDrawable(icon)
        }

    var imeOptions: Int
        get() = textEdit.imeOptions
        set(options) {
            textEdit.setImeOptions(options)
        }

    /**
     * Setting text fires the text watchers, so it also clears any error.
     */
    var text: CharSequence
        get() = textEdit.text as CharSequence
        set(text) {
            textEdit.setText(text)
        }

    /**
     * The action's result is returned for IME_ACTION_GO or for an Enter key event; every other
     * action returns false, leaving default handling to proceed.
     */
    fun setOnEditorAction(action: (TextInput) -> Boolean) {
        textEdit.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO
                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                action(this)
            } else {
                false
            }

        }
    }

    fun selectAll() {
        textEdit.setSelection(0, textEdit.length())
    }

    /**
     * The flag is applied to both the container and the edit text; getCurrentState reads the edit
     * text's flag.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textEdit.setEnabled(enabled)
        refreshVisuals()
    }

    /**
     * On every edit this clears the error, then hides the clear button for empty text when
     * TextChangeEvent accepts the change. It tests only emptiness, not focus, so non-empty text
     * set while the field is unfocused shows the button.
     */
    private class ClearButtonWatcher(
        private val view: TextView,
        private val input: TextInput
    ) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
            val tcEvent =
                TextChangeEvent(view, text ?: "", start, before, after)
            input.error = null
            if (tcEvent.isValidChange()) {
                ViewUtils.setGoneIf(
                    input.clearBtn, ((tcEvent.view() as AppCompatEditText)
                        .text?.isEmpty() ?: true)
                )
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // Nothing
        }
    }

    /**
     * On every change it passes the edit text's whole current content, not the changed range, to
     * the action.
     */
    private class TextChangeWatcher(
        private val view: TextView,
        private val input: TextInput,
        private val action: (TextInput, CharSequence) -> Unit
    ) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
            val tcEvent =
                TextChangeEvent(view, text ?: "", start, before, after)
            action(input, (tcEvent.view() as AppCompatEditText).text as CharSequence)
        }

        override fun afterTextChanged(s: Editable?) {
            // Nothing
        }
    }
}
