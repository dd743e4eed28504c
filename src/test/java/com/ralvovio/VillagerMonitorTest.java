/*
 * Drives the plug-in end to end through the stub Server. Each test enables it on a fresh temporary
 * plugins folder, feeds it event lines, disables it and compares the lines of
 * VillagerMonitor/PlayerInteractions.log with their time stamps stripped. A test that needs its
 * own settings must call configure before run, because run's Server constructor already calls
 * onEnable. Archived logs are read through the same log helper with a suffix such as ".1".
 */
package com.ralvovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VillagerMonitorTest {

    /**
     * JUnit makes a new empty folder for each test, so config and logs never carry over between
     * tests; restartAppendsToTheLog calls run twice to share them.
     */
    @TempDir
    File plugins;

    // Starts the plug-in as the server does, hands it the event lines and stops it
    private List<String> run(String... lines) throws Exception {
        Server server = new Server(plugins);
        for (String line : lines) {
            server.getPluginManager().callEvent(Server.event(line));
        }
        server.disable();
        // Files.readAllLines throws if the log is absent, so even a run without events passes only
        // if the plug-in creates the file.
        return log("");
    }

    // The log's lines, less their time stamp
    private List<String> log(String suffix) throws IOException {
        List<String> lines = Files.readAllLines(file("PlayerInteractions.log" + suffix).toPath());
        // Only a leading stamp of the form year/month/day hour:minute:second followed by " - " is
        // removed; other lines stay as they are.
        lines.replaceAll(line -> line.replaceFirst("^\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d - ", ""));
        return lines;
    }

    private File file(String name) {
        return new File(plugins, "VillagerMonitor/" + name);
    }

    private void configure(String config) throws IOException {
        file("").mkdirs();
        Files.writeString(file("config.yml").toPath(), config);
    }

    @Test
    void enableWritesDefaultConfigAndLog() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(out, new SimpleFormatter());
        Logger.getLogger("VillagerMonitor").addHandler(handler);
        assertEquals(List.of(), run());
        // StreamHandler buffers its output, so it must be flushed before out is read; the (?s)
        // flag lets .* span the line breaks between the two messages.
        handler.flush();
        assertTrue(out.toString().matches("(?s).*VillagerMonitor activated!.*VillagerMonitor disabled!.*"));
        assertTrue(Files.readString(file("config.yml").toPath()).contains("log-file-count: 5"));
    }

    @Test
    void interactionWithVillagerOnly() throws Exception {
        assertEquals(List.of("Steve has interacted with a villager."), run("interact Steve VILLAGER", "interact Steve COW"));
    }

    @Test
    void clickInMerchantInventoryLogsItsItems() throws Exception {
        // The AIR slot, the click with no items and the chest click add nothing; each logged item
        // is followed by ", ".
        assertEquals(List.of("Alex has made a trade with the following objects: 3 x EMERALD, 20 x WHEAT, "),
                run("click Alex merchant EMERALD:3 AIR:1 WHEAT:20", "click Alex merchant", "click Alex chest EMERALD:3"));
    }

    @Test
    void dragInMerchantInventoryLogsItsItems() throws Exception {
        assertEquals(List.of("Alex has made a trade with the following objects: 2 x BREAD, "),
                run("drag Alex merchant BREAD:2", "drag Alex chest BREAD:2"));
    }

    @Test
    void villagerDeathOnly() throws Exception {
        assertEquals(List.of("A Villager has been slayed."), run("death VILLAGER", "death ZOMBIE"));
    }

    @Test
    void editedConfigIsKeptAndSwitchesLoggingOff() throws Exception {
        configure("villager-logging-enabled: false\n");
        assertEquals(List.of(), run("interact Steve VILLAGER", "click Alex merchant EMERALD:3",
                "drag Alex merchant EMERALD:3", "death VILLAGER"));
    }

    @Test
    void rotationShiftsArchivesUpToTheCount() throws Exception {
        // One line stays under 100 bytes, two reach it
        configure("log-file-size: 100\nlog-file-count: 2\n");
        // With two lines per file, A,B then C,D then E,F are archived in turn, so .1 holds E,F and
        // .2 holds C,D, A,B drop off because .3 is never made, and G stays in the current log.
        List<String> log = run("interact A VILLAGER", "interact B VILLAGER", "interact C VILLAGER",
                "interact D VILLAGER", "interact E VILLAGER", "interact F VILLAGER", "interact G VILLAGER");
        assertEquals(List.of("G has interacted with a villager."), log);
        assertTrue(log(".1").get(1).startsWith("F "));
        assertTrue(log(".2").get(1).startsWith("D "));
        assertFalse(file("PlayerInteractions.log.3").exists());
    }

    @Test
    void restartAppendsToTheLog() throws Exception {
        run("death VILLAGER");
        // The second run appends to the first run's log, giving two lines.
        assertEquals(2, run("death VILLAGER").size());
    }
}
