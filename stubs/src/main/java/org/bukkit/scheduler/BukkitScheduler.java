// Stand-in for the Bukkit API (not the real library): repeating tasks run by the server's ticks.
// A task that throws is logged and stays scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, RepeatingTask> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    /** The task first runs after delay ticks, then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(nextId, new RepeatingTask(task, currentTick + delay, period));
        return nextId++;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** One server tick: runs every task that is due. */
    public void tick() {
        currentTick++;
        for (RepeatingTask task : new ArrayList<>(tasks.values())) {
            if (task.nextRun <= currentTick) {
                task.nextRun += task.period;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Bukkit.getLogger().log(Level.WARNING, "A scheduled task threw", e);
                }
            }
        }
    }

    private static final class RepeatingTask {
        private final Runnable runnable;
        private long nextRun;
        private final long period;

        private RepeatingTask(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
