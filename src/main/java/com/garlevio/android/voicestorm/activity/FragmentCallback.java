/*
 * Calls a method by name on a fragment rather than the activity, and still finds that fragment
 * after the activity or fragment has been recreated. It first tries the remembered fragment
 * instance, then searches the host's fragment manager for a fragment with the same class and tag,
 * or the same id. The tag, id and class name are written to the parcel after the base class's
 * fields, so they survive being saved in a Bundle; the instance itself does not.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

/**
 * A {@link Callback} whose method is called on a fragment. The fragment is remembered by tag, id
 * and class, so the call still reaches it when it has been recreated in the host's fragment
 * manager.
 */
public class FragmentCallback extends Callback {
    /**
     * Without this, unparcelling would use Callback's CREATOR and lose the fragment's tag, id and
     * class.
     */
    public static final Creator<FragmentCallback> CREATOR = new Creator<FragmentCallback>() {
        @Override
        public FragmentCallback createFromParcel(Parcel in) {
            return new FragmentCallback(in);
        }

        @Override
        public FragmentCallback[] newArray(int size) {
            return new FragmentCallback[size];
        }
    };

    private String fragmentTag;
    private int fragmentId;
    private String fragmentClass;
    /**
     * Not parcelled, so it is null after unparcelling and the first call has to search.
     */
    private transient WeakReference<Fragment> fragmentRef;

    public FragmentCallback(String methodName) {
        super(methodName);
    }

    /**
     * Reads in the same order writeToParcel writes (base fields, tag, id, class); the two must
     * change together.
     */
    protected FragmentCallback(Parcel in) {
        super(in);
        fragmentTag = in.readString();
        fragmentId = in.readInt();
        fragmentClass = in.readString();
    }

    public static FragmentCallback forMethod(String methodName) {
        return new FragmentCallback(methodName);
    }

    /**
     * Captures the fragment's identity when the callback is created, before the fragment can be
     * recreated.
     */
    public static FragmentCallback forFragment(Fragment fragment, String methodName) {
        FragmentCallback callback = new FragmentCallback(methodName);
        callback.setTarget(fragment);
        return callback;
    }

    /**
     * The tag and id are copied now, so a fragment that gets them later is not matched by them.
     */
    public FragmentCallback setTarget(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        fragmentTag = fragment.getTag();
        fragmentId = fragment.getId();
        fragmentClass = fragment.getClass().getName();
        return this;
    }

    /**
     * Narrows the return type so chained calls keep the FragmentCallback type.
     */
    @Override
    public FragmentCallback withArgs(Object... args) {
        super.withArgs(args);
        return this;
    }

    @Nullable
    @Override
    protected Object findTarget(@Nullable Object host) {
        // A fragment that has been removed is not called, even while the weak reference still
        // holds it.
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment != null && fragment.isAdded()) {
            return fragment;
        }
        // A FragmentManager host is searched directly; any other host is searched through its
        // activity's support fragment manager, and a plain Activity host gives no manager and so
        // no target.
        FragmentManager manager = null;
        if (host instanceof FragmentManager) {
            manager = (FragmentManager) host;
        } else {
            Activity activity = activityOf(host);
            if (activity instanceof FragmentActivity) {
                manager = ((FragmentActivity) activity).getSupportFragmentManager();
            }
        }
        // Caching the match avoids a new search on the next call.
        Fragment found = manager != null ? find(manager) : null;
        if (found != null) {
            fragmentRef = new WeakReference<>(found);
        }
        return found;
    }

    @Nullable
    private Fragment find(FragmentManager manager) {
        // The search is depth-first: each fragment is checked before its children, so a parent
        // that matches wins over a matching child.
        for (Fragment fragment : manager.getFragments()) {
            if (matches(fragment)) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The class must match when it is known; then the tag decides if one was remembered, else the
     * id.
     */
    private boolean matches(Fragment fragment) {
        if (fragmentClass != null && !fragmentClass.equals(fragment.getClass().getName())) {
            return false;
        }
        if (fragmentTag != null) {
            return fragmentTag.equals(fragment.getTag());
        }
        // An id of 0 never matches, so a fragment with neither tag nor id can only be reached
        // through the weak reference.
        return fragmentId != 0 && fragmentId == fragment.getId();
    }

    /**
     * Must keep the order the Parcel constructor reads in.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fragmentTag);
        dest.writeInt(fragmentId);
        dest.writeString(fragmentClass);
    }
}
