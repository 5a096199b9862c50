/*
 * Handles /onlytpa, whose only action is reload: it re-reads config.yml and the language file
 * through Main.LoadFiles, which replaces Main.config and Main.langConfig for every other command.
 */
package me.ralrivan.OnlyTPA.utils;

import java.io.IOException;

import me.ralrivan.OnlyTPA.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class OnlytpaCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (args.length != 1) {
            // These messages are fixed text rather than langConfig entries, so they still show
            // when the language file failed to load.
            commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "OnlyTPA" + ChatColor.DARK_GRAY + " » " + ChatColor.RED + "Usage: /onlytpa <reload>.");
            return true;
        }
        if (args[0].equals("reload")) {
            commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "OnlyTPA" + ChatColor.DARK_GRAY + " » " + ChatColor.YELLOW + "Plugin is going to reload.");
            try {
                Main.getInstance().LoadFiles();
                commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "OnlyTPA" + ChatColor.DARK_GRAY + " » " + ChatColor.GREEN + "Plugin is successfully loaded!");
            } catch (IOException exception) {
                commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "OnlyTPA" + ChatColor.DARK_GRAY + " » " + ChatColor.RED + "Plugin is crashed! Look at the console.");
            }
            return true;
        }
        // Any single argument other than reload does nothing, and returning true keeps Bukkit from
        // printing the plugin.yml usage.
        return true;
    }
}
