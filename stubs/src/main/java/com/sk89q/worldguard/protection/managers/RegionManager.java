package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

/**
 * Stand-in for WorldGuard's regions of one world.
 */
public class RegionManager {

	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId(), region);
	}

	/**
	 * The regions that contain the location.
	 */
	public List<ProtectedRegion> getApplicableRegions(Location location) {
		// Returns a plain list in insertion order, where WorldGuard returns an
		// ApplicableRegionSet.
		List<ProtectedRegion> applicable = new ArrayList<ProtectedRegion>();
		for(ProtectedRegion region : regions.values())
			if(region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ()))
				applicable.add(region);
		return applicable;
	}
}
