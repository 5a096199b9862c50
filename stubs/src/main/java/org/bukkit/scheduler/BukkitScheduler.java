package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler, for running the plug-in here: a task runs on the server's
 * main thread once its delay in ticks has passed.
 */
public class BukkitScheduler {
    private record Task(long due, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    public void scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(ticks + Math.max(1, delay), runnable));
    }

    /**
     * One tick of the server.
     */
    public void tick() {
        ticks++;
        for (Task task : List.copyOf(tasks)) {
            if (task.due() <= ticks) {
                tasks.remove(task);
                task.runnable().run();
            }
        }
    }
}
