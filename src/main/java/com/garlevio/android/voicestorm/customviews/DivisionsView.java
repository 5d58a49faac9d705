package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiDivisions;
import com.garlevio.dsapi.v1.type.DsApiUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The community's divisions as a tree of check boxes, children indented under their parent;
 * divisions hidden from members are left out. The boxes can be changed only in edit mode. When
 * the community allows one division only, checking one unchecks the others. A selection listener
 * hears whether the selection can be saved after every change.
 */
public class DivisionsView extends LinearLayout {

    /**
     * Told after every change whether the selection can be saved, and why not when it cannot.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean canSave, @Nullable String errorMessage);
    }

    /**
     * Both maps keep insertion order, which is tree order, and are keyed by divisionId.
     */
    private final Map<Long, CheckBox> boxes = new LinkedHashMap<>();
    private final Map<Long, DsApiDivision> shown = new LinkedHashMap<>();
    private final Set<Long> selected = new HashSet<>();
    /**
     * The unchanged state; hasChanges() compares the selection with it.
     */
    private final Set<Long> initial = new HashSet<>();
    @Nullable
    private DsApiDivisions divisions;
    private boolean editMode;
    /**
     * Set while boxes are checked from code so their listeners don't count as user changes.
     */
    private boolean updating;
    @Nullable
    private SelectionListener selectionListener;

    public DivisionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Whether the summary holds at least one division that members can see.
     */
    public static boolean hasDivisions(@Nullable DsApiDivisions divisions) {
        if (divisions == null || divisions.divisions == null) {
            return false;
        }
        for (DsApiDivision division : divisions.divisions) {
            if (!division.memberHidden) {
                return true;
            }
        }
        return false;
    }

    /** Shows these divisions; the selection is kept for the divisions still shown. */
    public void setDivisions(@Nullable DsApiDivisions divisions) {
        this.divisions = divisions;
        rebuild();
    }

    /** Starts from the user's divisions: they become the selection and the unchanged state. */
    public void setCurrentUser(@Nullable DsApiUser user) {
        setSelectedDivisions(user != null ? user.divisions : null);
    }

    /**
     * Sets the selection and takes it as the unchanged state; null clears both.
     */
    public void setSelectedDivisions(@Nullable Collection<DsApiDivision> selection) {
        selected.clear();
        initial.clear();
        if (selection != null) {
            for (DsApiDivision division : selection) {
                // Hidden divisions never enter the selection or the unchanged state.
                if (!division.memberHidden) {
                    selected.add(division.divisionId);
                    initial.add(division.divisionId);
                }
            }
        }
        // Ids not currently shown stay selected until the next rebuild; getSelectedDivisions skips
        // them.
        refreshBoxes();
        notifyListener();
    }

    /** The checked divisions, in tree order. */
    @NonNull
    public List<DsApiDivision> getSelectedDivisions() {
        List<DsApiDivision> result = new ArrayList<>();
        for (DsApiDivision division : shown.values()) {
            if (selected.contains(division.divisionId)) {
                result.add(division);
            }
        }
        return result;
    }

    public boolean hasChanges() {
        return !selected.equals(initial);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (CheckBox box : boxes.values()) {
            // Rows built later take editMode in addRow.
            box.setEnabled(editMode);
        }
    }

    public void setSelectionListener(@Nullable SelectionListener listener) {
        selectionListener = listener;
        // The new listener hears the current state at once.
        notifyListener();
    }

    private void rebuild() {
        removeAllViews();
        boxes.clear();
        shown.clear();
        if (divisions == null || divisions.divisions == null) {
            return;
        }
        // Top-level divisions have parent id 0.
        addLevel(0L, 0, new HashSet<>());
        // Divisions whose parent is missing or hidden are shown at the top level.
        for (DsApiDivision division : divisions.divisions) {
            // Divisions whose parent is missing, hidden or in a cycle are not reached from 0 and
            // get added here with their subtrees.
            if (!division.memberHidden && !shown.containsKey(division.divisionId)) {
                addRow(division, 0);
                addLevel(division.divisionId, 1, new HashSet<>());
            }
        }
        // Only the selection is trimmed; initial keeps dropped ids, so losing a selected division
        // counts as a change.
        selected.retainAll(shown.keySet());
        refreshBoxes();
        notifyListener();
    }

    private void addLevel(long parentId, int depth, Set<Long> path) {
        // path holds the ancestors of the current branch, so a cycle in parent ids stops here
        // instead of recursing forever.
        if (!path.add(parentId)) {
            return;
        }
        for (DsApiDivision division : divisions.divisions) {
            if (!division.memberHidden && division.parentDivisionId == parentId
                    && division.divisionId != parentId && !shown.containsKey(division.divisionId)) {
                addRow(division, depth);
                addLevel(division.divisionId, depth + 1, path);
            }
        }
        path.remove(parentId);
    }

    private void addRow(final DsApiDivision division, int depth) {
        CheckBox box = new CheckBox(getContext());
        box.setText(division.name);
        int indent = getResources().getDimensionPixelSize(R.dimen.divisions_view_indent);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Indented one step per level: depth 2 gets twice divisions_view_indent.
        lp.setMarginStart(indent * depth);
        box.setEnabled(editMode);
        box.setOnCheckedChangeListener((button, isChecked) -> {
            if (!updating) {
                onBoxChanged(division.divisionId, isChecked);
            }
        });
        addView(box, lp);
        boxes.put(division.divisionId, box);
        shown.put(division.divisionId, division);
    }

    private void onBoxChanged(long divisionId, boolean isChecked) {
        if (isChecked) {
            // With one division allowed, checking a box drops the rest; refreshBoxes then unchecks
            // them. Unchecking can leave none selected.
            if (divisions != null && !divisions.allowMultipleDivisions) {
                selected.clear();
            }
            selected.add(divisionId);
        } else {
            selected.remove(divisionId);
        }
        refreshBoxes();
        notifyListener();
    }

    private void refreshBoxes() {
        updating = true;
        for (Map.Entry<Long, CheckBox> entry : boxes.entrySet()) {
            entry.getValue().setChecked(selected.contains(entry.getKey()));
        }
        updating = false;
    }

    private void notifyListener() {
        if (selectionListener == null) {
            return;
        }
        // A required but empty selection blocks saving and gives a message; otherwise saving is
        // allowed only when the selection differs from the unchanged state, e.g. no change gives
        // (false, null).
        boolean missing = divisions != null && divisions.requireUserDivisionSelection && selected.isEmpty();
        selectionListener.onSelectionChanged(!missing && hasChanges(),
                missing ? getContext().getString(R.string.divisions_selection_required) : null);
    }
}
