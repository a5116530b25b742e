// Stand-in for the Bukkit API (not the real library): the materials the plug-in and the
// stand-in world use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, OAK_SIGN, OAK_WALL_SIGN, WRITABLE_BOOK, GOLDEN_AXE;

    /** The namespaced key, such as "minecraft:oak_sign". */
    public String getKey() {
        return "minecraft:" + name().toLowerCase(Locale.ROOT);
    }
}
