package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command, for running the plug-in here.
 */
public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
