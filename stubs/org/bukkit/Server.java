// Stand-in for the Minecraft server: loads the plug-in and hands it events from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;

    // Loads the main class of plugin.yml, with its data folder <plugins folder>/<name>
    public Server(File pluginsFolder) throws Exception {
        Map<String, String> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        // Bukkit loads each plug-in's main class with its own class loader from the plug-in jar;
        // here it comes from the classpath.
        plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void disable() {
        // Only onDisable runs; unlike Bukkit, the listeners stay registered with the plugin
        // manager.
        plugin.onDisable();
    }

    // Parses an event line, as the README gives them
    public static Object event(String line) {
        String[] words = line.split(" ");
        return switch (words[0]) {
            case "interact" -> new PlayerInteractEntityEvent(new Entity(EntityType.PLAYER, words[1]), new Entity(EntityType.valueOf(words[2]), words[2]));
            case "click" -> new InventoryClickEvent(new Entity(EntityType.PLAYER, words[1]), inventory(words));
            case "drag" -> new InventoryDragEvent(new Entity(EntityType.PLAYER, words[1]), inventory(words));
            case "death" -> new EntityDeathEvent(new Entity(EntityType.valueOf(words[1]), words[1]));
            default -> throw new IllegalArgumentException();
        };
    }

    // A merchant inventory has three slots; empty ones are null
    private static Inventory inventory(String[] words) {
        // A Bukkit merchant inventory always has three slots, but here the array grows with the
        // listed items, so five items give five slots.
        ItemStack[] items = new ItemStack[Math.max(3, words.length - 3)];
        for (int i = 3; i < words.length; i++) {
            String[] item = words[i].split(":");
            items[i - 3] = new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1]));
        }
        return switch (words[2]) {
            case "merchant" -> (MerchantInventory) () -> items;
            case "chest" -> (Inventory) () -> items;
            default -> throw new IllegalArgumentException();
        };
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.getPluginManager().callEvent(event(line));
            } catch (RuntimeException e) {
                System.err.println("Unknown event: " + line);
            }
        }
        server.disable();
    }
}
