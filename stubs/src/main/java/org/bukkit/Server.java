// Paper stand-in: a task runs when tick moves time past its delay.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;

public class Server implements BukkitScheduler {
    public final List<Listener> listeners = new ArrayList<>();
    public final Map<UUID, Player> players = new HashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Runnable, Long> tasks = new ConcurrentHashMap<>();
    private long time;

    { Bukkit.server = this; }

    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        var description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        var plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
        plugin.description = description;
        plugin.dataFolder = new File(pluginsFolder, description.getString("name"));
        plugin.onEnable();
        return plugin;
    }

    public Server getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    public Player getPlayer(UUID id) { return players.get(id); }
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // Tasks are keyed by the Runnable, so rescheduling the same instance replaces its earlier
        // due time, unlike Bukkit, which keeps separate tasks.
        tasks.put(task, time + delay);
        return () -> tasks.remove(task);
    }
    public void tick(long ticks) {
        time += ticks;
        tasks.forEach((task, due) -> { if (due <= time && tasks.remove(task) != null) task.run(); });
    }

    public static void main(String[] jars) throws Exception {
        var server = new Server();
        var plugins = new ArrayList<JavaPlugin>();
        for (String jar : jars) plugins.add(server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}), new File("plugins")));
        System.in.transferTo(OutputStream.nullOutputStream());
        plugins.forEach(JavaPlugin::onDisable);
    }
}
