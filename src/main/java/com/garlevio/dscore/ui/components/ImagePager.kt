/*
 * The caller's images and start position travel only in the fragment's arguments Bundle, which
 * show fills and onCreateView reads, so a recreated dialog finds them again. onCreateView builds a
 * ViewPager2 and gives it an ImageAdapter over that list. The adapter builds each page in code: a
 * full-size image with its name in a strip along the bottom edge. When a page is bound, the name
 * is set and Glide loads the image from its URL.
 */
package com.garlevio.dscore.ui.components

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * Full-screen pager over images, each with its name; it opens at the given position and closes
 * when an image is tapped.
 */
class ImagePager : DialogFragment() {
    companion object {
        private const val TAG = "ImagePager"
        private const val ARG_IMAGES = "images"
        private const val ARG_POSITION = "position"

        /**
         * The dialog it returns is already handed to the fragment manager. The list is copied into
         * an ArrayList because putParcelableArrayList only accepts that type.
         */
        fun show(fragmentManager: FragmentManager, images: List<ImagePagerModel>, position: Int): ImagePager {
            val pager = ImagePager()
            pager.arguments = Bundle().apply {
                putParcelableArrayList(ARG_IMAGES, ArrayList(images))
                putInt(ARG_POSITION, position)
            }
            pager.show(fragmentManager, TAG)
            return pager
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A black full-screen theme with no title bar, so the pager covers the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        // If the list is missing, the pager is simply empty instead of failing.
        val images: List<ImagePagerModel> = arguments.getParcelableArrayList<ImagePagerModel>(ARG_IMAGES) ?: emptyList()
        return ViewPager2(inflater.context).apply {
            setBackgroundColor(Color.BLACK)
            adapter = ImageAdapter(images)
            // This runs after the adapter is set, so the pages exist; false jumps straight there
            // without a scroll animation. ViewPager2 clamps a position outside the list to the
            // nearest page.
            setCurrentItem(arguments.getInt(ARG_POSITION), false)
        }
    }

    private inner class ImageAdapter(private val images: List<ImagePagerModel>) : RecyclerView.Adapter<ImageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val page = FrameLayout(parent.context).apply {
                // ViewPager2 requires every page to fill it (MATCH_PARENT), and it throws
                // otherwise.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            val image = ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Only a tap on the image closes the whole dialog; a tap on the name strip does
                // not.
                setOnClickListener { dismiss() }
            }
            page.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            val name = TextView(parent.context).apply {
                setTextColor(Color.WHITE)
                // This padding is in raw pixels, not dp.
                setPadding(32, 16, 32, 48)
            }
            // The name is added after the image, so it is drawn on top of the image's bottom edge.
            page.addView(name, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            return ImageHolder(page, image, name)
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val model = images[position]
            holder.name.text = model.name
            // Glide is tied to this view. When a recycled holder is bound again, the new load
            // replaces the old one in the same ImageView.
            Glide.with(holder.image).load(model.url).into(holder.image)
        }

        override fun getItemCount(): Int = images.size
    }

    private class ImageHolder(view: View, val image: ImageView, val name: TextView) : RecyclerView.ViewHolder(view)
}
