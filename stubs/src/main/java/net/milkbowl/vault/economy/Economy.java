package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's economy service, which an economy plug-in provides.
 */
public interface Economy {

	void depositPlayer(String playerName, double amount);
}
