// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;

public record InventoryClickEvent(Entity getWhoClicked, Inventory getInventory) {
}
