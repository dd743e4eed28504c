// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;

public record PlayerInteractEntityEvent(Entity getPlayer, Entity getRightClicked) {
}
