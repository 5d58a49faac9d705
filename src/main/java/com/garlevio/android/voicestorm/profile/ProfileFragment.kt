/*
 * Runs profile operations for the signed-in user on background threads and reports each outcome
 * through a Callback passed to runWhenActive. Fetch, save, refresh and language changes are queued
 * as jobs on the app's messaging manager. ProfileUpdateTask can post a user, then reload the
 * current user and, if asked, the provider list. It hands the combined UserLoadResult to the main
 * thread, which updates CurrentUser and DsApiSettings. Image upload decodes the picked Uri with
 * Glide on an AsyncTask, compresses it to JPEG and puts it to the server, and the companion's
 * obtain keeps one retained, headless instance under a fixed tag.
 */
package com.garlevio.android.voicestorm.profile

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.garlevio.android.voicestorm.ApiTask
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.activity.Callback
import com.garlevio.android.voicestorm.activity.QueuedActionFragment
import com.garlevio.android.voicestorm.threading.MainThreadRunner
import com.garlevio.android.voicestorm.profile.data.UserLoadResult
import com.garlevio.android.voicestorm.submit.LimitedRetryTask
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.dsapi.session.ApiCalls
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dsapi.v1.util.TooltipPreferences
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiProviders
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.type.DsApiUser
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutionException

class ProfileFragment : QueuedActionFragment() {

  /**
   * Only reads the user, so CurrentUser and settings stay untouched, and the callback gets the raw
   * getUser response on both success and failure.
   */
  fun fetchUser(userId: Long, callback: Callback) {
    VoiceStormApp.getInstance().messagingManager.addJobInBackground(UserFetchTask(userId, callback))
  }

  /**
   * With updateProviders true, the provider list is also reloaded into DsApiSettings, but only
   * after the POST and the current-user reload both succeed.
   */
  fun updateUser(user: DsApiUser, updateProviders: Boolean, callback: Callback?) {
    VoiceStormApp.getInstance().messagingManager.addJobInBackground(ProfileUpdateTask(callback, user, updateProviders, false))
  }

  /**
   * Posts the in-memory CurrentUser back as it is and then reloads it from the server; if the POST
   * fails, the reload is skipped.
   */
  fun saveCurrentUser(callback: Callback?) {
    VoiceStormApp.getInstance().messagingManager.addJobInBackground(
      ProfileUpdateTask(
        callback, CurrentUser.getInstance().currentUser, false, false
      )
    )
  }

  /**
   * With a null user no POST is made, so this only reloads the current user, and it clears the
   * stored providers if that reload fails.
   */
  fun refreshCurrentUser(callback: Callback?) {
    VoiceStormApp.getInstance().messagingManager.addJobInBackground(ProfileUpdateTask(callback, null, false, false))
  }

  @SuppressLint("StaticFieldLeak")
  fun uploadProfileImage(context: Context, imageUri: Uri, callback: Callback) {
    // The user id comes from the session at call time, before runWhenActive runs the block that
    // creates the AsyncTask.
    val dsApiHelper = DsApiHelper.getInstance(context)
    val currentUser = dsApiHelper.session
    val userId = currentUser.userId
    runWhenActive {
      object : AsyncTask<Void?, Void?, ImageResult>() {
        protected override fun doInBackground(vararg params: Void?): ImageResult {
          val bitmap: Bitmap
          // submit().get() blocks this worker thread until Glide finishes decoding. If the thread
          // is interrupted or the load fails, the result has no bitmap and a Glide-exception
          // error, and no upload is attempted.
          bitmap = try {
            val requestBuilder: RequestBuilder<Bitmap>
            requestBuilder = Glide.with(context).asBitmap()
            requestBuilder.load(imageUri)
            requestBuilder.submit().get() as Bitmap
          } catch (e: InterruptedException) {
            return ImageResult(null, DsApiResponse(DsApiError("Glide-exception"), e))
          } catch (e: ExecutionException) {
            return ImageResult(null, DsApiResponse(DsApiError("Glide-exception"), e))
          }
          // The decoded bitmap is returned next to the upload response, so the callback receives
          // it even when the upload fails.
          return ImageResult(bitmap, uploadImage(userId, bitmap))
        }

        override fun onPostExecute(imageResponses: ImageResult) {
          // onPostExecute runs on the main thread, and the result is dropped if the fragment has
          // no activity when the queued block runs.
          runWhenActive {
            val activity: FragmentActivity? = getActivity()
            if (activity != null) {
              callback.onResult(activity, imageResponses.bitmap, imageResponses.response)
            }
          }
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
  }

  fun updatePrimaryLanguage(primaryLanguage: String, callback: Callback?) {
    // The language is set on the object returned by copyUser, which the !! requires to be
    // non-null, and it is posted with updateProviders true, so providers are reloaded as well.
    val user = DimensionUtils.copyUser(CurrentUser.getInstance().currentUser)!!
    user.primaryLanguage = primaryLanguage
    updateUser(user, true, callback)
  }

  /**
   * Success and failure both hand the same stored response to the callback, so the caller must
   * check its success flag.
   */
  inner class UserFetchTask(private val userId: Long, private val callback: Callback) : ApiTask<DsApiUser>() {
    override fun execute(): DsApiResponse<DsApiUser> {
      val response = ApiCalls.getUser(userId, 3)
      ApiResponses.logResponse("ProfileTaskFragment", "getUser", response)
      return response
    }

    override fun onSuccess() {
      runWhenActive { callback.onResult(getActivity()!!, response) }
    }

    override fun onFailure() {
      runWhenActive { callback.onResult(getActivity()!!, response) }
    }
  }

  /**
   * Network calls happen in runInBackground on the job thread, while every change to CurrentUser
   * and DsApiSettings, and the callback, happen later in handleProfileResponse on the main thread.
   */
  private inner class ProfileUpdateTask(
    private val callback: Callback?,
    private val user: DsApiUser?,
    private val updateProviders: Boolean,
    private val updateSquareLogoInDisk: Boolean
  ) : LimitedRetryTask() {
    /**
     * Assigned in runInBackground just before it is posted to the main thread, so it is always set
     * when handleProfileResponse reads it.
     */
    private lateinit var profileResponse: UserLoadResult

    override fun runInBackground() {
      var postUserResponse: DsApiResponse<DsApiUser>? = null
      postUserResponse = if (user != null) {
        ProfileFragment.postUser(user)
      } else null
      var currentUserResponse: DsApiResponse<DsApiUser>? = null
      var providersResponse: DsApiResponse<DsApiProviders>? = null
      // ONLY get the new current user if there was no POST or the POST was successful.
      if (postUserResponse != null && !ApiResponses.isSuccess(postUserResponse)) {
        currentUserResponse = null
      } else {
        currentUserResponse = ApiCalls.getCurrentUser(3)
        ApiResponses.logResponse("PostCurrentUserTask", "getUser", currentUserResponse)

        //fetch providers only if explicitly requested
        if (ApiResponses.isSuccess(currentUserResponse) && updateProviders) {
          providersResponse = ApiCalls.getProviders(DsApiEnums.ProviderListTypeEnum.All)
          ApiResponses.logResponse("PostCurrentUserTask", "getProviders", providersResponse)
        }
      }
      profileResponse = UserLoadResult(postUserResponse, currentUserResponse, providersResponse)
      // Hands off to the main thread, because handleProfileResponse writes shared singletons and
      // calls back into UI code.
      MainThreadRunner.getInstance().execute { handleProfileResponse(profileResponse) }
    }

    @UiThread
    private fun handleProfileResponse(profileResponse: UserLoadResult) {
      // If the POST failed, report the error.
      if (profileResponse.userResponse != null && !ApiResponses.isSuccess(profileResponse.userResponse)) {
        if (callback != null) {
          runWhenActive { callback.onResult(getActivity()!!, profileResponse.userResponse) }
        }
        return
      }
      val currentUserResponse = profileResponse.currentUserResponse
      val providersResponse = profileResponse.providersResponse
      val settings = DsApiSettings.getInstance()
      if (ApiResponses.isSuccess(currentUserResponse)) {
        CurrentUser.getInstance().currentUser = (currentUserResponse?.result as DsApiUser?)
        if (updateProviders) {
          if (ApiResponses.isSuccess(providersResponse)) {
            // The !! throws if a successful provider response carries null providers.
            settings.setProviders((providersResponse?.result as DsApiProviders?)?.providers!!)
          } else {
            // A failed provider load turns the whole result into a failure. Providers are cleared,
            // and the provider error is copied onto the current-user response that the callback
            // receives.
            settings.setProviders(emptyMap())
            currentUserResponse?.success = false
            currentUserResponse?.error = providersResponse?.error
          }
        } else if (updateSquareLogoInDisk) {
          // Re-stores the current session and the saved token through TooltipPreferences as a
          // separate queued job, using this fragment's context.
          val reloadLogoTask: LimitedRetryTask = object : LimitedRetryTask() {
            override fun runInBackground() {
              TooltipPreferences.putSession(this@ProfileFragment.context, DsApiHelper.session())
              TooltipPreferences.putToken(
                this@ProfileFragment.context,
                TooltipPreferences.getToken(this@ProfileFragment.context)
              )
            }
          }
          VoiceStormApp.getInstance().messagingManager.addJobInBackground(reloadLogoTask)
        }
      } else {
        // Reached only when the reload itself failed, since a failed POST has already returned;
        // stale providers are cleared.
        settings.setProviders(emptyMap())
      }
      if (callback != null) {
        // The callback may receive a current-user response marked failed at the provider step even
        // though the user reload succeeded.
        runWhenActive { callback.onResult(getActivity()!!, currentUserResponse) }
      }
    }
  }

  /**
   * bitmap is null when Glide failed, and response is null only when uploadImage got a null
   * bitmap.
   */
  private class ImageResult(
    val bitmap: Bitmap?,
    val response: DsApiResponse<DsApiSuccess>?
  )

  companion object ProfileFragmentCompanion {
    /**
     * Built from the class name, so obtain finds the same instance on every call with the same
     * FragmentManager.
     */
    private val FRAGMENT_TAG: String = ProfileFragment::class.java.name + ".FRAGMENT_TAG"
    fun getFragmentTag(): String = FRAGMENT_TAG

    // Compresses the bitmap as JPEG and uploads it as the user's profile image.
    private fun uploadImage(userId: Long, bitmap: Bitmap?): DsApiResponse<DsApiSuccess>? {
      // A null bitmap yields null instead of an error. A compress failure and empty output each
      // return a local error without any network call, and 80 is the JPEG quality out of 100.
      if (bitmap == null) {
        return null
      }
      val stream = ByteArrayOutputStream()
      if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
        return DsApiResponse(DsApiError("bitmap-compress-error"))
      }
      val bytes = stream.toByteArray()
      if (bytes != null && bytes.isNotEmpty()) {
        val response = ApiCalls.putUserProfileImage(userId, bytes, "image/jpeg")
        ApiResponses.logResponse("ProfileTaskFragment", "putUserProfileImage", response)
        return response
      }
      return DsApiResponse(DsApiError("no-bitmap-error"))
    }

    /**
     * Reuses the fragment already registered under the tag. Otherwise it creates a retained,
     * view-less one, so queued work and callbacks stay with the same instance across activity
     * recreation.
     */
    fun obtain(fm: FragmentManager): ProfileFragment {
      var fragment: ProfileFragment? = fm.findFragmentByTag(getFragmentTag()) as ProfileFragment?
      if (fragment == null) {
        fragment = ProfileFragment()
        fragment.setRetainInstance(true)
        fm.beginTransaction().add(fragment, getFragmentTag()).commitAllowingStateLoss()
      }
      return fragment
    }

    /**
     * Sends a POST request to update an existing user with new information.
     *
     * @param user The updated user object
     * @return A [DsApiResponse] containing a [DsApiUser] if successful
     */
    @WorkerThread
    fun postUser(user: DsApiUser): DsApiResponse<DsApiUser> {
      // primaryLanguage is lowercased before sending, so "EN" is posted as "en", and a null
      // language stays null.
      val response = ApiCalls.postUser(
        user.id, user.address, user.affiliations, user.apiInfo,
        user.birthday, user.divisions, user.email, user.externalApiUserId,
        user.firstName, user.gender, user.languages, user.lastName,
        user.location, user.managerUserId, user.phoneNumber,
        user.primaryLanguage?.lowercase(), user.profileUrls,
        user.timeZone, user.title, user.scheduleSettings
      )
      ApiResponses.logResponse("ProfileTaskFragment", "postUser", response)
      return response
    }

  }
}
