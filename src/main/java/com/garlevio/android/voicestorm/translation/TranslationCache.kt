package com.garlevio.android.voicestorm.translation

import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiPostTranslation
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The translations of posts fetched in this process, and for each post whether its translation is
 * the text shown. Showing a translation writes its title, description, content and suggested share
 * texts into the post; showing the original writes the post's own texts back.
 */
object TranslationCache {
    private val entries = ConcurrentHashMap<String, Entry>()
    /**
     * One thread runs the requests one at a time, so two requests for the same post cannot both
     * fetch and store.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * One translated post. [isShowingOriginal] is true while the translation is shown, that is
     * while the toggle offers to go back to the original.
     */
    class Entry internal constructor(post: DsApiPost, val translation: DsApiPostTranslation) {
        internal var post: DsApiPost = post
        // The originals are taken from the post given when the entry is made, and later posts for
        // the id never replace them.
        private val originalTitle = post.title
        private val originalDescription = post.description
        private val originalContent = post.content
        private val originalShareTexts = post.suggestedShareTextList

        var isShowingOriginal: Boolean = false
            set(value) {
                field = value
                if (value) {
                    // Where the translation has no text, the post keeps what it has.
                    translation.title?.let { post.title = it }
                    translation.description?.let { post.description = it }
                    translation.content?.let { post.content = it }
                    // Copied into a new mutable list for the post.
                    translation.suggestedShareTextList?.let { post.suggestedShareTextList = it.toMutableList() }
                } else {
                    post.title = originalTitle
                    post.description = originalDescription
                    post.content = originalContent
                    post.suggestedShareTextList = originalShareTexts
                }
            }
    }

    /** The entry of a post translated before, or null. */
    @JvmStatic
    fun entryFor(postId: String?): Entry? = postId?.let { entries[it] }

    /** The translation shown for a post right now, or null when it shows its original. */
    @JvmStatic
    fun shownTranslation(postId: String?): DsApiPostTranslation? =
        entryFor(postId)?.takeIf { it.isShowingOriginal }?.translation

    /**
     * Shows the post's translation into the user's language, fetching it first unless it was
     * fetched before. The callback gets the translation, or null when it could not be had; it is
     * called on a background thread.
     */
    @JvmStatic
    fun requestTranslation(post: DsApiPost, callback: (DsApiPostTranslation?) -> Unit) {
        val postId = post.postId
        if (postId == null) {
            callback(null)
            return
        }
        executor.execute {
            var entry = entries[postId]
            if (entry == null) {
                // The user's primary language, else the device locale's language.
                val language = CurrentUser.getInstance().currentUser?.primaryLanguage
                    ?: Locale.getDefault().language
                val response = ApiCalls.getPostTranslation(postId, language)
                val translation = response.result
                // A failed fetch stores nothing, so a later request tries again. This one then
                // gets null.
                if (ApiResponses.isSuccess(response) && translation != null) {
                    entry = Entry(post, translation)
                    entries[postId] = entry
                }
            } else {
                // A new post object for the same id gets the texts written from now on.
                entry.post = post
            }
            entry?.isShowingOriginal = true
            // Called on the executor's thread, also when the result is null.
            callback(entry?.translation)
        }
    }
}
