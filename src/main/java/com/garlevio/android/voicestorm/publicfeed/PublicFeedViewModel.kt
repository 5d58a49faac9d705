package com.garlevio.android.voicestorm.publicfeed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bain.elevate.R
import com.garlevio.android.voicestorm.PostRepository
import com.garlevio.android.voicestorm.Resource
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.login.LoginError
import com.garlevio.android.voicestorm.login.LoginViewModel
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere
import com.garlevio.dsapi.v1.type.DsApiCommunity
import com.garlevio.dsapi.v1.type.DsApiCustomLink
import com.garlevio.dsapi.v1.type.DsApiPost
import com.garlevio.dsapi.v1.helper.DsApiHelper

/***********************************************************
 * View model to manage data between fragments and the community and public feed repositories.
 *
 * @see [LoginViewModel]
 * @see [PublicFeedRepository]
 */
class PublicFeedViewModel(
    private val app: VoiceStormApp,
    private val communityRepository: LoginViewModel,
    private val publicFeedRepository: PublicFeedRepository
) : ViewModel() {

    // region Sphere members
    private fun saveSphereSettings(sphere: DsApiAuthGetSphere) {
        // Clears posts cached for the previous sphere before the new sphere becomes the default,
        // so no stale content shows under the new host.
        PostRepository.clearForSphere(sphere)
        DsApiHelper.configure(app)
        // Save sphere to default DsApiSettings
        DsApiSettings.getInstance().sphere = sphere
        // Override sphere hostname
        DsApiSettings.getInstance().hostName = sphere.hostName
    }

    /**
     * Chain load of public sphere and community info.
     */
    private fun chainSphereLoad(source: LiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>>,
    ): LiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> {
        //region chain data from sphere to community
        val result: MediatorLiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> = MediatorLiveData()
        // The result emits once per login. It gets one failure from either stage, or a null
        // success after both sphere and community have been saved.
        result.addSource(source) { n ->
            // remove to prevent observer from triggering again
            result.removeSource(source)
            // Any state other than Success or Failure is ignored, so the caller sees no progress
            // state from this chain.
            when (n) {
                is Resource.Failure -> {
                    // A failed sphere lookup ends the chain without touching the saved settings.
                    result.postValue(Resource.ResultFactory.failure(n.error))
                }
                is Resource.Success -> {
                    // A success with a null result posts a LoginError failure, so callers
                    // watching for Failure are told.
                    n.data.result?.let {
                        // save sphere then load community...
                        saveSphereSettings(it)
                        //region chain data from sphere to community
                        val tmp = communityRepository.loadCommunity()
                        // This is only reached after the sphere settings have been saved. The
                        // community load therefore depends on the sphere configured above.
                        result.addSource(tmp) { n ->
                            // remove to prevent observer from triggering again
                            result.removeSource(tmp)
                            when (n) {
                                is Resource.Failure -> {
                                    // A failed community load comes after the new sphere has
                                    // already been saved, so those settings stay changed.
                                    result.postValue(Resource.ResultFactory.failure(n.error))
                                }
                                is Resource.Success -> {
                                    n.data.result?.let {
                                        saveCommunity(it)
                                        // The success carries null rather than the sphere
                                        // response; the result is read from the saved
                                        // DsApiSettings instead.
                                        result.postValue(Resource.ResultFactory.success(null) as Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>)
                                    } ?: run {
                                        // A null community is also posted as a failure.
                                        result.postValue(Resource.ResultFactory.failure(LoginError(
                                            getApp().getString(R.string.login_community_code_error_message)
                                        )))
                                    }
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                        //endregion chain data from sphere to community

                    } ?: run {
                        // response is null
                        result.postValue(Resource.ResultFactory.failure(LoginError(
                            getApp().getString(R.string.em_login_sphere_not_found)
                        )))
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
        //endregion chain data from sphere to community
        return result
    }

    //region Community members
    private fun saveCommunity(community: DsApiCommunity) {
        DsApiSettings.getInstance().community = community
    }

    /**
     * Looks up the sphere by community code or email, then loads and saves the sphere and its community.
     */
    fun loginWithCodeOrEmail(codeOrEmail: CharSequence?): LiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> {

        val codeOrEmailLiveData: MediatorLiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> =
            MediatorLiveData()
        // check for an empty code or email
        if (codeOrEmail?.length == 0) {
            // The value is set synchronously, so an observer attached later still receives this
            // failure.
            codeOrEmailLiveData.value =
                Resource.ResultFactory.failure(
                    LoginError(
                        app.getString(R.string.login_email_or_code_invalid),
                        null
                    )
                )
            return codeOrEmailLiveData
        }

        val sphereLiveData = communityRepository.searchSpheres(codeOrEmail.toString())
        return chainSphereLoad(sphereLiveData)
    }
    //endregion Community members

    fun loginWithSphereId(sphereId: Long): LiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> {
        val sphereLiveData = communityRepository.loadSphereById(sphereId)
        return chainSphereLoad(sphereLiveData)
    }
    // endregion Sphere members

    fun getApp(): VoiceStormApp {
        return app
    }

    fun getPost(postId: String): DsApiPost? {
        return publicFeedRepository.getPost(postId)
    }

    /**
     * This reports the repository's SSO-disabled flag, not a count of cached posts.
     */
    fun hasCachedPosts(): Boolean {
        return publicFeedRepository.isSsoDisabled()
    }

    fun getFeedState(): LiveData<String> {
        return publicFeedRepository.getFeedShowcaseLive()
    }

    fun getPostLiveData(postId: String): LiveData<Resource<DsApiPost, LoginError>> {
        // 465 is passed unchanged to the repository; its meaning is not defined here.
        return publicFeedRepository.getPostLive(postId, 465)
    }

    fun getPostsPage(include: Int, idsOnly: Boolean?, skip: Int?, take: Int?): LiveData<Resource<List<DsApiPost>, LoginError>>{
        return publicFeedRepository.getPostStreamLive(include, idsOnly, skip, take)
    }

    fun getCustomLinks(): LiveData<List<DsApiCustomLink>>{
        return publicFeedRepository.getCustomLinksLive()
    }

    class PublicFeedViewModelFactory(
        private val app: VoiceStormApp,
        private val communityRepository: LoginViewModel = LoginViewModel.sharedInstance,
        private val publicFeedRepository: PublicFeedRepository = PublicFeedRepository.INSTANCE
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only PublicFeedViewModel is supported. Any other class throws instead of being built
            // with these dependencies.
            if (modelClass.isAssignableFrom(PublicFeedViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PublicFeedViewModel(app, communityRepository, publicFeedRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
