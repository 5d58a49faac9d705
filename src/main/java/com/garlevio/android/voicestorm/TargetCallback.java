/*
 * Names a method to be called by reflection on every object in the app's ObserverList, along with
 * an argument list that builds up through withArgs. Dispatch looks up the named method on each
 * listener's class and posts each call to the main thread. As a result, the dispatching code gets
 * its boolean before any target method has run. forTarget adds a target to that shared list before
 * returning a callback. The name and arguments can be written to a Parcel and read back through
 * CREATOR.
 */
package com.garlevio.android.voicestorm;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class TargetCallback implements Parcelable {
   public static final Creator<TargetCallback> CREATOR = new Creator<TargetCallback>() {
      public TargetCallback createFromParcel(Parcel parcel) {
         return new TargetCallback(parcel);
      }

      public TargetCallback[] newArray(int size) {
         return new TargetCallback[size];
      }
   };
   /**
    * Every reflective call goes through this main-looper handler, so target methods run on the UI
    * thread after dispatch has returned.
    */
   private static Handler mainHandler = new Handler(Looper.getMainLooper());
   private Object[] args;
   private String methodName;

   public TargetCallback(String methodName) {
      this.methodName = methodName;
   }

   private TargetCallback(Parcel parcel) {
      this.methodName = parcel.readString();
      this.args = parcel.readArray(ClassLoader.getSystemClassLoader());
   }

   /**
    * A null array counts as empty. For example, [a, b] and [c] give [a, b, c], and two nulls give
    * an empty array.
    */
   private static Object[] concatArgs(Object[] first, Object[] second) {
      int secondLength = 0;
      int firstLength;
      if (first != null) {
         firstLength = first.length;
      } else {
         firstLength = 0;
      }

      if (second != null) {
         secondLength = second.length;
      }

      Object[] combined = new Object[firstLength + secondLength];
      if (firstLength > 0) {
         System.arraycopy(first, 0, combined, 0, firstLength);
      }

      if (secondLength > 0) {
         System.arraycopy(second, 0, combined, firstLength, secondLength);
      }

      return combined;
   }

   private static String describeInvocation(Method method, Object[] args, Object target) {
      StringBuilder description = new StringBuilder();
      description.append("invoking method ");
      description.append(method.toString());
      description.append(" with actual args ");
      description.append(Arrays.toString(args));
      description.append(" on target ");
      description.append(target);
      return description.toString();
   }

   @Nullable
   public static Method findMethod(Class<?> type, @NonNull String name) {
      Method[] methods = type.getDeclaredMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method method = methods[i];
         if (name.equals(method.getName())) {
            return method;
         }
      }

      return null;
   }

   public static TargetCallback forMethod(String methodName) {
      return new TargetCallback(methodName);
   }

   /**
    * The target is added at most once. The callback returned is not tied to it and reaches it only
    * when dispatched to the listener list.
    */
   public static TargetCallback forTarget(Object target, String methodName) {
      ObserverList listeners = VoiceStormApp.getInstance().getListeners();
      if (!listeners.contains(target)) {
         listeners.add(target);
      }

      return forMethod(methodName);
   }

   private static void invokeOnMainThread(final Object target, final Method method, final Object[] args) {
      mainHandler.post(new Runnable() {
         public void run() {
            try {
               // A failure is logged and dropped, including an exception thrown by the target,
               // which arrives wrapped in InvocationTargetException.
               method.invoke(target, args);
            } catch (IllegalAccessException e) {
               Log.e("TargetCallback", "IllegalAccessException: " + TargetCallback.describeInvocation(method, args, target), e);
            } catch (IllegalArgumentException e) {
               Log.e("TargetCallback", "IllegalArgumentException: " + TargetCallback.describeInvocation(method, args, target), e);
            } catch (InvocationTargetException e) {
               Log.e("TargetCallback", "InvocationTargetException: " + TargetCallback.describeInvocation(method, args, target), e);
            }

         }
      });
   }

   /**
    * true means a matching method was found and its call posted, not that the call succeeded.
    */
   private boolean invokeOn(Object target) {
      Method method = findMethod(target.getClass(), this.methodName);
      if (method == null) {
         return false;
      } else {
         // Lets private methods be called.
         method.setAccessible(true);
         invokeOnMainThread(target, method, this.args);
         return true;
      }
   }

   public static boolean dispatch(String methodName, Object... args) {
      return (new TargetCallback(methodName)).dispatchTo(VoiceStormApp.getInstance().getListeners(), args);
   }

   public int describeContents() {
      return 0;
   }

   public Object[] getArgs() {
      return this.args;
   }

   public String getMethodName() {
      return this.methodName;
   }

   public boolean dispatchTo(ObserverList listeners, Object... args) {
      // Arguments accumulate across calls. After withArgs(x), dispatchTo(list, y) calls each
      // method with (x, y), and a second dispatchTo on the same instance appends y again.
      this.withArgs(args);
      return this.invokeOnTargets(listeners);
   }

   public boolean invokeOnTargets(ObserverList listeners) {
      boolean invoked = false;
      for (Object target : listeners) {
         // Null entries are skipped. The result is true when at least one listener has a matching
         // method.
         if (target != null && this.invokeOn(target)) {
            invoked = true;
         }
      }
      return invoked;
   }

   public String toString() {
      return "TargetCallback: " + this.getMethodName() + ", " + Arrays.toString(this.getArgs());
   }

   public TargetCallback withArgs(Object... args) {
      if (this.args == null) {
         // On the first call the array passed in is stored as is, with no copy made.
         this.args = args;
      } else {
         this.args = concatArgs(this.args, args);
      }

      return this;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.methodName);
      // Parcel.writeArray throws a RuntimeException for any element type it cannot write.
      parcel.writeArray(this.args);
   }
}
