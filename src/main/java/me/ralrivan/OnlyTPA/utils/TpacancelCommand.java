/*
 * Handles /tpacancel: a player removes the request they sent, whether it is still waiting or
 * already accepted and counting down.
 */
package me.ralrivan.OnlyTPA.utils;

import me.ralrivan.OnlyTPA.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpacancelCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!(commandSender instanceof Player sender)) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("onlyPlayersCanExecute")));
            return true;
        }
        // Arguments are ignored, and the request is found with the caller as its sender.
        if (TpaManager.getTpaRequest(sender) == null) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("hasntSendedRequest")));
            return true;
        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("requestCancelled")));
        // The target gets no message. Removing an accepted request makes the delayed task in
        // TpaManager.tpaccept find no request for the sender and skip the teleport.
        Main.tpaRequests.remove(TpaManager.getTpaRequest(sender));
        return true;
    }
}
