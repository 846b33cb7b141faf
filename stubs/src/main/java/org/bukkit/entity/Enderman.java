package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for an enderman, which carries a block.
 */
public class Enderman extends LivingEntity {

	private final MaterialData carried;

	/**
	 * Bukkit's Enderman is an interface, not a class.
	 */
	public Enderman(Location location, Player killer, MaterialData carried) {
		super(EntityType.ENDERMAN, location, killer);
		this.carried = carried;
	}

	public MaterialData getCarriedMaterial() {
		return carried;
	}
}
