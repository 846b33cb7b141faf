package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for Bukkit's YAML file configuration: hands on to org.bspfsystems:yamlconfiguration.
 */
public class FileConfiguration extends ConfigurationSection {

	private final YamlConfiguration yaml;

	/**
	 * Bukkit's FileConfiguration is abstract, and a plug-in's config is its YamlConfiguration
	 * subclass; this stub is concrete.
	 */
	public FileConfiguration() {
		this(new YamlConfiguration());
	}

	private FileConfiguration(YamlConfiguration yaml) {
		super(yaml);
		this.yaml = yaml;
	}

	public Options options() {
		return new Options();
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		yaml.load(file);
	}

	public void save(File file) throws IOException {
		yaml.save(file);
	}

	public class Options {

		public Options header(String header) {
			yaml.getOptions().setHeader(Arrays.asList(header.split("\n")));
			return this;
		}

		public Options copyDefaults(boolean value) {
			yaml.getOptions().setCopyDefaults(value);
			return this;
		}
	}
}
