/*
 * Wraps a Pools.Pool so that an empty pool creates a fresh object through a d factory, and each
 * released object runs a g_2 resetter before going back to the pool. d(size, factory) pools f_2
 * objects with a resetter that does nothing. For these objects e_2 calls b(false) on the result of
 * l() on each acquire and b(true) on each release. f(size) and e() pool ArrayLists that are
 * cleared on release. Every public pool sits on a Pools.SynchronizedPool, so it can be used from
 * several threads.
 */
package com.bumptech.glide.s.l;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class a {
   /**
    * One shared resetter that ignores its argument, so it can serve any element type; c() relies
    * on this for its unchecked cast.
    */
   private static final g_2<Object> a = new g_2<Object>() {
      public void a(@NonNull Object object) {
      }
   };

   @NonNull
   private static <T extends f_2> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull d<T> factory) {
      return b(pool, factory, c());
   }

   @NonNull
   private static <T> Pools.Pool<T> b(@NonNull Pools.Pool<T> pool, @NonNull d<T> factory, @NonNull g_2<T> resetter) {
      return new e_2<>(pool, factory, resetter);
   }

   @NonNull
   private static <T> g_2<T> c() {
      return (g_2<T>) a;
   }

   @NonNull
   public static <T extends f_2> Pools.Pool<T> d(int size, @NonNull d<T> factory) {
      // size is the most idle objects the pool keeps; Pools.SynchronizedPool rejects a size of
      // zero or less.
      return a(new Pools.SynchronizedPool<>(size), factory);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> e() {
      return f(20);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> f(int size) {
      return b(new Pools.SynchronizedPool<>(size), new d<List<T>>() {
         @NonNull
         public List<T> a() {
            return new ArrayList<>();
         }
      }, new g_2<List<T>>() {
         public void a(@NonNull List<T> list) {
            // Clearing on release means the next acquire gets an empty list, whether it was reused
            // or newly created.
            list.clear();
         }
      });
   }

   private static final class e_2<T> implements Pools.Pool<T> {
      private final d<T> a;
      private final Pools.Pool<T> c;
      private final g_2<T> b;

      e_2(@NonNull Pools.Pool<T> pool, @NonNull d<T> factory, @NonNull g_2<T> resetter) {
         this.c = pool;
         this.a = factory;
         this.b = resetter;
      }

      public T acquire() {
         // acquire() yields null when nothing is pooled, which is the only case that calls the
         // factory.
         Object acquired = this.c.acquire();
         Object instance = acquired;
         if (acquired == null) {
            instance = this.a.a();
            // Level 2 is Log.VERBOSE, so the log line is only built when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
               StringBuilder message = new StringBuilder();
               message.append("Created new ");
               message.append(instance.getClass());
               Log.v("FactoryPools", message.toString());
            }
         }

         // Runs for reused and newly created objects alike.
         if (instance instanceof f_2) {
            ((f_2) instance).l().b(false);
         }

         return (T) instance;
      }

      public boolean release(@NonNull T instance) {
         if (instance instanceof f_2) {
            ((f_2) instance).l().b(true);
         }

         // The resetter runs before the pool is offered the object, so it still runs when the pool
         // is full and release returns false.
         this.b.a(instance);
         return this.c.release(instance);
      }
   }

   public interface d<T> {
      T a();
   }

   public interface f_2 {
      @NonNull
      c l();
   }

   public interface g_2<T> {
      void a(@NonNull T item);
   }
}
