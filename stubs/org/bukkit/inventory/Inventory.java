// Stand-in for the Bukkit API: an inventory's slots, null where empty.
package org.bukkit.inventory;

public interface Inventory {
    ItemStack[] getContents();
}
