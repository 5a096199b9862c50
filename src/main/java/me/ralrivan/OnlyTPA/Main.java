package me.ralrivan.OnlyTPA;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.ralrivan.OnlyTPA.utils.OnlytpaCommand;
import me.ralrivan.OnlyTPA.utils.SpigotExpansion;
import me.ralrivan.OnlyTPA.utils.TpaCommand;
import me.ralrivan.OnlyTPA.utils.TpaManager;
import me.ralrivan.OnlyTPA.utils.TpaRequest;
import me.ralrivan.OnlyTPA.utils.TpacancelCommand;
import me.ralrivan.OnlyTPA.utils.TpacceptCommand;
import me.ralrivan.OnlyTPA.utils.TpadenyCommand;
import me.ralrivan.OnlyTPA.utils.TptoggleCommand;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It also listens for movement so that a teleport already accepted but still
 * waiting on its delay can be called off.
 */
public class Main extends JavaPlugin implements Listener {
    private static Main instance;
    public static FileConfiguration config, langConfig;
    /**
     * Players in this list refuse all incoming /tpa requests. It holds their UUIDs, so a toggle
     * lasts when they leave and join again. The list is held in memory only and is not saved on
     * disable.
     */
    public static final ArrayList<UUID> tptoggle = new ArrayList<>();
    /**
     * Each sender has at most one request here, because /tpa refuses a second one. A request stays
     * until its teleport runs, or it is cancelled, denied, its sender moves, or either player
     * leaves.
     */
    public static final List<TpaRequest> tpaRequests = new ArrayList<>();

    @Override
    public void onEnable() {
        // Set before the files are loaded and the commands are registered, because the commands
        // and scheduled tasks reach the plugin through getInstance().
        instance = this;
        try {
            // A failure here is only logged, and enabling continues.
            LoadFiles();
        } catch (IOException e) {
            getLogger().info(e.toString());
        }
        getCommand("onlytpa").setExecutor(new OnlytpaCommand());
        getCommand("tpa").setExecutor(new TpaCommand());
        getCommand("tpaccept").setExecutor(new TpacceptCommand());
        getCommand("tpadeny").setExecutor(new TpadenyCommand());
        getCommand("tpacancel").setExecutor(new TpacancelCommand());
        getCommand("tptoggle").setExecutor(new TptoggleCommand());
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        new SpigotExpansion().register();
    }

    @Override
    public void onDisable() {
        instance = null;
        getLogger().info(ChatColor.AQUA + "Plugin durduruluyor.");
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * Any move event from a sender whose request is already accepted drops that request. This
     * includes head rotation, since Bukkit fires PlayerMoveEvent for looking around too. The
     * delayed task in TpaManager.tpaccept then finds nothing and does not teleport.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        TpaRequest request = TpaManager.getTpaRequest(player.getUniqueId());
        // Requests that are still pending are untouched by movement.
        if (request != null && request.isConfirmed) {
            tpaRequests.remove(TpaManager.getTpaRequest(player));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', langConfig.getString("youMovedWhileTeleporting")));
            // Here request.target is the player who accepted the request.
            request.target.sendMessage(ChatColor.translateAlternateColorCodes('&', langConfig.getString("prefix")) + ChatColor.translateAlternateColorCodes('&', langConfig.getString("playerMovedWhileTeleporting")));
        }
    }

    /**
     * A player who leaves takes the requests they sent or received with them.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        tpaRequests.removeIf(request -> request.sender == player || request.target == player);
    }

    /**
     * Also called by /onlytpa reload.
     */
    public void LoadFiles() throws IOException {
        if (!new File(getDataFolder(), "config.yml").exists()) {
            getLogger().info("config.yml file not found, creating one.");
            saveDefaultConfig();
            reloadConfig();
            config = getConfig();
        } else {
            // Read again, so a reload picks up an edited config.yml.
            reloadConfig();
            config = getConfig();
        }
        // The language file name comes from the "language" key. For example, language "en" gives
        // langs/en.yml in the data folder.
        File langsFile = new File(getDataFolder(), "langs/" + config.getString("language") + ".yml");
        if (!langsFile.exists()) {
            getLogger().info("langs/" + config.getString("language") + ".yml not found, creating all of them.");
            // Copies only the bundled file for the chosen language out of the jar. Passing false
            // never overwrites an existing copy.
            saveResource("langs/" + config.getString("language") + ".yml", false);
        }
        // Replaced on every call, so a reload picks up edited language text.
        langConfig = YamlConfiguration.loadConfiguration(langsFile);
    }
}
