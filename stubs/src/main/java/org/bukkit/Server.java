package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit/Spigot server, for running the plug-in here. It loads one plug-in, keeps
 * the online players, hands typed commands to their executors, fires movement and leaving to the
 * listeners and ticks the scheduler. main() reads its lines from standard input and ticks 20
 * times a second; tests make one on a folder of their own and call handle() and tick()
 * themselves.
 */
public class Server {
    private final File folder;
    private final Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "console";
        }

        public void sendMessage(String message) {
            tell(getName(), message);
        }
    };
    private JavaPlugin plugin;

    /**
     * The plug-in's data folder is plugins/<name> in folder; every line the server shows goes to out.
     */
    public Server(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in whose plugin.yml the loader holds, and enables it.
     */
    public void enable(ClassLoader loader) throws Exception {
        plugin = JavaPlugin.load(loader, new File(folder, "plugins"));
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public void tick() {
        scheduler.tick();
    }

    public void print(String line) {
        out.accept(line);
    }

    public void tell(String name, String message) {
        print("[" + name + "] " + ChatColor.stripColor(message));
    }

    /**
     * One console line: join <name>, quit <name>, move <name> <x> <y> <z>, papi <name> <text>, or
     * <name> /<command> [args], where the name may be console.
     */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> {
                // Each player comes online at a place of its own.
                Player player = new Player(this, words[1], new Location(100 * players.size(), 64, 0));
                players.put(words[1].toLowerCase(), player);
                print("* " + words[1] + " joined at " + player.getLocation());
            }
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1].toLowerCase())));
                print("* " + words[1] + " left");
            }
            case "move" -> getPlayer(words[1]).walk(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "papi" -> tell(words[1], PlaceholderAPI.setPlaceholders(getPlayer(words[1]), line.trim().split(" +", 3)[2]));
            default -> {
                CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
                String label = words[1].substring(1);
                PluginCommand command = plugin.getCommand(label.toLowerCase());
                if (command == null) {
                    sender.sendMessage("Unknown command.");
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
                }
            }
        }
    }

    /**
     * java org.bukkit.Server <plug-in jar>: runs in the working folder until stop or the end of input.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."), System.out::println);
        server.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            String line = "stop";
            while (in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop")) {
                lines.add(line);
            }
            lines.add("stop");
        });
        reader.start();
        // The main thread: typed lines are handled between ticks, 20 ticks a second.
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    server.stop();
                    return;
                }
                try {
                    if (!line.isBlank()) {
                        server.handle(line);
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
