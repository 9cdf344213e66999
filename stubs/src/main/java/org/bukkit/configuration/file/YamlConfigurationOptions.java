// Paper stand-in.
package org.bukkit.configuration.file;

/**
 * Its setters ignore their arguments, unlike Bukkit's.
 */
public class YamlConfigurationOptions {
    public YamlConfigurationOptions header(String header) { return this; }
    public YamlConfigurationOptions copyDefaults(boolean copy) { return this; }
}
