// Stand-in for the Bukkit API (not the real library).
package org.bukkit.configuration;

public class Configuration extends ConfigurationSection {
}
