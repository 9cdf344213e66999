// Paper stand-in.
package org.bukkit.plugin;

import java.io.*;
import org.bukkit.configuration.file.*;

/**
 * Unlike Bukkit's class, this one exposes raw YAML lookups.
 */
public class PluginDescriptionFile extends YamlConfiguration {
    public PluginDescriptionFile(InputStream in) { super(in); }
    public String getVersion() { return getString("version"); }
}
