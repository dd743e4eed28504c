// Stand-in for the Bukkit API: a player drags items in an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;

public record InventoryDragEvent(Entity getWhoClicked, Inventory getInventory) {
}
