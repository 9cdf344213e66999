// Paper stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;

public class Player extends CommandSender {
    private final UUID id = UUID.randomUUID();
    /**
     * A death never updates lastDeathLocation here, unlike Paper.
     */
    public Location location, lastDeathLocation;
    public UUID getUniqueId() { return id; }
    public Location getLocation() { return location; }
    public Location getLastDeathLocation() { return lastDeathLocation; }
}
