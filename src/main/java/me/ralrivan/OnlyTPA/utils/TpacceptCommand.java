/*
 * Handles /tpaccept <player>, run by the target of a request. It checks that the named player sent
 * a request to the caller and that the request is not yet accepted. It then hands it to
 * TpaManager.tpaccept, which marks it confirmed and schedules the teleport.
 */
package me.ralrivan.OnlyTPA.utils;

import me.ralrivan.OnlyTPA.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpacceptCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(!(commandSender instanceof Player sender)) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("onlyPlayersCanExecute")));
            return true;
        }
        if (args.length != 1) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("playerNotFound")));
            return true;
        }
        Player requester = Bukkit.getPlayer(args[0]);
        if(requester == null) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("playerNotFound")));
            return true;
        }
        // Targets are compared by reference, so only the player the request was sent to can accept
        // it, and naming anyone else gives hasntValidRequest.
        if(TpaManager.getTpaRequest(requester) == null || TpaManager.getTpaRequest(requester).target != sender) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&',  Main.langConfig.getString("hasntValidRequest")));
            return true;
        }
        // Stops a second accept from scheduling a second teleport for the same request.
        if(TpaManager.getTpaRequest(requester).isConfirmed) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("alreadyAcceptedRequest")));
            return true;
        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&',  Main.langConfig.getString("acceptedRequest")));
        // With teleportDuration 5 the teleport runs after 5 * 20 = 100 ticks, unless the request
        // is removed first, as when the requester moves, cancels or is denied, or either player
        // quits.
        TpaManager.tpaccept(requester);
        return true;
    }
}
