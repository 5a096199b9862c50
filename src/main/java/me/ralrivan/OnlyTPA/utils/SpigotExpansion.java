/*
 * Registers a PlaceholderAPI expansion under the id onlytpa, so %onlytpa_tptoggle% shows the
 * language text for whether a player refuses /tpa requests.
 */
package me.ralrivan.OnlyTPA.utils;

import me.ralrivan.OnlyTPA.Main;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpigotExpansion extends PlaceholderExpansion {
    @NotNull
    public String getIdentifier() {
        return "onlytpa";
    }

    @NotNull
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @NotNull
    public String getVersion() {
        return "1.1";
    }

    @NotNull
    public boolean canRegister() {
        return true;
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads.
     */
    @NotNull
    public boolean persist() {
        return true;
    }

    @Nullable
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        if(params.equals("tptoggle")) {
            // TpaManager.getTptoggle returns false for a null player, so a request without a
            // player gets the tptoggleOff text.
            if(TpaManager.getTptoggle(player)) return ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("placeholder.tptoggleOn"));
            else return ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("placeholder.tptoggleOff"));
        }
        // Any other params string is returned as it is, not null.
        return params;
    }
}
