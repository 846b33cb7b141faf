/*
 * Runs the plug-in compiled into target/classes inside a StandInServer rooted at a fresh JUnit
 * temporary folder, feeds it console commands and captures everything it prints. A test either
 * lets the plug-in write its default config.yml or first writes CONFIG there. It then checks the
 * printed "drop" lines, economy deposits or player messages. The server run ends when the
 * StringReader console reaches end of input, and System.out is swapped only for that run.
 */
package com.bw2801.plugins.monsterdrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server on a temporary folder with the plug-in from the build output, and
 * reads what its console prints.
 */
public class MonsterdropTest {

	/**
	 * Entries read "id[:data],chance[,amount]": '35:11,100,3' prints as drop 35:11 x3 and
	 * '264,100' as drop 264:0 x1, while a leading $ makes a money entry. The overwrite-drops flag
	 * on the nether zombie removes its vanilla drops, and the pig has no entry, so its kills stay
	 * untouched.
	 */
	private static final String CONFIG = String.join("\n",
			"config:",
			"  world:",
			"    zombie: {activated: true}",
			"    skeleton: {activated: true}",
			"    enderman: {activated: true}",
			"  nether:",
			"    zombie: {activated: true, overwrite-drops: true}",
			"zombie:",
			"  world:",
			"    0: ['35:11,100,3']",
			"    1: ['264,100']",
			"  'world:spawn':",
			"    0: ['264,100']",
			"  nether:",
			"    0: ['264,100,2']",
			"skeleton:",
			"  world:",
			"    0: ['$10.0,100']",
			"    1: ['$5.0,100,2']",
			"enderman:",
			"  world:",
			"    0: ['264,100']");

	/**
	 * JUnit gives each test its own empty folder, so each test starts with no config unless it
	 * writes one.
	 */
	@TempDir
	File folder;

	/**
	 * StandInServer gives each plug-in folder/plugins/<name from plugin.yml>, so this path holds
	 * only while that name is MonsterDrop.
	 */
	private File configFile() {
		return new File(folder, "plugins/MonsterDrop/config.yml");
	}

	/**
	 * Must run before start so the file exists when the plug-in is enabled and reads its config.
	 */
	private void writeConfig() throws Exception {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Console lines are joined with \n and read until end of input, so no "stop" command is
	 * needed.
	 */
	private List<String> start(String... console) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream standardOut = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// The path is relative to the working directory, and the plug-in's plugin.yml must
			// already be compiled into target/classes.
			new StandInServer(folder).run(new File[] {new File("target/classes")},
					new BufferedReader(new StringReader(String.join("\n", console))));
		} finally {
			System.setOut(standardOut);
		}
		return Arrays.asList(out.toString("UTF-8").split("\n"));
	}

	/**
	 * Drops are kept in printed order, which is the order of the event's drop list after the
	 * listeners ran.
	 */
	private List<String> drops(String... console) throws Exception {
		List<String> drops = new ArrayList<String>();
		for(String line : start(console))
			if(line.startsWith("drop "))
				drops.add(line);
		return drops;
	}

	@Test
	public void startWritesTheDefaultsAndKeepsEditedValues() throws Exception {
		// With no config.yml yet, enabling makes the plug-in write its defaults, including the
		// version header.
		start();
		String saved = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("# This is version 1.4.4."));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
		assertTrue(config.getBoolean("config.world.zombie.activated"));

		// The second start must keep this edited value rather than restore the default.
		config.set("config.world.zombie.activated", false);
		config.save(configFile());
		start();
		assertFalse(YamlConfiguration.loadConfiguration(configFile()).getBoolean("config.world.zombie.activated"));
	}

	@Test
	public void theDefaultTablesApplyOnTheFirstStart() throws Exception {
		// 367 is the zombie's vanilla drop, which stays first.
		List<String> drops = drops("kill zombie world 0 64 0 Steve 367");
		assertEquals(2, drops.size());
		assertEquals("drop 367:0 x1", drops.get(0));
		// The default table may yield any of these five ids, so only membership is checked.
		assertTrue(Arrays.asList("drop 268:0 x1", "drop 269:0 x1", "drop 270:0 x1", "drop 271:0 x1", "drop 290:0 x1").contains(drops.get(1)));
	}

	@Test
	public void dropsAddOneEntryOfEachSectionToTheVanillaDrops() throws Exception {
		writeConfig();
		// Sections 0 and 1 each add their one entry after the vanilla 367.
		assertEquals(Arrays.asList("drop 367:0 x1", "drop 35:11 x3", "drop 264:0 x1"), drops("kill zombie world 0 64 0 Steve 367"));
		assertEquals(Arrays.asList("drop 264:0 x2"), drops("kill zombie nether 0 64 0 Steve 367"));
		assertEquals(Arrays.asList("drop 319:0 x1"), drops("kill pig world 0 64 0 Steve 319"));
		// With "-" as the killer, the plug-in adds nothing.
		assertEquals(Arrays.asList("drop 367:0 x1"), drops("kill zombie world 0 64 0 - 367"));
	}

	@Test
	public void aRegionsTableAppliesInsideIt() throws Exception {
		writeConfig();
		// The kill at 5,64,5 lies in spawn, so the world:spawn table gives 264 x1 in place of the
		// world table. The kill at 50,64,50 lies in shop, which has no table, so the world table's
		// two entries follow.
		assertEquals(Arrays.asList("drop 264:0 x1", "drop 35:11 x3", "drop 264:0 x1"),
				drops("region world spawn 0 0 0 10 100 10", "region world shop 40 0 40 60 100 60",
						"kill zombie world 5 64 5 Steve", "kill zombie world 50 64 50 Steve"));
	}

	@Test
	public void moneyIsPaidToTheKillerAndAnnounced() throws Exception {
		writeConfig();
		// Skeleton sections 0 and 1 pay $10.0 and then $5.0, so the balance reaches 15.0.
		List<String> lines = start("kill skeleton world 0 64 0 Steve");
		assertTrue(lines.contains("[Economy] Steve +10.0, balance 10.0"));
		assertTrue(lines.contains("[Economy] Steve +5.0, balance 15.0"));
		assertTrue(lines.contains("[Steve] \u00a77[MonsterDrop] \u00a7fYou got some money for killing \u00a76SKELETON\u00a7f ($\u00a7c10.0\u00a7f)."));
	}

	@Test
	public void anEndermanDropsTheBlockItCarries() throws Exception {
		writeConfig();
		// ":2" makes the enderman carry block 2. Its table drop comes first, and only the id of
		// the carried block is checked, not the amount.
		List<String> drops = drops("kill enderman:2 world 0 64 0 Steve");
		assertEquals("drop 264:0 x1", drops.get(0));
		assertTrue(drops.get(1).startsWith("drop 2:0 x"));
	}
}
