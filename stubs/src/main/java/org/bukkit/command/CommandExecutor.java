package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor, for running the plug-in here.
 */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
