// Stand-in for the Bukkit API.
package org.bukkit.entity;

public record Entity(EntityType getType, String getName) {
}
