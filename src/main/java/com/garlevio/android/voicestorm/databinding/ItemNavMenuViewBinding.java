/*
 * Draws one navigation tab from a TabItem: its icon, label, tint colour and badge. A four-bit
 * dirty mask tracks what changed: 0x1 for the icon colour field, 0x2 for the badge field, 0x4 for
 * the item and 0x8 for a full refresh. setItem and the two field callbacks OR in their bit, and a
 * rebind follows. executeBindings takes and clears the mask, re-registers on the current item's
 * fields and reads them, then writes each group of views whose mask test passes. The static
 * helpers create or attach this binding for item_nav_menu_view, using the default component when
 * none is given.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

/**
 * Binds one home tab. item.iconColor and item.badgeText are observable fields: the binding
 * registers on them (local fields 0 and 1), so a new colour or badge count redraws the tab.
 */
public class ItemNavMenuViewBinding extends BaseItemNavMenuViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView2;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemNavMenuViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root at 0, icon at 1, badge text at 2 and label at 3, all gathered without an
        // id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNavMenuViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields that can be watched, matching the register slots
        // used in executeBindings.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for the first pass because each view test below (0xc, 0xd,
                // 0xe) includes it.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 46 is the id setItem reports; any other id returns false and leaves the item unchanged.
        if (46 == variableId) {
            setItem((com.garlevio.android.voicestorm.activity.MainNavigationActivity.TabItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garlevio.android.voicestorm.activity.MainNavigationActivity.TabItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit 0x4 is in all three view tests, so a new item redraws icon, label,
            // colour and badge.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 or 1 returns false, so the library schedules no rebind for it.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIconColor((ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeItemBadgeText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only the colour bit; returning true makes the library schedule a pass, which then
     * reaches just the 0xd test to retint the icon and recolour the label.
     */
    private boolean onChangeItemIconColor(ObservableField<java.lang.Integer> ItemIconColor, int fieldId) {
        // 0 is BR._all: the field itself was set
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id is ignored and asks for no rebind.
        return false;
    }
    private boolean onChangeItemBadgeText(ObservableField<java.lang.String> ItemBadgeText, int fieldId) {
        // The badge field follows the same rule with bit 0x2, which only the 0xe test picks up,
        // redrawing badge text and visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read after the flags are cleared, so a setItem call landing in between is
        // drawn now and again on the next pass.
        com.garlevio.android.voicestorm.activity.MainNavigationActivity.TabItem item = mItem;
        ObservableField<java.lang.Integer> itemIconColor = null;
        java.lang.Integer itemIconColorGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemIconColorGet = 0;
        ObservableField<java.lang.String> itemBadgeText = null;
        java.lang.String itemBadgeTextGet = null;
        boolean itemBadgeTextJavaLangObjectNull = false;
        int itemBadgeTextVisibility = 0;
        android.graphics.drawable.Drawable itemIcon = null;
        java.lang.CharSequence itemLabel = null;

        // 0xf is every bit, so any pending change enters this block.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is colour (0x1), item (0x4) and full refresh (0x8); a badge-only change (0x2)
            // skips it.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (item != null) {
                        // read item.iconColor
                        itemIconColor = item.iconColor;
                    }
                    // This runs even when itemIconColor is null, so the listener follows the
                    // current item's field and a replaced item's field stops causing rebinds.
                    updateRegistration(0, itemIconColor);


                    // If the item, the field or its value is null, safeUnbox below turns the
                    // colour into 0, which as an ARGB value is fully transparent for both tint and
                    // text.
                    if (itemIconColor != null) {
                        // read item.iconColor.get()
                        itemIconColorGet = itemIconColor.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(item.iconColor.get())
                    androidxDatabindingViewDataBindingSafeUnboxItemIconColorGet = androidx.databinding.ViewDataBinding.safeUnbox(itemIconColorGet);
            }
            // 0xe is badge (0x2), item and full refresh; a colour-only change (0x1) skips it.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (item != null) {
                        // read item.badgeText
                        itemBadgeText = item.badgeText;
                    }
                    // Slot 1 is re-registered the same way as the colour, including when the field
                    // is null.
                    updateRegistration(1, itemBadgeText);


                    // Only a null value hides the badge: an empty string still yields VISIBLE,
                    // with nothing shown in it.
                    if (itemBadgeText != null) {
                        // read item.badgeText.get()
                        itemBadgeTextGet = itemBadgeText.get();
                    }


                    // read item.badgeText.get() != null
                    itemBadgeTextJavaLangObjectNull = (itemBadgeTextGet) != (null);
                    // @{item.badgeText != null ? View.VISIBLE : View.GONE}
                    itemBadgeTextVisibility = ((itemBadgeTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Icon and label are plain fields, not observable, so they are read only when the item
            // or a full refresh is pending (0xc); changing them on the same item shows nothing
            // until setItem or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (item != null) {
                        // read item.icon
                        itemIcon = item.icon;
                        // read item.label
                        itemLabel = item.label;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, itemIcon);
            // With a null item, icon and label stay null and both views are cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.core.widget.ImageViewCompat.setImageTintList(this.mboundView1, android.content.res.ColorStateList.valueOf(androidxDatabindingViewDataBindingSafeUnboxItemIconColorGet));
            // One colour serves as the icon tint and the label text colour; the badge's colour is
            // not set here.
            this.mboundView3.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemIconColorGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBadgeTextGet);
            // For example, a badge of "3" sets that text with VISIBLE, while a null badge passes
            // null text with GONE.
            this.mboundView2.setVisibility(itemBadgeTextVisibility);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.iconColor
        flag 1 (0x2L): item.badgeText
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static ItemNavMenuViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tab to root at once; false only uses root for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemNavMenuViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNavMenuViewBinding>inflateInternal(inflater, R.layout.item_nav_menu_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNavMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNavMenuViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The tab is inflated with no parent, so it is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<ItemNavMenuViewBinding>inflateInternal(inflater, R.layout.item_nav_menu_view, null, false, component);
    }

    public static ItemNavMenuViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNavMenuViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of an inflated item_nav_menu_view layout.
        return (ItemNavMenuViewBinding)bind(component, view, R.layout.item_nav_menu_view);
    }
    //end
}
