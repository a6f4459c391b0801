/*
 * Runs the plugin through the stub Server and checks what it prints. Each test builds a fresh
 * server after deleting the config file, so no config from an earlier test carries over, and tests
 * that write the file send /timer reload before relying on it. run feeds console lines, then
 * advances ticks, and returns only the text printed during that call.
 */
package de.belbeRel;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.Test;

public class BelbeRelTest {
    private static final Path CONFIG = Path.of("target/plugins/BelbeRel/config.yml");
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Server server;

    public BelbeRelTest() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Player and Server print with System.out.println, so redirecting before the server is
        // built catches every line, including any printed while the plugin is enabled.
        System.setOut(new PrintStream(output, true, "UTF-8"));
        server = new Server(new File("target"));
    }

    // Runs the console lines, then the ticks; gives what was printed.
    private String run(int ticks, String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        while (ticks-- > 0) {
            server.tick();
        }
        return output.toString("UTF-8");
    }

    @Test
    public void enableShowsTheTimerAndDisableCancelsIt() throws Exception {
        assertEquals("action bar: \u00a7f\u00a7l0d 0h 0m 0s\n", run(1));
        assertTrue(run(40, "/timer start", "stop").endsWith("0s\n"));
    }

    @Test
    public void startCountsSecondsInTheTimeFormat() throws Exception {
        assertTrue(run(41, "/timer start", "/timer start").matches("(?s).*started.*ORB_PICKUP.*already running.*0s\n.*\u00a7f\u00a7l0d 0h 0m 1s\n"));
        // At 20 ticks a second this adds 90060 s to the 1 s already counted: 90061 = 86400 + 3600
        // + 60 + 1, shown as 1d 1h 1m 1s.
        assertTrue(run(20 * 90060).endsWith("1d 1h 1m 1s\n"));
    }

    @Test
    public void stopKeepsTheCountAndResetClearsIt() throws Exception {
        run(21, "/timer start");
        assertTrue(run(40, "/timer stop", "/timer stop").matches("(?s).*stopped.*not running.*1s\n.*1s\n"));
        assertTrue(run(20, "/timer reset").matches("(?s).*not running.*Timer reset.*0s\n"));
    }

    @Test
    public void reloadedAnimatedGradientAlternatesColours() throws Exception {
        Files.writeString(CONFIG, "timer:\n  gradientColor: GOLD\n  animatedGradient: true\n");
        assertTrue(run(41, "/timer reload", "/timer start").matches("(?s).*reloaded.*\u00a7f\u00a7l0d.*\u00a76\u00a7l0d 0h 0m 1s\n"));
    }

    @Test
    public void wrongUseIsAnswered() throws Exception {
        assertTrue(run(0, "/timer", "/timer go", "timer start").matches("(?s).*Usage.*Unknown subcommand.*console: .*player.\n"));
    }

    @Test
    public void deathStopsTheTimerAndSpectates() throws Exception {
        assertFalse(run(0, "/timer start", "kill").contains("stopped"));
        Files.writeString(CONFIG, "behavior:\n  stopOnDeath: true\n  spectateOnDeath: true\n");
        assertTrue(run(0, "/timer reload", "tp 5 70 5", "kill").endsWith("stopped.\nsound: ENTITY_ENDER_DRAGON_GROWL\n"));
        // One tick later the output shows a respawn at y=64, spectator mode, then a move back to
        // the death spot at 5, 70, 5.
        assertTrue(run(1).matches("(?s).*y=64.0.*SPECTATOR\nlocation: .*x=5.0, y=70.0, z=5.0]\n"));
    }
}
