// Stand-in for the Bukkit API: the inventory of a trade with a villager.
package org.bukkit.inventory;

public interface MerchantInventory extends Inventory {
}
