/*
 * Keeps the set of target ids picked under one target definition, checks that set against the
 * definition's required and single-or-multiple rules, and sends it to ProfileRepository to
 * subscribe. A definition must be set through setTargetDefinition or setTargetDefinitionById
 * before most other methods run, since they unwrap it with !!. Setting a definition also reloads
 * the stored selection that belongs to it. buildItemList and saveSelection work on the background
 * executor, then post their results to the listener through the main-thread executor.
 * TargetGrouper flattens the definition's target tree into named groups, which become the header
 * and target rows of the list.
 */
package com.garlevio.android.voicestorm.profile.edit

import androidx.lifecycle.ViewModel
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.android.voicestorm.threading.MainThreadExecutor
import com.garlevio.android.voicestorm.threading.MainThreadRunner
import com.garlevio.dsapi.session.ApiResponses
import com.garlevio.dsapi.session.CurrentUser
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiTargetDefinitionInfo
import com.garlevio.dsapi.v1.type.DsApiTargetInfo
import com.garlevio.dsapi.v1.type.DsApiUser
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The listener must be set before any selection, list or save result is reported, because each
 * callback goes through listener!!.
 */
class TargetSelectionViewModel : ViewModel() {

    // Dependencies
    private lateinit var user: DsApiUser
    private lateinit var executor: Executor
    private lateinit var uiHandler: MainThreadExecutor

    // Data
    private val items = ArrayList<CompositeTargetField<*>>()
    private val selectedTargetIds = HashSet<Long>()
    private var listener: TargetSelectionListener? = null
    private var targetDefinition: DsApiTargetDefinitionInfo? = null
    /**
     * Last validity sent to onValidityChanged. It starts false, so the first valid result fires a
     * callback and a first invalid one does not.
     */
    private var validState = false

    init {
        // Wires the default providers at construction; calling initDependencies later replaces all
        // three.
        initDependencies(DefaultDependencyProvider)
    }

    private fun updateValidityState() {
        val newValidity = isSelectionValid()
        if (validState != newValidity) {
            // Flipping equals taking newValidity, since the two differ here. The listener hears
            // only real changes, such as false to true when the first target is chosen under a
            // required definition.
            validState = !validState
            listener!!.onValidityChanged(validState)
        }
    }

    /**
     * Example: with selectionRequired true and allowMultipleSelections false, both an empty set
     * and a set of two ids are invalid, while exactly one id is valid.
     */
    fun isSelectionValid(): Boolean {
        if (targetDefinition!!.selectionRequired &&
            selectedTargetIds.size < 1
        ) {
            return false
        } else if (!targetDefinition!!.allowMultipleSelections &&
            selectedTargetIds.size > 1
        ) {
            return false
        }
        return true
    }

    fun isTargetSelected(targetId: Long): Boolean {
        return selectedTargetIds.contains(targetId)
    }

    /**
     * Rows alternate between a group header (index 0, value the group name) and that group's
     * targets (index 1, value the DsApiTargetInfo), with groups in the order they were first met
     * in the tree.
     */
    fun buildItemList() {
        executor.execute(object : Runnable {
            override fun run() {
                items.clear()

                val targetGrouper = TargetGrouper()
                targetGrouper.addTargets(targetDefinition!!.childTargets)

                for (groupName in targetGrouper.groupNames) {
                    CompositeTargetField<Any?>().also { it.index = 0;it.value = groupName }.run {
                        items.add(this)
                    }
                    val targets = targetGrouper.getTargetsInGroup(groupName)
                    // collectGroups adds a name to groupNames and a map entry for it together, so
                    // this lookup is non-null.
                    for (target in targets!!) {
                        CompositeTargetField<Any?>().also { it.index = 1;it.value = target }.run {
                            items.add(this)
                        }
                    }
                }

                // Listener calls run on the main thread, and validity is rechecked after the new
                // rows are delivered.
                uiHandler.execute(object : Runnable {
                    override fun run() {
                        listener!!.onItemsChanged(items)
                        updateValidityState()
                    }
                })
            }
        })
    }

    /**
     * When a selection is required, removing the only remaining id is refused with false.
     * Otherwise the result is whether the id was in the set.
     */
    fun deselectTarget(targetId: Long): Boolean {
        if (targetDefinition!!.selectionRequired &&
            selectedTargetIds.size == 1
        ) {
            // Don't allow!
            return false
        }
        return selectedTargetIds.remove(targetId)
    }

    fun reloadSelection() {
        rebuildSelectedTargets()
    }

    fun setListener(callback: TargetSelectionListener) {
        this.listener = callback
    }

    fun setTargetDefinitionById(targetDefinitionInfoId: Long) {
        val targetDefinition = ProfileRepository.getTargetDefinition(targetDefinitionInfoId)
        setTargetDefinition(targetDefinition)
    }

    /**
     * Replacing the definition drops the in-memory selection and reloads the stored one for the
     * new definition.
     */
    fun setTargetDefinition(targetDefinitionInfo: DsApiTargetDefinitionInfo) {
        this.targetDefinition = targetDefinitionInfo
        rebuildSelectedTargets()
    }

    public override fun onCleared() {
        // The no-op listener takes any results posted after clearing, so they reach neither the
        // old callback nor a null.
        listener = NoOpTargetSelectionListener()
        super.onCleared()
    }

    /**
     * Always returns true. In single-selection mode the listener gets the emptied set before the
     * new id is added. For example, with {5} selected, selecting 7 reports {} and leaves {7}.
     */
    fun selectTarget(targetId: Long): Boolean {
        if (!targetDefinition!!.allowMultipleSelections &&
            selectedTargetIds.size > 0
        ) {
            // Single selection: the new target replaces the current one
            selectedTargetIds.clear()
            listener!!.onSelectionUpdated(selectedTargetIds)
        }

        selectedTargetIds.add(targetId)
        updateValidityState()
        return true
    }

    fun saveSelection() {
        executor.execute(object : Runnable {
            override fun run() {
                // Copies the set so the request gets the ids as they stand when the task runs.
                val ids = ArrayList(selectedTargetIds)
                val subscribeResponse: DsApiResponse<*> = ProfileRepository.subscribeTargets(
                    user.id,
                    targetDefinition!!.id,
                    ids
                )
                uiHandler.execute(object : Runnable {
                    override fun run() {
                        if (ApiResponses.isSuccess(subscribeResponse)) {
                            listener!!.onItemsLoaded()
                        } else {
                            // The retry Runnable reruns the whole save, which reads the selection
                            // again at that time.
                            listener!!.showError(
                                subscribeResponse,
                                object : Runnable {
                                    override fun run() {
                                        saveSelection()
                                    }
                                }
                            )
                        }
                    }
                })
            }
        })
    }

    fun getTargetName(): String {
        return targetDefinition!!.name!!
    }

    fun initDependencies(dependencyProvider: DependencyProvider) {
        user = dependencyProvider.provideUser()
        executor = dependencyProvider.provideExecutor()
        uiHandler = dependencyProvider.provideUiHandler()
    }

    /**
     * A size mismatch, or any stored id missing from the set, counts as a change. Stored {1,2}
     * against selected {2,1} gives false.
     */
    fun hasSelectionChanged(): Boolean {
        val targetIdForDefinition =
            ProfileRepository.getTargetIdsForDefinition(targetDefinition!!.id)
        if (selectedTargetIds.size != targetIdForDefinition.size) {
            return true
        }
        for (targetId in targetIdForDefinition) {
            if (!selectedTargetIds.contains(targetId)) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps only the repository's selected ids whose target belongs to the current definition;
     * every id must resolve to a target info.
     */
    private fun rebuildSelectedTargets() {
        selectedTargetIds.clear()
        for (targetId in ProfileRepository.getSelectedTargetIds()) {
            val targetInfo = ProfileRepository.getTargetInfo(targetId)
            if (targetInfo!!.definitionId == targetDefinition!!.id) {
                selectedTargetIds.add(targetId)
            }
        }
    }

    interface DependencyProvider {
        fun provideUiHandler(): MainThreadExecutor
        fun provideExecutor(): Executor
        fun provideUser(): DsApiUser
    }

    object DefaultDependencyProvider : DependencyProvider {
        override fun provideUiHandler(): MainThreadExecutor {
            return MainThreadRunner.getInstance()
        }

        override fun provideExecutor(): Executor {
            // Each call creates a new single-thread executor, so one view model's background tasks
            // run one at a time, in submission order.
            return Executors.newSingleThreadExecutor()
        }

        override fun provideUser(): DsApiUser {
            return CurrentUser.getInstance().currentUser
        }
    }

    /**
     * Handles grouping and organizing targets.
     *
     *
     * accumulates a list of groupNames (used to divide the list items into sections),
     * and a HashMap of targets to recall and display on a per-group basis.
     */
    class TargetGrouper {
        /**
         * Maps each group name to its leaf targets, in walk order.
         */
        private val groupedTargets = HashMap<String, MutableList<DsApiTargetInfo>>()
        /**
         * Group names, each kept once, in first-seen order; buildItemList emits sections in this
         * order.
         */
        val groupNames = ArrayList<String>()

        /**
         * Depth-first walk. Each branch appends " / " and its name to the path, and each leaf is
         * filed under the path of its ancestors. A branch Region holding a branch East with leaf X
         * builds " / Region / East". substring(2) turns that into " Region / East", under which X
         * is stored. A top-level leaf has an empty path and is filed under the empty name.
         */
        private fun collectGroups(nextTarget: DsApiTargetInfo?, groupName: StringBuilder) {
            if (nextTarget == null) {
                return
            }
            if (isLeaf(nextTarget)) {
                var name = groupName.toString()
                if (name.contains(" / ")) {
                    name = groupName.toString()
                    name = name.substring(2)
                }
                if (groupNames.isEmpty()) {
                    groupNames.add(name)
                } else if (!groupNames.contains(name)) {
                    groupNames.add(name)
                }

                if (!groupedTargets.containsKey(name)) {
                    groupedTargets.put(name, ArrayList())
                }

                val targets = groupedTargets[name]
                targets!!.add(nextTarget)
                return
            } else {
                // One builder is shared by every child of this branch and is trimmed back after
                // them, so each sibling's path holds only the names of its own ancestors.
                val start = groupName.length
                groupName.append(" / ")
                groupName.append(nextTarget.name)

                if (nextTarget.childTargets != null) {
                    for (info in nextTarget.childTargets!!) {
                        collectGroups(info, groupName)
                    }
                }
                groupName.setLength(start)
            }
        }

        private fun isLeaf(targetInfo: DsApiTargetInfo): Boolean {
            return targetInfo.childTargets == null || targetInfo.childTargets!!.isEmpty()
        }

        fun getTargetsInGroup(groupName: String): List<DsApiTargetInfo>? {
            return groupedTargets[groupName]
        }

        /**
         * A null list adds nothing, and each top-level target starts with a fresh empty path.
         */
        fun addTargets(childTargets: List<DsApiTargetInfo>?) {
            if (childTargets == null) {
                return
            }
            for (info in childTargets) {
                collectGroups(info, StringBuilder())
            }
        }
    }

    interface TargetSelectionListener {
        fun onItemsLoaded()
        fun onSelectionUpdated(userTargetSelections: Set<Long>)
        /**
         * errorForThisTask reruns the request that failed.
         */
        fun showError(response: DsApiResponse<*>?, errorForThisTask: Runnable)
        fun onItemsChanged(compositeTargetFields: List<CompositeTargetField<*>>)
        fun onValidityChanged(newValidity: Boolean)
    }

    /**
     * Used by onCleared; open so a subclass can override only the callbacks it needs.
     */
    open class NoOpTargetSelectionListener : TargetSelectionListener {
        override fun onItemsLoaded() {}
        override fun onSelectionUpdated(userTargetSelections: Set<Long>) {}
        override fun showError(response: DsApiResponse<*>?, errorForThisTask: Runnable) {}
        override fun onItemsChanged(compositeTargetFields: List<CompositeTargetField<*>>) {}
        override fun onValidityChanged(newValidity: Boolean) {}
    }
}
