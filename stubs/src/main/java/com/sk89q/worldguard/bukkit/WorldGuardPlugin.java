/*
 * Region managers start empty, one per world name, unlike WorldGuard, which loads saved regions.
 */
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the WorldGuard plug-in: one region manager for each world.
 */
public class WorldGuardPlugin extends JavaPlugin {

	private final Map<String, RegionManager> managers = new HashMap<String, RegionManager>();

	public RegionManager getRegionManager(World world) {
		if(!managers.containsKey(world.getName()))
			managers.put(world.getName(), new RegionManager());
		return managers.get(world.getName());
	}
}
