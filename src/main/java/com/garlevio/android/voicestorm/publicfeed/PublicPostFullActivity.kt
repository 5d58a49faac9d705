/*
 * Shows one public post full screen, using the PostId and the image-gallery flag from the intent
 * extras. onCreate builds a PublicFeedViewModel over the shared PublicFeedRepository, and on a
 * fresh start loadPost observes that post's LiveData. A success goes to showPost, which picks the
 * fragment to display. A failure is first offered to handleApiErrors and otherwise replaced by a
 * default error message. Every fragment swap replaces the container, so each new result overwrites
 * what was shown before.
 */
package com.garlevio.android.voicestorm.publicfeed

import android.os.Bundle
import android.text.TextUtils
import com.bain.elevate.R
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.HelperActivity
import com.garlevio.android.voicestorm.activity.MessageFragment
import com.garlevio.android.voicestorm.login.LoginError
import com.garlevio.android.voicestorm.viewpost.ImageGalleryFragment
import com.garlevio.android.voicestorm.viewpost.WebPostFragment
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiPost

class PublicPostFullActivity : HelperActivity() {
    private lateinit var publicFeedViewModelFactory: PublicFeedViewModel.PublicFeedViewModelFactory
    private lateinit var publicFeedViewModel: PublicFeedViewModel
    private lateinit var postId: String
    private var extras: Bundle? = null
    private var isImageGallery = false
    private fun showPost(post: DsApiPost) {
        val fragmentManager = supportFragmentManager
        // External display wins only when a permalink is present. Otherwise the gallery flag
        // decides, and the default is the full-post fragment, added with its tag.
        if (post.displayModeEnum == DsApiEnums.DisplayModeEnum.OpenExternally && !TextUtils.isEmpty(post.cleanPermaLink)) {
            fragmentManager.beginTransaction()
                .replace(R.id.container, WebPostFragment.newInstance(postId, post.cleanPermaLink, null, true))
                .commitAllowingStateLoss()
        } else if (isImageGallery) {
            fragmentManager.beginTransaction()
                .replace(R.id.container, ImageGalleryFragment.newInstance(postId))
                .commitAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction()
                .replace(R.id.container,
                         PublicPostFullFragment.Companion.newInstance(postId),
                         PublicPostFullFragment.Companion.getTag())
                .commitAllowingStateLoss()
        }
    }

    private fun loadPost(postId: String) {
        publicFeedViewModel.getPostLiveData(postId)
            .observe(this) { resource ->
                if (resource is Resource.Success<*>) {
                    // Success data is cast to DsApiPost and failure errors to LoginError, so the
                    // view model must emit exactly these types.
                    showPost(resource.data as DsApiPost)
                } else if (resource is Resource.Failure<*>) {
                    val loginError = resource.error as LoginError
                    val response = loginError.response
                    var handled: Boolean =
                        handleApiErrors(false, null, null, response?.error)
                    if (!handled) {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.container,
                                     MessageFragment.newInstanceWithResId(R.string.post_load_error_default))
                            .commitAllowingStateLoss()
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (lifecycleHelper.isRecreated) {
            return
        }
        val intent = getIntent()
        extras = intent.extras
        // postId is lateinit and is assigned only inside this block, so loadPost needs extras to
        // be present.
        if (extras != null) {
            postId = "" + extras!!.getString("com.garlevio.android.voicestorm.PostId")
            val sphereId = extras!!.getLong("com.garlevio.android.voicestorm.SphereId")
            isImageGallery = extras!!.getBoolean("BUNDLE_POST_IMAGE_GALLERY")
        }
        val application = VoiceStormApp.getAppContext()
        publicFeedViewModelFactory = PublicFeedViewModel.PublicFeedViewModelFactory(application,
                                                                                    publicFeedRepository = PublicFeedRepository.INSTANCE)
        publicFeedViewModel =
            publicFeedViewModelFactory.create(PublicFeedViewModel::class.java)
        // The post is requested only when there is no saved state.
        if (savedInstanceState == null) {
            loadPost(postId)
        }
    }

    override fun getTitleResource(): Int {
        return 0
    }
}
