/*
 * Switches the shared target rows between two views. reset lists the definitions to go into.
 * filter lists every target whose name holds the query, with checkboxes, and then reports the
 * first ticked match and a scroll request.
 */
package com.garlevio.android.voicestorm.submit.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel;
import com.garlevio.dsapi.v1.type.DsApiTargetDefPermissions;
import com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The target search: the definitions to go into, or while searching the targets that match. */
public class TargetSearchAdapter extends BaseTargetAdapter {
    public interface OnFirstVisibleListener {
        void onFirstVisible(int position);
    }

    public interface OnScrollRequestListener {
        void onScrollRequest(float offset, int lastPosition);
    }

    private OnFirstVisibleListener firstVisibleListener;
    private OnScrollRequestListener scrollRequestListener;

    public TargetSearchAdapter(Context context, TargetsViewModel viewModel) {
        super(context, viewModel);
    }

    public void setOnFirstVisibleListener(OnFirstVisibleListener listener) {
        firstVisibleListener = listener;
    }

    public void setOnScrollRequestListener(OnScrollRequestListener listener) {
        scrollRequestListener = listener;
    }

    /** Back to the definitions. */
    public void reset() {
        List<DsApiTargetInfoOverview> definitions = new ArrayList<>();
        for (DsApiTargetDefPermissions definition : viewModel.getDefinitions()) {
            // Each definition is wrapped as a target overview carrying its definition id and name,
            // so the base adapter can show it and report that id on click.
            definitions.add(new DsApiTargetInfoOverview(definition.targetDefinitionId, definition.targetDefinitionName));
        }
        show(definitions, false);
    }

    /** The targets whose name holds the query (all of them for none), to tick; scrolls to the first ticked one. */
    public void filter(String query) {
        // Empty or null means every target matches; otherwise the match is a lowercase substring
        // test, so "ops" matches "DevOps".
        String needle = TextUtils.isEmpty(query) ? null : query.toLowerCase(Locale.ROOT);
        List<DsApiTargetInfoOverview> matches = new ArrayList<>();
        for (DsApiTargetInfoOverview target : viewModel.getAllTargets()) {
            if (needle == null || String.valueOf(target.name).toLowerCase(Locale.ROOT).contains(needle)) {
                matches.add(target);
            }
        }
        show(matches, true);
        int first = 0;
        // Index of the first selected match; if none is selected the loop ends at the list size
        // and 0 is reported instead.
        while (first < matches.size() && !viewModel.isSelected(matches.get(first))) {
            first++;
        }
        if (firstVisibleListener != null) firstVisibleListener.onFirstVisible(first < matches.size() ? first : 0);
        // Asks for a scroll to the last match, e.g. 4 for five matches, and -1 when nothing
        // matches.
        if (scrollRequestListener != null) scrollRequestListener.onScrollRequest(0f, matches.size() - 1);
    }
}
