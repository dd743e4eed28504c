// Stand-in for the Bukkit API: marks a listener's method that takes an event.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Kept at run time so the plug-in manager finds it by reflection
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
