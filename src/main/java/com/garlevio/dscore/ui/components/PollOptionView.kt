/*
 * A poll answer row showing a radio button, a thumbnail, a title and a result progress bar. The
 * submitted, selected and pressing flags are combined by getCurrentState into one StateSet, and
 * each setter that changes a flag, as well as the shouldHideResult setter, calls updateAppearance
 * to restyle the child views from that state. Touch events drive the pressing flag through
 * TouchUtils. A click on the row toggles selection and notifies onSelectionChangedListener, while
 * a click on the image goes to onClickImageListener. Callers bind a model to fill in the title and
 * image, then use setSubmitted and animateProgress to show results.
 */
package com.garlevio.dscore.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import core.ui.kit.R
import app.design.system.util.ResourceUtils
import core.ui.kit.util.TouchUtils
import app.state.StateSet

/**
 * Only a Context constructor exists, so init always runs with a null AttributeSet and defStyleAttr
 * 0.
 */
class PollOptionView(context: Context) : FrameLayout(context), View.OnClickListener {
    interface OnSelectionChangedListener {
        fun onSelectionChanged(v: PollOptionView?)
    }

    data class PollOptionModel(val optionId: Long, val title: String, val imageUri: String?)

    private var submitted = false
    private var pressing = false

    private lateinit var rootView: ViewGroup
    private lateinit var radioButton: RadioButton
    private lateinit var imageView: ImageView
    private lateinit var textView: TextView
    private lateinit var progressBar: ProgressBar

    var pollOptionModel: PollOptionModel? = null
    var onClickImageListener: OnClickListener? = null
    var onSelectionChangedListener: OnSelectionChangedListener? = null

    /**
     * This matters only in the two submitted states, where true keeps the progress bar GONE; the
     * other states hide it regardless.
     */
    var shouldHideResult: Boolean = true
        set(value) {
            if (field == value) return
            field = value

            updateAppearance()
        }

    private var touchY = 0f

    /**
     * This reads the layout parameter rather than the measured size, so it can be MATCH_PARENT or
     * WRAP_CONTENT instead of a pixel width.
     */
    val imageViewWidth: Int
        get() = imageView.layoutParams.width

    var progress: Int
        get() = progressBar.progress
        set(value) { progressBar.progress = value }

    /**
     * Both backgrounds are declared above the init block because property initializers run in
     * declaration order, and init's updateAppearance assigns them.
     */
    private val defaultBackground: Drawable = ResourceUtils.getDrawable(context, R.drawable.poll_option_default)
    private val alternateBackground: Drawable = ResourceUtils.getDrawable(context, R.drawable.poll_option_alternate)

    init {
        init(context, null, 0)
    }

    private var currentState = StateSet.getNone()

    // The displayed state is derived from the submitted, selected and pressing flags
    fun getCurrentState(): StateSet {
        // The order sets precedence: a submitted option ignores pressing. For example,
        // submitted=true, selected=false and pressing=true gives Submitted, not Pressed.
        return if (submitted && isSelected) { StateSet.getSelectedSubmitted() } else if (isSelected && pressing) { StateSet.getSelectedPressed() } else if (submitted) { StateSet.getSubmitted() } else if (isSelected) { StateSet.getSelected() } else if (pressing) { StateSet.getPressed() } else { StateSet.getDefault() }
    }
    fun setCurrentState(value: StateSet) {
        if (currentState == value) return
        currentState = value
        updateAppearance()
    }

    private fun init(context: Context, attrSet: AttributeSet?, defStyleAttr: Int) {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated unattached and then added, so the root returned by
        // inflateRootView becomes this view's only child.
        addView(inflateRootView(inflater, this))

        // This runs after inflation because its setters call updateAppearance, which needs the
        // lateinit views to be assigned.
        readAttributes(attrSet, defStyleAttr)
        updateAppearance()
    }

    private fun inflateRootView(inflater: LayoutInflater, container: ViewGroup): View {
        rootView = inflater.inflate(R.layout.poll_option_view, container, false).requireViewById(R.id.poll_option_root)
        radioButton = rootView.requireViewById(R.id.radio_button)
        imageView = rootView.requireViewById(R.id.image_view)
        textView = rootView.requireViewById(R.id.text_view)
        progressBar = rootView.requireViewById(R.id.progress_bar)

        isClickable = true
        setOnClickListener(this)
        // A non-clickable radio button lets taps fall through to the row, so they reach onClick
        // and toggleSelected.
        radioButton.isClickable = false
        // The image shares this listener, and onClick tells it apart from the row by its id.
        imageView.setOnClickListener(this)

        return rootView
    }

    private fun readAttributes(attrSet: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrSet, R.styleable.PollOptionView, defStyleAttr, 0).apply {
            isSelected = getBoolean(R.styleable.PollOptionView_selected, false)
            setSubmitted(getBoolean(R.styleable.PollOptionView_submitted, false))
            shouldHideResult = getBoolean(R.styleable.PollOptionView_shouldHideResult, true)
            progress = getInt(R.styleable.PollOptionView_progress, 0)
        }
    }

    private fun toggleSelected() {
        // Once submitted, the choice is frozen.
        if (submitted) return

        isSelected = !this.isSelected

        // The listener runs after the flag has flipped, so it sees the new isSelected. Deselecting
        // other options is not done here.
        onSelectionChangedListener?.onSelectionChanged(this)
    }

    private fun updateAppearance() {
        val currentState = getCurrentState()
        when {
            currentState == StateSet.getSelectedSubmitted() -> {
                radioButton.isChecked = true
                radioButton.isEnabled = false
                progressBar.isSelected = true
                progressBar.visibility = if (shouldHideResult) { View.GONE } else { View.VISIBLE }

                rootView.background = defaultBackground
            }
            currentState == StateSet.getSubmitted() -> {
                radioButton.isChecked = false
                radioButton.isEnabled = false
                progressBar.isSelected = false
                progressBar.visibility = if (shouldHideResult) { View.GONE } else { View.VISIBLE }

                rootView.background = defaultBackground
            }
            currentState == StateSet.getSelectedPressed() -> {
                radioButton.isChecked = true
                progressBar.visibility = View.GONE

                rootView.background = alternateBackground
            }
            currentState == StateSet.getSelected() -> {
                radioButton.isChecked = true
                progressBar.visibility = View.GONE

                rootView.background = defaultBackground
            }
            currentState == StateSet.getPressed() -> {
                progressBar.visibility = View.GONE

                rootView.background = alternateBackground
            }
            else -> {
                radioButton.isChecked = false
                progressBar.visibility = View.GONE
                progressBar.isSelected = false

                rootView.background = defaultBackground
            }
        }
        // The radio's pressing look is on only in the plain Pressed state, meaning not selected
        // and not submitted.
        radioButton.isPressing = this.getCurrentState() == StateSet.getPressed()
    }

    override fun setSelected(selected: Boolean) {
        // Unchanged values skip both the framework call and the restyle.
        if (this.isSelected != selected) {
            super.setSelected(selected)
            updateAppearance()
        }
    }

    fun setSubmitted(value: Boolean) {
        if (submitted == value) return
        submitted = value
        updateAppearance()
    }

    private fun setPressing(value: Boolean) {
        if (pressing == value) return

        pressing = value
        updateAppearance()
    }

    private fun updatePressingFromTouch(event: MotionEvent?) {
        // A disabled view leaves the pressing flag as it was.
        if (!isEnabled) return
        // The Y position from ACTION_DOWN is kept and passed with every later event. A null result
        // from TouchUtils leaves pressing unchanged.
        if (event?.action == MotionEvent.ACTION_DOWN) touchY = event.y
        event?.let {
            TouchUtils.pressingFromTouch(it, touchY)?.let { touching -> setPressing(touching) }
        }
    }

    fun bind(model: PollOptionModel) {
        pollOptionModel = model

        textView.text = model.title

        // The image is center-cropped and then given corners with a 10-pixel radius.
        Glide.with(context)
                .load(model.imageUri)
                .transform(CenterCrop(), RoundedCorners(10))
                .into(imageView)
    }

    /**
     * By default this uses the current selection and no animation.
     */
    fun animateProgress(progress: Int, selected: Boolean = isSelected, animate: Boolean = false) {
        progressBar.animateProgress(progress, selected, animate)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        updatePressingFromTouch(event)
        // Pressing is updated before the framework handles the event. Because the view is
        // clickable, super normally consumes the event and later fires onClick.
        return super.onTouchEvent(event)
    }

    override fun onClick(v: View?) {
        // A null source view is ignored.
        if (v == null) return
        if (v.id == imageView.id) {
            onClickImageListener?.onClick(this)
        } else {
            toggleSelected()
        }
    }
}
