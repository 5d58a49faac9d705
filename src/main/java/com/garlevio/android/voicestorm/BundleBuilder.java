/*
 * Wraps a single Bundle and lets callers chain puts into it. create() and from() choose the
 * starting content. put(Object) picks a Bundle method from the value's runtime type, while the
 * typed put methods call those Bundle methods directly. build() returns the wrapped Bundle itself,
 * not a copy.
 */
package com.garlevio.android.voicestorm;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills a {@link Bundle} of intent extras or fragment arguments, one key at a time. Enums are
 * stored by constant name.
 */
public class BundleBuilder {
    /**
     * Owned by this builder and handed out as-is by build().
     */
    private final Bundle bundle;

    private BundleBuilder(Bundle bundle) {
        this.bundle = bundle;
    }

    public static BundleBuilder create() {
        return new BundleBuilder(new Bundle());
    }

    /** A builder that starts with one string entry. */
    public static BundleBuilder create(String key, @Nullable String value) {
        return create().putString(key, value);
    }

    /** A builder that starts with a copy of the given bundle, which may be null. */
    public static BundleBuilder from(@Nullable Bundle source) {
        // Shallow copy: later puts leave the source bundle unchanged, but nested objects are
        // shared with it.
        return new BundleBuilder(source != null ? new Bundle(source) : new Bundle());
    }

    /** The bundle built so far; later puts on this builder still change it. */
    @NonNull
    public Bundle build() {
        return bundle;
    }

    /** Puts a value by its runtime type; a null value removes the key. */
    public BundleBuilder put(String key, @Nullable Object value) {
        // A null value removes the key, whereas the typed puts such as putString(k, null) keep the
        // key and map it to null.
        if (value == null) {
            bundle.remove(key);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Enum) {
            bundle.putString(key, ((Enum<?>) value).name());
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[]) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            // Reached for values that match none of the types above, such as a plain Object.
            throw new IllegalArgumentException("Cannot put " + value.getClass().getName() + " in a Bundle: " + key);
        }
        return this;
    }

    public BundleBuilder putAll(@Nullable Bundle other) {
        if (other != null) {
            // Entries from other replace entries with the same key.
            bundle.putAll(other);
        }
        return this;
    }

    /** A null value removes the key. */
    public BundleBuilder putBoolean(String key, @Nullable Boolean value) {
        // Goes through put, so null removes the key instead of storing a null.
        return put(key, value);
    }

    public BundleBuilder putBundle(String key, @Nullable Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public BundleBuilder putCharSequence(String key, @Nullable CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    /** Stores the constant name, or null. */
    public BundleBuilder putEnum(String key, @Nullable Enum<?> value) {
        // Unlike put(key, null), a null enum keeps the key and stores a null string under it.
        bundle.putString(key, value != null ? value.name() : null);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder putLongArray(String key, @Nullable long[] value) {
        bundle.putLongArray(key, value);
        return this;
    }

    public BundleBuilder putParcelable(String key, @Nullable Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, @Nullable Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putString(String key, @Nullable String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putStringArrayList(String key, @Nullable List<String> value) {
        // An ArrayList or null is stored as passed, without copying; any other List is first
        // copied into a new ArrayList.
        bundle.putStringArrayList(key, value == null || value instanceof ArrayList
                ? (ArrayList<String>) value : new ArrayList<>(value));
        return this;
    }
}
