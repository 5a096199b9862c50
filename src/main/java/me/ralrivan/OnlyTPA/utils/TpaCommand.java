/*
 * Handles /tpa <player>. It stores a new unconfirmed TpaRequest from the caller to the named
 * player and sends that player a clickable line whose buttons run /tpaccept or /tpadeny with the
 * caller's name. Checks run in a fixed order and stop at the first failure: the caller must be a
 * player, give exactly one argument, and name an online player, must have no request already, and
 * the target must not have turned requests off. The request starts unconfirmed, so the caller may
 * move freely until the target accepts, because Main cancels only confirmed requests on movement.
 */
package me.ralrivan.OnlyTPA.utils;

import me.ralrivan.OnlyTPA.Main;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(!(commandSender instanceof Player sender)) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("onlyPlayersCanExecute")));
            return true;
        }
        // A missing or extra argument gets the same playerNotFound message as an offline name.
        if (args.length != 1) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("playerNotFound")));
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if(target == null) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("playerNotFound")));
            return true;
        }
        // This check keeps each sender to at most one request, and the reply offers a clickable
        // /tpacancel instead.
        if(TpaManager.getTpaRequest(sender) != null) {
            TextComponent text = new TextComponent(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("hasValidRequest.text")).replace("{player}", sender.getName()));
            TextComponent cancel = new TextComponent(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("hasValidRequest.cancel")));
            cancel.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpacancel"));
            text.addExtra(cancel);
            sender.spigot().sendMessage(text);
            return true;
        }
        // Looked up by UUID in Main.tptoggle, so the setting holds across rejoins.
        if(TpaManager.getTptoggle(target)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("targetRequestOff")));
            return true;
        }
        TextComponent text = new TextComponent(ChatColor.translateAlternateColorCodes('&',Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("tpaRequest.text")).replace("{player}", sender.getName()));
        TextComponent accept = new TextComponent(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("tpaRequest.accept")));
        // The commands carry the sender's name, which /tpaccept and /tpadeny turn back into an
        // online player to find the request.
        accept.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept " + sender.getName()));
        TextComponent middle = new TextComponent(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("tpaRequest.middle")));
        TextComponent deny = new TextComponent(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("tpaRequest.deny")));
        deny.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpadeny " + sender.getName()));
        // Chained with addExtra, so the line reads text, accept, middle, deny, and deny keeps its
        // own click action.
        middle.addExtra(deny);
        accept.addExtra(middle);
        text.addExtra(accept);
        // The request is stored before either message goes out, so it already exists when the
        // target's buttons can be clicked.
        TpaManager.addTpaRequest(sender, target);
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("tpaRequestSent").replace("{player}", target.getName())));
        target.spigot().sendMessage(text);
        return true;
    }
}
