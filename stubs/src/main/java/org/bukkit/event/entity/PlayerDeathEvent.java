// Paper stand-in.
package org.bukkit.event.entity;

import java.util.*;
import org.bukkit.entity.*;

/**
 * Values are fixed at construction, whereas Paper's event lets handlers change keep-inventory.
 */
public record PlayerDeathEvent(Player getEntity, List<?> getDrops, boolean getKeepInventory) {}
