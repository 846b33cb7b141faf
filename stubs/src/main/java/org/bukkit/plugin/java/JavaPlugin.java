package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's base class of plug-ins: the server gives it a name, a version and a data
 * folder, and enables it. Its config is config.yml in the data folder.
 */
public abstract class JavaPlugin implements Plugin {

	private Server server;
	private String name, version;
	private File dataFolder;
	private boolean enabled;
	private FileConfiguration config;

	public final void init(Server server, String name, String version, File dataFolder) {
		this.server = server;
		this.name = name;
		this.version = version;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return name;
	}

	public FileConfiguration getConfig() {
		if(config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Unlike Bukkit's reloadConfig, this one reads no defaults from a config.yml inside the
	 * plug-in jar; it loads only the data folder's file.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		File file = new File(dataFolder, "config.yml");
		if(file.exists()) {
			try {
				config.load(file);
			} catch (Exception e) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
	}

	public void saveConfig() {
		dataFolder.mkdirs();
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.out.println("Cannot save config of " + name + ": " + e);
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if(this.enabled != enabled) {
			this.enabled = enabled;
			if(enabled)
				onEnable();
			else
				onDisable();
		}
	}

	@Override
	public String toString() {
		return name + " v" + version;
	}
}
