// Stand-in for the server API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) { plugin.getServer().runTaskTimer(this, delay, period); }
    /**
     * Never throws for an unscheduled task, unlike Bukkit.
     */
    public void cancel() { Bukkit.getScheduler().cancel(this); }
}
