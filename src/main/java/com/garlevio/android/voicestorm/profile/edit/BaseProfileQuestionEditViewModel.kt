/*
 * Provides the shared state and lifecycle for editing one profile question: the current question,
 * a Callback that the screen implements, and an executor, UI handler and repository that come from
 * a DependencyProvider. setQuestion() stores a question and then calls onQuestionSet(), where
 * subclasses fill in their own answer state. Subclasses implement save() by calling the repository
 * on the executor and posting the result back through uiHandler to the callback. The init block
 * injects the default provider, so the three lateinit dependencies are set at construction.
 * callback is not set here and must be assigned before updateDirty() or publishQuestion() runs.
 */
package com.garlevio.android.voicestorm.profile.edit

import androidx.lifecycle.ViewModel
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.android.voicestorm.threading.MainThreadExecutor
import com.garlevio.android.voicestorm.threading.MainThreadRunner
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiProfileQuestion
import java.util.concurrent.Executor
import java.util.concurrent.Executors

abstract class BaseProfileQuestionEditViewModel : ViewModel() {
    interface Callback {
        fun onQuestionChanged(profileQuestion: DsApiProfileQuestion)
        fun onAnswersChanged(answerIds: Set<Long>)
        fun onSaved()
        fun onDirtyChanged(dirty: Boolean)
        /**
         * Both subclasses pass a Runnable that calls save() again, so the receiver can offer a
         * retry of the failed request.
         */
        fun onError(errorResponse: DsApiResponse<*>, errorForThisTask: Runnable)
    }

    interface DependencyProvider {
        fun createUiHandler(): MainThreadExecutor
        fun createExecutor(): Executor
        fun createProfileRepository(): ProfileRepository
    }

    /**
     * Holds the last value sent through onDirtyChanged. It starts false, so nothing is reported
     * until isValid() first returns true.
     */
    private var dirty = false
    lateinit var uiHandler: MainThreadExecutor
    lateinit var executor: Executor
    lateinit var profileRepository: ProfileRepository
    lateinit var callback: Callback

    /**
     * This empty placeholder is what question returns until setQuestion() runs. Subclass getters
     * that unwrap question!! would throw on it.
     */
    private var profileQuestion: DsApiProfileQuestion = DsApiProfileQuestion()

    protected val question: DsApiProfileQuestion
        get() = profileQuestion

    /**
     * Reads synchronously on the calling thread through the ProfileRepository object itself, not
     * through the injected profileRepository field.
     */
    fun loadQuestion(profileQuestionId: Long) {
        val profileQuestion = ProfileRepository.getProfileQuestion(profileQuestionId)
        setQuestion(profileQuestion)
    }

    /**
     * The field is assigned before the hook runs, so onQuestionSet() overrides read the new
     * question.
     */
    protected fun setQuestion(value: DsApiProfileQuestion) {
        this.profileQuestion = value
        onQuestionSet()
    }

    /**
     * Keeps dirty equal to isValid() and fires the callback only on a change. For example, if
     * dirty is false and isValid() is true, dirty becomes true and onDirtyChanged(true) is sent.
     * Calling it again with no change sends nothing.
     */
    protected fun updateDirty() {
        if (dirty != isValid()) {
            dirty = !dirty
            callback.onDirtyChanged(dirty)
        }
    }

    abstract fun isValid(): Boolean
    abstract fun save()
    abstract fun hasChanges(): Boolean

    /**
     * After the view model is cleared, results that a save task still posts through uiHandler
     * reach a no-op callback instead of the old screen.
     */
    override fun onCleared() {
        callback = NoOpCallback()
        super.onCleared()
    }

    protected open fun onQuestionSet() {
        // Extension point
    }

    open fun reload() {
        // Extension point
    }

    /**
     * Each call replaces all three dependencies with new ones from the provider. callback is left
     * as it is.
     */
    fun injectDependencies(dependencyProvider: DependencyProvider) {
        this.executor = dependencyProvider.createExecutor()
        this.profileRepository = dependencyProvider.createProfileRepository()
        this.uiHandler = dependencyProvider.createUiHandler()
    }

    /**
     * Passes the current profile question to the callback.
     */
    fun publishQuestion() {
        callback.onQuestionChanged(profileQuestion)
    }

    open class NoOpCallback : Callback {
        override fun onQuestionChanged(profileQuestion: DsApiProfileQuestion) {
            // No-op
        }
        override fun onAnswersChanged(answerIds: Set<Long>) {
            // No-op
        }
        override fun onDirtyChanged(dirty: Boolean) {
            // No-op
        }
        override fun onSaved() {
            // No-op
        }
        override fun onError(errorResponse: DsApiResponse<*>, errorForThisTask: Runnable) {
            // No-op
        }
    }

    /**
     * A Dependency Provider that resolves dependencies to the standard instances
     * used in the app.
     */
    class DefaultDependencyProvider : DependencyProvider {
        override fun createUiHandler(): MainThreadExecutor {
            return MainThreadRunner.getInstance()
        }

        override fun createExecutor(): Executor {
            // Each call creates a new single-thread executor, so one view model runs its save
            // tasks one at a time, in the order they were submitted.
            return Executors.newSingleThreadExecutor()
        }

        override fun createProfileRepository(): ProfileRepository {
            return ProfileRepository
        }
    }

    /**
     * This runs after the profileQuestion initializer, because Kotlin runs initializers and init
     * blocks in the order they are declared.
     */
    init {
        injectDependencies(DefaultDependencyProvider())
    }
}
