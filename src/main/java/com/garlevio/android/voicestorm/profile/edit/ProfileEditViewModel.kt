/*
 * Builds and maintains the editable list of profile fields for the current member, and passes
 * edits back to ProfileRepository. refreshProfile runs on a background executor and rebuilds
 * profileFields in a fixed order: first name, last name, phone, optional divisions, confirmable
 * targets, time zone and visible profile questions. It then posts a copy to the Listener on the
 * main thread, or posts onError with a retry Runnable when a lookup fails. The on...Changed
 * methods update an already built field, set the dirty flag and report the field's index through
 * onFieldChanged, so they need a completed refresh first. The save methods copy the user held by
 * CurrentUser, apply the edits and hand the copy to ProfileRepository.
 */
package com.garlevio.android.voicestorm.profile.edit

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bain.elevate.R
import com.garlevio.android.voicestorm.VoiceStormApp
import com.garlevio.android.voicestorm.customviews.DivisionsView
import com.garlevio.android.voicestorm.threading.MainThreadExecutor
import com.garlevio.android.voicestorm.threading.MainThreadRunner
import com.garlevio.android.voicestorm.profile.ProfileField
import com.garlevio.android.voicestorm.profile.data.DivisionsCache
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.android.voicestorm.util.DimensionUtils
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiError
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiCommunitySettings
import com.garlevio.dsapi.v1.type.DsApiDivision
import com.garlevio.dsapi.v1.type.DsApiEnums.ProfileQuestionTypeEnum
import com.garlevio.dsapi.v1.type.DsApiPhoneNumber
import com.garlevio.dsapi.v1.type.DsApiProfile
import com.garlevio.dsapi.v1.type.DsApiProfileQuestion
import com.garlevio.dsapi.v1.type.DsApiTargetDefinitionInfo
import com.garlevio.dsapi.v1.type.DsApiTargetInfo
import com.garlevio.dsapi.v1.type.DsApiTimeZone
import com.garlevio.dsapi.v1.type.DsApiUser
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * A ViewModel that manages user data. It also provides access to select member data, to be edited.
 * It allows data editing and saves changes on request.
 */
class ProfileEditViewModel : ViewModel() {

    /**
     * Captured once from the dependencies at construction. refreshProfile reads names, divisions,
     * ids and time zone from this object, while the save methods read CurrentUser afresh.
     */
    lateinit var user: DsApiUser
    /**
     * Callbacks are invoked with !!, so setListener must be called before refreshProfile or any
     * on...Changed method. onCleared swaps in a no-op listener.
     */
    private var listener: Listener? = null
    /**
     * Ordered list of every field shown. The positions reported through onFieldChanged are indexes
     * into this list, which refreshProfile rebuilds on the executor thread.
     */
    private val profileFields = ArrayList<ProfileField>()
    private lateinit var firstNameProfileField: ProfileListField
    private lateinit var lastNameProfileField: ProfileListField
    private lateinit var phoneNumberProfileField: ProfileListField
    /**
     * Stays null unless divisions are enabled and cached divisions exist, so onDivisionsChanged
     * needs it to have been built.
     */
    private var divisionsField: TruncatedProfileLink? = null
    /**
     * Subset of profileFields keyed by target definition id so onTargetChanged can find a field.
     * It stays null until refreshProfile reaches the target stage.
     */
    private var targetFields: MutableList<TruncatedProfileLink>? = null
    private var timeZoneField: TruncatedProfileLink? = null
    /**
     * Subset of profileFields keyed by question id for onProfileQuestionChanged. It stays null
     * until refreshProfile gets the question ids.
     */
    private var questionFields: MutableList<TruncatedProfileLink>? = null
    private lateinit var settings: DsApiSettings
    private lateinit var communityInfo: DsApiCommunitySettings
    private lateinit var uiHandler: MainThreadExecutor
    /**
     * Each refreshProfile call runs on a pooled background thread, so the synchronous repository
     * calls stay off the main thread.
     */
    private val executor: Executor = Executors.newCachedThreadPool()
    /**
     * Set false at the start of refreshProfile and true only after every field was built, just
     * before the fields are posted. Early returns on errors leave it false.
     */
    private var loading = false
    private lateinit var stringProvider: StringProvider

    interface StringProvider {
        fun getString(@StringRes resId: Int): String
    }

    /**
     * Everything initDependencies reads. Each getter is called once and its result is stored in a
     * field.
     */
    interface Dependencies {
        val user: DsApiUser
        val communitySettings: DsApiCommunitySettings
        val uiHandler: MainThreadExecutor
        val settings: DsApiSettings
        val stringProvider: StringProvider
    }

    /**
     * Each getter returns the app singleton as it is at the moment it is read.
     */
    class DefaultDependencies : Dependencies {
        override val user: DsApiUser
            get() = CurrentUser.getInstance().currentUser

        override val settings: DsApiSettings
            get() = DsApiSettings.getInstance()

        override val communitySettings: DsApiCommunitySettings
            get() = DsApiSettings.getInstance().communitySettings

        override val uiHandler: MainThreadExecutor
            get() = MainThreadRunner.getInstance()

        override val stringProvider: StringProvider
            get() = AppStringProvider
    }

    /**
     * Looks strings up through the application context.
     */
    object AppStringProvider : StringProvider {
        override fun getString(@StringRes resId: Int): String {
            return VoiceStormApp.getAppContext().getString(resId)
        }
    }

    /**
     * Always wires the default singletons, because the constructor takes no dependencies.
     */
    init {
        initDependencies(DefaultDependencies())
    }

    private fun initDependencies(dependencyProvider: Dependencies) {
        user = dependencyProvider.user
        settings = dependencyProvider.settings
        communityInfo = dependencyProvider.communitySettings
        uiHandler = dependencyProvider.uiHandler
        stringProvider = dependencyProvider.stringProvider
    }

    /**
     * Replacing the listener rather than nulling it means callbacks already posted to the main
     * thread reach a no-op instead of failing on listener!!.
     */
    public override fun onCleared() {
        listener = EmptyListener()
        super.onCleared()
    }

    private fun addField(profileField: ProfileField?) {
        // Null fields are skipped, which matters for the nullable divisionsField and
        // timeZoneField.
        profileField?.let { profileFields.add(it) }
    }

    /**
     * Returns -1 when the field is not in the current list.
     */
    private fun indexOfField(profileField: ProfileField): Int {
        return profileFields.indexOf(profileField)
    }

    /**
     * Returns the member's current answers as display strings. For single or multiple choice, the
     * array is sized to the answer ids from ProfileRepository and filled in the order of the
     * question's answer list. With answers 1 A, 2 B, 3 C and ids {3, 1}, the result is [A, C].
     * Free text gives one element, and any other type gives an empty array.
     */
    private fun buildAnswers(profileQuestion: DsApiProfileQuestion): Array<String> {
        val answers: Array<String>
        val question = profileQuestion.question!!
        when (question.questionTypeEnum) {
            ProfileQuestionTypeEnum.SingleAnswer, ProfileQuestionTypeEnum.MultipleAnswer -> {
                val answerIds = ProfileRepository.getAnswerIds(question.questionId)
                answers = Array(answerIds.size) { "it = $it" }
                var i = 0
                for (apiAnswer in profileQuestion.answers!!) {
                    if (apiAnswer.answerId in answerIds) {
                        answers[i] = apiAnswer.answer!!
                        i++
                    }
                }
            }
            ProfileQuestionTypeEnum.FreeText -> answers = arrayOf(ProfileRepository.getAnswerText(question.questionId))
            else -> answers = emptyArray()
        }
        return answers
    }


    private fun buildTargetNames(info: DsApiTargetDefinitionInfo): ArrayList<String> {
        val outValues = ArrayList<String>()
        collectTargetNames(info.childTargets, outValues)
        return outValues
    }

    /**
     * Depth-first, pre-order walk that appends the name of each subscribed target and always
     * descends into its children, even under an unsubscribed parent. Children A (subscribed, with
     * subscribed child A1) and B (unsubscribed, with subscribed child B1) give [A, A1, B1]. Only
     * descendants are added, never the definition's own name.
     */
    private fun collectTargetNames(targetInfo: List<DsApiTargetInfo>?, outValues: ArrayList<String>): ArrayList<String> {
        if (targetInfo == null) return outValues
        targetInfo.forEach {
            if (ProfileRepository.isTargetSubscribed(it.id)) {
                outValues.add(it.name!!)
            }
            collectTargetNames(it.childTargets, outValues)
        }
        return outValues
    }

    private fun getString(@StringRes resId: Int): String {
        return stringProvider.getString(resId)
    }

    /**
     * Runs right after profileFields is cleared, so these three fields always sit at indexes 0 to
     * 2. Their ids are the string resource ids.
     */
    private fun buildNameFields() {
        firstNameProfileField = ProfileListField(getString(R.string.profile_edit_first_name), user.firstName!!)
        firstNameProfileField.setId(R.string.profile_edit_first_name.toLong())
        firstNameProfileField.setCheckEmpty(true)
        // Both name fields are empty-checked, but they are marked required only when the community
        // enables member name editing.
        firstNameProfileField.setRequired(communityInfo.enableMemberEditName)
        addField(firstNameProfileField)

        lastNameProfileField = ProfileListField(getString(R.string.profile_edit_last_name), user.lastName!!)
        lastNameProfileField.setId(R.string.profile_edit_last_name.toLong())
        lastNameProfileField.setCheckEmpty(true)
        lastNameProfileField.setRequired(communityInfo.enableMemberEditName)
        addField(lastNameProfileField)

        // A member without a phone number starts with a blank value, and the field is not marked
        // required.
        phoneNumberProfileField = ProfileListField(getString(R.string.profile_field_phone_number), user.phoneNumber?.primaryNumber ?: "")
        phoneNumberProfileField.setId(R.string.profile_field_phone_number.toLong())
        phoneNumberProfileField.setLimit(3)
        addField(phoneNumberProfileField)
    }

    /**
     * These LiveData objects are owned by ProfileRepository and exposed here without copies.
     */
    val errorLiveData: MutableLiveData<ProfileRepository.Event<DsApiError?>>
        get() = ProfileRepository.errorLiveData

    val fields: List<ProfileField>
        get() = profileFields

    /**
     * Set by the on...Changed methods when a linked field gets new values, and read by
     * isPhoneValid.
     */
    private var dirty = false

    val userLiveData: LiveData<DsApiUser>
        get() = ProfileRepository.userLiveData

    val profileLiveData: LiveData<DsApiProfile?>
        get() = ProfileRepository.profileLiveData

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Every failing lookup posts onError to the main thread with a Runnable that reruns this whole
     * method. A failed load of target ids or question ids ends the run early. The fields added so
     * far stay in profileFields, and onFieldsLoaded is not called.
     */
    fun refreshProfile() {
        executor.execute(Runnable {
            // Starting from an empty list keeps repeated refreshes from duplicating fields.
            profileFields.clear()
            loading = false
            buildNameFields()
            // The divisions field is added only when the community enables divisions and
            // DivisionsView finds divisions in the cached result.
            if (settings.communitySettings.enableDivisions && DivisionsView.hasDivisions(DivisionsCache.INSTANCE.getDivisions().result)) {
                val divisions = user.divisions
                // A member whose divisions list is null still gets the field, with a single blank
                // value.
                divisionsField = if (divisions != null) {
                    val values = Array(divisions.size) { "it = $it" }
                    val size = divisions.size
                    for (i in 0 until size) {
                        values[i] = divisions[i].name!!
                    }
                    TruncatedProfileLink(getString(R.string.profile_field_divisions), *values)
                } else {
                    TruncatedProfileLink(getString(R.string.profile_field_divisions), "")
                }
                divisionsField!!.setTargetFragment(DivisionsEditFragment::class.java)
                divisionsField!!.setId(R.string.profile_field_divisions.toLong())
                addField(divisionsField)
            }

            val response1 = ProfileRepository.getTargetIds(user.id)
            if (!ApiResponses.isSuccess(response1)) {
                uiHandler.execute(Runnable { listener!!.onError(response1, Runnable { refreshProfile() }) })
                return@Runnable
            }
            var targetField: TruncatedProfileLink
            targetFields = ArrayList()
            for (targetId in response1.result!!) {
                val targetDefinition = ProfileRepository.getTargetDefinition(targetId)
                // Only target definitions that ask for user confirmation become fields. Each field
                // shows the subscribed target names under its definition.
                if (!targetDefinition.getUserConfirmation) {
                    continue
                }
                targetField = TruncatedProfileLink(targetDefinition.name!!, *buildTargetNames(targetDefinition).toTypedArray())
                targetField.setId(targetDefinition.id)
                targetField.setTargetFragment(TargetEditFragment::class.java)
                addField(targetField)
                targetFields!!.add(targetField)
            }

            // a failed time zone lookup is reported but the remaining fields still load
            val response = ProfileRepository.getTimeZones(user.timeZone!!)
            if (ApiResponses.isSuccess(response)) {
                // The displayed name comes from ProfileRepository.timeZone after the lookup, not
                // from user.timeZone directly.
                timeZoneField = TruncatedProfileLink(getString(R.string.profile_field_time_zone), ProfileRepository.timeZone.fullName!!)
                timeZoneField!!.setTargetFragment(TimeZoneEditFragment::class.java)
                timeZoneField!!.setId(R.string.profile_field_time_zone.toLong())
                addField(timeZoneField)
            } else {
                uiHandler.execute(Runnable { listener!!.onError(response, Runnable { refreshProfile() }) })
            }

            val response2 = ProfileRepository.getProfileQuestionIds(user.id)
            if (!ApiResponses.isSuccess(response2)) {
                uiHandler.execute(Runnable { listener!!.onError(response2, Runnable { refreshProfile() }) })
                return@Runnable
            }
            questionFields = ArrayList()

            for (questionId in response2.result!!) {
                val profileQuestion = ProfileRepository.getProfileQuestion(questionId)
                val question = profileQuestion.question!!
                // Questions that are not publicly visible are left out of the form.
                if (!question.isPubliclyVisible) continue
                val questionName = question.name!!
                val values = buildAnswers(profileQuestion)
                val field = TruncatedProfileLink(questionName, *values)
                // Free-text questions get the free-text edit fragment, and every other type gets
                // the selection fragment.
                val fragment = if (question.questionTypeEnum == ProfileQuestionTypeEnum.FreeText) FreeTextEditFragment::class.java else SelectionEditFragment::class.java
                field.setTargetFragment(fragment)
                field.setMaxLength(150)
                field.setId(question.questionId)
                addField(field)
                questionFields!!.add(field)
            }
            loading = true
            // The listener gets a copy, so a later refresh clearing profileFields on a worker
            // thread does not change the list the main thread holds.
            val loadedFields: List<ProfileField> = ArrayList(profileFields)
            uiHandler.execute(Runnable { listener!!.onFieldsLoaded(loadedFields) })
        })
    }

    fun getFirstNameField(): ProfileListField {
        return firstNameProfileField
    }

    fun getLastNameField(): ProfileListField {
        return lastNameProfileField
    }

    fun getPhoneNumberField(): ProfileListField {
        return phoneNumberProfileField
    }

    /**
     * Returns the required-field message only when the field is both required-and-empty and
     * flagged for empty checking. Otherwise it returns null.
     */
    fun getRequiredError(profileField: ProfileListField): String? {
        return if (profileField.isRequiredAndEmpty && profileField.isCheckEmpty()) {
            getString(R.string.profile_field_required)
        } else {
            null
        }
    }

    val isLoading: Boolean
        get() = loading

    /**
     * Only ProfileListFields, meaning the name and phone fields, are checked. Link fields never
     * count as unfilled.
     */
    fun areRequiredFieldsFilled(): Boolean {
        for (profileField in profileFields) {
            if (profileField is ProfileListField) {
                if (profileField.isRequiredAndEmpty) {
                    return false
                }
            }
        }
        return true
    }

    fun isNameOrPhoneChanged(): Boolean {
        if (!firstNameProfileField.isChanged && !lastNameProfileField.isChanged && !phoneNumberProfileField.isChanged) {
            return false
        }
        return true
    }

    /**
     * True once any on...Changed call has set dirty, or when the phone field has changed.
     */
    fun isPhoneValid(): Boolean {
        return dirty || phoneNumberProfileField.isChanged
    }

    /**
     * True when any name or phone field has changed. Link fields are not considered.
     */
    fun hasInvalidField(): Boolean {
        for (profileField in profileFields) {
            if (profileField is ProfileListField) {
                if (profileField.isChanged) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * No-op listener installed by onCleared. It is open so subclasses can override only the
     * callbacks they need.
     */
    open class EmptyListener : Listener {
        override fun onFieldChanged(i: Int, profileField: ProfileField) {}
        override fun onFieldsLoaded(profileFields: List<ProfileField>) {}
        override fun onError(errorResponse: DsApiResponse<*>, errorForThisTask: Runnable) {}
    }

    interface Listener {
        //called upon getting all the data from the API
        fun onFieldsLoaded(profileFields: List<ProfileField>)

        //listener-version for showing an error msg
        fun onError(errorResponse: DsApiResponse<*>, errorForThisTask: Runnable)

        //called upon changing a field
        fun onFieldChanged(i: Int, profileField: ProfileField)
    }

    /**
     * Saves member's name and phone number.
     *
     * @param phoneNumber     given phone number
     */
    fun saveNameAndPhone(firstName: String?, lastName: String?, phoneNumber: String?) {
        // Copies the user from CurrentUser, not the user captured at construction. Null names are
        // passed into the copy as given.
        val dsApiUser = CurrentUser.getInstance().currentUser.copy(
                firstName = firstName,
                lastName = lastName,
                phoneNumber = DsApiPhoneNumber(phoneNumber)
        )
        ProfileRepository.syncUserAsync(dsApiUser)
    }

    /**
     * Divisions marked memberHidden on the current user are appended to the selection before
     * saving. A selection of [X] with existing [Y hidden, Z] saves [X, Y].
     */
    fun saveDivisions(divisions: Collection<DsApiDivision>) {
        val selection = ArrayList(divisions)
        val updatedUser = DimensionUtils.copyUser(CurrentUser.getInstance().currentUser)!!
        for (existingDivision in updatedUser.divisions.orEmpty()) {
            if (existingDivision.memberHidden) {
                //Add back any user-hidden divisions
                selection.add(existingDivision)
            }
        }
        updatedUser.divisions = selection
        ProfileRepository.saveUserAsync(updatedUser)
    }

    /**
     * Upon changing user divisions, sets new selection of divisions and changes PF [.divisionsField]
     * state.
     *
     * @param divisions new list of user divisions
     */
    fun onDivisionsChanged(divisions: List<DsApiDivision>): Set<Long> {
        // Marks the form dirty even when the new list equals the old one.
        dirty = true
        val values = ArrayList<String>()
        // A division visited twice adds its name to values twice but its id to the set only once.
        val collectedIds = HashSet<Long>()

        // Collects both names and ids in the order forEach visits them. The returned id
        // set drops duplicates.
        DimensionUtils.forEach(divisions, object : java.util.function.Consumer<DsApiDivision> {
            override fun accept(division: DsApiDivision) {
                values.add(division.name!!)
                collectedIds.add(division.divisionId)
            }
        })

        // Requires divisionsField to exist. Its values become the names in visiting order.
        divisionsField!!.setOriginalValues(values)
        listener!!.onFieldChanged(indexOfField(divisionsField!!), divisionsField!!)
        return collectedIds
    }

    /**
     * Rebuilds the answers of the first question field with this id from ProfileRepository, and
     * marks dirty without comparing values. An id matching no field does nothing.
     */
    fun onProfileQuestionChanged(profileQuestionId: Long) {
        for (questionField in questionFields!!) {
            if (questionField.id == profileQuestionId) {
                dirty = true
                val question = ProfileRepository.getProfileQuestion(profileQuestionId)
                val values = buildAnswers(question)
                questionField.setOriginalValues(values.asList())
                listener!!.onFieldChanged(indexOfField(questionField), questionField)
                break
            }
        }
    }

    /**
     * Upon changing a target definition, sets the new target names of its field and changes PF
     * state if they differ.
     */
    fun onTargetChanged(targetDefinitionId: Long) {
        // Here, unlike question changes, dirty is set and the listener notified only when the
        // rebuilt name list differs from the field's current values. Either way, the loop stops at
        // the first matching field.
        for (questionField in targetFields!!) {
            if (questionField.id == targetDefinitionId) {
                val targetDefinition = ProfileRepository.getTargetDefinition(targetDefinitionId)
                val definitionNames = buildTargetNames(targetDefinition)
                if (definitionNames != questionField.valueList) {
                    questionField.setOriginalValues(definitionNames)
                    dirty = true
                    listener!!.onFieldChanged(indexOfField(questionField), questionField)
                }
                break
            }
        }
    }

    /**
     * Upon changing time zone, sets new selection of time zone and changes PF [.timeZoneField]
     * state.
     *
     * @param newTimeZone new time zone
     */
    fun onTimeZoneChanged(newTimeZone: DsApiTimeZone) {
        dirty = true
        // The field gets the new zone's id as its only value.
        val values = arrayOf(newTimeZone.id!!)
        timeZoneField!!.setOriginalValues(values.asList())
        listener!!.onFieldChanged(indexOfField(timeZoneField!!), timeZoneField!!)
    }
}
