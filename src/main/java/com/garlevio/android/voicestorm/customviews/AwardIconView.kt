/*
 * Shows an award as a badge made of two image views: a secondary background layer and a primary
 * icon drawn on top. Assigning any of the three public properties rebinds the badge through
 * bindIcon. A granted award with an image URL is loaded into the secondary layer and masked to a
 * shield. Otherwise the secondary layer goes back to its layout drawable, tinted with the award
 * color or the unawarded background color, and the primary layer shows either a tinted named icon
 * or a question mark.
 */
package com.garlevio.android.voicestorm.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bain.elevate.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garlevio.android.voicestorm.databinding.AwardIconViewBinding
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiNotificationAwardEarned
import com.garlevio.dsapi.v1.type.DsApiUserAward

import app.mask.MaskTransformation

class AwardIconView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
  private lateinit var binding: AwardIconViewBinding
  /**
   * Captured once at inflation, so the layout's own secondary drawable can be restored after a URL
   * load has replaced it.
   */
  private var defaultSecondaryDrawable: Drawable? = null

  /**
   * Assigning this passes no URL, color or icon, so even true ends in the question-mark branch.
   */
  var granted = false
    set(value) {
      field = value
      bindIcon(granted = value)
    }

  var userAwardResponse: DsApiUserAward = DsApiUserAward()
    set(value) {
      field = value
      bindUserAward(value)
    }

  /**
   * Always bound as granted, whatever the payload holds.
   */
  var awardEarned: DsApiNotificationAwardEarned = DsApiNotificationAwardEarned()
    set(value) {
      field = value
      bindAwardEarned(value)
    }

  /**
   * Lookup needs the exact uppercase text: "#9296FF" resolves to blue_tint, while "#9296ff" has no
   * entry.
   */
  var awardIconTintMap: Map<String, Int> = mapOf(
      "#9296FF" to R.color.blue_tint,
      "#F48F87" to R.color.red_tint,
      "#A3EDAA" to R.color.green_tint,
      "#F9D361" to R.color.yellow_tint,
      "#FCB791" to R.color.orange_tint,
      "#C1A8F9" to R.color.purple_tint,
      "#DEE475" to R.color.lime_tint,
      "#7AE7ED" to R.color.cyan_tint
  )

  /**
   * A null or unmatched color falls back to black; for example, "#123456" yields the black color
   * resource's value.
   */
  private fun tintForColor(color: String?): Int {
    return color?.let { awardIconTintMap[it] }?.let { ContextCompat.getColor(context, it) }
        ?: ContextCompat.getColor(context, R.color.black)
  }

  init {
    inflateBinding(context)
  }

  private fun inflateBinding(context: Context) {
    binding = AwardIconViewBinding.inflate(LayoutInflater.from(context), this, true)
    defaultSecondaryDrawable = binding.secondaryIcon.drawable
  }

  private fun bindAwardEarned(awardEarned: DsApiNotificationAwardEarned) {
    bindIcon(
        granted = true,
        imageUrl = awardEarned.imageUrl,
        color = awardEarned.color,
        icon = awardEarned.iconEnum
    )
  }

  private fun bindUserAward(userAward: DsApiUserAward) {
    bindIcon(
        granted = userAward.granted,
        imageUrl = userAward.imageUrl,
        color = userAward.color,
        icon = userAward.iconEnum
    )
  }

  private fun bindIcon(
      granted: Boolean,
      imageUrl: String? = null,
      color: String? = null,
      icon: DsApiEnums.AwardIconEnum? = null
  ) {
    // Both layers are reset first, so nothing from the previous binding survives into either
    // branch.
    binding.secondaryIcon.colorFilter = null
    binding.primaryIcon.setImageDrawable(null)

    if (granted && imageUrl != null) {
      with(
          Glide.with(context).load(imageUrl)
      ) {
        // Hardware bitmaps are turned off for this request on API 25 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
          disallowHardwareConfig()
        }
        apply(
            RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.ic_question)
        )
            .transform(MaskTransformation(ContextCompat.getDrawable(context, R.drawable.ic_shield)))
            .into(binding.secondaryIcon)
      }
    } else {
      // Built-in icons are looked up by name as "ic_<icon>" drawables and tinted by award color
      val (circleColor, awardDrawable) = if (granted && icon != null && color != null) {
        // Color.parseColor throws IllegalArgumentException if the award color is in a form it does
        // not accept, such as anything other than "#RRGGBB" or "#AARRGGBB" or a named color.
        val iconColor = Color.parseColor(color)
        val iconId = DimensionUtils.getResourceId(
            context, "ic_" + icon.name.lowercase(), "drawable"
        )

        // mutate() gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        val drawable = ContextCompat.getDrawable(context, iconId)!!.mutate().let {
          DrawableCompat.setTint(
            DrawableCompat.wrap(it),
            tintForColor(color)
          )
          it
        }

        iconColor to drawable
      } else {
        ContextCompat.getColor(context, R.color.bg_unaward_icon) to
            ContextCompat.getDrawable(context, R.drawable.ic_question)!!
      }

      // Cancels any pending URL load into the secondary layer, which could otherwise finish later
      // and overwrite the restored drawable.
      Glide.with(context).clear(binding.secondaryIcon)
      binding.secondaryIcon.setImageDrawable(defaultSecondaryDrawable)
      // SRC_IN keeps only the default drawable's shape and fills it with circleColor.
      binding.secondaryIcon.setColorFilter(circleColor, PorterDuff.Mode.SRC_IN)
      Glide.with(context).load(awardDrawable)
          .apply(
              RequestOptions()
                  .skipMemoryCache(true)
                  .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                  .placeholder(R.drawable.ic_question)
          )
          .into(binding.primaryIcon)
    }
  }
}
