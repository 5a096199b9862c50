/*
 * Drives the OnlyTPA plug-in end to end through org.bukkit.Server, which is enabled once for the
 * whole class on a temporary folder. Each test feeds it console lines and ticks, then checks the
 * chat lines it printed. All output goes into one shared list, so run and ticks return only the
 * slice added by their own call. The server and the plug-in's state are shared across tests, which
 * is why each test uses player names of its own. Expected messages are rebuilt from the loaded
 * language file through says, so they follow edits to en.yml.
 */
package me.ralrivan.OnlyTPA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the plug-in as the stand-in server loads it from plugin.yml. Each test has
 * players of its own.
 */
class OnlyTpaTest {
    @TempDir
    static File folder;
    /**
     * Every printed line from all tests, in order; it is never cleared, so callers note its size
     * first and slice from there.
     */
    private static final List<String> printed = new ArrayList<>();
    private static Server server;

    @BeforeAll
    static void enable() throws Exception {
        // The constructor also makes this the server that Bukkit hands on to, before enable reads
        // plugin.yml from the test classpath.
        server = new Server(folder, printed::add);
        server.enable(OnlyTpaTest.class.getClassLoader());
    }

    /** Hands the server these lines and gives back what they printed. */
    private static List<String> run(String... lines) {
        int from = printed.size();
        for (String line : lines) {
            server.handle(line);
        }
        // copyOf takes a snapshot, since a subList view stops working once later output is added
        // to printed.
        return List.copyOf(printed.subList(from, printed.size()));
    }

    /**
     * Advances the scheduler count ticks and returns what the tasks that ran printed; at 20 ticks
     * a second, 5 * 20 is the five-second delay.
     */
    private static List<String> ticks(int count) {
        int from = printed.size();
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return List.copyOf(printed.subList(from, printed.size()));
    }

    /** The line that shows name the text under key, after the prefix. */
    private static String says(String name, String key) {
        // Prefix plus message from the loaded language file, with & codes turned into colours and
        // then stripped as Server.tell strips them, behind the [name] tag; placeholders such as
        // {player} are left for the caller to replace.
        return "[" + name + "] " + ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("prefix") + Main.langConfig.getString(key)));
    }

    private static Location at(String name) {
        return server.getPlayer(name).getLocation();
    }

    @Test
    void enablingWritesTheFilesAndRegistersTheCommands() {
        assertTrue(new File(folder, "plugins/OnlyTPA/config.yml").isFile());
        assertTrue(new File(folder, "plugins/OnlyTPA/langs/en.yml").isFile());
        // A reply starting with OnlyTPA after the console tag shows that each declared command
        // reached an executor.
        for (String command : List.of("onlytpa", "tpa", "tpaccept", "tpadeny", "tpacancel", "tptoggle")) {
            assertTrue(run("console /" + command).get(0).startsWith("[console] OnlyTPA"), command);
        }
    }

    @Test
    void tpaSendsClickableAcceptAndDeny() {
        List<String> out = run("join a2", "join b2", "a2 /tpa b2");
        assertTrue(out.contains(says("a2", "tpaRequestSent").replace("{player}", "b2")));
        String request = says("b2", "tpaRequest.text").replace("{player}", "a2");
        // A player prints each clickable part with its command in brackets, so the request line
        // must carry both click commands naming the requester.
        assertTrue(out.stream().anyMatch(line -> line.startsWith(request) && line.contains("(/tpaccept a2)") && line.contains("(/tpadeny a2)")), out.toString());
    }

    @Test
    void tpacceptTeleportsAfterTheDelay() {
        run("join a3", "join b3", "a3 /tpa b3");
        Location start = at("a3");
        List<String> out = run("b3 /tpaccept a3");
        assertTrue(out.contains(says("b3", "acceptedRequest")));
        assertTrue(out.contains(says("a3", "requestAccepted").replace("{second}", "5")));
        // Accepting reported 5 seconds from config.yml; one tick short of 5 * 20 the requester
        // still stands where it began, and the next tick teleports it and prints the message.
        ticks(5 * 20 - 1);
        assertEquals(start, at("a3"));
        assertTrue(ticks(1).contains(says("a3", "teleported")));
        assertEquals(at("b3"), at("a3"));
    }

    @Test
    void tpadenyTellsBothAndFreesTheRequester() {
        run("join a4", "join b4", "a4 /tpa b4");
        List<String> out = run("b4 /tpadeny a4");
        assertTrue(out.contains(says("b4", "deniedRequest")));
        assertTrue(out.contains(says("a4", "requestDenied")));
        // A second request going through shows the denial cleared the first.
        assertTrue(run("a4 /tpa b4").contains(says("a4", "tpaRequestSent").replace("{player}", "b4")));
    }

    @Test
    void tpacancelStopsAnAcceptedTeleport() {
        run("join a5", "join b5", "a5 /tpa b5", "b5 /tpaccept a5");
        Location start = at("a5");
        assertTrue(run("a5 /tpacancel").contains(says("a5", "requestCancelled")));
        // Nothing may arrive during the whole delay, and the position must not change.
        assertFalse(ticks(5 * 20).contains(says("a5", "teleported")));
        assertEquals(start, at("a5"));
    }

    @Test
    void tptoggleRefusesRequestsUntilTurnedOn() {
        run("join a6", "join b6");
        assertTrue(run("b6 /tptoggle").contains(says("b6", "tptoggleOff")));
        assertTrue(run("a6 /tpa b6").contains(says("a6", "targetRequestOff")));
        // The bare toggle turned requests off; this explicit off is unchecked, and only the
        // explicit on must report tptoggleOn and let requests through again.
        run("b6 /tptoggle off");
        assertTrue(run("b6 /tptoggle on").contains(says("b6", "tptoggleOn")));
        assertTrue(run("a6 /tpa b6").contains(says("a6", "tpaRequestSent").replace("{player}", "b6")));
    }

    @Test
    void movingCancelsOnlyAnAcceptedTeleport() {
        run("join a7", "join b7", "a7 /tpa b7");
        // Moving while a request is only pending must print nothing.
        assertTrue(run("move a7 1 64 1").isEmpty());
        run("b7 /tpaccept a7");
        List<String> out = run("move a7 5 64 5");
        assertTrue(out.contains(says("a7", "youMovedWhileTeleporting")));
        assertTrue(out.contains(says("b7", "playerMovedWhileTeleporting")));
        assertFalse(ticks(5 * 20).contains(says("a7", "teleported")));
        // The walk still happens: the move event fires first and the location changes after, so
        // the player ends at 5, 64, 5.
        assertEquals(new Location(5, 64, 5), at("a7"));
    }

    @Test
    void leavingDropsRequestsAndKeepsTheToggle() {
        // b10 rejoins as a new Player object but with the same name-based UUID, so the toggle must
        // survive the rejoin.
        run("join a10", "join b10", "b10 /tptoggle off", "quit b10", "join b10");
        assertTrue(run("a10 /tpa b10").contains(says("a10", "targetRequestOff")));
        run("b10 /tptoggle on", "a10 /tpa b10", "b10 /tpaccept a10", "quit b10");
        Location start = at("a10");
        // b10 quit after accepting, so a10's pending teleport must not happen.
        assertFalse(ticks(5 * 20).contains(says("a10", "teleported")));
        assertEquals(start, at("a10"));
    }

    @Test
    void reloadReadsTheEditedFiles() throws Exception {
        run("join a8", "join b8", "a8 /tptoggle off");
        Path lang = folder.toPath().resolve("plugins/OnlyTPA/langs/en.yml");
        // Prepends Edited. to the quoted targetRequestOff value, which relies on the file writing
        // it as targetRequestOff: '...'.
        Files.writeString(lang, Files.readString(lang).replace("targetRequestOff: '", "targetRequestOff: 'Edited. "));
        // The old text must still show until a reload.
        assertFalse(run("b8 /tpa a8").get(0).contains("Edited."));
        List<String> out = run("console /onlytpa reload", "b8 /tpa a8");
        assertTrue(out.get(out.size() - 1).contains("Edited."), out.toString());
        // An extra argument gives the usage line instead of reloading.
        assertTrue(run("console /onlytpa reload now").get(0).contains("Usage: /onlytpa <reload>."));
        Path config = folder.toPath().resolve("plugins/OnlyTPA/config.yml");
        String before = Files.readString(config);
        // Duration 1 makes accept report 1 second; the original file is then restored and reloaded
        // before any tick.
        Files.writeString(config, before.replace("teleportDuration: 5", "teleportDuration: 1"));
        run("console /onlytpa reload", "join a11", "join b11", "a11 /tpa b11");
        assertTrue(run("b11 /tpaccept a11").contains(says("a11", "requestAccepted").replace("{second}", "1")));
        Files.writeString(config, before);
        run("console /onlytpa reload");
        // The teleport accepted under the 1-second setting still lands within 20 ticks after going
        // back to 5, so the delay is fixed when the request is accepted.
        assertTrue(ticks(20).contains(says("a11", "teleported")));
    }

    @Test
    void placeholderShowsTheToggle() {
        run("join a9");
        Player player = server.getPlayer("a9");
        String off = ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("placeholder.tptoggleOff"));
        // The text splits at its first underscore into identifier onlytpa and parameter tptoggle,
        // which the expansion registered under onlytpa answers.
        assertEquals(off, PlaceholderAPI.setPlaceholders(player, "%onlytpa_tptoggle%"));
        run("a9 /tptoggle off");
        String on = ChatColor.translateAlternateColorCodes('&', Main.langConfig.getString("placeholder.tptoggleOn"));
        assertEquals(on, PlaceholderAPI.setPlaceholders(player, "%onlytpa_tptoggle%"));
    }

    @Test
    void refusals() {
        run("join e1", "join e2", "join e3");
        // The console can't use player commands, and each refusal is the only line printed.
        assertEquals(List.of(says("console", "onlyPlayersCanExecute")), run("console /tpaccept e1"));
        // No argument and an offline name both give playerNotFound.
        assertEquals(List.of(says("e1", "playerNotFound")), run("e1 /tpa"));
        assertEquals(List.of(says("e1", "playerNotFound")), run("e1 /tpa ghost"));
        run("e1 /tpa e2");
        // e1 already has a request out to e2, so a second request ends with a clickable
        // /tpacancel.
        assertTrue(run("e1 /tpa e3").get(0).endsWith("(/tpacancel)"));
        // e3 never got a request, so accepting and denying each print hasntValidRequest once.
        assertEquals(List.of(says("e3", "hasntValidRequest"), says("e3", "hasntValidRequest")), run("e3 /tpaccept e1", "e3 /tpadeny e1"));
        run("e2 /tpaccept e1");
        // Accepting the same request twice is refused.
        assertEquals(List.of(says("e2", "alreadyAcceptedRequest")), run("e2 /tpaccept e1"));
        // e3 has sent nothing to cancel.
        assertEquals(List.of(says("e3", "hasntSendedRequest")), run("e3 /tpacancel"));
    }
}
