package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/**
 * Stand-in for PlaceholderAPI's PlaceholderExpansion, for running the plug-in here.
 */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public boolean canRegister() {
        return true;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    /**
     * Keeps the expansion when canRegister() allows it.
     */
    public boolean register() {
        if (!canRegister()) {
            return false;
        }
        PlaceholderAPI.registerExpansion(this);
        return true;
    }
}
