/*
 * Bukkit plugin that appends timestamped lines to PlayerInteractions.log in its data folder when a
 * player right-clicks a villager, clicks or drags in a merchant inventory, or a villager dies.
 * onEnable reads the config and opens the writer before registering the listener, so handlers have
 * a file to write to. Each handler checks the enabled flag and sends its text through
 * logInteraction, which flushes and rotates the file once it reaches the size limit. The writer
 * and logFile fields are shared by all handlers and are replaced on each rotation.
 */
package com.ralvovio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class VillagerMonitor extends JavaPlugin implements Listener {

    private boolean isVillagerLoggingEnabled;
    /**
     * Byte threshold compared against File.length(); the default 1048576 is 1 MiB.
     */
    private int logFileSize;
    /**
     * Highest archive suffix kept; the default 5 keeps PlayerInteractions.log.1 through .5.
     */
    private int logFileCount;
    private File logFile;
    private BufferedWriter writer;
    private static final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadConfiguration();

        setupLogFile();

        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("VillagerMonitor activated!");
    }

    @Override
    public void onDisable() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "There's and error while trying to close the log file.", e);
        }

        getLogger().info("VillagerMonitor disabled!");
    }

    @EventHandler
    //Detects if a player has interacted with a villager
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        // The flag is set only in loadConfiguration, which runs from onEnable, so config edits
        // need a plugin reload.
        if (!isVillagerLoggingEnabled) return;
        if (event.getRightClicked().getType() == EntityType.VILLAGER) {
            String message = dtf.format(LocalDateTime.now()) + " - " + event.getPlayer().getName() + " has interacted with a villager.";
            logInteraction(message);
        }
    }

    //Detects if player clicks in the inventory
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!isVillagerLoggingEnabled) return;
        Inventory inventory = event.getInventory();
        if (inventory instanceof MerchantInventory) {
            // Click and drag both log the whole merchant inventory, so one trading session can add
            // several lines.
            logTrade(event.getWhoClicked().getName(), inventory);
        }
    }

    //Detects if player drags items in its inventory
    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!isVillagerLoggingEnabled) return;
        Inventory inventory = event.getInventory();
        if (inventory instanceof MerchantInventory) {
            logTrade(event.getWhoClicked().getName(), inventory);
        }
    }

    //Detect if a villager has been slayed
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (!isVillagerLoggingEnabled) return;
        if (event.getEntity().getType() == EntityType.VILLAGER) {
            String message = dtf.format(LocalDateTime.now()) + " - A Villager has been slayed.";
            logInteraction(message);
        }
    }

    //logs the trades of every player, and with what does it trade
    private void logTrade(String playerName, Inventory inventory) {
        if (inventory instanceof MerchantInventory) {
            StringBuilder message = new StringBuilder(dtf.format(LocalDateTime.now()) + " - " + playerName + " has made a trade with the following objects: ");

            boolean hasTraded = false; // Bandera para verificar si se ha realizado algún intercambio
            // Reads every slot of the merchant inventory as it stands when the event fires, e.g. 2
            // emeralds and 1 bread give "2 x EMERALD, 1 x BREAD, " with the trailing separator
            // kept.
            for (ItemStack item : inventory.getContents()) {
                if (item != null && item.getType() != Material.AIR) {
                    message.append(item.getAmount()).append(" x ").append(item.getType().toString()).append(", ");
                    hasTraded = true; // Marca que se ha realizado un intercambio
                }
            }

            // An inventory holding only empty or air slots writes nothing.
            if (hasTraded) {
                logInteraction(message.toString());
            }
        }
    }

    //Load configuration from config.yml
    private void loadConfiguration() {
        FileConfiguration config = getConfig();
        isVillagerLoggingEnabled = config.getBoolean("villager-logging-enabled", true);
        // Defaults apply when a key is missing from config.yml.
        logFileSize = config.getInt("log-file-size", 1048576);
        logFileCount = config.getInt("log-file-count", 5);
    }

    // logs everything to the same PlayerInteractions.log file
    private void setupLogFile() {
        File pluginFolder =getDataFolder();
        if (!pluginFolder.exists()) {
            pluginFolder.mkdirs();
        }
        logFile = new File(pluginFolder, "PlayerInteractions.log");
        try {
            // Append mode keeps entries from earlier server runs instead of truncating the file.
            writer = new BufferedWriter(new FileWriter(logFile, true));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "There's an error while setting up the log config.", e);
        }
    }

    //logs the message to the same file PlayerInteractions.log, if file is at max size, it creates a new one
    private void logInteraction(String message) {
        try {
            writer.write(message);
            writer.newLine();
            // Flushing each line keeps the length check below accurate and leaves entries on disk
            // if the server stops abruptly.
            writer.flush();

            // The size is checked after the write, so the file can exceed the limit by one line
            // before it rotates.
            if (logFile.length() >= logFileSize) {
                rotateLogFiles();
            }
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "There's and error while trying to write in the file.", e);
        }
    }

    //creates the rotating files for every iteration
    private void rotateLogFiles() {
        try {

            // Closing writes out buffered text and releases the file before it is renamed.
            if (writer != null) {
                writer.close();
            }

            // Shifts archives up from the oldest: with logFileCount 5 it moves .4 to .5, then .3
            // to .4, down to .1 to .2, so the previous .5 is dropped. With a count of 1 the loop
            // does not run.
            for (int i = logFileCount-1; i > 0 ; i--) {
                File oldFile = new File(getDataFolder(), "PlayerInteractions.log." + (i));
                File newFile = new File(getDataFolder(), "PlayerInteractions.log." + (i + 1));
                if (oldFile.exists()) {
                    // Clears the target name so the rename does not collide with an existing
                    // archive.
                    newFile.delete();
                    oldFile.renameTo(newFile);
                }
            }
            File firstArchive = new File(getDataFolder(), "PlayerInteractions.log.1");
            // When the loop ran, .1 has already moved to .2; with a count of 1 this discards the
            // previous archive.
            firstArchive.delete();
            logFile.renameTo(firstArchive);
            // logFile is rebuilt because the old File object now names the renamed archive path.
            logFile = new File(getDataFolder(), "PlayerInteractions.log");
            // Later writes go to a new, empty file under the original name.
            writer = new BufferedWriter(new FileWriter(logFile, true));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "There's an error while trying to change the log.", e);
        }
    }
}
