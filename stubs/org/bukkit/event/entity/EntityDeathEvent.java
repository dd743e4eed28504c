// Stand-in for the Bukkit API: an entity dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public record EntityDeathEvent(Entity getEntity) {
}
