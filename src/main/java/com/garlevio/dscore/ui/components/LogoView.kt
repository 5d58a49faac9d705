/*
 * LogoView is an image view that loads a logo through Glide, preferring logoUrl over logoDrawable
 * and clipping the result with the logo_mask drawable. Setting either property starts a new load
 * into this view. The view registers itself as the request listener, so it shows itself when the
 * image arrives and hides itself when the load fails.
 */
package com.garlevio.dscore.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.design.system.R
import app.mask.MaskTransformation
import app.design.system.util.ResourceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LogoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), RequestListener<Drawable> {


    /**
     * There is no equality check, so every assignment, even of the same value, starts a new load.
     */
    var logoDrawable: Drawable? = null
        set(value) {
            field = value
            loadLogo()
        }

    var logoUrl: String? = null
        set(value) {
            field = value
            loadLogo()
        }

    init {
        readAttributes(context, attrs, 0)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LogoView, defStyle, 0)
        // Each of these assignments already triggers loadLogo, so construction issues three loads
        // in total. Each new request into this view replaces the one before it.
        logoDrawable = typedArray.getDrawable(R.styleable.LogoView_logoDrawable)
        logoUrl = typedArray.getString(R.styleable.LogoView_logoUrl)
        loadLogo()

    }

    private fun loadLogo() {
        // A non-null URL always wins; otherwise the drawable is loaded, which may be null.
        val req = if (logoUrl != null) Glide.with(this).load(logoUrl)
            else Glide.with(this).load(logoDrawable)

        // The source data is cached on disk, while the memory cache is bypassed for every load.
        req.diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)
            .transform(MaskTransformation(ResourceUtils.getDrawable(context, R.drawable.logo_mask)))
            .also {
                it.listener(this)
                it.into(this)
            }

    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        visibility = View.VISIBLE
        // Returning false lets Glide go on and set the resource into this view as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // INVISIBLE hides the logo but keeps its space in the layout; returning false leaves
        // Glide's normal failure handling in place.
        visibility = View.INVISIBLE
        return false
    }
}
