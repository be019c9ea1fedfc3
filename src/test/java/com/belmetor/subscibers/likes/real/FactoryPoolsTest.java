/*
 * Checks the pool helpers. Simple and synchronized pools create items from a factory, keep
 * released items up to a fixed size and mark them through a release guard. A list pool empties
 * each list when it is released. A tracing guard keeps an exception from the moment of release and
 * attaches it as the cause.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import app.pool.FactoryPools;
import app.pool.ReleaseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * Smallest poolable item: the pool sets and clears the released mark on this guard.
     */
    static final class Item implements FactoryPools.Poolable {
        final ReleaseGuard guard = ReleaseGuard.create();

        @Override
        public ReleaseGuard getPoolState() {
            return guard;
        }
    }

    @Test
    public void poolsReuseReleasedObjectsUpToTheirSizeAndGuardThem() {
        // A one-element array lets the lambda count factory calls.
        int[] created = new int[1];
        FactoryPools.Factory<Item> factory = () -> {
            created[0]++;
            return new Item();
        };
        // Pool of size 1. The first release is accepted, and a second item is refused while the
        // slot is full. The next acquire returns the held item with its mark cleared, and the
        // acquire after that goes to the factory. So created ends at 2, because the refused item
        // was built directly and not by the factory.
        Pools.Pool<Item> pool = FactoryPools.createSimplePool(1, factory);
        Item first = pool.acquire();
        first.guard.throwIfReleased();
        assertTrue(pool.release(first));
        // While an item sits in the pool, its guard throws IllegalStateException with the message
        // Already released.
        assertEquals("Already released", assertThrows(IllegalStateException.class, first.guard::throwIfReleased).getMessage());
        assertFalse(pool.release(new Item()));
        assertSame(first, pool.acquire());
        first.guard.throwIfReleased();
        assertNotSame(first, pool.acquire());
        assertEquals(2, created[0]);

        // The synchronized variant also hands back the item it was given.
        Pools.Pool<Item> synced = FactoryPools.createSynchronizedPool(2, factory);
        Item item = synced.acquire();
        synced.release(item);
        assertSame(item, synced.acquire());
    }

    @Test
    public void listPoolsHandBackClearedLists() {
        Pools.Pool<List<String>> pool = FactoryPools.createListPool();
        List<String> list = pool.acquire();
        list.add("a");
        pool.release(list);
        // Release has already emptied the list before it is reused.
        assertTrue(list.isEmpty());
        assertSame(list, pool.acquire());
    }

    @Test
    public void tracingGuardKeepsWhereItWasReleased() {
        // Once setReleased(true) is called, this guard throws with a cause whose message is
        // Released. setReleased(false) stops the throw.
        ReleaseGuard guard = new ReleaseGuard.TracingReleaseGuard();
        guard.throwIfReleased();
        guard.setReleased(true);
        IllegalStateException released = assertThrows(IllegalStateException.class, guard::throwIfReleased);
        assertEquals("Released", released.getCause().getMessage());
        guard.setReleased(false);
        guard.throwIfReleased();
    }
}
