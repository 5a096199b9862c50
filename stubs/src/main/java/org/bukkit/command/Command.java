package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command, for running the plug-in here.
 */
public abstract class Command {
}
