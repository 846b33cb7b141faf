package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each prints as the colour code that chat messages carry.
 */
public enum ChatColor {
	GRAY('7'), WHITE('f'), GOLD('6'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
