package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's Plugin, for running the plug-in here.
 */
public interface Plugin {
}
