package org.bukkit.material;

/**
 * Stand-in for a block's material, known by its item id.
 */
public class MaterialData {

	private final int typeId;

	public MaterialData(int typeId) {
		this.typeId = typeId;
	}

	public int getItemTypeId() {
		return typeId;
	}
}
