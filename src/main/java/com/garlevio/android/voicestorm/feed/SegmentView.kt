/*
 * Builds a horizontal bar of equally weighted, tappable segments, each an optional tinted icon
 * packed beside a title. addSegment wraps the icon and title in a ConstraintLayout with a ripple
 * background, adds it with weight 1 and raises weightSum by one, so widths stay equal however many
 * segments are added. contents and segments read the built views back from the child list and rely
 * on the child order addSegment creates.
 */
package com.garlevio.android.voicestorm.feed

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.util.DimensionUtils

class SegmentView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {
    private val spacing: Int = DimensionUtils.dpToPx(context, 8f)
    private val iconSize: Int = DimensionUtils.dpToPx(context, 20f)

    // icon and title view of each segment
    internal val contents: List<Pair<AppCompatImageView, AppCompatTextView>>
        get() = children.map { view ->
            val imageView = (view as ViewGroup).getChildAt(0) as AppCompatImageView
            // Every child must be a segment built by addSegment, with its image at index 0 and
            // title at index 1; any other child makes these casts throw ClassCastException.
            val textView = (view as ViewGroup).getChildAt(1) as AppCompatTextView
            imageView to textView
        }.toList()

    /**
     * Titles in display order, read back from the title views.
     */
    internal val segments: List<CharSequence?>
        get() = contents.map { it.second?.text }.toList()

    init {
        orientation = HORIZONTAL
        setPaddingRelative(spacing, 0, spacing, 0)
        setBackgroundColor(0xffffffff.toInt())

        // Dividers are drawn only between segments, inset 8dp at top and bottom by dividerPadding.
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.bg_segment_vertical_divider)
        dividerPadding = spacing
        showDividers = SHOW_DIVIDER_MIDDLE

        // Starts at zero and grows by one per segment; with three segments it is 3, and each takes
        // a third of the width left after padding and margins.
        weightSum = 0F
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Adds the provided components to this view as a segment of weight 1.
     *
     * @param iconResId   icon drawable resource id, or 0 for no icon
     * @param tintColor   color used to tint the icon
     * @param titleResId  string resource id for the title of this segment
     * @param clickAction action to perform on click or null if no action
     */
    fun addSegment(@DrawableRes iconResId: Int = 0, @ColorInt tintColor: Int = VoiceStormApp.getAccentColor(), @StringRes titleResId: Int, clickAction: OnClickListener?) {
        // A zero resource id means no icon; the icon view is still added and then hidden below.
        val icon = if (iconResId == 0) null else ContextCompat.getDrawable(context, iconResId)
        val title = context.getText(titleResId)

        val iconView = AppCompatImageView(context).apply { id = ViewCompat.generateViewId() }
        val titleView: TextView = AppCompatTextView(context).apply {
            id = ViewCompat.generateViewId()
            gravity = Gravity.CENTER_VERTICAL
            text = title
            textSize = 12F
            setTextColor(0xff1a1a1a.toInt())
        }

        val segmentView = ConstraintLayout(context).apply {
            setBackgroundResource(R.drawable.bg_segment_ripple)
            setOnClickListener(clickAction)
            // The icon is a fixed 20dp square; the title wraps its content.
            addView(iconView, ConstraintLayout.LayoutParams(iconSize, iconSize))
            addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        ConstraintSet().apply {
            clone(segmentView)
            connect(iconView.id, START, PARENT_ID, START, 0)
            connect(iconView.id, END, titleView.id, START, 0)
            connect(iconView.id, TOP, PARENT_ID, TOP, 0)
            connect(iconView.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            // A packed chain keeps icon and title together as one group centred between the
            // parent's edges.
            setHorizontalChainStyle(iconView.id, ConstraintSet.CHAIN_PACKED)
            connect(titleView.id, START, iconView.id, END, spacing)
            connect(titleView.id, END, PARENT_ID, END, 0)
            connect(titleView.id, TOP, PARENT_ID, TOP, 0)
            connect(titleView.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            applyTo(segmentView)
        }

        // Width 0 with weight 1 gives each segment an equal share; 8dp margins on both sides leave
        // 16dp between neighbours, around the divider.
        addView(segmentView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1F).apply {
            marginStart = spacing
            marginEnd = spacing
        })

        // Kept in step with the weight just added, so the total matches the number of segments.
        weightSum += 1F

        // Visibility and tint are applied after the view is added; tintColor has no effect when
        // there is no icon.
        if (icon == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageDrawable(icon)
            iconView.visibility = View.VISIBLE
            iconView.imageTintList = ColorStateList.valueOf(tintColor)
        }
    }

    /**
     * Calls addSegment with only the tint left at its default, the app's accent colour read at
     * call time.
     */
    fun addSegmentWithDefaultTint(@DrawableRes iconResId: Int, @StringRes titleResId: Int, clickAction: OnClickListener?) {
        addSegment(iconResId, titleResId = titleResId, clickAction = clickAction)
    }
}
