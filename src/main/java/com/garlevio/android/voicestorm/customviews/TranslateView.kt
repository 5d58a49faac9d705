/*
 * Provides a translate toggle for one post, switching among four layouts: a see-translation
 * button, an original button, a loading indicator and an error message. bind stores the post and
 * listener, hides the view for posts that cannot be translated and restores the button state from
 * the post's TranslationCache entry. A click either flips a cached entry back at once or requests
 * a translation, whose result is applied on the main thread. Every state change goes through
 * setCurrentState, which stores the state and then redraws with applyState.
 */
package com.garlevio.android.voicestorm.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.databinding.TranslateViewBinding
import com.garlevio.android.voicestorm.translation.TranslationCache
import com.garlevio.dsapi.v1.type.DsApiPost

class TranslateView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private var actionListener: ActionListener? = null

  private var post: DsApiPost? = null

  private lateinit var binding: TranslateViewBinding

  /**
   * This initial state is drawn during inflation, before any post is bound.
   */
  private var state: ViewState = ViewState.SeeTranslation

  interface ActionListener {
    fun onTranslated(post: DsApiPost)
  }

  init {
    inflateBinding(context)
  }

  private fun bindListeners() {
    binding.translateButton.setOnClickListener(object : OnClickListener {
      override fun onClick(v: View) {
        translate(v)
      }

    })
    binding.seeTranslationButton.setOnClickListener(object : OnClickListener {
      override fun onClick(v: View) {
        // Only resets the label; the listener is not notified and the cache entry is unchanged.
        setCurrentState(ViewState.SeeTranslation)
      }

    })
    binding.setAccentColor(VoiceStormApp.getAccentColor())
  }

  private fun showErrorState() {
    binding.loadingContainer.visibility = GONE
    binding.translateButton.visibility = GONE
    binding.errorContainer.visibility = VISIBLE
    binding.errorLabel.text = resources.getString(R.string.translation_error)
  }

  private fun showLoadingState() {
    binding.errorContainer.visibility = GONE
    binding.translateButton.visibility = GONE
    binding.loadingContainer.visibility = VISIBLE
  }

  private fun translate(v: View) {
    post?.let { post ->
      val entry = TranslationCache.entryFor(post.postId)

      // A cached entry already showing the original is flipped without a new request, and the
      // listener is told at once.
      if (entry?.isShowingOriginal == true) {
        entry.isShowingOriginal = false
        setCurrentState(ViewState.SeeTranslation)
        actionListener?.onTranslated(post)
        return
      }

      // Loading appears only when nothing is cached; with an entry, the current button stays
      // visible while the request runs.
      if (entry == null) {
        setCurrentState(ViewState.Loading)
      }

      TranslationCache.requestTranslation(post) { translation ->
        entry?.isShowingOriginal = translation != null
        // View changes are posted to the main looper, whatever thread delivers the callback.
        Handler(Looper.getMainLooper()).post {
          if (translation == null) {
            setCurrentState(ViewState.Error)
          } else {
            setCurrentState(ViewState.OriginalTranslation)
            actionListener?.onTranslated(post)
          }
        }
      }
    }
  }

  private fun showOriginalState() {
    binding.loadingContainer.visibility = GONE
    binding.errorContainer.visibility = GONE
    binding.translateButton.visibility = VISIBLE
    binding.translateButton.text = resources.getString(R.string.translation_original)
  }

  private fun showSeeTranslationState() {
    binding.loadingContainer.visibility = GONE
    binding.errorContainer.visibility = GONE
    binding.translateButton.visibility = VISIBLE
    binding.translateButton.text = resources.getString(R.string.translation_see)
  }

  private fun inflateBinding(context: Context) {
    // Listeners are attached only once the binding exists, and the initial state is drawn last.
    binding = TranslateViewBinding.inflate(LayoutInflater.from(context), this, true)
    bindListeners()
    applyState()
  }

  enum class ViewState {
    Loading, Error, SeeTranslation, OriginalTranslation
  }

  private fun applyState() {
    when (state) {
      ViewState.SeeTranslation -> showSeeTranslationState()
      ViewState.OriginalTranslation -> showOriginalState()
      ViewState.Loading -> showLoadingState()
      ViewState.Error -> showErrorState()
    }
  }

  private fun setCurrentState(value: ViewState) {
    state = value
    applyState()
  }

  fun bind(post: DsApiPost, actionListener: TranslateView.ActionListener) {
    // Visibility, post and listener are set even for untranslatable posts; only the state is left
    // untouched.
    visibility = if (post.userTranslatable) VISIBLE else GONE
    this.post = post
    this.actionListener = actionListener
    if (!post.userTranslatable) return
    val entry = TranslationCache.entryFor(post.postId)
    // No cache entry, or an entry not showing the original, gives SeeTranslation.
    setCurrentState(if (entry?.isShowingOriginal == true) ViewState.OriginalTranslation else ViewState.SeeTranslation)
  }
}
