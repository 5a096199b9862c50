package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Stand-in for Bukkit's Player, for running the plug-in here. What it is told, and where it goes,
 * the server shows.
 */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private Location location;

    /**
     * A player is made anew each time it joins; its UUID comes from its name, so it stays the same.
     */
    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
        this.uniqueId = UUID.nameUUIDFromBytes(name.toLowerCase().getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public void sendMessage(String message) {
        server.tell(name, message);
    }

    public boolean teleport(Location to) {
        location = to;
        server.print("* " + name + " teleported to " + to);
        return true;
    }

    /**
     * The player walks: the move event fires, then the location changes.
     */
    public void walk(Location to) {
        server.getPluginManager().callEvent(new PlayerMoveEvent(this));
        location = to;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /**
         * Shows each clickable part with its command beside it, e.g. [Accept](/tpaccept alice).
         */
        public void sendMessage(BaseComponent component) {
            Player.this.sendMessage(text(component));
        }

        private String text(BaseComponent component) {
            String text = ChatColor.stripColor(((TextComponent) component).getText());
            if (component.getClickEvent() != null) {
                text += "(" + component.getClickEvent().getValue() + ")";
            }
            if (component.getExtra() != null) {
                for (BaseComponent extra : component.getExtra()) {
                    text += text(extra);
                }
            }
            return text;
        }
    }
}
