/*
 * Binds the email settings screen. The screen has an alert area with success and failure variants,
 * an email field with a clear button, and a verification section with a PIN entry and a resend
 * button. All ten views are found by id in one pass and handed to EmailSettingsBinding in the
 * order its constructor expects. No data is bound, so the dirty flag only records that a rebind
 * was requested, and executeBindings simply resets it.
 */
package com.garlevio.android.voicestorm.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class FragmentEmailSettingBinding extends EmailSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order of the put calls, from 1 to 10. Slot 0 is reserved for the root,
        // so the array needs 11 entries.
        sViewsWithIds.put(R.id.email_alert_container, 1);
        sViewsWithIds.put(R.id.email_alert_success_container, 2);
        sViewsWithIds.put(R.id.email_alert_success_text, 3);
        sViewsWithIds.put(R.id.email_alert_failure_container, 4);
        sViewsWithIds.put(R.id.email_alert_failure_text, 5);
        sViewsWithIds.put(R.id.email_edit, 6);
        sViewsWithIds.put(R.id.email_clear, 7);
        sViewsWithIds.put(R.id.email_verification_container, 8);
        sViewsWithIds.put(R.id.email_pin, 9);
        sViewsWithIds.put(R.id.email_resend_verification, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEmailSettingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 11 passed here must cover the highest slot used, 10, plus the root at 0. Adding a
        // view means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEmailSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot numbers. For
        // example, the failure container sits in slot 4 but is the second argument, and the
        // success container in slot 2 is the fourth. Reordering these lines would cast views into
        // the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (com.garlevio.android.voicestorm.settings.PinEntryView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's inflation tag is cleared before setRootTag attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set to a single bit, because there is only one thing to mark dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no variable and reports true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag so hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
