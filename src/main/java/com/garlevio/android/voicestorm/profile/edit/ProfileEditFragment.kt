/*
 * Lets the user edit their own profile: an avatar image plus a list of profile fields shown in a
 * RecyclerView and backed by a ProfileEditViewModel scoped to the host activity. To change the
 * avatar, onImageClick opens a picker. onPickImageBranch starts a gallery pick or camera capture,
 * and onPickImage checks the file size. Small images are resized directly; larger ones first show
 * a dialog offering a resize. onResizeImage then opens the crop screen, and onActivityResult keeps
 * the cropped URI in imageUri. save() starts an image upload and/or a name-and-phone save, and
 * finishWithResult ends the activity once onSaveImage or the LiveData observers see the work
 * complete. Several steps are reached through callback("methodName"), so the @CallbackKeep method
 * names must stay in step with those strings.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.BundleBuilder
import com.garlevio.android.voicestorm.DividerDecoration
import com.garlevio.android.voicestorm.ImagePickerDialog
import com.garlevio.android.voicestorm.activity.ActivityNavigator
import com.garlevio.android.voicestorm.activity.BaseEditFragment
import com.garlevio.android.voicestorm.activity.Callback
import com.garlevio.android.voicestorm.activity.CallbackKeep
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.activity.UploadTaskFragment
import com.garlevio.android.voicestorm.databinding.ProfileEditFragmentBinding
import com.garlevio.android.voicestorm.profile.ProfileField
import com.garlevio.android.voicestorm.profile.ProfileFragment
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.android.voicestorm.util.ImageUtils
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.helper.DsApiHelper
import com.garlevio.dsapi.v1.type.DsApiProfile
import com.garlevio.dsapi.v1.type.DsApiSuccess
import com.garlevio.dsapi.v1.type.DsApiUser

/**
 * Serves as the dialog callback for the oversize-image prompt, as the adapter's field listener and
 * as the view model's listener for errors and loaded fields.
 */
class ProfileEditFragment : BaseEditFragment(), GenericDialogFragment.DialogCallback,
    ProfileEditAdapter.ProfileEditListener, ProfileEditViewModel.Listener {

    /**
     * Set in onCreateView and read with !!, so any method touching it must run while the view
     * exists.
     */
    private var binding: ProfileEditFragmentBinding? = null
    private var adapter: ProfileEditAdapter? = null
    /**
     * Assigned in onCreate from the host activity's ViewModelProviders, so it is shared with
     * anything else that asks that activity for the same class.
     */
    private lateinit var profileEditViewModel: ProfileEditViewModel
    /**
     * Cropped image chosen but not yet uploaded; non-null marks unsaved changes, and it is kept
     * across recreation through onSaveInstanceState.
     */
    private var imageUri: Uri? = null
    /**
     * Counts image uploads started by the current save; save() resets it to 0 and onSaveImage
     * decrements it.
     */
    private var pendingUploads = 0
    /**
     * Decides whether finishWithResult reports RESULT_OK or RESULT_CANCELED to the caller.
     */
    private var hasChanges = false
    /**
     * Lets the LiveData observers know that a profile or user update belongs to a save, so they
     * should close the screen.
     */
    private var saveInProgress = false
    /**
     * Failed task handed over by onError; handleActivityResult runs it again when a later activity
     * result is OK.
     */
    private var pendingRetry: Runnable? = null

    @CallbackKeep
    fun onImageClick(v: View) {
        // Option ids 4 and 5 come back as branchId in onPickImageBranch and must match the cases
        // there.
        val builder = ImagePickerDialog.builder()
        builder.addOption(R.string.pick_image_choose_image, 4)
        builder.addOption(R.string.pick_image_take_photo, 5)
        // Resolved by method name, so renaming onPickImageBranch silently breaks the picker.
        builder.setCallback(callback("onPickImageBranch"))
        builder.show(parentFragmentManager)
    }

    @CallbackKeep
    fun onResizeImage(imageUri: Uri) {
        val bundle = BundleBuilder.create()
        // The same extra key is used for the crop intent, the saved state and the oversize
        // dialog's arguments.
        bundle.putParcelable("com.garlevio.android.voicestorm.ImageUri", imageUri)
        // Request code 1111 is the only one onActivityResult acts on; the crop screen must return
        // the URI under the same key.
        this@ProfileEditFragment.startActivityForResult(
            ActivityNavigator.createIntent(activity, ActivityNavigator.Destination.ImageCrop, bundle.build(), Intent.FLAG_ACTIVITY_CLEAR_TOP),
            1111
        )
    }

    // Invoked by name through callback("onPickImageBranch")
    @CallbackKeep
    private fun onPickImageBranch(branchId: Int) {
        // Reuses the task fragment if one is already registered in the parent manager.
        val imageResizeTask = UploadTaskFragment.getOrCreate(parentFragmentManager)
        // The chosen image arrives in onPickImage as a result code and a nullable URI.
        val imagePickerCallback = callback("onPickImage")
        when (branchId) {
            4 -> {
                // Pick from gallery
                imageResizeTask.pickImageWithCallback(imagePickerCallback)
            }
            5 -> {
                // Take photo
                imageResizeTask.captureImageWithCallback(true, imagePickerCallback)
            }
            6, 7 -> {
                // Known branches that need no action here
            }
            else -> Log.e(fragmentTag, "onPickImageBranch: unknown branch ID: $branchId")
        }
    }

    @CallbackKeep
    private fun onPickImage(resultCode: Int, uri: Uri?) {
        // Cancelled or failed picks are ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            if (uri != null) {
                val size = ImageUtils.getImageSize(context, uri)
                // 5 MB limit
                if (5242880 < size) {
                    val dialog = GenericDialogFragment.newInstance(null, getString(R.string.profile_image_size_exceeded_error), null)
                    dialog.setPositiveText(getString(R.string.image_resize))
                    dialog.setNegativeText(getString(R.string.cancel))
                    val args = BundleBuilder.create()
                    // The URI travels in the dialog arguments so onDialogButtonPressed can resume
                    // the resize after the user confirms.
                    args.putParcelable("com.garlevio.android.voicestorm.ImageUri", uri)
                    dialog.addArguments(args.build())
                    dialog.setCallback(this@ProfileEditFragment, this@ProfileEditFragment)
                    dialog.show(parentFragmentManager, GenericDialogFragment.FRAGMENT_TAG)
                } else {
                    // Posted to the root view so the resize starts after the current message
                    // finishes; binding must still be set when this line runs.
                    binding!!.root.post {
                        val imageResizeTask = UploadTaskFragment.getOrCreate(parentFragmentManager)
                        // The resize result goes to onResizeImage, which opens the crop screen.
                        imageResizeTask.startImageResize(uri, 5242880, callback("onResizeImage"))
                    }
                }
            } else {
                // An OK result without a URI is treated as a failed image load.
                GenericDialogFragment.showMessage(activity, ErrorMessages.getErrorMessage(context, R.string.error_load_image, null), true)
            }
        }
    }

    override fun discardChanges() {
        finishWithResult()
    }

    override fun saveChanges() {
        save()
    }

    /**
     * index is the adapter position of the edited field; any field edit makes the finish result
     * RESULT_OK.
     */
    override fun onFieldChanged(index: Int, profileField: ProfileField) {
        hasChanges = true
        adapter!!.notifyItemChanged(index)
    }

    override fun hasUnsavedChanges(): Boolean {
        // Only a new image or a name/phone change counts here; other field edits set hasChanges
        // but do not make this true.
        return imageUri != null || profileEditViewModel.isNameOrPhoneChanged()
    }

    /**
     * When the base class reports not interactive, this either saves (valid phone) or closes the
     * screen; either way it returns true.
     */
    override fun isInteractive(): Boolean {
        if (!super.isInteractive()) {
            if (profileEditViewModel.isPhoneValid()) {
                save()
            } else {
                saveInProgress = false
                finishWithResult()
            }
        }
        return true
    }

    override fun validateField(profileField: ProfileListField, position: Int): String? {
        return profileEditViewModel.getRequiredError(profileField)
    }

    /**
     * Stores the retry before error handling, so a later OK activity result can rerun this task
     * even when handleErrors consumes the error.
     */
    override fun onError(errorResponse: DsApiResponse<*>, errorForThisTask: Runnable) {
        pendingRetry = errorForThisTask
        if (handleErrors(errorResponse.error)) {
            return
        }
        GenericDialogFragment.showMessage(hostActivity, ErrorMessages.getErrorMessage(hostActivity, null, errorResponse.error), false)
    }

    /**
     * Dismisses the loading dialog and redraws the whole list; the adapter reads its rows from the
     * view model, not from this list.
     */
    override fun onFieldsLoaded(profileFields: List<ProfileField>) {
        updateProgressDialog(null, false)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Opens the editor for a field by its target fragment class. The four known editors get
     * id-based factories and named back-stack entries; any exception is printed and the current
     * screen stays as it is.
     */
    override fun onItemClick(profileField: TruncatedProfileLink, position: Int) {
        if (profileField.targetFragment != null && parentFragmentManager != null) {
            try {
                val fragmentTransaction = parentFragmentManager.beginTransaction()
                // Arguments are enter, exit, pop-enter and pop-exit animations.
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_left_enter, R.anim.slide_left_exit, R.anim.slide_right_enter, R.anim.slide_right_exit
                )
                if (profileField.targetFragment == TargetEditFragment::class.java) {
                    fragmentTransaction.replace(
                        R.id.container,
                        TargetEditFragment.newInstance(profileField.id)
                    )
                    fragmentTransaction.addToBackStack(TargetEditFragment.fragmentTag)
                } else if (profileField.targetFragment == DivisionsEditFragment::class.java) {
                    fragmentTransaction.replace(R.id.container, DivisionsEditFragment())
                    fragmentTransaction.addToBackStack(DivisionsEditFragment.getFragmentTag())
                } else if (profileField.targetFragment == SelectionEditFragment::class.java) {
                    fragmentTransaction.replace(
                        R.id.container,
                        SelectionEditFragment.newInstance(profileField.id)
                    )
                    fragmentTransaction.addToBackStack(SelectionEditFragment.tag)
                } else if (profileField.targetFragment == FreeTextEditFragment::class.java) {
                    fragmentTransaction.replace(
                        R.id.container,
                        FreeTextEditFragment.newInstance(profileField.id)
                    )
                    fragmentTransaction.addToBackStack(FreeTextEditFragment.tag)
                } else {
                    // Fallback creates the fragment reflectively, so that class needs a public
                    // no-argument constructor.
                    fragmentTransaction.replace(R.id.container, profileField.targetFragment!!.newInstance() as Fragment)
                    fragmentTransaction.addToBackStack(null)
                }
                fragmentTransaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @CallbackKeep
    fun save() {
        // Returns without feedback here when a required field is empty.
        if (!profileEditViewModel.areRequiredFieldsFilled()) {
            return
        }
        hostActivity!!.hideKeyboard(null)
        updateProgressDialog(getString(R.string.progress_bar_saving), true)
        // Each save starts counting from zero; at most one upload is added below.
        pendingUploads = 0
        if (imageUri != null) {
            pendingUploads++
            val currentUser = DsApiHelper.getInstance(context).session
            // withArgs binds the current original image URL as the first parameter of onSaveImage;
            // the upload result supplies the rest.
            val saveImageCallback = callback("onSaveImage").withArgs(currentUser.originalProfileImageUrl)
            val uploadFragment = ProfileFragment.obtain(parentFragmentManager)
            uploadFragment.uploadProfileImage(requireContext(), imageUri!!, saveImageCallback)
        }
        if (profileEditViewModel.isNameOrPhoneChanged()) {
            val firstNameField = profileEditViewModel.getFirstNameField()
            // Unchanged first and last names are sent as null, while the phone value is always
            // sent.
            val firstName = if (firstNameField.isChanged) firstNameField.getFirstValue() else null
            val lastNameField = profileEditViewModel.getLastNameField()
            profileEditViewModel.saveNameAndPhone(
                firstName,
                if (lastNameField.isChanged) lastNameField.getFirstValue() else null,
                profileEditViewModel.getPhoneNumberField().getFirstValue()
            )
        }

        saveInProgress = true
        // With nothing to upload and no name or phone change, the screen closes at once. For
        // example, after editing only another field, onFieldChanged has already set hasChanges, so
        // the result is RESULT_OK without a network call.
        if (0 < pendingUploads || profileEditViewModel.isNameOrPhoneChanged()) {
            hasChanges = true
            // Blocks further image picks until finishWithResult or showErrors turns the image back
            // on.
            setImageClickable(false)
            saveInProgress = true
        } else {
            finishWithResult()
        }
    }

    @CallbackKeep
    private fun onSaveImage(originalProfilePictureUrl: String?, image: Bitmap?, response: DsApiResponse<DsApiSuccess>) {
        // Decremented before the result is checked, so the counter tracks outstanding uploads
        // whether or not this one succeeded.
        pendingUploads--
        if (ApiResponses.isSuccess(response)) {
            val user = CurrentUser.getInstance()
            // Stores the local cropped URI string as the current user's image URL.
            user.setProfileImageUrl(imageUri!!.toString())
            // Finishes here only if no upload remains and no name/phone save is pending; otherwise
            // the LiveData observers close the screen.
            if (0 == pendingUploads && !profileEditViewModel.isNameOrPhoneChanged()) {
                finishWithResult()
            }
        } else {
            val error = response.error
            if (error != null) {
                // showErrors hides the progress dialog and re-enables the image, leaving the user
                // on the screen.
                showErrors(true, null, null, error)
            }
        }
    }

    private fun setImageClickable(clickable: Boolean) {
        binding!!.profileEditImageContainer.isClickable = clickable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            // Only the crop request is handled; its data is expected to carry the URI extra.
            if (1111 == requestCode) {
                imageUri = data!!.getParcelableExtra("com.garlevio.android.voicestorm.ImageUri")
                // Previews the cropped image locally before it is uploaded.
                binding!!.setAvatarUrl(imageUri!!.toString())
            }
        }
    }

    @CallbackKeep
    override fun onDialogButtonPressed(args: Bundle) {
        val button = args.getInt(GenericDialogFragment.BUTTON_KEY)
        // Any other button, including cancel, drops the oversized image.
        if (DialogInterface.BUTTON_POSITIVE == button) {
            val imageResizeTask = UploadTaskFragment.getOrCreate(
                parentFragmentManager
            )
            val imageUri = args.getParcelable<Parcelable>("com.garlevio.android.voicestorm.ImageUri")
            // Resizes with the same size limit as the direct path, then continues to the crop
            // screen.
            imageResizeTask.startImageResize(imageUri as Uri, 5242880, callback("onResizeImage"))
        }
    }

    override fun handleActivityResult(resultCode: Int, data: Intent): Boolean {
        if (resultCode == Activity.RESULT_OK && pendingRetry != null) {
            pendingRetry!!.run()
            return true
        }
        return super.handleActivityResult(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Activity scope keeps the view model alive across this fragment's recreation;
        // refreshProfile starts the load that onFieldsLoaded reports.
        profileEditViewModel = ViewModelProviders.of(hostActivity!!).get(ProfileEditViewModel::class.java)
        profileEditViewModel.refreshProfile()
        hostActivity!!.setNavigationIconResource(R.drawable.ic_cross, R.string.close_image_description)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs each time the menu is built, clearing the title and hiding the keyboard.
        hostActivity!!.setTitle(null)
        hostActivity!!.hideKeyboard(null)
        hostActivity!!.refreshToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileEditFragmentBinding.inflate(inflater, container, false)
        binding!!.setEditor(this)
        val api = DsApiHelper.getInstance(context)
        val user = api.session
        // Defaults to the session's original image URL, but a restored pending URI takes priority
        // so a picked image survives recreation.
        var imageUrl = user.originalProfileImageUrl
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("com.garlevio.android.voicestorm.ImageUri")
            if (imageUri != null) {
                imageUrl = imageUri!!.toString()
            }
        }
        // With an empty URL the binding's avatar is left untouched.
        if (!TextUtils.isEmpty(imageUrl)) {
            binding!!.setAvatarUrl(imageUrl)
        }
        val preferences = DsApiSettings.getInstance()
        // The community setting enables or disables the image container and shows or hides the
        // camera icon.
        if (preferences.getCommunitySettings().enableEditProfileImage) {
            binding!!.profileEditImageContainer.isEnabled = true
            binding!!.profileEditCamera.visibility = View.VISIBLE
        } else {
            binding!!.profileEditImageContainer.isEnabled = false
            binding!!.profileEditCamera.visibility = View.GONE
        }
        adapter = ProfileEditAdapter(profileEditViewModel)
        val recyclerView: RecyclerView = binding!!.profileFieldRecyclerView
        recyclerView.setAdapter(adapter)
        recyclerView.setNestedScrollingEnabled(false)
        // Converts a 1dp divider to pixels for the item decoration.
        val dividerThickness: Int = DimensionUtils.dpToPx(requireContext(), 1f)
        recyclerView.addItemDecoration(
            DividerDecoration(
                dividerThickness,
                ContextCompat.getColor(hostActivity!!, R.color.divider)
            )
        )
        adapter!!.setListener(this)
        // Listeners are attached before any loading result can be delivered to this fragment.
        profileEditViewModel.setListener(this)
        // Shows the loading dialog when the view model's isLoading is false; onFieldsLoaded or
        // showErrors dismisses it.
        if (!profileEditViewModel.isLoading) {
            updateProgressDialog(getString(R.string.progress_bar_loading), true)
        }
        observeViewModel()
        return binding!!.getRoot()
    }

    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        profileEditViewModel.userLiveData.observe(viewLifecycleOwner, Observer<DsApiUser> { user ->
            val id = user.id
            val currentUser = DsApiHelper.getInstance(context).session
            // Only replaces the session's user when the update is for the signed-in user.
            if (id == currentUser.userId) {
                val api = DsApiHelper.getInstance(context)
                api.session.currentUser = user
            }
            // With a valid phone, the profile is reloaded and the profile observer finishes the
            // save. Otherwise, a save in progress closes the screen right away.
            if (profileEditViewModel.isPhoneValid()) {
                val u = profileEditViewModel.user
                ProfileRepository.loadProfile(u!!.id)
            } else if (saveInProgress) {
                finishWithResult()
            }
        })
        profileEditViewModel.profileLiveData.observe(viewLifecycleOwner, Observer<DsApiProfile?> {
            if (saveInProgress) {
                finishWithResult()
            }
        })
        profileEditViewModel.errorLiveData.observe(viewLifecycleOwner, Observer<ProfileRepository.Event<DsApiError?>> { event ->
            val error = event.ifNotHandled
            if (error != null) {
                // With a valid phone, the host may retry by calling save again; otherwise the
                // error is shown with no retry.
                if (profileEditViewModel.isPhoneValid()) {
                    showErrors(
                        true, getString(R.string.profile_load_error_default),
                        callback("save"), error
                    )
                } else {
                    showErrors(true, null, null, error)
                }
            }
        })
    }

    /**
     * Resets the image and progress state first, then hands only the first error to the host
     * handler and returns its result.
     */
    fun showErrors(showDialog: Boolean, defaultErrorMsg: String?, resumeAtMethod: Callback?, vararg errors: DsApiError?): Boolean {
        setImageClickable(true)
        updateProgressDialog(null, false)
        return handleErrorsInHost(showDialog, defaultErrorMsg, resumeAtMethod, errors[0])
    }

    private fun updateProgressDialog(message: String?, show: Boolean) {
        if (show) {
            // The saved-state flag is passed so the dialog helper can account for a host that has
            // already saved its state.
            GenericDialogFragment.showProgressDialog(hostActivity, message, hostActivity!!.isStateSaved)
        } else {
            GenericDialogFragment.dismissProgressDialog(parentFragmentManager)
        }
    }

    fun finishWithResult() {
        // Clears the save flag and restores the image before ending the activity.
        saveInProgress = false
        setImageClickable(true)
        updateProgressDialog(null, false)
        val activity = hostActivity
        // The result reflects hasChanges, which is set by field edits and by saves with real work.
        activity!!.setResult(if (hasChanges) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity.finish()
        hostActivity!!.hideKeyboard(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when a picked image is pending; onCreateView reads it back under the same
        // key.
        if (imageUri != null) {
            outState.putParcelable("com.garlevio.android.voicestorm.ImageUri", imageUri)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Derived from the fully qualified class name.
         */
        val fragmentTag: String = ProfileEditFragment::class.java.name + ".FRAGMENT_TAG"
    }
}
