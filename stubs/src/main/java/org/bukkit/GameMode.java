// Stand-in for the Bukkit API (not the real library).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
