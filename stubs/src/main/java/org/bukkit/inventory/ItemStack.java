package org.bukkit.inventory;

/**
 * Stand-in for a stack of items: item id, data value and amount, printed as "id:data xamount".
 */
public class ItemStack {

	private final int typeId;
	private final short damage;
	private int amount;

	public ItemStack(int typeId, int amount) {
		this(typeId, amount, (short) 0);
	}

	public ItemStack(int typeId, int amount, short damage) {
		this.typeId = typeId;
		this.amount = amount;
		this.damage = damage;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return typeId + ":" + damage + " x" + amount;
	}
}
