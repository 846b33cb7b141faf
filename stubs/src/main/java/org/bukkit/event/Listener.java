package org.bukkit.event;

/**
 * Stand-in for Bukkit's listener type: an object whose @EventHandler methods receive events.
 */
public interface Listener {
}
