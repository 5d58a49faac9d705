/*
 * Shows one public-feed post in the full post screen of ViewPostFullFragment, with the discussion
 * header, documents view and points banner hidden, and with document clicks and media view events
 * ignored. newInstance puts the post id into the arguments bundle. onCreate builds a
 * PublicFeedViewModel that uses the shared PublicFeedRepository. loadPost then takes the post from
 * that view model, which returns it at once or returns null.
 */
package com.garlevio.android.voicestorm.publicfeed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.garlevio.android.voicestorm.MediaEventTracker
import com.garlevio.android.voicestorm.DocumentEventListeners
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.customviews.DocumentsView
import com.garlevio.android.voicestorm.viewpost.ViewPostFullFragment
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiPost

/**
 * Full post view for the public feed, with the discussion header, documents and point banner hidden.
 */
class PublicPostFullFragment : ViewPostFullFragment(),
    DocumentsView.DocumentEventListener,
    DocumentEventListeners.FullScreenListener,
    MediaEventTracker.VideoPlayerEventListener {
    /**
     * This is set in onCreate. Because it is lateinit, any read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var publicFeedViewModel: PublicFeedViewModel

    companion object {
        /**
         * Tag used to access an existing [PublicPostFullFragment] via the
         * [androidx.fragment.app.FragmentManager].
         */
        private val FRAGMENT_TAG: String = ViewPostFullFragment.FRAGMENT_TAG

        /**
         * This lives in the companion, so all instances share one factory, and each instance's
         * onCreate replaces it.
         */
        private lateinit var publicFeedViewModelFactory: PublicFeedViewModel.PublicFeedViewModelFactory

        fun getTag(): String = FRAGMENT_TAG

        /**
         * Creates a fragment showing the post with the given id.
         */
        fun newInstance(postId: String?): PublicPostFullFragment =
            PublicPostFullFragment().apply {
                this.arguments = Bundle().apply {
                    // A null postId is stored as is under this key.
                    putString("com.garlevio.android.voicestorm.PostId", postId)
                }
            }
    }

    /**
     * disable
     */
    override fun bindDiscussionHeader() {
        // The view is kept in the layout but takes no space.
        discussionHeaderView.visibility = View.GONE
    }

    /**
     * disable
     */
    override fun bindDocuments() {
        documentsView.visibility = View.GONE
    }

    /**
     * disable
     */
    override fun bindSharePoints() {
        pointsBanner.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = VoiceStormApp.getAppContext()
        val publicFeedRepository = PublicFeedRepository.INSTANCE
        publicFeedViewModelFactory =
            PublicFeedViewModel.PublicFeedViewModelFactory(app, publicFeedRepository = publicFeedRepository)
        // The factory is called directly, not through a ViewModelProvider, so every onCreate gets
        // a new view model instead of one kept across configuration changes.
        publicFeedViewModel = publicFeedViewModelFactory.create(PublicFeedViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The host's menu tint and title are changed before the base class builds its menu.
        hostActivity?.tintMenu()
        hostActivity?.title = null

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun loadPost(
        postId: String
    ): DsApiPost? {
        return publicFeedViewModel.getPost(postId)
    }

    override fun onDocumentClicked(documentsView: DocumentsView, documentInfo: DsApiDocumentInfo) {
        // do nothing
    }

    override fun onMediaViewEvent(
        defaultVideoPlayerEventListener: MediaEventTracker,
        eventType: DsApiEnums.MediaViewEventTypeEnum
    ) {
        // do nothing
    }
}
