/*
 * Wraps a Pools.Pool so that acquire() falls back to a factory when the pool is empty, and
 * release() runs a resetter on the object before offering it back to the pool. List pools use a
 * factory that builds ArrayLists and a resetter that clears them. Pools of c implementers use a
 * resetter that does nothing. For c objects, the wrapper calls b_().a(false) on each acquire and
 * b_().a(true) on each release. This ties that call to the object's trips in and out of the pool.
 */
package com.a.a.i.a;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods that wrap a plain Pools.Pool so an empty pool creates a new instance instead of
 * returning null.
 */
public final class a {
    // Resetter that leaves released objects as they are.
    private static final d<Object> a = new d<Object>() {
        @Override
        public void a(Object object) {}
    };

    /**
     * Synchronized list pool holding at most 20 idle lists.
     */
    public static <T> Pools.Pool<List<T>> a() {
        return a(20);
    }

    public static <T> Pools.Pool<List<T>> a(int size) {
        // Lists are cleared on release, so a list that comes back out of the pool is empty, just
        // like one freshly built by the factory.
        return a(new Pools.SynchronizedPool<List<T>>(size), new a_2<List<T>>() {
            @Override
            public List<T> b() {
                return new ArrayList<>();
            }
        }, new d<List<T>>() {
            @Override
            public void a(List<T> list) {
                list.clear();
            }
        });
    }

    /**
     * Uses a Pools.SimplePool; b(int, a_2) is the same but with a Pools.SynchronizedPool.
     */
    public static <T extends c> Pools.Pool<T> a(int size, a_2<T> factory) {
        return a(new Pools.SimplePool<T>(size), factory);
    }

    /**
     * The no-op resetter is used because c objects are reset through the b_().a(true) call in the
     * wrapper, not through a resetter.
     */
    private static <T extends c> Pools.Pool<T> a(Pools.Pool<T> pool, a_2<T> factory) {
        return a(pool, factory, com.a.a.i.a.a.<T>b());
    }

    private static <T> Pools.Pool<T> a(Pools.Pool<T> pool, a_2<T> factory, d<T> resetter) {
        return new b<>(pool, factory, resetter);
    }

    public static <T extends c> Pools.Pool<T> b(int size, a_2<T> factory) {
        return a(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * The unchecked cast cannot fail at use, because the shared resetter ignores its argument
     * whatever T is.
     */
    @SuppressWarnings("unchecked")
    private static <T> d<T> b() {
        return (d<T>) a;
    }

    // Pool that creates instances on demand and resets them when they are released.
    private static final class b<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final a_2<T> a;
        private final d<T> b;

        b(Pools.Pool<T> pool, a_2<T> factory, d<T> resetter) {
            c = pool;
            a = factory;
            b = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            // The underlying pool returns null when it holds no idle instance, which is the only
            // case that reaches the factory.
            Object result = c.acquire();
            if (result == null) {
                result = a.b();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // T is unbounded here, so the runtime check decides whether the c hook applies; list
            // pools skip it.
            if (result instanceof c) {
                ((c) result).b_().a(false);
            }
            return (T) result;
        }

        @Override
        public boolean release(T object) {
            if (object instanceof c) {
                ((c) object).b_().a(true);
            }
            // The resetter runs before the underlying release. The object is reset even when the
            // pool is full and release returns false, in which case the object is simply dropped.
            b.a(object);
            return c.release(object);
        }
    }

    public interface c {
        com.a.a.i.a.c b_();
    }

    public interface d<T> {
        void a(T object);
    }

    public interface a_2<T> {
        T b();
    }
}
