package org.bukkit.entity;

/**
 * Stand-in for a player: messages sent to it are printed as "[name] text".
 */
public class Player extends LivingEntity {

	private final String name;

	public Player(String name) {
		super(EntityType.PLAYER, null, null);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
