/*
 * Drives the plugin through the stub server with three deaths at different x positions, a config
 * reload that sets a zero-minute reminder, and tick advances, then compares every chat line the
 * player got, in order.
 */
package no.solsavia.deathpeek;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.Test;

public class DeathPeekTest {

    private final Server server = new Server();
    private final Player player = new Player();

    private void die(double x) {
        // Calls the handler directly because the stub never dispatches events, and assumes the
        // first registered listener is the DeathPeek instance.
        player.location = new Location(() -> "world", x, 64, 0);
        ((DeathPeek) server.listeners.get(0)).onDeath(new PlayerDeathEvent(player, List.of(1), false));
    }

    @Test
    public void remindsOfTheNewestDeathAndReloads() throws Exception {
        System.setProperty("bstats.relocatecheck", "false");
        // Sends the update check to an unreachable local port, so it fails and logs nothing.
        System.setProperty("modrinth.api", "http://localhost:1");
        Path plugins = Files.createTempDirectory("plugins");
        server.load(getClass().getClassLoader(), plugins.toFile());
        player.permissions.add("deathpeek.use");
        server.players.put(player.getUniqueId(), player);
        die(-0.5);
        die(7);
        server.tick(4799);
        Files.writeString(plugins.resolve("DeathPeek/config.yml"),
                "death-message: at {x}\ndespawn-reminder: {minutes: 0, message: 'hurry {x}'}");
        player.permissions.add("deathpeek.reload");
        server.commands.get("deathpeek").execute(player, "deathpeek", new String[] {"reload"});
        server.tick(1);
        die(5);
        server.tick(1200);
        // x = -0.5 shows as -1 because block coordinates are floored, and no reminder line for -1
        // is expected, only for the later deaths.
        assertEquals(List.of("&7You died at &f-1, 64, 0&7 in &fworld&7.",
                "&7You died at &f7, 64, 0&7 in &fworld&7.", "&aDeathPeek config reloaded.", "hurry 7", "at 5", "hurry 5"),
                player.messages);
    }
}
