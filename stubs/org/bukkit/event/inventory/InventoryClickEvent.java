// Stand-in for the Bukkit API: a player clicks in an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;

public record InventoryClickEvent(Entity getWhoClicked, Inventory getInventory) {
}
