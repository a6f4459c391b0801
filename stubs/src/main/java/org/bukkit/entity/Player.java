// Stand-in for the server API: prints all that reaches the player.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private Location location = new Location(0, 64, 0);

    public void sendMessage(String message) { show("chat: " + message); }
    public void sendActionBar(String message) { show("action bar: " + message); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { show("sound: " + sound); }
    public Location getLocation() { return location; }
    public void teleport(Location to) { show("location: " + (location = to)); }
    public void setGameMode(GameMode mode) { show("game mode: " + mode); }
    public Player spigot() { return this; }
    /**
     * Always moves to 0, 64, 0, where a real respawn uses the bed or world spawn.
     */
    public void respawn() { teleport(new Location(0, 64, 0)); }

    private static void show(String line) { System.out.println(line); }
}
