package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * A call of a named method, with arguments bound in advance, that survives being put in a Bundle.
 * The target is found when the call is made, from the host passed to {@link #onResult}: this base
 * class calls the method on the host activity (see {@link HelperActivity#createCallback}). The
 * arguments of the call are the bound ones followed by those given to onResult.
 */
public class Callback implements Parcelable {
    private static final String TAG = "Callback";

    public static final Creator<Callback> CREATOR = new Creator<Callback>() {
        @Override
        public Callback createFromParcel(Parcel in) {
            return new Callback(in);
        }

        @Override
        public Callback[] newArray(int size) {
            return new Callback[size];
        }
    };

    protected final String methodName;
    /**
     * Never null: the parcel constructor replaces a null array with an empty one, and withArgs
     * only grows it.
     */
    protected Object[] boundArgs = new Object[0];

    public Callback(String methodName) {
        this.methodName = methodName;
    }

    protected Callback(Parcel in) {
        methodName = in.readString();
        // Uses the class loader of the runtime class, so a subclass's classes can be read back
        // too. A parcel that holds a null array reads back as null.
        Object[] args = in.readArray(getClass().getClassLoader());
        boundArgs = args != null ? args : new Object[0];
    }

    public String getMethodName() {
        return methodName;
    }

    /** Appends arguments that go before the ones given when the call is made. */
    public Callback withArgs(Object... args) {
        // A lone null passed as the varargs array arrives as a null array. It is taken as one null
        // argument, so withArgs(null) binds a single null.
        if (args == null) {
            args = new Object[] {null};
        }
        // Bound arguments accumulate: withArgs(a).withArgs(b) binds [a, b].
        Object[] all = Arrays.copyOf(boundArgs, boundArgs.length + args.length);
        System.arraycopy(args, 0, all, boundArgs.length, args.length);
        boundArgs = all;
        return this;
    }

    /**
     * Calls the method on the target found from the host (an activity, a fragment, a fragment
     * manager, a view or a context). Returns false when no target or no matching method was found.
     */
    public boolean onResult(@Nullable Object host, Object... args) {
        // As in withArgs, onResult(host, null) passes one null argument rather than none.
        if (args == null) {
            args = new Object[] {null};
        }
        Object target = findTarget(host);
        if (target == null) {
            Log.w(TAG, "no target for " + this + " from host " + host);
            return false;
        }
        // Bound arguments come first. For example, with [x] bound, onResult(host, y) calls
        // methodName(x, y).
        Object[] all = Arrays.copyOf(boundArgs, boundArgs.length + args.length);
        System.arraycopy(args, 0, all, boundArgs.length, args.length);
        return invoke(target, methodName, all);
    }

    /** The object the method is called on; the host's activity for this class. */
    @Nullable
    protected Object findTarget(@Nullable Object host) {
        return activityOf(host);
    }

    /** The activity a host stands for, or null. */
    @Nullable
    protected static Activity activityOf(@Nullable Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        // A view stands for its context. It then falls through to the ContextWrapper walk below.
        if (host instanceof View) {
            host = ((View) host).getContext();
        }
        if (host instanceof FragmentManager) {
            // The first fragment that is attached to an activity gives the answer. A manager with
            // no fragments gives null.
            for (Fragment fragment : ((FragmentManager) host).getFragments()) {
                if (fragment.getActivity() != null) {
                    return fragment.getActivity();
                }
            }
            return null;
        }
        Object context = host;
        // Unwraps wrapper contexts until an activity is reached. An application context, or any
        // context that is not a wrapper, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Calls the first method of that name (in the class or a superclass) that takes these arguments. */
    static boolean invoke(Object target, String name, Object[] args) {
        // Searches from the runtime class upward, so a subclass's method wins over a superclass's.
        // Object's own methods are never considered. getDeclaredMethods has no fixed order, so
        // when two overloads both accept the arguments, which one runs is not fixed.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (!method.getName().equals(name) || Modifier.isStatic(method.getModifiers())
                        || !accepts(method.getParameterTypes(), args)) {
                    continue;
                }
                try {
                    // Makes private methods such as HelperActivity.runTask callable.
                    method.setAccessible(true);
                    method.invoke(target, args);
                    return true;
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot call " + method, e);
                    // Gives up at the first matching method that can't be called; superclasses are
                    // not tried.
                    return false;
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so the caller sees the method's own
                    // exception. Unchecked exceptions pass through as they are; checked ones are
                    // wrapped.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
        Log.w(TAG, "no method " + name + " taking " + Arrays.toString(args) + " in " + target.getClass().getName());
        return false;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        // There is no varargs expansion: the argument count must equal the parameter count.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Object arg = args[i];
            // A null fits any reference parameter but no primitive one. A boxed value fits a
            // primitive parameter only through its exact box, so an Integer does not match a long
            // parameter.
            Class<?> type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (arg == null ? types[i].isPrimitive() : !type.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        if (primitive == char.class) return Character.class;
        return primitive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(methodName);
        // Every bound argument must be a type a Parcel can write, or writing throws.
        dest.writeArray(boundArgs);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + methodName + ", " + Arrays.toString(boundArgs) + ")";
    }
}
