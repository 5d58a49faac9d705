/*
 * Lets a callback reach its view even after the view object is gone. The constructor keeps both
 * the view's id and a weak reference to the view, but only the id goes through the parcel.
 * findTarget returns the live view if it still exists, and otherwise looks up that id in the
 * host's activity.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A {@link Callback} whose method is called on a view: the view itself while it is alive, or the
 * view with the same id in the host activity.
 */
public class ViewCallback extends Callback {
    public static final Creator<ViewCallback> CREATOR = new Creator<ViewCallback>() {
        @Override
        public ViewCallback createFromParcel(Parcel in) {
            return new ViewCallback(in);
        }

        @Override
        public ViewCallback[] newArray(int size) {
            return new ViewCallback[size];
        }
    };

    private final int viewId;
    /**
     * This field is transient and is not written to the parcel, so a callback rebuilt from a
     * parcel has a null reference and must rely on the id lookup.
     */
    private transient WeakReference<View> viewRef;

    public ViewCallback(String methodName, View view) {
        super(methodName);
        this.viewId = view.getId();
        this.viewRef = new WeakReference<>(view);
    }

    protected ViewCallback(Parcel in) {
        super(in);
        viewId = in.readInt();
    }

    @Nullable
    @Override
    protected Object findTarget(@Nullable Object host) {
        View view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            return view;
        }
        Activity activity = activityOf(host);
        // A view with no id (View.NO_ID) can't be found again this way, so in that case the result
        // is null.
        return activity != null && viewId != View.NO_ID ? activity.findViewById(viewId) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(viewId);
    }
}
