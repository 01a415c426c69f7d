/*
 * Keeps up to 20 notifications in fixed slots and drives them on the client side. On every client
 * tick it ticks each live notification and clears the slot of any that has expired. render draws
 * the live notifications and must be called from outside this class. push stores a notification in
 * the lowest free slot and hands that slot number to it, so the slot fixes its vertical position.
 * Slots are never compacted, so a new notification can fill a gap below older ones.
 */
package dev.callara.milf.client.notifications;

import dev.callara.milf.MILostFavor;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.jspecify.annotations.NonNull;

@EventBusSubscriber(value = Dist.CLIENT, modid = "milf")
public class NotificationManager {

    public static final ResourceLocation ID = MILostFavor.locate("notifications");

    /**
     * Capacity 20; a push made while all slots are full is not stored, and that notification is
     * neither ticked nor drawn.
     */
    private static final NotificationsQueue notifications = new NotificationsQueue(20);

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (!notifications.isEmpty()) {
            notifications.renderAll(guiGraphics, deltaTracker);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        if (!notifications.isEmpty()) {
            notifications.tickAndClean();
        }
    }

    public static void push(Notification notification) {
        // The slot number, or -1 when the queue is full, is passed straight on.
        notification.onPush(notifications.add(notification));
    }

    /**
     * Sparse array of slots plus a count of the filled ones. Every method that clears a slot
     * decrements count, and the scans use count to stop early.
     */
    private static class NotificationsQueue implements Iterable<Notification> {

        private final Notification[] notifications;
        private int count;
        /**
         * Always equals the array length; it is the capacity, not the number of live entries.
         */
        private final int size;

        public NotificationsQueue(int capacity) {
            this.notifications = new Notification[capacity];
            this.size = capacity;
        }

        public void renderAll(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
            // Stops once count live entries have been visited; with only slot 2 filled, the loop
            // ends at i = 2.
            int remaining = count;
            for (int i=0; i < size && remaining > 0; i++) {
                Notification notification = notifications[i];
                if (notification != null) {
                    notification.render(guiGraphics, deltaTracker);
                    remaining--;
                }
            }
        }

        public void tickAndClean() {
            int remaining = count;
            // remaining is taken before any removal and drops for every live entry visited,
            // whether or not that entry is then removed.
            for (int i=0; i < size && remaining > 0; i++) {
                Notification notification = notifications[i];
                if (notification != null) {
                    // Ticking before tryRemove means a notification is cleared on the same tick
                    // its age reaches lifespan, so it is never drawn at full age.
                    notification.tick();
                    remaining--;
                    if (notification.tryRemove()) {
                        notifications[i] = null;
                        count--;
                    }
                }
            }
        }

        public int add(Notification notification) {
            if (notification == null) return -1;
            // The lowest null slot wins, so gaps are reused; with slots 0 and 2 filled, the next
            // add returns 1.
            for (int i=0; i < notifications.length; i++) {
                Notification n = notifications[i];
                if (n == null) {
                    notifications[i] = notification;
                    count++;
                    return i;
                }
            }
            // Full queue: the caller gets -1 and nothing is stored.
            return -1;
        }

        public void removeIndex(int index) {
            // Rejects indices outside the capacity before touching the array; clearing an empty
            // slot leaves count alone.
            if (index < 0 || index >= size)
                throw new IndexOutOfBoundsException();
            if (notifications[index] != null) {
                notifications[index] = null;
                count--;
            }
        }

        public void remove(Notification notification) {
            // Compares by identity and clears only the first matching slot.
            for (int i=0; i < notifications.length; i++) {
                if (notifications[i] == notification) {
                    notifications[i] = null;
                    count--;
                    break;
                }
            }
        }

        public void removeIf(Predicate<Notification> predicate) {
            for (int i=0; i < notifications.length; i++) {
                // Empty slots are skipped, so the predicate never receives null.
                if (notifications[i] != null && predicate.test(notifications[i])) {
                    notifications[i] = null;
                    count--;
                }
            }
        }

        public int size() {
            return this.size;
        }

        public boolean isEmpty() {
            return this.count == 0;
        }

        @Override
        public @NonNull Iterator<Notification> iterator() {
            return new NotificationsIterator();
        }

        /**
         * Walks the filled slots in index order. hasNext moves the cursor onto the next filled
         * slot, so calling it repeatedly is harmless, and next returns that slot and steps past
         * it.
         */
        private class NotificationsIterator implements Iterator<Notification> {

            private int currentIndex = 0;

            @Override
            public boolean hasNext() {
                while (currentIndex < notifications.length && notifications[currentIndex] == null) {
                    currentIndex++;
                }
                return currentIndex < notifications.length;
            }

            @Override
            public Notification next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return notifications[currentIndex++];
            }
        }

    }
}
