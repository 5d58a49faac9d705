package com.garlevio.android.voicestorm.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiDivisions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules of the app's own views that the profile screens rest on (a member's divisions).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Four divisions, one hidden (id 3) and Oslo under North; the two flags set whether several
     * may be picked and whether one must be.
     */
    private static DsApiDivisions divisions(boolean multiple, boolean required) {
        DsApiDivisions d = new DsApiDivisions();
        d.divisions = Arrays.asList(new DsApiDivision(1, "North", 0, false), new DsApiDivision(2, "Oslo", 1, false),
                new DsApiDivision(3, "Hidden", 0, true), new DsApiDivision(4, "South", 0, false));
        d.allowMultipleDivisions = multiple;
        d.requireUserDivisionSelection = required;
        return d;
    }

    @Test
    public void divisionsEditKeepsOneDivisionAndRequiresASelection() {
        // The view is built on a real Activity from Robolectric rather than on the application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DivisionsView view = new DivisionsView(activity, null);
        List<String> states = new ArrayList<>();
        view.setDivisions(divisions(false, true));
        // This is a separate Oslo instance, yet the view still reports no changes below, so the
        // selection is not matched by instance.
        view.setSelectedDivisions(Collections.singletonList(new DsApiDivision(2, "Oslo", 1, false)));
        // Each call is recorded as "canSave:error". The checks read only the last entry, so the
        // number of calls doesn't matter.
        view.setSelectionListener((canSave, error) -> states.add(canSave + ":" + error));

        // Hidden divisions are left out; Oslo sits under North.
        assertEquals(3, view.getChildCount());
        assertFalse(view.hasChanges());

        // Outside edit mode nothing can be changed.
        assertFalse(view.getChildAt(2).isEnabled());
        // The rows are North, Oslo, South, so child 2 is South.
        view.setEditMode(true);

        // One division only: checking South replaces Oslo.
        view.getChildAt(2).performClick();
        assertTrue(view.hasChanges());
        assertEquals(1, view.getSelectedDivisions().size());
        assertEquals("South", view.getSelectedDivisions().get(0).name);
        assertEquals("true:null", states.get(states.size() - 1));

        // Unchecking the last one leaves a required selection empty: saving is refused.
        view.getChildAt(2).performClick();
        // A null error allows saving; with a required selection left empty, the error text comes
        // back and saving is refused.
        assertEquals("false:Select at least one division.", states.get(states.size() - 1));

        // Clearing the selection after a save leaves nothing to prompt about.
        view.setSelectedDivisions(null);
        assertFalse(view.hasChanges());
        assertTrue(view.getSelectedDivisions().isEmpty());
    }

    @Test
    public void divisionsWithoutVisibleOnesAreNotOffered() {
        DsApiDivisions hiddenOnly = new DsApiDivisions();
        hiddenOnly.divisions = Collections.singletonList(new DsApiDivision(3, "Hidden", 0, true));
        // A null set and a set holding only hidden divisions both count as nothing to offer.
        assertFalse(DivisionsView.hasDivisions(hiddenOnly));
        assertFalse(DivisionsView.hasDivisions(null));
        assertTrue(DivisionsView.hasDivisions(divisions(true, false)));
    }
}
