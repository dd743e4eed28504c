// Stand-in for the Bukkit API: an entity, player or mob.
package org.bukkit.entity;

public record Entity(EntityType getType, String getName) {
}
