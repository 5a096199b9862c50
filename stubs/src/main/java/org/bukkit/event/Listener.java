package org.bukkit.event;

/**
 * Stand-in for Bukkit's Listener, for running the plug-in here.
 */
public interface Listener {
}
