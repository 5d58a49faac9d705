/*
 * Displays a post's image in a frame that stacks a full-size, center-cropped image view under a
 * BlurView overlay, which holds a fit-center copy of the image and a video badge. Assigning post
 * runs updateImages, which hides the overlay, picks image info for the view's declared width and
 * starts a Glide load into a custom target bound to the whole frame. When the image is ready it
 * fills the cropped layer. If the image is taller than it is wide, the blur is switched on and the
 * fitted copy is shown above it. Without a usable URL, only a placeholder is loaded.
 */
package com.garlevio.android.voicestorm.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.bain.elevate.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiPost

import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

import shared.common.ui.dimension.DpUtils

class PostImageThumbnail @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0,
  @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {
  val landscapeImageView: AppCompatImageView
  val portraitImageView: AppCompatImageView
  val videoIndicator: AppCompatImageView
  val blurView: BlurView

  var post: DsApiPost = DsApiPost()
    set(value) {
      field = value
      updateImages()
    }

  init {
    // Added first, so it sits under the blur overlay, which is added last.
    landscapeImageView = AppCompatImageView(context).apply {
      id = ViewCompat.generateViewId()
      scaleType = ImageView.ScaleType.CENTER_CROP
      setBackgroundResource(R.drawable.bg_borders_carousel_post_image)
      contentDescription = context.getText(R.string.post_image_description)
      visibility = VISIBLE
      // These placeholder images appear only in layout previews.
      if (isInEditMode) setImageResource(R.drawable.post_placeholder_image)
      layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    addView(landscapeImageView)
    blurView = BlurView(context).apply {
      id = ViewCompat.generateViewId()
      layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    portraitImageView = AppCompatImageView(context).apply {
      id = ViewCompat.generateViewId()
      scaleType = ImageView.ScaleType.FIT_CENTER
      setBackgroundResource(R.drawable.bg_borders_carousel_post_image)
      contentDescription = context.getText(R.string.post_image_description)
      if (isInEditMode) setImageResource(R.drawable.post_placeholder_image)
      layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    // The portrait copy is a child of the overlay, so it is drawn above the cropped layer; the
    // video badge is added after it and sits on top.
    blurView.addView(portraitImageView)
    videoIndicator = AppCompatImageView(context).apply {
      this.id = ViewCompat.generateViewId()
      this.contentDescription = context.getText(R.string.video_indicator_description)
      this.setImageResource(R.drawable.ic_video_indicator)
      val lp = (LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        this.gravity = Gravity.END or Gravity.BOTTOM
      })
      // 8 dp converted to pixels and used for all four margins, keeping the badge in the
      // bottom-end corner.
      val margin = DpUtils.toPx(this, 8f)
      lp.setMargins(margin, margin, margin, margin)
      this.layoutParams = lp
    }
    blurView.addView(videoIndicator)
    addView(blurView)
  }

  private fun updateImages() {
    // The overlay is reset before loading, so a previous portrait image cannot stay over a new
    // post.
    blurView.setBlurEnabled(false)
    portraitImageView.visibility = INVISIBLE
    portraitImageView.setImageDrawable(null)
    videoIndicator.visibility = if (post.postTypeEnum == DsApiEnums.ArticleTypeEnum.Video) VISIBLE else GONE
    // Uses the declared layout width, so layoutParams must already be set; for MATCH_PARENT this
    // value is -1 rather than a pixel size.
    val imageInfo = ApiResponses.getImageInfo(post.images, layoutParams.width)
    val url = imageInfo?.url
    // Clears the earlier request tied to this frame, so a slower earlier load cannot land over the
    // new post.
    Glide.with(context).clear(this)
    // Null image info, or a null or empty URL, takes the else branch, which loads the placeholder
    // straight into the cropped layer without the custom target.
    if (imageInfo != null && !url.isNullOrEmpty()) {
      // Decided from the reported dimensions before loading: 600x800 is portrait, while 800x600
      // and 800x800 are not.
      val isPortrait = imageInfo.width < imageInfo.height
      Glide.with(context)
          .asDrawable()
          .load(imageInfo.url)
          .skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .placeholder(R.drawable.post_placeholder_image)
          .into(
              object : CustomViewTarget<FrameLayout, Drawable>(this) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                  landscapeImageView.setImageDrawable(errorDrawable)
                }

                // Runs when the request is cleared, including by the clear in a later
                // updateImages; animations stop before their drawables are replaced, and the
                // overlay returns to hidden.
                override fun onResourceCleared(placeholder: Drawable?) {
                  AnimatableDrawableKt.stopAnimation(landscapeImageView.drawable)
                  landscapeImageView.setImageDrawable(placeholder)
                  AnimatableDrawableKt.stopAnimation(portraitImageView.drawable)
                  blurView.setBlurEnabled(false)
                  portraitImageView.visibility = INVISIBLE
                  portraitImageView.setImageDrawable(null)
                }

                override fun onResourceReady(
                  resource: Drawable,
                  transition: Transition<in Drawable>?
                ) {
                  landscapeImageView.setImageDrawable(resource)
                  // Portrait images are shown fitted on top of a blurred, cropped copy
                  if (isPortrait) {
                    portraitImageView.visibility = VISIBLE
                    // The blur samples this whole frame; with auto update off, it is not refreshed
                    // each time the frame redraws.
                    blurView.setupWith(this@PostImageThumbnail)
                        .setBlurAlgorithm(RenderScriptBlur(context))
                        .setBlurRadius(5f)
                        .setBlurAutoUpdate(false)
                        .setHasFixedTransformationMatrix(true)
                        .setBlurEnabled(true)
                    // The same drawable instance is now shown by both image views.
                    portraitImageView.setImageDrawable(resource)
                  }
                  // Runs after the views hold the drawable, for portrait and landscape images
                  // alike.
                  AnimatableDrawableKt.startAnimation(resource)
                }
              }
          )
    } else
      Glide.with(context)
          .load(R.drawable.post_placeholder_image)
          .skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(landscapeImageView)
  }
}
