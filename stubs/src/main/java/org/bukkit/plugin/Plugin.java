// Paper stand-in.
package org.bukkit.plugin;

import java.io.*;
import java.util.logging.*;

public interface Plugin {
    Logger getLogger();
    PluginDescriptionFile getDescription();
    File getDataFolder();
    /**
     * Fixed to true, even after onDisable.
     */
    default boolean isEnabled() { return true; }
}
