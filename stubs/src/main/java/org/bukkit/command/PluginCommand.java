package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand, for running the plug-in here: a command that plugin.yml
 * declares, run by the executor bound to it.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
