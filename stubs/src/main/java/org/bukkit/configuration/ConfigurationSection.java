package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for Bukkit's configuration section: hands each call on to a section of
 * org.bspfsystems:yamlconfiguration.
 */
public class ConfigurationSection {

	/**
	 * Bukkit's ConfigurationSection is an interface; this stub is a class that wraps another
	 * library's section.
	 */
	private final org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section;

	protected ConfigurationSection(org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section) {
		this.section = section;
	}

	public Set<String> getKeys(boolean deep) {
		return section.getKeys(deep);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection found = section.getConfigurationSection(path);
		return found == null ? null : new ConfigurationSection(found);
	}

	public List<String> getStringList(String path) {
		return section.getStringList(path);
	}

	public boolean getBoolean(String path, boolean def) {
		return section.getBoolean(path, def);
	}

	public void addDefault(String path, Object value) {
		section.addDefault(path, value);
	}
}
