/*
 * Shows a titled list of a custom page's top posts for one trending type and sends clicks on them
 * to a single listener. The constructor inflates the container layout and applies padding and
 * background. bindPageModules then reads the trending type from the module, sets the title and
 * builds one inflated row per post. Each row shows the share count and share button only for the
 * Shares type. The row and header click handlers read eventListener when clicked, so a listener
 * set after binding still receives events.
 */
package com.garlevio.android.voicestorm.customviews

import android.content.Context
import com.garlevio.android.voicestorm.util.DimensionUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.custompage.CustomPageData
import com.garlevio.android.voicestorm.databinding.ItemCustomPageTopPostsBinding
import com.garlevio.android.voicestorm.databinding.ItemTopPostBinding
import com.garlevio.android.voicestorm.util.ViewUtils
import com.garlevio.dsapi.v1.type.DsApiEnums.TrendingTypeEnum
import com.garlevio.dsapi.v1.type.DsApiPost

class TopPostsView : FrameLayout {

    /**
     * Container layout, inflated once in the constructor; post rows are added into its
     * postsContainer.
     */
    private val binding: ItemCustomPageTopPostsBinding

    var pageModules: CustomPageData? = null
    /**
     * Set by bindPageModules; reading it before the first bind throws because it is lateinit.
     */
    lateinit var trendingTypeEnum: TrendingTypeEnum
    private var eventListener: TopPostListener? = null

    constructor(context: Context) : super(context) {

        binding = ItemCustomPageTopPostsBinding.inflate(LayoutInflater.from(context))
        this.addView(binding.root)

        applyStyle()
    }

    /**
     * Any type other than the four listed falls back to the top-viewed title.
     */
    private fun getTitleForType(trendingTypeEnum: TrendingTypeEnum): String {
        return when (trendingTypeEnum) {
             TrendingTypeEnum.Views -> context.getString(R.string.custom_page_top_viewed_post_title)
             TrendingTypeEnum.Likes -> context.getString(R.string.custom_page_top_liked_post_title)
             TrendingTypeEnum.Comments -> context.getString(R.string.custom_page_top_commented_post_title)
             TrendingTypeEnum.Shares ->  context.getString(R.string.custom_page_top_shared_post_title)
            else -> context.getString(R.string.custom_page_top_viewed_post_title)
        }
    }

    private fun bindSharesCount(sharesCount: DsTextView, post: DsApiPost) {
        // A missing statistics object or missing share count counts as zero.
        val numShares = post.statistics?.shareCount ?: 0L
        // The count cast to Int picks the plural form, and the Long is the value formatted into
        // it; for example, null statistics gives 0 for both.
        sharesCount.text = resources.getQuantityString(
            R.plurals.post_view_shares_count,
            numShares.toInt(),
            numShares
        )
    }

    private fun applyStyle() {
        // An 8dp bottom padding, converted to pixels for the screen density.
        setPadding(0, 0, 0, DimensionUtils.dpToPx(context, 8F))
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.app_bg_outer
            )
        )
    }

    /**
     * The module and its trending type must be non-null, or the !! operators throw; each call
     * appends new rows and keeps any added earlier.
     */
    fun bindPageModules(pageModules: CustomPageData) {
        this.pageModules = pageModules
        val section = pageModules.module!!
        this.trendingTypeEnum = section.getTrendingType()!!

        ViewUtils.setTextOrHide(binding.title, getTitleForType(trendingTypeEnum))

        for (i in 0 until pageModules.posts.size) {
            val post = pageModules.posts[i]
            val postBinding = ItemTopPostBinding.inflate(LayoutInflater.from(context))
            postBinding.post = post
            // The share button needs both the Shares list and a sharable post, while the share
            // count shows for every post in a Shares list.
            if (trendingTypeEnum == TrendingTypeEnum.Shares && post.sharable) {
                postBinding.postSharesCta.visibility = View.VISIBLE
            } else {
                postBinding.postSharesCta.visibility = View.GONE
            }
            postBinding.postSharesCount.visibility =
                if (trendingTypeEnum == TrendingTypeEnum.Shares) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            postBinding.thumbnail.post = post
            bindSharesCount(postBinding.postSharesCount, post)
            postBinding.postSharesCta.text = resources.getString(R.string.post_share)
            // A light accent color is replaced by black text; otherwise the label uses the accent
            // color itself.
            postBinding.postSharesCta.setTextColor(
                if (DimensionUtils.isLightColor(VoiceStormApp.getAccentColor()!!))
                    ContextCompat.getColor(context, R.color.black)
                else
                    VoiceStormApp.getAccentColor()!!
            )

            postBinding.postSharesCta.setOnClickListener {
                this.eventListener?.onShareClicked(this, post)
            }
            postBinding.postView.setOnClickListener {
                this.eventListener?.onPostClicked(this, post)
            }
            // Index i + 1 keeps the container's existing first child ahead of the posts, so the
            // container must already hold at least one child, since ViewGroup throws for an index
            // past its child count; three posts land at indices 1, 2 and 3.
            binding.postsContainer.addView(postBinding.root, i + 1)
        }
        binding.header.setOnClickListener {
            // Sends the title as it is shown at click time.
            this.eventListener?.onTitleClicked(this, binding.title.text.toString())
        }
    }

    fun setEventListener(eventListener: TopPostListener?) {
        this.eventListener = eventListener
    }

    fun getEventListener(): TopPostListener? {
        return this.eventListener
    }

    fun getBinding(): ItemCustomPageTopPostsBinding {
        return this.binding
    }

    interface TopPostListener {
        fun onShareClicked(view: TopPostsView, post: DsApiPost)
        fun onTitleClicked(view: TopPostsView, title: String)
        fun onPostClicked(view: TopPostsView, post: DsApiPost)
    }
}
