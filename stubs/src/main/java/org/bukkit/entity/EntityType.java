package org.bukkit.entity;

/**
 * Stand-in for Bukkit's entity types: the mobs that the plug-in's config has keys for, and the
 * player. Each name, lower-cased, is that mob's key.
 */
public enum EntityType {
	ENDERMAN, ZOMBIE, CREEPER, POWEREDCREEPER, SKELETON, SPIDER, CAVESPIDER, BLAZE, GHAST, GIANT,
	MAGMACUBE, PIGZOMBIE, SILVERFISH, SLIME, WOLF, ENDERDRAGON, WITCH, WITHER, SHEEP, OCELOT, PIG,
	CHICKEN, COW, MOOSHROOM, SQUID, VILLAGER, SNOWGOLEM, IRONGOLEM, BAT, PLAYER;

	public String getName() {
		return name().toLowerCase();
	}
}
