/*
 * Tells a player the block coordinates and world where they died and, if they dropped items,
 * schedules one delayed reminder that repeats those coordinates. The /deathpeek command shows the
 * player's last death location, or reloads the configuration. loadSettings copies config values
 * into fields at enable and on reload, and onDeath and the reminder read them. Pending reminder
 * tasks live in pendingReminders keyed by player UUID, and the entry is removed when the task
 * runs, when a newer death replaces it, when the player quits or when the plugin is disabled.
 */
package no.solsavia.deathpeek;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import no.solsavia.deathpeek.libs.common.update.ModrinthUpdateChecker;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/** Shows where you died, and nags you if you forget about your items. */
public final class DeathPeek extends JavaPlugin implements Listener, CommandExecutor, TabCompleter {

    private static final int BSTATS_PLUGIN_ID = 32368;
    private static final String MODRINTH_SLUG = "deathpeek";
    /**
     * Parses '&'-style colour codes such as "&7" in the configured message templates.
     */
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacyAmpersand();

    private String deathMessage;
    private boolean reminderEnabled;
    private int reminderMinutes;
    private String reminderMessage;

    /**
     * Holds at most one pending reminder per player, because onDeath cancels and replaces any
     * earlier entry before adding a new one.
     */
    private final Map<UUID, BukkitTask> pendingReminders = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadSettings();

        getServer().getPluginManager().registerEvents(this, this);

        PluginCommand command = getCommand("deathpeek");
        if (command != null) {
            command.setExecutor(this);
            command.setTabCompleter(this);
        }

        Metrics metrics = new Metrics(this, BSTATS_PLUGIN_ID);
        // The lambda reads the field each time the chart is sampled, so a reload that changes the
        // setting is reflected.
        metrics.addCustomChart(new SimplePie("reminder_enabled", () -> String.valueOf(reminderEnabled)));

        ModrinthUpdateChecker.check(this, MODRINTH_SLUG);
    }

    @Override
    public void onDisable() {
        // Cancelling here stops reminders from running after the plugin is disabled.
        pendingReminders.values().forEach(BukkitTask::cancel);
        pendingReminders.clear();
    }

    private void loadSettings() {
        deathMessage = getConfig().getString("death-message",
                "&7You died at &f{x}, {y}, {z}&7 in &f{world}&7.");
        reminderEnabled = getConfig().getBoolean("despawn-reminder.enabled", true);
        // Clamps the delay to at least one minute, so a configured 0 or -3 becomes 1.
        reminderMinutes = Math.max(1, getConfig().getInt("despawn-reminder.minutes", 4));
        reminderMessage = getConfig().getString("despawn-reminder.message",
                "&cHurry! &7Your items at &f{x}, {y}, {z}&7 in &f{world}&7 despawn in about a minute.");
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Without this permission the player gets neither the death message nor a reminder.
        if (!player.hasPermission("deathpeek.use")) return;

        // The location is captured now, so the reminder still points at the death spot after the
        // player respawns and moves.
        Location loc = player.getLocation();
        player.sendMessage(format(deathMessage, loc));

        if (!reminderEnabled) return;
        // Skips the reminder when there are no dropped items to recover.
        if (event.getKeepInventory() || event.getDrops().isEmpty()) return;

        UUID id = player.getUniqueId();
        // A second death before the first reminder fires cancels it, so only the latest death is
        // reminded.
        BukkitTask previous = pendingReminders.remove(id);
        if (previous != null) previous.cancel();

        // Converts minutes to server ticks at 20 per second, for example 4 minutes gives 4 * 60 *
        // 20 = 4800. The long literals keep the product from overflowing int.
        long delayTicks = reminderMinutes * 60L * 20L;
        pendingReminders.put(id, getServer().getScheduler().runTaskLater(this, () -> {
            // The task removes its own entry so that a later quit or death finds nothing stale to
            // cancel.
            pendingReminders.remove(id);
            // Returns null if the player has gone offline, and then nothing is sent.
            Player online = getServer().getPlayer(id);
            if (online != null) online.sendMessage(format(reminderMessage, loc));
        }, delayTicks));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Quitting drops the reminder, so it will not fire after the player rejoins.
        BukkitTask task = pendingReminders.remove(event.getPlayer().getUniqueId());
        if (task != null) task.cancel();
    }

    /**
     * Uses block coordinates and shows "?" when the location has no world, then turns the '&'
     * codes into a component.
     */
    private static Component format(String template, Location loc) {
        return LEGACY.deserialize(template
                .replace("{x}", String.valueOf(loc.getBlockX()))
                .replace("{y}", String.valueOf(loc.getBlockY()))
                .replace("{z}", String.valueOf(loc.getBlockZ()))
                .replace("{world}", loc.getWorld() != null ? loc.getWorld().getName() : "?"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Reload is checked first, so both players and the console can use it.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("deathpeek.reload")) {
                sender.sendMessage(Component.text("You don't have permission to do that.", NamedTextColor.RED));
                return true;
            }
            reloadConfig();
            loadSettings();
            sender.sendMessage(Component.text("DeathPeek config reloaded.", NamedTextColor.GREEN));
            return true;
        }

        if (sender instanceof Player player) {
            if (!player.hasPermission("deathpeek.use")) {
                sender.sendMessage(Component.text("You don't have permission to use this.", NamedTextColor.RED));
                return true;
            }
            // Reads the server's own record of the last death, not anything this plugin stored.
            Location last = player.getLastDeathLocation();
            if (last == null) {
                sender.sendMessage(Component.text("No death recorded yet. Stay safe!", NamedTextColor.GRAY));
            } else {
                player.sendMessage(format("&7Your last death: &f{x}, {y}, {z}&7 in &f{world}&7.", last));
            }
            return true;
        }

        sender.sendMessage(Component.text("Usage (console): /deathpeek reload", NamedTextColor.YELLOW));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Case-insensitive prefix match, so "Re" or an empty argument suggests "reload" to
        // permitted senders.
        if (args.length == 1 && "reload".startsWith(args[0].toLowerCase(Locale.ROOT))
                && sender.hasPermission("deathpeek.reload")) {
            return List.of("reload");
        }
        return List.of();
    }
}
