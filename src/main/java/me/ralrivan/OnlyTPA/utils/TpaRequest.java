/*
 * Holds one teleport request: sender goes to target, and isConfirmed turns true once target
 * accepts it.
 */
package me.ralrivan.OnlyTPA.utils;

import org.bukkit.entity.Player;

public class TpaRequest {
    public Player sender;
    public Player target;
    public boolean isConfirmed;
    public TpaRequest(Player sender, Player target, boolean isConfirmed) {
        this.sender = sender;
        this.target = target;
        this.isConfirmed = isConfirmed;
    }
}
