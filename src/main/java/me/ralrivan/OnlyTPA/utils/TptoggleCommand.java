/*
 * Handles a player command that switches a per-player flag. Each reply is the configured prefix
 * followed by a language entry, both with '&' colour codes translated. The state is shared through
 * Main.tptoggle, keyed by player UUID, which TpaManager also adds to and reads.
 */
package me.ralrivan.OnlyTPA.utils;

import me.ralrivan.OnlyTPA.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TptoggleCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Console and other non-player senders get only the prefixed error. The pattern binding
        // supplies the Player whose UUID is used below.
        if (!(commandSender instanceof Player player)){
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    Main.langConfig.getString("prefix"))+ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("onlyPlayersCanExecute")));
            return true;
        }
        if (args.length==1){
            if (args[0].equals("on")){
                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("prefix"))+ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("tptoggleOn")));
                // The "on" reply goes with removing the player's UUID entry, while "off" adds it
                // through TpaManager.
                Main.tptoggle.remove(player.getUniqueId());
                return true;
            }
            if (args[0].equals("off")){
                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("prefix"))+ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("tptoggleOff")));
                TpaManager.addTptoggle(player);
                return true;
            }
        }else {
            // Without exactly one argument, flip the player's current state
            if (TpaManager.getTptoggle(player)){
                // When getTptoggle reports true, the flip takes the same steps as "on", otherwise
                // those of "off".
                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("prefix"))+ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("tptoggleOn")));
                Main.tptoggle.remove(player.getUniqueId());
                return true;
            }else{
                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("prefix"))+ChatColor.translateAlternateColorCodes('&',
                        Main.langConfig.getString("tptoggleOff")));
                TpaManager.addTptoggle(player);
                return true;
            }
        }
        // Reached only by a single argument other than "on" or "off". Matching is case-sensitive,
        // so "ON" lands here with no message and no state change.
        return true;
    }
}
