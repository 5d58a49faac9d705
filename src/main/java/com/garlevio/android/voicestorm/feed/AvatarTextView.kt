/*
 * Lays out an avatar image and a framed text label side by side, built entirely in code. The init
 * block puts the image inside a padded frame and a text view inside a second frame, gives both
 * frames generated ids and adds them. It then clones that layout into a ConstraintSet that pins
 * the avatar at the start and fills the remaining width with the text frame. The label text comes
 * from the avatarText styleable attribute.
 */
package com.garlevio.android.voicestorm.feed

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity
import android.widget.FrameLayout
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
import com.bain.elevate.R
import com.garlevio.android.voicestorm.util.DimensionUtils

/**
 * ConstraintLayout that contains a framed AppCompatImageView (used for avatars) and
 * an AppCompatTextView with a framed background.
 */
class AvatarTextView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The image view displayed within a frame.
     */
    val avatarImageView: AppCompatImageView

    /**
     * The frame containing the avatar image view.
     */
    val avatarFrame: FrameLayout

    /**
     * The frame containing the text view.
     */
    val textFrame: FrameLayout

    init {
        // Spacing values are converted from dp once; the avatar frame ends up 16 + 32 = 48dp wide
        // and 12 + 32 + 12 = 56dp tall.
        val frameVerticalPadding = DimensionUtils.dpToPx(context, 6F)
        val frameHorizontalPadding = DimensionUtils.dpToPx(context, 8F)
        val paddingLarge = DimensionUtils.dpToPx(context, 12F)
        val paddingExtraLarge = DimensionUtils.dpToPx(context, 16F)
        val viewFrameDiameter = DimensionUtils.dpToPx(context, 32f)

        // The avatarText attribute is null when unset, which leaves the text view empty.
        val textAttribute: CharSequence? = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.AvatarTextView,
                defStyleAttr,
                0
        ).getText(R.styleable.AvatarTextView_avatarText)

        // The frame drawable is set as foreground so it draws over the avatar image rather than
        // behind it.
        avatarImageView = AppCompatImageView(context).apply {
            foreground = ContextCompat.getDrawable(context, R.drawable.bg_avatar_text_view_image_frame)
        }

        avatarFrame = FrameLayout(context).apply {
            // An id is required because the ConstraintSet below connects views only by id.
            id = ViewCompat.generateViewId()
            // No end padding here: the gap to the text comes from the 8dp margin on the text
            // frame's start connection.
            setPaddingRelative(paddingExtraLarge, paddingLarge, 0, paddingLarge)
            addView(avatarImageView, viewFrameDiameter, viewFrameDiameter)
        }

        addView(avatarFrame)

        val textView = AppCompatTextView(context).apply {
            setPaddingRelative(
                    paddingExtraLarge,
                    frameVerticalPadding,
                    paddingExtraLarge,
                    frameVerticalPadding
            )
            setBackgroundResource(R.drawable.bg_avatar_text_view_text_frame)
            gravity = Gravity.CENTER_VERTICAL
            text = textAttribute
            setTextSize(COMPLEX_UNIT_SP, 15F)
            setTextColor(0xff666666.toInt())
        }

        textFrame = FrameLayout(context).apply {
            id = ViewCompat.generateViewId()
            setPaddingRelative(0, paddingLarge, paddingExtraLarge, paddingLarge)
            addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        // Width and height of 0 act as match-constraints, so the text frame's size comes entirely
        // from its connections below.
        addView(textFrame, 0, 0)

        val constraints = ConstraintSet().apply {
            // Cloning copies the layout params of children already added, so this must follow both
            // addView calls.
            clone(this@AvatarTextView)
            connect(avatarFrame.id, START, PARENT_ID, START, 0)
            connect(avatarFrame.id, END, textFrame.id, START, 0)
            connect(avatarFrame.id, TOP, PARENT_ID, TOP, 0)
            connect(avatarFrame.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            // The avatar's end and the text frame's start link to each other, forming a horizontal
            // chain across the parent with an 8dp gap.
            connect(textFrame.id, START, avatarFrame.id, END, frameHorizontalPadding)
            connect(textFrame.id, END, PARENT_ID, END, 0)
            connect(textFrame.id, TOP, PARENT_ID, TOP, 0)
            connect(textFrame.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            // Keeps the text frame within the bounds set by its connections, so long labels wrap
            // inside the remaining space.
            constrainedWidth(textFrame.id, true)
            constrainedHeight(textFrame.id, true)
        }

        constraints.applyTo(this)

        setBackgroundResource(R.drawable.bg_avatar_text_view)
    }

    /**
     * Two-argument constructor used when inflating from XML, with no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
}
