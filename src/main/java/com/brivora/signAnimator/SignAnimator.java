/*
 * Bukkit plugin entry point that owns the shared state for animated signs. onEnable builds the
 * CharacterSizes and the sign map, and writes the default config before reading visibleDistance
 * and loading Signs.yml. It then registers the reload command and four listeners and schedules
 * SignAnimatorTask. Preconfigured signs are loaded last, after the map and both configs exist.
 * onDisable cancels the task, and the getters expose this state to the rest of the plugin.
 */
package com.brivora.signAnimator;

import com.brivora.signAnimator.Commands.ReloadAnimation;
import com.brivora.signAnimator.DataTypes.CharacterSizes;
import com.brivora.signAnimator.DataTypes.ConfigureSign;
import com.brivora.signAnimator.DataTypes.SignData;
import com.brivora.signAnimator.Listeners.BlockBreakListener;
import com.brivora.signAnimator.Listeners.BlockPlaceListener;
import com.brivora.signAnimator.Listeners.BookListener;
import com.brivora.signAnimator.Listeners.SignInteractEvent;
import com.brivora.signAnimator.Runnables.SignAnimatorTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class SignAnimator extends JavaPlugin {
	private File signConfigFile;
	private int visibleDistance;
	/**
	 * This is the server's global logger from Bukkit, not the logger returned by
	 * JavaPlugin.getLogger().
	 */
	private Logger log = Bukkit.getLogger();
	private FileConfiguration signConfig;
	private CharacterSizes characterSizes;
	private HashMap<String, SignData> signs;
	private Configuration pluginConfig;
	/**
	 * Kept so that onDisable can cancel the repeating task.
	 */
	private int signAnimatorTaskId;
	/**
	 * This gates saveSignConfig, so a file that failed to parse is never overwritten.
	 */
	private boolean signConfigLoaded;

	private final String signName = "Signs.yml";

	public void onEnable() {
		log.info("Enabling...");
		initVariables();
		setupConfigFiles();
		registerCommands();
		registerEvents();
		setupAnimatorThread();
		ConfigureSign.loadPreconfiguredSigns(this);
	}

	private void initVariables() {
		characterSizes = new CharacterSizes(this);
		signs = new HashMap<String, SignData>();
	}

	private void setupConfigFiles() {
		// With copyDefaults set, saveConfig writes any keys missing from config.yml using the
		// bundled defaults.
		this.getConfig().options().copyDefaults(true);
		saveConfig();

		pluginConfig = getConfig();
		// Bukkit's getInt returns 0 when the key is absent.
		visibleDistance = pluginConfig.getInt("visibleDistance");
		createSignConfig();
	}

	private void registerCommands() {
		try {
			// Reads the server's private commandMap field by reflection so that the command can be
			// registered from code.
			final Field bukkitCommandMap = Bukkit.getServer().getClass()
					.getDeclaredField("commandMap");
			bukkitCommandMap.setAccessible(true);
			CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit
					.getServer());
			// The first argument is the fallback prefix used if the command's name clashes with
			// another command.
			commandMap.register("ReloadSigns", new ReloadAnimation(this));
		} catch (NoSuchFieldException | SecurityException
				| IllegalArgumentException | IllegalAccessException e) {
			// On failure the plugin keeps running without the reload command.
			System.out.println("There was an error reloading...");
		}
	}

	private void registerEvents() {
		getServer().getPluginManager().registerEvents(
				new SignInteractEvent(this), this);
		getServer().getPluginManager().registerEvents(new BookListener(this),
				this);
		getServer().getPluginManager().registerEvents(
				new BlockBreakListener(this), this);
		getServer().getPluginManager().registerEvents(
				new BlockPlaceListener(this), this);
	}

	private void setupAnimatorThread() {
		// Setup runnable
		signAnimatorTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(
				this, new SignAnimatorTask(this, 1), 20, 1);
	}

	/**
	 * Copies the bundled Signs.yml only when no file exists yet, so an existing file is never
	 * replaced. If loading fails, signConfig stays an empty YamlConfiguration, the failure is
	 * logged and saveSignConfig leaves the file as it is.
	 */
	public void createSignConfig() {
		signConfigFile = new File(getDataFolder(), signName);
		if (!signConfigFile.exists()) {
			signConfigFile.getParentFile().mkdirs();
			saveResource(signName, false);
		}

		// A fresh object replaces any earlier one, so calling this again discards sign edits not
		// yet saved.
		signConfig = new YamlConfiguration();
		try {
			signConfig.load(signConfigFile);
			signConfigLoaded = true;
		} catch (IOException | InvalidConfigurationException e) {
			signConfigLoaded = false;
			log.info("unable to load Sign data.");
		}

	}

	/**
	 * A failed save is only logged; the in-memory config is left unchanged. Nothing is written
	 * over a Signs.yml that failed to load, so its signs are not lost.
	 */
	public void saveSignConfig() {
		if (!signConfigLoaded) {
			log.info("Unable To Save");
			return;
		}
		try {
			signConfig.save(signConfigFile);
		} catch (IOException e) {
			log.info("Unable To Save");
		}
	}

	public void onDisable() {
		// Stops the animation only; nothing is saved here.
		Bukkit.getScheduler().cancelTask(signAnimatorTaskId);
	}

	/**
	 * @return the visibleDistance
	 */
	public int getVisibleDistance() {
		return visibleDistance;
	}

	/**
	 * @return the log
	 */
	public Logger getLog() {
		return log;
	}

	/**
	 * @return the signConfig
	 */
	public FileConfiguration getSignConfig() {
		return signConfig;
	}

	/**
	 * @return the CharacterSizes
	 */
	public CharacterSizes getCharacterSizes() {
		return characterSizes;
	}

	/**
	 * @return the signs
	 */
	public HashMap<String, SignData> getSigns() {
		// This returns the live map, not a copy, so callers' additions and removals are what the
		// animator task and listeners see.
		return signs;
	}

	/**
	 * @return the pluginConfig
	 */
	public Configuration getPluginConfig() {
		return pluginConfig;
	}
}
