/*
 * Binds a directory search layout that declares no variables. The constructor maps 33 view slots,
 * passes six id-mapped views to the superclass, and keeps the root FrameLayout plus one text view
 * per letter of the alphabet, each tagged with its own letter. The only dirty bit is 0x1, set by
 * invalidateAll. The first executeBindings therefore calls applyTextOption(view, true) on all 26
 * letters. Nothing else sets the bit, so later passes change views only after another
 * invalidateAll.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.customviews.DsTextView;

/**
 * Adds the alphabet letter views and the root layout to the view fields that the superclass
 * already holds for the search result area.
 */
public class DirectorySearchBinding extends FragmentUserDirectoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The id-mapped views take slots 27 to 32. Slot 0 is the root and slots 1 to 26 are the
        // letters.
        sViewsWithIds.put(com.bain.elevate.R.id.directory_search_empty, 27);
        sViewsWithIds.put(com.bain.elevate.R.id.directory_result_container, 28);
        sViewsWithIds.put(com.bain.elevate.R.id.directory_progress_top, 29);
        sViewsWithIds.put(com.bain.elevate.R.id.directory_user_list, 30);
        sViewsWithIds.put(com.bain.elevate.R.id.directory_alphabet_list, 31);
        sViewsWithIds.put(com.bain.elevate.R.id.directory_progress_bottom, 32);
    }
    // views
    @NonNull
    private final FrameLayout rootView;
    /**
     * The fields are not declared in alphabetical order, but their slots are: A is slot 1, J is
     * slot 10 and Z is slot 26.
     */
    @NonNull
    private final DsTextView mLetterA;
    @NonNull
    private final DsTextView mLetterJ;
    @NonNull
    private final DsTextView mLetterK;
    @NonNull
    private final DsTextView mLetterL;
    @NonNull
    private final DsTextView mLetterM;
    @NonNull
    private final DsTextView mLetterN;
    @NonNull
    private final DsTextView mLetterO;
    @NonNull
    private final DsTextView mLetterP;
    @NonNull
    private final DsTextView mLetterQ;
    @NonNull
    private final DsTextView mLetterR;
    @NonNull
    private final DsTextView mLetterS;
    @NonNull
    private final DsTextView mLetterB;
    @NonNull
    private final DsTextView mLetterT;
    @NonNull
    private final DsTextView mLetterU;
    @NonNull
    private final DsTextView mLetterV;
    @NonNull
    private final DsTextView mLetterW;
    @NonNull
    private final DsTextView mLetterX;
    @NonNull
    private final DsTextView mLetterY;
    @NonNull
    private final DsTextView mLetterZ;
    @NonNull
    private final DsTextView mLetterC;
    @NonNull
    private final DsTextView mLetterD;
    @NonNull
    private final DsTextView mLetterE;
    @NonNull
    private final DsTextView mLetterF;
    @NonNull
    private final DsTextView mLetterG;
    @NonNull
    private final DsTextView mLetterH;
    @NonNull
    private final DsTextView mLetterI;

    /**
     * Only bit 0x1 is used. It starts as -1 and is reset to 0x1 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DirectorySearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots come from 1 root, 26 letters and 6 id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private DirectorySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[31] /* directory_alphabet_list */
            , (ProgressBar) bindings[32] /* directory_progress_bottom */
            , (ProgressBar) bindings[29] /* directory_progress_top */
            , (FrameLayout) bindings[28] /* directory_result_container */
            , (LinearLayout) bindings[27] /* directory_search_empty */
            , (RecyclerView) bindings[30] /* directory_user_list */
        );
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.mLetterA = (DsTextView) bindings[1];
        // Unlike the root, whose tag is cleared, each letter view's tag is replaced with its own
        // letter. The letter can then be read back from the view with getTag().
        this.mLetterA.setTag("A");
        this.mLetterJ = (DsTextView) bindings[10];
        this.mLetterJ.setTag("J");
        this.mLetterK = (DsTextView) bindings[11];
        this.mLetterK.setTag("K");
        this.mLetterL = (DsTextView) bindings[12];
        this.mLetterL.setTag("L");
        this.mLetterM = (DsTextView) bindings[13];
        this.mLetterM.setTag("M");
        this.mLetterN = (DsTextView) bindings[14];
        this.mLetterN.setTag("N");
        this.mLetterO = (DsTextView) bindings[15];
        this.mLetterO.setTag("O");
        this.mLetterP = (DsTextView) bindings[16];
        this.mLetterP.setTag("P");
        this.mLetterQ = (DsTextView) bindings[17];
        this.mLetterQ.setTag("Q");
        this.mLetterR = (DsTextView) bindings[18];
        this.mLetterR.setTag("R");
        this.mLetterS = (DsTextView) bindings[19];
        this.mLetterS.setTag("S");
        this.mLetterB = (DsTextView) bindings[2];
        this.mLetterB.setTag("B");
        this.mLetterT = (DsTextView) bindings[20];
        this.mLetterT.setTag("T");
        this.mLetterU = (DsTextView) bindings[21];
        this.mLetterU.setTag("U");
        this.mLetterV = (DsTextView) bindings[22];
        this.mLetterV.setTag("V");
        this.mLetterW = (DsTextView) bindings[23];
        this.mLetterW.setTag("W");
        this.mLetterX = (DsTextView) bindings[24];
        this.mLetterX.setTag("X");
        this.mLetterY = (DsTextView) bindings[25];
        this.mLetterY.setTag("Y");
        this.mLetterZ = (DsTextView) bindings[26];
        this.mLetterZ.setTag("Z");
        this.mLetterC = (DsTextView) bindings[3];
        this.mLetterC.setTag("C");
        this.mLetterD = (DsTextView) bindings[4];
        this.mLetterD.setTag("D");
        this.mLetterE = (DsTextView) bindings[5];
        this.mLetterE.setTag("E");
        this.mLetterF = (DsTextView) bindings[6];
        this.mLetterF.setTag("F");
        this.mLetterG = (DsTextView) bindings[7];
        this.mLetterG.setTag("G");
        this.mLetterH = (DsTextView) bindings[8];
        this.mLetterH.setTag("H");
        this.mLetterI = (DsTextView) bindings[9];
        this.mLetterI.setTag("I");
        setRootTag(root);
        // Called after every letter field is assigned, so the first binding pass can reach all 26
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock before touching any view, as in the other
        // bindings.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every letter gets the same option. The calls follow field declaration order, not
        // alphabetical order, but each view is updated once either way.
        if ((dirtyFlags & 0x1L) != 0) {
            ChannelImageLoader.applyTextOption(this.mLetterA, true);
            ChannelImageLoader.applyTextOption(this.mLetterJ, true);
            ChannelImageLoader.applyTextOption(this.mLetterK, true);
            ChannelImageLoader.applyTextOption(this.mLetterL, true);
            ChannelImageLoader.applyTextOption(this.mLetterM, true);
            ChannelImageLoader.applyTextOption(this.mLetterN, true);
            ChannelImageLoader.applyTextOption(this.mLetterO, true);
            ChannelImageLoader.applyTextOption(this.mLetterP, true);
            ChannelImageLoader.applyTextOption(this.mLetterQ, true);
            ChannelImageLoader.applyTextOption(this.mLetterR, true);
            ChannelImageLoader.applyTextOption(this.mLetterS, true);
            ChannelImageLoader.applyTextOption(this.mLetterB, true);
            ChannelImageLoader.applyTextOption(this.mLetterT, true);
            ChannelImageLoader.applyTextOption(this.mLetterU, true);
            ChannelImageLoader.applyTextOption(this.mLetterV, true);
            ChannelImageLoader.applyTextOption(this.mLetterW, true);
            ChannelImageLoader.applyTextOption(this.mLetterX, true);
            ChannelImageLoader.applyTextOption(this.mLetterY, true);
            ChannelImageLoader.applyTextOption(this.mLetterZ, true);
            ChannelImageLoader.applyTextOption(this.mLetterC, true);
            ChannelImageLoader.applyTextOption(this.mLetterD, true);
            ChannelImageLoader.applyTextOption(this.mLetterE, true);
            ChannelImageLoader.applyTextOption(this.mLetterF, true);
            ChannelImageLoader.applyTextOption(this.mLetterG, true);
            ChannelImageLoader.applyTextOption(this.mLetterH, true);
            ChannelImageLoader.applyTextOption(this.mLetterI, true);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
