package me.ralrivan.OnlyTPA.utils;

import java.util.UUID;

import me.ralrivan.OnlyTPA.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Static helpers over the lists in Main. Lookups are linear scans that compare players by
 * reference, or the toggle list by UUID, and are keyed on the request's sender.
 */
public class TpaManager {
    public static void addTpaRequest(Player sender, Player target) {
        Main.tpaRequests.add(new TpaRequest(sender, target, false));
    }

    public static void addTptoggle(Player sender) {
        // Added once only, because "/tptoggle on" removes a single entry.
        if (!getTptoggle(sender)) {
            Main.tptoggle.add(sender.getUniqueId());
        }
    }

    public static Player getTpaTarget(Player sender) {
        Player foundTarget = null;
        // No break, so if several requests match, the last one wins.
        for (TpaRequest tpaRequest : Main.tpaRequests) {
            if (tpaRequest.sender == sender) {
                foundTarget = tpaRequest.target;
            }
        }
        return foundTarget;
    }

    public static TpaRequest getTpaRequest(Player sender) {
        TpaRequest found = null;
        for (TpaRequest tpaRequest : Main.tpaRequests) {
            if (tpaRequest.sender == sender) {
                found = tpaRequest;
            }
        }
        return found;
    }

    public static boolean getTptoggle(Player player) {
        boolean found = false;
        // A null player, as PlaceholderAPI may pass, is not in the list.
        for (UUID tptoggleUuid : Main.tptoggle) {
            if (player != null && tptoggleUuid.equals(player.getUniqueId())) {
                found = true;
            }
        }
        return found;
    }

    /**
     * UUID variant, used by the move listener.
     */
    public static TpaRequest getTpaRequest(UUID sender) {
        TpaRequest found = null;
        for (TpaRequest tpaRequest : Main.tpaRequests) {
            if (tpaRequest.sender.getUniqueId().equals(sender)) {
                found = tpaRequest;
            }
        }
        return found;
    }

    /**
     * The requester is the player who sent /tpa. Marking the request confirmed lets movement
     * cancel it while the delay runs.
     */
    public static void tpaccept(Player requester) {
        if (getTpaRequest(requester) != null) {
            // Only the player is captured here. The destination is read from
            // requested.getLocation() when the task runs, not at acceptance.
            Player requested = getTpaTarget(requester);
            getTpaRequest(requester).isConfirmed = true;
            // {second} is filled from the raw config string. For example, teleportDuration 5 shows
            // "5" and waits 100 ticks.
            requester.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("requestAccepted")).replace("{second}", Main.config.getString("teleportDuration")));
            // teleportDuration is in seconds; the scheduler counts 20 ticks per second
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                @Override
                public void run() {
                    // Re-checked because a move, /tpacancel or /tpadeny during the delay removes
                    // the request, and then no teleport happens.
                    if (TpaManager.getTpaRequest(requester) != null) {
                        Main.tpaRequests.remove(TpaManager.getTpaRequest(requester));
                        requester.teleport(requested.getLocation());
                        requester.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("teleported")));
                    }
                }
            }, Main.config.getInt("teleportDuration") * 20);
        }
    }
}
