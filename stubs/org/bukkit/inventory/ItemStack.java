// Stand-in for the Bukkit API: a stack of items in a slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material getType, int getAmount) {
}
