package org.bukkit;

/**
 * Stand-in for Bukkit's Location, for running the plug-in here: a point, with no world.
 */
public record Location(double x, double y, double z) {
}
