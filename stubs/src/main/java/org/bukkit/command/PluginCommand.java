// Paper stand-in; nothing here tab-completes.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) {}
    /**
     * Skips Bukkit's permission check and usage reply.
     */
    public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }
}
