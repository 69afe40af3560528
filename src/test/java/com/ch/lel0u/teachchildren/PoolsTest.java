/*
 * Drives the pool factories of class a through acquire and release, each with room for one object.
 * A list pool hands out new empty lists, keeps one returned list and clears it. Factory pools call
 * the factory only when empty, and set the release flag false on acquire and true on release.
 */
package com.ch.lel0u.teachchildren;

import android.support.v4.util.Pools;

import com.a.a.i.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The factory pools of com.a.a.i.a.a, through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class PoolsTest {
    @Test
    public void listPoolsHandOutNewListsAndClearReturnedOnes() {
        // Room for one: the first release fills the pool, so releasing a second list is refused.
        Pools.Pool<List<String>> pool = a.a(1);
        List<String> list = pool.acquire();
        assertTrue(list.isEmpty());
        list.add("used");
        assertTrue(pool.release(list));
        assertFalse(pool.release(new ArrayList<String>()));

        List<String> again = pool.acquire();
        // The kept list comes back emptied.
        assertSame(list, again);
        assertTrue(again.isEmpty());
        // The pool is empty again, so a new list is made.
        assertNotSame(list, pool.acquire());
        assertTrue(a.<String>a().acquire().isEmpty());
    }

    @Test
    public void factoryPoolsCreateWhenEmptyAndFlagWhatTheyHandOut() {
        a.a_2<Pooled> factory = new a.a_2<Pooled>() {
            @Override
            public Pooled b() {
                return new Pooled();
            }
        };
        List<Pools.Pool<Pooled>> pools = new ArrayList<>();
        // Both factory pools go through the same steps below.
        pools.add(a.a(1, factory));
        pools.add(a.b(1, factory));
        for (Pools.Pool<Pooled> pool : pools) {
            Pooled first = pool.acquire();
            // A boxed Boolean: null would mean the flag was never set, so FALSE proves the pool
            // called a(false).
            assertEquals(Boolean.FALSE, first.flag.released);
            assertTrue(pool.release(first));
            assertEquals(Boolean.TRUE, first.flag.released);

            Pooled extra = new Pooled();
            // The pool already holds first, so extra is refused.
            assertFalse(pool.release(extra));
            assertSame(first, pool.acquire());
            assertEquals(Boolean.FALSE, first.flag.released);
            // The pool is empty here, so the factory makes a new object.
            Pooled made = pool.acquire();
            assertNotSame(first, made);
            assertNotSame(extra, made);
        }
    }

    /**
     * Records the last value passed to a as well as keeping the parent's behaviour.
     */
    private static final class Flag extends com.a.a.i.a.c {
        Boolean released;

        @Override
        public void a(boolean released) {
            super.a(released);
            this.released = released;
        }
    }

    private static final class Pooled implements a.c {
        final Flag flag = new Flag();

        @Override
        public com.a.a.i.a.c b_() {
            return flag;
        }
    }
}
