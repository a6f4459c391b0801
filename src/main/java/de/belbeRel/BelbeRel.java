/*
 * A Bukkit plugin that keeps one shared count of elapsed seconds and shows it to every online
 * player in the action bar. Players control it with the timer command: start, stop, reset, or
 * reload the settings. A display task started at enable runs every second whether or not counting
 * is on, and reads timerSeconds, which a separate counting task increments only while the timer
 * runs. Config values are cached in fields and reread on reload, and a player's death can stop the
 * count and put that player into spectator mode.
 */
package de.belbeRel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BelbeRel extends JavaPlugin implements Listener {

    /**
     * Only reset sets this back to zero, so stopping and then starting again resumes from the
     * previous value.
     */
    private int timerSeconds = 0;
    private boolean isRunning = false;
    /**
     * Replaced on each start and cancelled on stop and on disable.
     */
    private BukkitRunnable timerTask;
    private String timerColor;
    private String gradientColor;
    private boolean animatedGradient;
    private String startSound;
    private String deathSound;
    private boolean stopOnDeath;
    private boolean spectateOnDeath;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadConfigValues();
        getServer().getPluginManager().registerEvents(this, this);

        // Runs every 20 ticks starting at once, so players see "0d 0h 0m 0s" even before the timer
        // is started.
        new BukkitRunnable() {
            @Override
            public void run() {
                updateTimerDisplay();
            }
        }.runTaskTimer(this, 0, 20);
    }

    @Override
    public void onDisable() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Defaults apply when a key is missing; the strings are later passed to ChatColor.valueOf and
     * Sound.valueOf, which throw IllegalArgumentException for names that are not enum constants.
     */
    private void loadConfigValues() {
        FileConfiguration config = getConfig();
        timerColor = config.getString("timer.color", "WHITE");
        gradientColor = config.getString("timer.gradientColor", "YELLOW");
        animatedGradient = config.getBoolean("timer.animatedGradient", false);
        startSound = config.getString("sounds.startSound", "ENTITY_EXPERIENCE_ORB_PICKUP");
        deathSound = config.getString("sounds.deathSound", "ENTITY_ENDER_DRAGON_GROWL");
        stopOnDeath = config.getBoolean("behavior.stopOnDeath", false);
        spectateOnDeath = config.getBoolean("behavior.spectateOnDeath", false);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("This command can only be run by a player.");
            return true;
        }

        if (command.getName().equalsIgnoreCase("timer")) {
            if (args.length < 1) {
                player.sendMessage(ChatColor.RED + "Usage: /timer <start|stop|reset|reload>");
                return true;
            }

            // Subcommands match case-insensitively, and any arguments after the first are ignored.
            switch (args[0].toLowerCase()) {
                case "start" -> startTimer(player);
                case "stop" -> stopTimer(player);
                case "reset" -> resetTimer(player);
                case "reload" -> {
                    // reloadConfig rereads the file, but the cached fields change only after
                    // loadConfigValues runs.
                    reloadConfig();
                    loadConfigValues();
                    player.sendMessage(ChatColor.GREEN + "Configuration reloaded.");
                }
                default -> player.sendMessage(ChatColor.RED + "Unknown subcommand. Use /timer <start|stop|reset|reload>");
            }
            return true;
        }

        return false;
    }

    private void startTimer(Player player) {
        if (isRunning) {
            player.sendMessage(ChatColor.RED + "The timer is already running.");
            return;
        }

        isRunning = true;
        // The first increment fires 20 ticks after start, so a second is counted only once it has
        // fully elapsed.
        timerTask = new BukkitRunnable() {
            @Override
            public void run() {
                timerSeconds++;
            }
        };
        timerTask.runTaskTimer(this, 20, 20);
        player.sendMessage(ChatColor.GREEN + "Timer started.");
        player.playSound(player.getLocation(), Sound.valueOf(startSound), 0.5f, 1f);
    }

    private void stopTimer(Player player) {
        if (!isRunning) {
            player.sendMessage(ChatColor.RED + "The timer is not running.");
            return;
        }

        isRunning = false;
        if (timerTask != null) {
            timerTask.cancel();
        }
        player.sendMessage(ChatColor.YELLOW + "Timer stopped.");
    }

    private void resetTimer(Player player) {
        // If the timer is not running, stopTimer sends its "not running" message, but the count is
        // still zeroed.
        stopTimer(player);
        timerSeconds = 0;
        player.sendMessage(ChatColor.GREEN + "Timer reset.");
    }

    private void updateTimerDisplay() {
        String timeFormatted = formatTime(timerSeconds);
        // The color is resolved on every display tick, so a bad color name in the config fails
        // once per second.
        String displayColor = animatedGradient ? getAnimatedColor() : ChatColor.valueOf(timerColor).toString();

        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendActionBar(displayColor + ChatColor.BOLD + timeFormatted);
        }
    }

    private String formatTime(int totalSeconds) {
        // Example: 90061 seconds gives 1 day (86400), then 3661 % ... gives 1 hour, 61 gives 1
        // minute and 1 second, which formats as "1d 1h 1m 1s".
        int days = totalSeconds / (24 * 3600);
        int hours = (totalSeconds % (24 * 3600)) / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        return String.format("%dd %dh %dm %ds", days, hours, minutes, seconds);
    }

    private String getAnimatedColor() {
        // Alternates each second: the timer color on even seconds, the gradient color on odd ones.
        return ChatColor.valueOf(timerSeconds % 2 == 0 ? timerColor : gradientColor).toString();
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        Location deathLocation = player.getLocation();

        // The death handling runs only while the timer runs and stopOnDeath is set, so
        // spectateOnDeath has no effect on its own.
        if (isRunning && stopOnDeath) {
            stopTimer(player);
            player.playSound(deathLocation, Sound.valueOf(deathSound), 0.5f, 1f);

            if (spectateOnDeath) {
                // Deferred to a later tick instead of acting inside the death event; the player is
                // forced to respawn, then switched to spectator and sent back to the location
                // captured before the respawn moved them.
                Bukkit.getScheduler().runTask(this, () -> {
                    player.spigot().respawn();
                    player.setGameMode(GameMode.SPECTATOR);
                    player.teleport(deathLocation);
                });
            }
        }
    }
}
