package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

/**
 * Stand-in for the economy plug-in that a server runs beside Vault: keeps each player's balance
 * and prints each deposit.
 */
public class StandInEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public void depositPlayer(String playerName, double amount) {
		double balance = balances.containsKey(playerName) ? balances.get(playerName) + amount : amount;
		balances.put(playerName, balance);
		System.out.println("[Economy] " + playerName + " +" + amount + ", balance " + balance);
	}
}
