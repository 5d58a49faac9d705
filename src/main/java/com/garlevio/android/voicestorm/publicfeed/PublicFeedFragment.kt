/*
 * Shows a public feed of posts to users who are not signed in, and sends most interactions to the
 * login screen. onCreateView restores the sphere id and login result, builds the feed view model,
 * inflates the layout and attaches a FeedAdapter that reports taps back through the FeedListener
 * callbacks implemented here. observeViewModels requests the page layout, quick links and posts;
 * posts reach the adapter through handlePostsResult, links go to it directly, and the layout goes
 * to CustomPageViewModel, whose onPageLoaded passes the modules on to the adapter. Taps on a post
 * or its text open the full public post screen, while likes, comments, shares and documents call
 * launchLogin. Pause and resume pass a visibility hint to each attached PostView.
 */
package com.garlevio.android.voicestorm.publicfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.bain.elevate.R
import com.garlevio.android.voicestorm.decoration.FeedItemDecoration
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.ProgressContentFragment
import com.garlevio.android.voicestorm.custompage.CustomPageViewModel
import com.garlevio.android.voicestorm.custompage.CustomPageData
import com.garlevio.android.voicestorm.customviews.CarouselView
import com.garlevio.android.voicestorm.customviews.DiscussionHeaderView
import com.garlevio.android.voicestorm.customviews.DocumentsView
import com.garlevio.android.voicestorm.customviews.PostView
import com.garlevio.android.voicestorm.customviews.QuickLinkView
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.feed.ShareView
import com.garlevio.android.voicestorm.feed.FeedAdapter
import com.garlevio.android.voicestorm.imagequickpoll.PollOptionGroupView
import com.garlevio.android.voicestorm.databinding.PublicNewsFeedBinding
import com.garlevio.android.voicestorm.MediaEventTracker
import com.garlevio.android.voicestorm.login.LoginError
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.media.CaptionTrack
import com.garlevio.android.voicestorm.media.LanguageSelectorDialog
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.LanguageUtils
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiCustomLink
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.type.DsApiSurveyResults

import java.util.Locale

/**
 * Public news feed fragment.
 */
class PublicFeedFragment : ProgressContentFragment(), FeedAdapter.FeedListener {
    /**
     * Obtained by calling the shared factory directly in each onCreateView rather than through
     * ViewModelProvider.
     */
    private lateinit var publicFeedViewModel: PublicFeedViewModel
    /**
     * Scoped to this fragment through ViewModelProvider; assigned after observeViewModels
     * registers, and only used once a feed layout value arrives.
     */
    private lateinit var customPageViewModel: CustomPageViewModel
    lateinit var binding: PublicNewsFeedBinding
    /**
     * A negative value means the sphere is not yet known; launchLogin then fills it from
     * DsApiSettings and keeps it for later calls.
     */
    private var sphereId = -1L
    /**
     * Starts at 0 and is forwarded unchanged into the bundles that open the full post screen.
     */
    private var loginResult = 0
    /**
     * Created in onCreateView; every data handler and click route below writes into this adapter.
     */
    private lateinit var feedPostAdapter: FeedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_terms, menu)
        // Tinting runs after inflation so the newly added items are included; it is skipped when
        // no host activity is attached.
        hostActivity?.tintMenu()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only a recreated fragment has saved state; the current values serve as defaults, so
        // missing keys leave -1 and 0 in place.
        savedInstanceState?.let {
            sphereId = it.getLong("com.garlevio.android.voicestorm.SphereId", sphereId)
            loginResult = it.getInt("com.garlevio.android.voicestorm.loginResult", loginResult)
        }
        // The factory lives in the companion object, so all instances share it, and it is rebuilt
        // with the application context on every view creation.
        viewModelFactory = PublicFeedViewModel.PublicFeedViewModelFactory(
            VoiceStormApp.getAppContext(),
            publicFeedRepository = PublicFeedRepository.INSTANCE
        )
        publicFeedViewModel = viewModelFactory!!.create(PublicFeedViewModel::class.java)

        binding = PublicNewsFeedBinding.inflate(inflater, container, false)
        binding.signInButton.setOnClickListener { onClick(it) }

        // Display appropriate login/create account actions
        if (publicFeedViewModel.hasCachedPosts()) {
            // With cached posts, the frame offers both sign-in and a create-account link, and
            // drops its bottom padding.
            binding.signInText.setText(R.string.public_feed_login_sign_in_or_create_account)
            binding.publicFeedCreateAccountLink.visibility = View.VISIBLE
            binding.publicFeedCreateAccountLink.setOnClickListener { launchLogin(it, true) }
            // Padding is given in dp and converted; for example, 16dp at a density of 2 becomes
            // 32px on the left and right.
            binding.signInFrame.setPadding(DimensionUtils.dpToPx(context, 16f), 0, DimensionUtils.dpToPx(context, 16f), 0)
        } else {
            // Without cached posts only sign-in is offered, and the frame also gets 16dp of bottom
            // padding.
            binding.signInText.setText(R.string.public_feed_login_sign_in)
            binding.publicFeedCreateAccountLink.visibility = View.GONE
            binding.signInFrame.setPadding(DimensionUtils.dpToPx(context, 16f), 0, DimensionUtils.dpToPx(context, 16f), DimensionUtils.dpToPx(context, 16f))
        }

        observeViewModels()

        // Stays 0 when no host activity is attached, and the adapter then receives a width of 0.
        var viewWidth = 0
        hostActivity?.let { act -> viewWidth = act.estimateViewWidth(binding.publicFeedList, container) }
        feedPostAdapter = FeedAdapter(binding.root.context, viewWidth)
        binding.publicFeedList.setAdapter(feedPostAdapter)
        feedPostAdapter.setListeners(this)

        // The sign-in frame's height is only known after layout, so the decoration is added from
        // the first global layout pass.
        binding.signInFrame.viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val listView = binding.publicFeedList
                val height = binding.signInFrame.measuredHeight
                val color = ContextCompat.getColor(binding.root.context, R.color.divider)
                // The measured frame height is the first argument, with the divider colour.
                listView.addItemDecoration(FeedItemDecoration(height, 0, color))
                // Removing the listener keeps this to one decoration per view; otherwise every
                // later layout pass would add another.
                binding.signInFrame.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        )
        LanguageUtils.updateLanguage(binding.root.context, null)
        // The method returns the base class's rootLayout rather than binding.root.
        replaceContent(binding.root)
        customPageViewModel = ViewModelProvider(this)[CustomPageViewModel::class.java]
        return rootLayout
    }

    /**
     * Loads the feed layout, the quick links and the public posts, each observed once.
     */
    private fun observeViewModels() {
        // Each call asks the view model for new LiveData, so a refresh triggers fresh loads
        // instead of reusing the previous streams.
        val feedState = publicFeedViewModel.getFeedState()
        val customLinks = publicFeedViewModel.getCustomLinks()
        val postsPage = publicFeedViewModel.getPostsPage(
            465,
            false,
            null,
            null
        )
        // Each observer removes itself on its first value so the feed is handled once per call,
        // and a refresh that calls this again does not stack handlers. The removal is keyed on
        // viewLifecycleOwner, the same owner used for registration.
        postsPage.observe(viewLifecycleOwner) { result ->
            postsPage.removeObservers(viewLifecycleOwner)
            // LiveData delivers values only once the view lifecycle is at least started, so the
            // adapter assigned later in onCreateView already exists here.
            handlePostsResult(result)
        }
        feedState.observe(viewLifecycleOwner) { customPageLayout ->
            feedState.removeObservers(viewLifecycleOwner)
            // The listener is set before loadPage, so onPageLoaded can reach this fragment when
            // the modules are ready.
            customPageViewModel.setPageListener(this@PublicFeedFragment)
            customPageViewModel.loadPage(customPageLayout)
        }
        customLinks.observe(viewLifecycleOwner) { response ->
            customLinks.removeObservers(viewLifecycleOwner)
            feedPostAdapter.setCustomLinks(response)
        }
    }

    /**
     * A Success with null data leaves the adapter untouched; any result that is neither Success
     * nor Failure only stops the spinner.
     */
    private fun handlePostsResult(result: Resource<out List<DsApiPost>, LoginError>) {
        // The pull-to-refresh spinner is stopped for every posts result.
        swipeRefreshLayout.isRefreshing = false
        if (result is Resource.Success) {
            result.data?.let { list ->
                for (post in list) {
                    // Each post is marked sharable before it reaches the adapter.
                    post.sharable = true
                }
                feedPostAdapter.setFallbackViewType(3)
                feedPostAdapter.setPosts(list)
                // The whole list is redrawn after the posts are replaced.
                feedPostAdapter.notifyDataSetChanged()
            }
        } else if (result is Resource.Failure) {
            // Shows the default load-error text, and passes along the server's error from the
            // response when one is present.
            handleErrorsInHost(
                true,
                getString(R.string.public_feed_posts_load_error_default),
                null,
                result.error.response?.error
            )
        }
    }

    override fun onItemClick(view: View) {
        // Views whose tag is not a post are ignored.
        if (view.tag is DsApiPost) {
            val post = view.tag as DsApiPost
            CarouselView.openPost(binding.root.context, post.postId)
        }
    }

    override fun onPageLoaded(modulesMap: Map<Long, CustomPageData>) {
        feedPostAdapter.setCustomPages(modulesMap)
    }

    override fun onDocumentClicked(documentsView: DocumentsView, documentInfo: DsApiDocumentInfo) {
        launchLogin(documentsView, false)
    }

    override fun onShareClicked(discussionHeaderView: DiscussionHeaderView) {
        launchLogin(discussionHeaderView, false)
    }

    override fun onPostClicked(post: PostView) {
        // The tag may be null; the bundle then carries a null post id.
        val dsApiPost :DsApiPost? = post.tag as DsApiPost?
        val args = BundleBuilder.create().let { builder ->
            builder.putString("com.garlevio.android.voicestorm.PostId", dsApiPost?.postId)
            builder.putLong("com.garlevio.android.voicestorm.SphereId", sphereId)
            builder.putInt("com.garlevio.android.voicestorm.loginResult", loginResult)
            // Passes whether the tapped post's media is currently fullscreen.
            builder.putBoolean("BUNDLE_NATIVE_VIDEO_PLAYING", post.isMediaFullscreen)
            builder.build()
        }
        ActivityNavigator.navigate(activity, ActivityNavigator.Destination.PublicPostFull, args)
    }

    override fun onCommentClicked(discussionHeaderView: DiscussionHeaderView) {
        launchLogin(discussionHeaderView, false)
    }

    override fun onDocumentsViewClicked(documentsView: DocumentsView) {
        launchLogin(documentsView, false)
    }

    override fun onQuickLinkClicked(view: View) {
        // Only a view tagged with a custom link opens anything; it is opened as a quick-link type.
        if (view.tag is DsApiCustomLink) {
            val link = view.tag as DsApiCustomLink
            QuickLinkView.openLink(
                binding.root.context,
                link,
                DsApiEnums.CustomLinkTypeEnum.QuickLinks
            )
        }
    }

    override fun onLikeClicked(discussionHeaderView: DiscussionHeaderView) {
        launchLogin(discussionHeaderView, false)
    }

    override fun onTextClicked(postId: String) {
        // Builds the same bundle as onPostClicked, except that the video flag is always false and
        // the gallery flag is set.
        val args = BundleBuilder.create().let { builder ->
            builder.putString("com.garlevio.android.voicestorm.PostId", postId)
            builder.putLong("com.garlevio.android.voicestorm.SphereId", sphereId)
            builder.putInt("com.garlevio.android.voicestorm.loginResult", loginResult)
            builder.putBoolean("BUNDLE_NATIVE_VIDEO_PLAYING", false)
            builder.putBoolean("BUNDLE_POST_IMAGE_GALLERY", true)
            builder.build()
        }
        ActivityNavigator.navigate(activity, ActivityNavigator.Destination.PublicPostFull, args)
    }

    fun onPostAction(post: DsApiPost) {
        //not implemented
    }

    fun onPostSelected(post: DsApiPost) {
        //not implemented
    }

    override fun onCountClicked(discussionHeaderView: DiscussionHeaderView, fragmentName: String?) {
        //not implemented
    }

    override fun onReactionSelected(view: View, reactionType: DsApiEnums.ProviderReactionTypeEnum) {
        //not implemented
    }

    override fun onTwitterClick(shareView: ShareView) {
        //not implemented
    }

    override fun onFacebookClick(shareView: ShareView) {
        //not implemented
    }

    override fun onShareAllClick(shareView: ShareView) {
        //not implemented
    }

    override fun onLinkedInClick(shareView: ShareView) {
        //not implemented
    }

    override fun onPostError(errorResponse: DsApiResponse<*>?, requestCode: Int, extra: Any) {
        //not implemented
    }

    fun onUrlDataReceived(urlData: MutableMap<String, String>, responseCode: Int) {
        //not implemented
    }

    fun onApiResponse(response: DsApiResponse<*>?) {
        //not implemented
    }

    override fun onOptionSelected(postId: String, surveyId: Long, questionId: Long, optionId: Long) {
        //not implemented
    }

    override fun onSurveyResults(post: DsApiPost, surveyResults: DsApiSurveyResults) {
        //not implemented
    }

    override fun onPollOptionImageClick(pollOptionGroupView: PollOptionGroupView?, pollOptionId: Long, position: Int) {
        //not implemented
    }

    fun onVideoAction() {
        //not implemented
    }

    override fun onMediaViewEvent(defaultVideoPlayerEventListener: MediaEventTracker, eventType: DsApiEnums.MediaViewEventTypeEnum) {
        //not implemented
    }

    fun onPostEvent(post: DsApiPost, what: Int, vararg args: Any?) {
        //not implemented
    }

    fun onContentChanged() {
        //not implemented
    }

    override fun onPostsReset() {

    }

    override fun onLiveStreamStateChanged(post: DsApiPost, liveStreamStateEnum: DsApiEnums.LiveStreamStateEnum) {

    }

    override fun onPostLongClicked(postView: PostView, post: DsApiPost) {

    }

    override fun onClick(view: View) {
        // Invoked by the sign-in button; it always goes to plain login, never to account creation.
        launchLogin(view, false)
    }

    override fun onCaptionsChanged(player: CaptionTrack) {
        // Starts the dialog at the app's override locale, or at the device default when there is
        // no override.
        val initialLanguage :Locale? = LanguageUtils.getOverrideLocale()
        LanguageSelectorDialog.show(childFragmentManager, player, initialLanguage ?: Locale.getDefault())
    }

    override fun onPause() {
        super.onPause()
        // Rows that stay attached while the fragment is paused are told they are hidden, and
        // onResume reverses this.
        dispatchDisplayHint(View.INVISIBLE)
    }

    override fun onResume() {
        super.onResume()
        dispatchDisplayHint(View.VISIBLE)
    }

    override fun onRefresh() {
        // Rerunning observeViewModels loads fresh data, and handlePostsResult stops the refresh
        // spinner when the posts answer.
        super.onRefresh()
        observeViewModels()
    }

    /**
     * Dispatches a display hint to the post view of each child of the feed list.
     * @param showHide display/hide hint, View.VISIBLE or View.INVISIBLE
     */
    private fun dispatchDisplayHint(showHide: Int) {
        // Only the children currently attached to the list receive the hint; rows without a
        // post_view are skipped through the null-safe calls.
        val list: ViewGroup = binding.publicFeedList as ViewGroup
        val count = list.childCount
        for (i in 0 until count) {
            val child = binding.publicFeedList.getChildAt(i)
            val postView = child?.findViewById<PostView>(R.id.post_view)
            postView?.dispatchDisplayHint(showHide)
        }
    }

    /**
     * Launches login activity, with optional postId associated.
     * @param view View that might have a DsApiPost as its tag.
     * @param createAccount should the login screen direct to the Create Account flow?
     * @return true
     */
    fun launchLogin(view: View, createAccount: Boolean): Boolean {
        // A view without a tag yields a null post, and the bundle then carries a null post id.
        val post = view.tag as DsApiPost?
        if (sphereId < 0) {
            // The looked-up id is stored in the field, so later calls and the post screen bundles
            // reuse it.
            sphereId = DsApiSettings.getInstance().getSphereId()
        }
        val args = BundleBuilder.create().let { builder ->
            builder.putLong("com.garlevio.android.voicestorm.SphereId", sphereId)
            builder.putInt("com.garlevio.android.voicestorm.loginResult", -3)
            // Names the public feed destination under the home-up key.
            builder.putString("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.PublicFeed.toString())
            builder.putString("com.garlevio.android.voicestorm.PostId", post?.postId)
            builder.putBoolean("com.garlevio.android.voicestorm.CreateAccount", createAccount)
            builder.build()
        }
        ActivityNavigator.navigate(binding.root.context, ActivityNavigator.Destination.Login, args)
        // Always true, whatever the arguments.
        return true
    }

    companion object {
        private var viewModelFactory: PublicFeedViewModel.PublicFeedViewModelFactory? = null
        /**
         * The class name with a suffix, for example
         * com.garlevio.android.voicestorm.publicfeed.PublicFeedFragment.FRAGMENT_TAG.
         */
        private val FRAGMENT_TAG = PublicFeedFragment::class.java.name + ".FRAGMENT_TAG"
        fun getFragmentTag(): String {
            return FRAGMENT_TAG
        }
    }
}
