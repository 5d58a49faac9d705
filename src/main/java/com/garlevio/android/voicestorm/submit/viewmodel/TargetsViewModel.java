/*
 * Keeps a working set of picked target ids in LiveData, seeded from TargetPermissionCache's
 * committed ids, beside a stack of the definition or target ids the user went into. Every lookup
 * walks the cache's definition list afresh, so the methods reflect whatever the cache holds at
 * call time. setSelected publishes a new set only when a pick actually changes. commitSelection
 * writes the working set back to the cache, and reset discards uncommitted picks and the path.
 */
package com.garlevio.android.voicestorm.submit.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlevio.android.voicestorm.submit.cache.TargetPermissionCache;
import com.garlevio.dsapi.v1.type.DsApiTargetDefPermissions;
import com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The manager's target pickers: the targets of the post configuration by definition, the picks
 * being made (committed to TargetPermissionCache) and the path of definitions the user went into.
 */
public class TargetsViewModel extends ViewModel {
    /**
     * Read once when the view model is built; reset() re-reads the committed ids from the cache.
     */
    private final MutableLiveData<Set<Long>> selection = new MutableLiveData<>(TargetPermissionCache.getInstance().getSelectedIds());
    /**
     * Used as a stack: push and peek work on the head, so the id pushed last is the current one.
     */
    private final Deque<Long> path = new ArrayDeque<>();

    public List<DsApiTargetDefPermissions> getDefinitions() {
        List<DsApiTargetDefPermissions> definitions = TargetPermissionCache.getInstance().getPermissions();
        // A null list from the cache becomes empty, so the loops below never see null.
        return definitions != null ? definitions : Collections.emptyList();
    }

    /** The targets of a definition; empty for a target, which has none below it. */
    public List<DsApiTargetInfoOverview> getChildren(long id) {
        for (DsApiTargetDefPermissions definition : getDefinitions()) {
            // The first definition with this id wins; one whose targets are null is passed over,
            // and the search goes on.
            if (definition.targetDefinitionId == id && definition.targets != null) {
                return definition.targets;
            }
        }
        return Collections.emptyList();
    }

    public List<DsApiTargetInfoOverview> getAllTargets() {
        List<DsApiTargetInfoOverview> targets = new ArrayList<>();
        for (DsApiTargetDefPermissions definition : getDefinitions()) {
            // Flattens the targets in definition order, each definition's own order kept.
            targets.addAll(getChildren(definition.targetDefinitionId));
        }
        return targets;
    }

    /** The name of the definition the target belongs to. */
    public String getDisplayName(DsApiTargetInfoOverview target) {
        for (DsApiTargetDefPermissions definition : getDefinitions()) {
            // Matching goes through the list's contains, so the target must equal an element of
            // the cached list.
            if (definition.targets != null && definition.targets.contains(target)) {
                return definition.targetDefinitionName;
            }
        }
        return null;
    }

    private List<DsApiTargetInfoOverview> targetsOf(Set<Long> ids) {
        List<DsApiTargetInfoOverview> targets = new ArrayList<>();
        // The result follows getAllTargets' order, not the order of the id set.
        for (DsApiTargetInfoOverview target : getAllTargets()) {
            if (ids.contains(target.id)) {
                targets.add(target);
            }
        }
        return targets;
    }

    /** The committed targets. */
    public List<DsApiTargetInfoOverview> getInitialTargets() {
        return targetsOf(TargetPermissionCache.getInstance().getSelectedIds());
    }

    public List<DsApiTargetInfoOverview> getSelectedTargets() {
        return targetsOf(selection.getValue());
    }

    public LiveData<Set<Long>> getSelectionData() {
        return selection;
    }

    public boolean isSelected(DsApiTargetInfoOverview target) {
        return selection.getValue().contains(target.id);
    }

    public void setSelected(DsApiTargetInfoOverview target, boolean selected) {
        // The copy keeps the set already published unchanged for observers, and LinkedHashSet
        // keeps the pick order.
        Set<Long> ids = new LinkedHashSet<>(selection.getValue());
        // add and remove return true only on a change, so observers are notified only then. For
        // example, selecting an already picked target sends nothing.
        if (selected ? ids.add(target.id) : ids.remove(target.id)) {
            selection.setValue(ids);
        }
    }

    public void commitSelection() {
        TargetPermissionCache.getInstance().setSelection(selection.getValue());
    }

    /** Starts again from the committed targets, at the top. */
    public void reset() {
        selection.setValue(TargetPermissionCache.getInstance().getSelectedIds());
        path.clear();
    }

    public void pushTarget(long id) {
        path.push(id);
    }

    public void popTarget() {
        // poll returns null on an empty deque instead of throwing, so popping at the top does
        // nothing.
        path.poll();
    }

    public int getTargetDepth() {
        return path.size();
    }

    /** The definition or target being shown; 0 at the top. */
    public long getCurrentTargetId() {
        Long id = path.peek();
        // An empty path gives 0.
        return id != null ? id : 0;
    }
}
