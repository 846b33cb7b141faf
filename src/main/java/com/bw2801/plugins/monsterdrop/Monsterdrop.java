/*
 * Plugin entry point for custom monster drops. On enable it writes config defaults, looks up a
 * Vault economy and registers itself for entity-death events. When a player kills a non-player
 * entity, it asks MonsterHandler for the drops and replaces the event's drop list with the
 * ItemStacks it returns. Each "$" entry is paid through the economy, and the killer is sent a
 * message. getWorldGuard supplies the region manager that MonsterHandler queries.
 */
package com.bw2801.plugins.monsterdrop;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Monsterdrop extends JavaPlugin implements Listener {

	/**
	 * Set by setupEconomy and left null when Vault or an Economy provider is absent. In that case
	 * payouts are skipped, but the killer still gets the money message.
	 */
	public static Economy econ = null;

	@Override
	public void onDisable() {}

	@Override
	public void onEnable() {
		// Defaults are written before the listener is registered, so the first death event already
		// sees a complete config.
		loadConfig();

		setupEconomy();
		
		this.getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * Returns the WorldGuard plugin, or null when no plugin by that name is loaded or it is of
	 * another type.
	 */
	public WorldGuardPlugin getWorldGuard() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

		// WorldGuard may not be loaded
		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
			return null;
		}

		return (WorldGuardPlugin) plugin;
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// getKiller() is null for deaths not caused by a player, and instanceof is false for null,
		// so only player kills go on.
		if(event.getEntity().getKiller() instanceof Player) {
			// The handler holds only this plugin reference, so a new one per event carries no
			// state between deaths.
			MonsterHandler handler = new MonsterHandler(this);
			// Players killed by players keep their normal drops; only other entities are
			// processed.
			if(!(event.getEntity() instanceof Player)) {
				// getDrops reads the event's current drop list and copies the kept standard items
				// into its result. The clear must come after this call, or the standard drops
				// would be lost.
				List<Object> drops = handler.getDrops(event.getDrops(), event.getEntity());
				event.getDrops().clear();
				for(Object drop : drops) {
					// Item entries go straight back into the event. String entries are the money
					// values built by MonsterHandler.
					if(drop instanceof ItemStack)
						event.getDrops().add((ItemStack) drop);
					else if(drop instanceof String) {
						String money = (String) drop;
						if(money.startsWith("$")) {
							int loops = 1;
							double amount = 0;
							// "$10.0:2" splits into amount 10.0 and a count of 2. If a part fails
							// to parse, with or without a count, the payout is 0 instead of throwing.
							if(money.contains(":")) {
								try {
									String[] split = money.replace("$", "").split(":");
									loops = Integer.parseInt(split[1]);
									amount = Double.parseDouble(split[0].replace("$", ""));
								} catch (Exception e) {
									amount = 0;
								}
							} else {
								try {
									// A bare "$10.0" parses to 10.0; anything non-numeric leaves
									// amount at 0.
									amount = Double.parseDouble(money.replace("$", ""));
								} catch (Exception e) {}
							}
							// One deposit of the parsed amount, made by player name.
							if(econ != null)
								econ.depositPlayer(event.getEntity().getKiller().getName(), amount);
							// The message shows the entity type's enum name and the parsed amount.
							event.getEntity().getKiller().sendMessage(ChatColor.GRAY + "[MonsterDrop] " + ChatColor.WHITE + "You got some money " +
									"for killing " + ChatColor.GOLD + event.getEntityType().toString() + ChatColor.WHITE + " ($" + ChatColor.RED +
									amount + ChatColor.WHITE + ").");
						}
					}
				}
			}
		}
	}
	
	public void loadConfig() {		
		// Default drop sections, one entry per string in "id,chance[,amount]" form. Each list's
		// chances sum to 100 (five at 20, four at 25, or one at 100), so every 0..99 roll lands on
		// an entry. The wither entry's third field sets an amount of 32.
		String[] enderman = {"267,20","292,20","256,20","257,20","258,20"},
				 zombie = {"268,20","269,20","270,20","271,20","290,20"},
				 creeper = {"283,20","284,20","285,20","286,20","294,20"},
				 poweredcreeper = {"310,25","311,25","312,25","313,25"},
				 skeleton = {"283,20","284,20","285,20","286,20","294,20"},
				 spider = {"283,20","284,20","285,20","286,20","294,20"},
				 cavespider = {"267,20","292,20","256,20","257,20","258,20"},
				 blaze = {"267,20","292,20","256,20","257,20","258,20"},
				 ghast = {"276,20","277,20","278,20","279,20","293,20"},
				 giant = {"276,20","277,20","278,20","279,20","293,20"},
				 magmacube = {"267,20","292,20","256,20","257,20","258,20"},
				 pigzombie = {"283,20","284,20","285,20","286,20","294,20"},
				 silverfish = {"276,20","277,20","278,20","279,20","293,20"},
				 slime = {"268,20","269,20","270,20","271,20","290,20"},
				 wolf = {"268,20","269,20","270,20","271,20","290,20"},
				 enderdragon = {"57,100"},
				 witch = {"276,20","277,20","278,20","279,20","293,20"},
				 wither = {"75,100,32"},
				 sheep = {"0,100"},
				 ocelot = {"0,100"},
				 pig = {"0,100"},
				 chicken = {"0,100"},
				 cow = {"0,100"},
				 mooshroom = {"0,100"},
				 squid = {"0,100"},
				 villager = {"0,100"},
				 snowgolem = {"0,100"},
				 irongolem = {"0,100"},
				 bat = {"0,100"};
		// Header text written at the top of the saved config. The version shown is the plugin's
		// toString() with "MonsterDrop v" removed.
		String comment = ""
				+ "Thank you for downloading this plugin! Here you go with some informations and tips for it.\n"
				+ "This is version " + this.toString().replaceAll("MonsterDrop v", "") + ".\n\n"
				
				+ ""
				+ "First of all you have to know that this plugin has mutliworld support. That means that you can change\n"
				+ "all the properties but one for every world. That's what many people do wrong so I added\n"
				+ "this selfexplaining config-text.\n\n"
				
				+ ""
				+ "The first properties you should change are wether and which mobs should drop items.\n"
				+ "It's easy. Just create a new block of properties with your worldname like this:\n\n"
				
				+ ""
				+ "config:\n"
				+ "  <your-worldname-here>:\n"
				+ "    enderman:"
				+ "      activated: true\n"
				+ "      overwrite-drops: false\n"
				+ "    zombie:"
				+ "      activated: true\n"
				+ "      overwrite-drops: false\n"
				+ "    ...\n\n"
				
				+ ""
				+ "You see it's very easy. When you set the mob \"activated\" to TRUE it will your drop items. Else it won't.\n\n"
				
				+ "The next thing you should do is to create a new block with the worldname for every activated mob."
				
				+ ""
				+ "Since Version 1.4.4 I added the posibillity to add \"drop sections\". The plugin will automatically choose one\n"
				+ "drop of each section and drop them together. You can create an infinite amount sections. You can create sections\n"
				+ "like this:\n\n"
				
				+ ""
				+ "enderman:\n"
				+ "  <your-worldname-here>:\n"
				+ "    <section-id-here>:"
				+ "    - <itemid>:<subid>,<chance to drop>,<amount>\n"
				+ "    - <itemid>:<subid>,<chance to drop>,<amount>\n"
				+ "    <section-2-id-here>:\n"
				+ "    - ...\n"
				+ "zombie:\n"
				+ "  <your-worldname-here>:\n"
				+ "    <section-id-here>:\n"
				+ "    - <itemid>:<subid>,<chance to drop>,<amount>\n"
				+ "    - <itemid>:<subid>,<chance to drop>,<amount>\n\n"
				
				+ ""
				+ "The <chances to drop> together in one world-block must be 100 or there can be errors.\n"
				+ "The <subid> is not needed. Only for colored wool or types of wood like \"35:11\".\n"
				+ "The <amount> is the amount of items that should be dropped at once of this item.\n\n"
				
				+ ""
				+ "If you want to add money-drop just write the drops like this:\n\n"
				
				+ ""
				+ "enderman:\n"
				+ "  <your-worldname-here>:\n"
				+ "    <section-id-here>:"
				+ "    - <itemid>:<subid>,<chance to drop>,<amount>\n"
				+ "    - $<money-amount-here>,<chance to drop>,<amount>\n"
				+ "    <section-2-id-here>:\n"
				+ "    - ...\n\n"
				
				+ ""
				+ "The <money-amount> have to written like this: 10.0!\n"
				+ "You can set the <amount> for money but it makes no sense.\n\n"
				
				+ ""
				+ "Congratulations!\n"
				+ "You have finished the configuration and now you can reload/restart the server.\n";
		// The header is set on the options and written out by saveConfig below.
		getConfig().options().header(comment);
		// World-level activation defaults for the world named "world". Types whose list entry is
		// "0,100" default to false; the rest default to true.
		getConfig().addDefault("config.world.enderman.activated", true);
		getConfig().addDefault("config.world.zombie.activated", true);
		getConfig().addDefault("config.world.creeper.activated", true);
		getConfig().addDefault("config.world.poweredcreeper.activated", true);
		getConfig().addDefault("config.world.skeleton.activated", true);
		getConfig().addDefault("config.world.spider.activated", true);
		getConfig().addDefault("config.world.cavespider.activated", true);
		getConfig().addDefault("config.world.blaze.activated", true);
		getConfig().addDefault("config.world.ghast.activated", true);
		getConfig().addDefault("config.world.giant.activated", true);
		getConfig().addDefault("config.world.magmacube.activated", true);
		getConfig().addDefault("config.world.pigzombie.activated", true);
		getConfig().addDefault("config.world.silverfish.activated", true);
		getConfig().addDefault("config.world.slime.activated", true);
		getConfig().addDefault("config.world.wolf.activated", true);
		getConfig().addDefault("config.world.enderdragon.activated", true);
		getConfig().addDefault("config.world.witch.activated", true);
		getConfig().addDefault("config.world.wither.activated", true);
		getConfig().addDefault("config.world.sheep.activated", false);
		getConfig().addDefault("config.world.ocelot.activated", false);
		getConfig().addDefault("config.world.pig.activated", false);
		getConfig().addDefault("config.world.chicken.activated", false);
		getConfig().addDefault("config.world.cow.activated", false);
		getConfig().addDefault("config.world.mooshroom.activated", false);
		getConfig().addDefault("config.world.squid.activated", false);
		getConfig().addDefault("config.world.villager.activated", false);
		getConfig().addDefault("config.world.snowgolem.activated", false);
		getConfig().addDefault("config.world.irongolem.activated", false);
		getConfig().addDefault("config.world.bat.activated", false);
		
		// Overwrite defaults are false for every type, so standard drops are kept alongside the
		// custom ones unless a user changes this.
		getConfig().addDefault("config.world.enderman.overwrite-drops", false);
		getConfig().addDefault("config.world.zombie.overwrite-drops", false);
		getConfig().addDefault("config.world.creeper.overwrite-drops", false);
		getConfig().addDefault("config.world.poweredcreeper.overwrite-drops", false);
		getConfig().addDefault("config.world.skeleton.overwrite-drops", false);
		getConfig().addDefault("config.world.spider.overwrite-drops", false);
		getConfig().addDefault("config.world.cavespider.overwrite-drops", false);
		getConfig().addDefault("config.world.blaze.overwrite-drops", false);
		getConfig().addDefault("config.world.ghast.overwrite-drops", false);
		getConfig().addDefault("config.world.giant.overwrite-drops", false);
		getConfig().addDefault("config.world.magmacube.overwrite-drops", false);
		getConfig().addDefault("config.world.pigzombie.overwrite-drops", false);
		getConfig().addDefault("config.world.silverfish.overwrite-drops", false);
		getConfig().addDefault("config.world.slime.overwrite-drops", false);
		getConfig().addDefault("config.world.wolf.overwrite-drops", false);
		getConfig().addDefault("config.world.enderdragon.overwrite-drops", false);
		getConfig().addDefault("config.world.witch.overwrite-drops", false);
		getConfig().addDefault("config.world.wither.overwrite-drops", false);
		getConfig().addDefault("config.world.sheep.overwrite-drops", false);
		getConfig().addDefault("config.world.ocelot.overwrite-drops", false);
		getConfig().addDefault("config.world.pig.overwrite-drops", false);
		getConfig().addDefault("config.world.chicken.overwrite-drops", false);
		getConfig().addDefault("config.world.cow.overwrite-drops", false);
		getConfig().addDefault("config.world.mooshroom.overwrite-drops", false);
		getConfig().addDefault("config.world.squid.overwrite-drops", false);
		getConfig().addDefault("config.world.villager.overwrite-drops", false);
		getConfig().addDefault("config.world.snowgolem.overwrite-drops", false);
		getConfig().addDefault("config.world.irongolem.overwrite-drops", false);
		getConfig().addDefault("config.world.bat.overwrite-drops", false);

		// Paths follow the shape get() expects: monster, then world, then section id ("0"), then
		// the list of drop strings.
		getConfig().addDefault("enderman.world.0", enderman);
		getConfig().addDefault("zombie.world.0", zombie);
		getConfig().addDefault("creeper.world.0", creeper);
		getConfig().addDefault("poweredcreeper.world.0", poweredcreeper);
		getConfig().addDefault("skeleton.world.0", skeleton);
		getConfig().addDefault("spider.world.0", spider);
		getConfig().addDefault("cavespider.world.0", cavespider);
		getConfig().addDefault("blaze.world.0", blaze);
		getConfig().addDefault("ghast.world.0", ghast);
		getConfig().addDefault("giant.world.0", giant);
		getConfig().addDefault("magmacube.world.0", magmacube);
		getConfig().addDefault("pigzombie.world.0", pigzombie);
		getConfig().addDefault("silverfish.world.0", silverfish);
		getConfig().addDefault("slime.world.0", slime);
		getConfig().addDefault("wolf.world.0", wolf);
		getConfig().addDefault("spider.world.0", spider);
		getConfig().addDefault("enderdragon.world.0", enderdragon);
		getConfig().addDefault("witch.world.0", witch);
		getConfig().addDefault("wither.world.0", wither);
		getConfig().addDefault("sheep.world.0", sheep);
		getConfig().addDefault("ocelot.world.0", ocelot);
		getConfig().addDefault("pig.world.0", pig);
		getConfig().addDefault("chicken.world.0", chicken);
		getConfig().addDefault("cow.world.0", cow);
		getConfig().addDefault("mooshroom.world.0", mooshroom);
		getConfig().addDefault("squid.world.0", squid);
		getConfig().addDefault("villager.world.0", villager);
		getConfig().addDefault("snowgolem.world.0", snowgolem);
		getConfig().addDefault("irongolem.world.0", irongolem);
		getConfig().addDefault("bat.world.0", bat);
		
		// copyDefaults(true) copies default values only into keys the file lacks, so existing user
		// settings survive. saveConfig writes the merged result and reloadConfig reads it back
		// from disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}
	
    /**
     * Returns false when Vault is not loaded or no Economy service is registered; econ is assigned
     * only after both checks pass.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
}
