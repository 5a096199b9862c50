/*
 * Handles /tpadeny <player>, run by the target of a request: after the same checks as /tpaccept it
 * tells both players and removes the request the named player sent.
 */
package me.ralrivan.OnlyTPA.utils;

import me.ralrivan.OnlyTPA.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpadenyCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(!(commandSender instanceof Player sender)) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("onlyPlayersCanExecute")));
            return true;
        }
        // A missing or extra argument reuses the playerNotFound message.
        if (args.length != 1) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("playerNotFound")));
            return true;
        }
        Player requester = Bukkit.getPlayer(args[0]);
        if(requester == null) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix"))+ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("playerNotFound")));
            return true;
        }
        // Only the player the request points to, compared by reference, may deny it.
        if(TpaManager.getTpaRequest(requester) == null || TpaManager.getTpaRequest(requester).target != sender) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("hasntValidRequest")));
            return true;
        }
        // There is no isConfirmed check, so a request can be denied during the countdown after
        // acceptance, and its removal makes the delayed task in TpaManager.tpaccept skip the
        // teleport.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("deniedRequest")));
        requester.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("requestDenied")));
        // The request is looked up again here, and with one request per sender it is the one
        // checked above.
        Main.tpaRequests.remove(TpaManager.getTpaRequest(requester));
        return true;
    }
}
