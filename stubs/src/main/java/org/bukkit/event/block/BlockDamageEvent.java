// Stand-in for the Bukkit API (not the real library); the stand-in server never fires it.
package org.bukkit.event.block;

public class BlockDamageEvent {
}
