package org.bukkit.plugin;

/**
 * Stand-in for a plug-in as the server and other plug-ins see it.
 */
public interface Plugin {

	String getName();

	boolean isEnabled();
}
