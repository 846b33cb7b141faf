/*
 * Works out what a killed entity drops, using the plugin config. getDrops first checks the
 * WorldGuard regions at the entity's location. If one qualifies, it reads the drop sections stored
 * under "world:regionId". Otherwise, if the world's activated flag is set, it reads the sections
 * stored under the plain world name. Standard drops are kept unless overwrite-drops is set. Then
 * each section rolls once for one entry, and the results come back in one List<Object> of
 * ItemStacks and "$" money strings. Flag paths build the type part from getType().getName() and
 * section paths from getType().toString(), both lowercased.
 */
package com.bw2801.plugins.monsterdrop;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class MonsterHandler {

	/**
	 * Owning plugin; every config, server and WorldGuard lookup in this class goes through it.
	 */
	private Monsterdrop main;
	
	public MonsterHandler(Monsterdrop main) {
		this.main = main;
	}
	
	/**
	 * Builds a map from each key under the monster's section (a world name, or "world:regionId")
	 * to its drop sections, each one a list of drop strings. The map is empty when the monster has
	 * no top-level section.
	 */
	private Map<String, List<List<String>>> get(String monster) {
		Map<String, List<List<String>>> map = new HashMap<String, List<List<String>>>();
		ConfigurationSection section = main.getConfig().getConfigurationSection(monster);
		if(section == null)
			return map;
		for(String key : section.getKeys(false)) {
			ConfigurationSection worldSection = main.getConfig().getConfigurationSection(monster+"."+key);
			List<List<String>> list = new ArrayList<List<String>>();
			for(String sec : worldSection.getKeys(false)) 
				list.add(main.getConfig().getStringList(monster+"."+key+"."+sec));
			map.put(key, list);
		}
		return map;
	}
	
	/**
	 * True only when the WorldEdit and WorldGuard plugins both report enabled and the entity's
	 * block coordinates fall inside the region.
	 */
	private boolean isInRegion(Entity monster, ProtectedRegion region) {
		if(main.getServer().getPluginManager().getPlugin("WorldEdit").isEnabled() 
				&& main.getServer().getPluginManager().getPlugin("WorldGuard").isEnabled()) {
			if(region.contains(monster.getLocation().getBlockX(), monster.getLocation().getBlockY(), monster.getLocation().getBlockZ()))
				return true;
		}
		return false;
	}
	
	/**
	 * Region rule: the entity must be inside the region, the region must not be WorldGuard's
	 * global region, the world's activated flag must be true, and a section
	 * "<type>.<world>:<regionId>" must exist in the config.
	 */
	private boolean isAllowedToDrop(Entity monster, ProtectedRegion region) {
		if(!isInRegion(monster, region))
			return false;
		if(!"__global__".equals(region.getId())) {
			if(main.getConfig().getBoolean("config."+monster.getWorld().getName()+"."+monster.getType().getName().toLowerCase()+".activated", false) 
					&& main.getConfig().getConfigurationSection(monster.getType().toString().toLowerCase()+"."+monster.getWorld().getName()+":"+region.getId()) != null)
				return true;
			return false;
		}
		return false;
	}
	
	/**
	 * World-level rule: reads only the activated flag for this world and type, which is false when
	 * the key is absent.
	 */
	private boolean isAllowedToDrop(Entity monster) {
		if(main.getConfig().getBoolean("config."+monster.getWorld().getName()+"."+monster.getType().getName().toLowerCase()+".activated", false)) 
			return true;
		return false;
	}

	/**
	 * The world argument may be "world:regionId", so in the region case the flag read is
	 * "config.<world>:<regionId>.<type>.overwrite-drops", not the plain world's flag.
	 */
	private boolean overwriteDrops(Entity monster, String world) {
		if(main.getConfig().getBoolean("config."+world+"."+monster.getType().getName().toLowerCase()+".overwrite-drops", false)) 
			return true;
		return false;
	}
	
	public List<Object> getDrops(List<ItemStack> standardDrops, Entity monster) {
		ProtectedRegion region = null;
		// Each qualifying region overwrites the last, so when several apply, the last one returned
		// by WorldGuard is used.
		for(ProtectedRegion r : main.getWorldGuard().getRegionManager(monster.getWorld()).getApplicableRegions(monster.getLocation())) {
			System.out.println(isAllowedToDrop(monster, r));
			if(isAllowedToDrop(monster, r))
				region = r;
		}
		List<Object> result = new ArrayList<Object>();
		boolean allowed = false;
		
		List<List<String>> sections = null;
		if(region != null) {
			// A null result means no key for this world and region, so allowed stays false and no
			// custom drops are added.
			sections = get(monster.getType().toString().toLowerCase()).get(monster.getLocation().getWorld().getName()+":"+region.getId());	
			if(sections != null)
				allowed = true;
		} else if(isAllowedToDrop(monster)) {
			sections = get(monster.getType().toString().toLowerCase()).get(monster.getLocation().getWorld().getName());
			if(sections != null)
				allowed = true;
		}
		
		// Standard drops are copied into the result here; the caller clears the event list
		// afterwards, so dropped items from this loop are lost.
		for(ItemStack item : standardDrops) {
			String world = monster.getWorld().getName();
			if(region != null) 
				world = monster.getWorld().getName()+":"+region.getId();
			if(!overwriteDrops(monster, world))
				result.add(item);
		}
		if(allowed) {
			Random ran = new Random();
			for(List<String> list : sections) {
				List<Integer> percents = new ArrayList<Integer>();
				// One roll in 0..99 per section, so each section yields at most one entry.
				int percent = ran.nextInt(100);
				List<String> drops = new ArrayList<String>();
				for(String drop : list) {
					// An entry reads "id[:sub],chance[,amount]". Any amount is appended after a
					// colon, so "35:11,20,3" becomes "35:11:3" and "$10.0,50,2" becomes "$10.0:2";
					// an item without a subid gets subid 0 first, so "264,20,3" becomes "264:0:3".
					// The chance field is required.
					String[] splits = drop.split(",");
					drop = splits[0];
					try {
						// With no third field, splits[2] throws and the catch leaves only the id,
						// so "264,20" stays "264".
						drop += (drop.contains(":") || drop.startsWith("$") ? ":" : ":0:")+splits[2];
					} catch (Exception e) {}
					drops.add(drop);
					// A missing or non-numeric chance throws out of getDrops, which ends the whole
					// computation.
					percents.add(Integer.parseInt(splits[1]));
				}

				// pick the entry whose cumulative chance range contains the rolled percent
				int position = 0, lastPercent = 0;
				for(int perc : percents) {
					// With chances 20,20,20,20,20 and a roll of 47, the ranges are [0,20), [20,40)
					// and [40,60), so the third entry is chosen. If the chances sum to less than
					// 100 and the roll lands past them, the section drops nothing.
					if(percent >= lastPercent && percent<lastPercent+perc) {
						if(drops.get(position).startsWith("$")) {
							result.add(drops.get(position));
							break;
						} else {
							String[] drop = drops.get(position).split(":");
							// For a plain "264", drop[1] throws, so the stack keeps amount 1 and
							// no data value.
							int item = Integer.parseInt(drop[0]);
							int amount = 1;
							ItemStack stack = new ItemStack(item, amount);
							try {
								// The second colon field becomes the data value and the third the
								// amount.
								byte type = (byte) Integer.parseInt(drop[1]);
								stack = new ItemStack(item, amount, type);
								try {
									amount = Integer.parseInt(drop[2]);
									stack.setAmount(amount);
								} catch (Exception e) {}
							} catch (Exception e) {}
							result.add(stack);
							break;
						}
					}
					position++;
					lastPercent += perc;
				}
			}
			// Endermen also drop their carried material, with amount 0 or 1 from nextInt(2).
			if(monster.getType() == EntityType.ENDERMAN) {
				int amount = ran.nextInt(2);
				result.add(new ItemStack(((Enderman) monster).getCarriedMaterial().getItemTypeId(), amount));
			}
		}
		return result;
	}
}
