package standin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the game server's host part: enables the WorldEdit, WorldGuard and Vault stand-ins
 * and an economy, loads and enables each plug-in jar of <server folder>/plugins, then reads console
 * commands that define regions and let mobs die, until "stop" or the end of input.
 */
public class StandInServer {

	private final Server server = new Server();
	private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final File folder;

	public StandInServer(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		new StandInServer(folder).run(jars == null ? new File[0] : jars, new BufferedReader(new InputStreamReader(System.in)));
	}

	/**
	 * Each plug-in is a jar or a folder of classes that holds its plugin.yml.
	 */
	public void run(File[] pluginFiles, BufferedReader console) throws Exception {
		enable(new JavaPlugin() {}, "WorldEdit", "stand-in");
		enable(worldGuard, "WorldGuard", "stand-in");
		enable(new JavaPlugin() {}, "Vault", "stand-in");
		server.getServicesManager().register(Economy.class, new StandInEconomy());
		for(File file : pluginFiles)
			load(file);
		String line;
		while((line = console.readLine()) != null && !line.trim().equals("stop")) {
			try {
				command(line.trim().split("\\s+"));
			} catch (Exception e) {
				System.out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
			}
		}
		for(JavaPlugin plugin : plugins)
			plugin.setEnabled(false);
	}

	/**
	 * The class loader asks the server's class path first, as a server's does; there the stand-ins
	 * live, and, when the server runs from this build, the plug-in's own classes too.
	 */
	private void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		YamlConfiguration description = new YamlConfiguration();
		description.load(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
		enable(plugin, description.getString("name"), description.getString("version"));
	}

	private void enable(JavaPlugin plugin, String name, String version) {
		plugin.init(server, name, version, new File(folder, "plugins/" + name));
		server.getPluginManager().addPlugin(plugin);
		plugins.add(plugin);
		plugin.setEnabled(true);
	}

	private void command(String[] args) throws Exception {
		if(args[0].equals("region"))
			worldGuard.getRegionManager(new World(args[1])).addRegion(new ProtectedRegion(args[2], numbers(args, 3), numbers(args, 6)));
		else if(args[0].equals("kill"))
			kill(args);
		else
			System.out.println("Unknown command: " + args[0]);
	}

	private int[] numbers(String[] args, int from) {
		int[] numbers = new int[3];
		for(int i = 0; i < 3; i++)
			numbers[i] = Integer.parseInt(args[from + i]);
		return numbers;
	}

	/**
	 * kill <mob>[:<carried block id>] <world> <x> <y> <z> <killer or -> [<vanilla drop item id>...]
	 */
	private void kill(String[] args) throws Exception {
		String[] mob = args[1].split(":");
		EntityType type = EntityType.valueOf(mob[0].toUpperCase());
		Location location = new Location(new World(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]), Double.parseDouble(args[5]));
		Player killer = args[6].equals("-") ? null : new Player(args[6]);
		LivingEntity entity = type == EntityType.ENDERMAN
				? new Enderman(location, killer, new MaterialData(mob.length > 1 ? Integer.parseInt(mob[1]) : 0))
				: new LivingEntity(type, location, killer);
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for(int i = 7; i < args.length; i++)
			drops.add(new ItemStack(Integer.parseInt(args[i]), 1));
		EntityDeathEvent event = new EntityDeathEvent(entity, drops);
		server.getPluginManager().callEvent(event);
		for(ItemStack drop : event.getDrops())
			System.out.println("drop " + drop);
	}
}
