// Paper stand-in.
package org.bukkit.command;

import java.util.*;
import net.kyori.adventure.text.*;
import net.kyori.adventure.text.serializer.legacy.*;

public class CommandSender {
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    /**
     * Matches exact names only, while Bukkit also applies permission defaults.
     */
    public boolean hasPermission(String name) { return permissions.contains(name); }
    public void sendMessage(Component message) { messages.add(LegacyComponentSerializer.legacyAmpersand().serialize(message)); }
}
