// Stand-in server: loads the plugin in plugin.yml, runs its tasks, reads the console.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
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
        // Loads only the single class named by main in plugin.yml and enables it at once, where a
        // real server loads every plugin in its plugins folder.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name") + "/config.yml"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (!in.ready() || server.console(in.readLine())) {
            server.tick();
            Thread.sleep(50);
        }
    }

    public Server getPluginManager() { return this; }
    /**
     * The plugin argument is ignored, while Bukkit ties each listener to its plugin.
     */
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

    // A leading slash runs a command as the player. Gives false on stop.
    public boolean console(String line) throws Exception {
        String[] words = line.split(" +");
        String name = words[0].replaceFirst("^/", "");
        if (name.equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (name.equals("tp")) {
            player.teleport(new Location(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
        } else if (name.equals("kill")) {
            for (Listener listener : listeners) {
                for (var method : listener.getClass().getMethods()) {
                    // Only public handler methods are found, while Bukkit also calls non-public
                    // ones declared in the listener class.
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerDeathEvent.class) {
                        method.invoke(listener, new PlayerDeathEvent(player));
                    }
                }
            }
        } else if (((Map<?, ?>) description.get("commands")).containsKey(name)) {
            CommandSender sender = name.equals(words[0]) ? m -> System.out.println("console: " + m) : player;
            plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("Unknown command: " + name);
        }
        return true;
    }
}
