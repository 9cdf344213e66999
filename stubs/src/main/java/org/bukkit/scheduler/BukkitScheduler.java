// Paper stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.*;

public interface BukkitScheduler {
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
    default BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }
}
