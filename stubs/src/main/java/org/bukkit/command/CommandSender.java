package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandSender, for running the plug-in here.
 */
public interface CommandSender {
    String getName();

    void sendMessage(String message);
}
