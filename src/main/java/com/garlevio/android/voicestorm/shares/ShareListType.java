package com.garlevio.android.voicestorm.shares;

/*
    the 3 kinds of share lists
 */
public enum ShareListType {
    /**
     * Used as the adapter's fixed list type and bound into each row layout.
     */
    SCHEDULED,
    SHARED,
    APPROVED
}
