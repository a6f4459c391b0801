// Stand-in server: loads the plugin in plugin.yml and runs its tasks.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Player player = new Player();
    private final Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    private final List<Listener> listeners = new ArrayList<>();
    // Each task's ticks to wait and period; a period of 0 runs it once.
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final JavaPlugin plugin;

    public Server(File folder) throws Exception {
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name") + "/config.yml"));
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public void runTaskTimer(Runnable task, long delay, long period) { tasks.put(task, new long[] {delay, period}); }
    public void runTask(JavaPlugin plugin, Runnable task) { runTaskTimer(task, 0, 0); }
    public void cancel(Runnable task) { tasks.remove(task); }

    public void tick() {
        new LinkedHashMap<>(tasks).forEach((task, time) -> {
            if (time[0]-- == 0) {
                time[0] = time[1] - 1;
                task.run();
            }
        });
    }
}
