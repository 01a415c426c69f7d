/*
 * Runs delayed work on the server tick. Tasks wait in a concurrent queue; after every server tick
 * the queue is drained, each task's delay is counted down, due tasks run and the rest are queued
 * again. Bundles either space tasks at fixed intervals or chain them one after another with an
 * early stop.
 */
package dev.callara.milf.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "milf")
public class ServerScheduler {
    /**
     * A concurrent queue lets code on other threads add tasks while the tick handler drains it.
     */
    private static final Queue<Task> TASKS = new ConcurrentLinkedQueue<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (TASKS.isEmpty()) return;

        // Drain first so tasks scheduled while running wait until the next tick
        List<Task> tasks = new ArrayList<>();
        Task task;
        while ((task = TASKS.poll()) != null) {
            tasks.add(task);
        }

        for (Task t : tasks) {
            // A task scheduled with delay 2 is counted to 1 on the first tick and 0 on the second,
            // then runs on the third.
            if (!t.tickAndRun()) {
                TASKS.add(t);
            }
        }
    }

    public static void scheduleTask(int delayTicks, Runnable runnable) {
        scheduleTask(new Task(delayTicks, runnable));
    }

    /**
     * With delayTicks 5 and three runnables, the tasks get delays of 5, 10 and 15; an empty array
     * schedules nothing.
     */
    public static void scheduleTaskBundle(int delayTicks, Runnable[] runnables) {
        int currentDelay = delayTicks;
        for(Runnable runnable : runnables) {
            scheduleTask(currentDelay, runnable);
            currentDelay += delayTicks;
        }
    }

    public static void scheduleTaskBundleWithExitPredicate(int delayTicks, BooleanSupplier... runnables) {
        if (runnables.length == 0)
            return;

        scheduleNextInBundle(delayTicks, runnables, 0);
    }

    // Runs the suppliers one after another; a false result stops the rest of the bundle
    private static void scheduleNextInBundle(int delayTicks, BooleanSupplier[] runnables, int index) {
        if (index >= runnables.length)
            return;

        // The next supplier is scheduled only after this one runs and returns true, so each step
        // waits a further delayTicks.
        scheduleTask(new Task(delayTicks, () -> {
            if (runnables[index].getAsBoolean()) {
                scheduleNextInBundle(delayTicks, runnables, index + 1);
            }
        }));
    }

    private static void scheduleTask(Task task) {
        TASKS.add(task);
    }

    private static class Task {
        int delayTicks;
        final Runnable runnable;

        public Task(int delayTicks, Runnable runnable) {
            this.delayTicks = delayTicks;
            this.runnable = runnable;
        }

        /**
         * Returns true once the runnable has run, which tells the tick handler to drop the task.
         */
        public boolean tickAndRun() {
            if (delayTicks > 0) {
                delayTicks--;
                return false;
            }
            runnable.run();
            return true;
        }
    }
}
