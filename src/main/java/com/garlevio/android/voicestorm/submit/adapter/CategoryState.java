package com.garlevio.android.voicestorm.submit.adapter;

import com.garlevio.dsapi.v1.type.DsApiCategorySelectOverview;

/** A category as a row of the manager's category pickers: its depth and which configuration it is from. */
public class CategoryState {
    /** How the list shows: every category to tick (full screen), or one to choose (bottom sheet). */
    public enum Mode { FULL_STATE, BOTTOM_CATEGORY_STATE }

    public final DsApiCategorySelectOverview category;
    /**
     * Sets the picker's indent: 16dp times depth plus one. Fields are final, so a change needs a
     * new state.
     */
    public final int depth;
    public final boolean managed;

    public CategoryState(DsApiCategorySelectOverview category, int depth, boolean managed) {
        this.category = category;
        this.depth = depth;
        this.managed = managed;
    }
}
