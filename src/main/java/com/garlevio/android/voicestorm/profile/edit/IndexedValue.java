/*
 * Pairs a mutable value with an integer index; until a setter is called the value is null and the
 * index zero.
 */
package com.garlevio.android.voicestorm.profile.edit;

public final class IndexedValue<T> {
    private T value;
    private int index;

    public final T getValue() {
        return value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
