// Stand-in for the server API.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;

public class Bukkit {
    static Server server;

    /**
     * Always exactly one player, unlike a real server.
     */
    public static Collection<Player> getOnlinePlayers() { return List.of(server.player); }
    public static Server getScheduler() { return server; }
}
