// Paper stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.scheduler.*;

public final class Bukkit {
    static Server server;
    public static Server getServer() { return server; }
    public static BukkitScheduler getScheduler() { return server; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    /**
     * Fixed to true, while Paper reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() { return true; }
    public static String getVersion() { return "1.21"; }
    public static String getName() { return "Paper stand-in"; }
}
