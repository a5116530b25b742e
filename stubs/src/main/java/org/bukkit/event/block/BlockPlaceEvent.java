// Stand-in for the Bukkit API (not the real library).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's event, this one cannot be cancelled.
 */
public class BlockPlaceEvent {
    private final Block blockPlaced;
    private final Player player;

    public BlockPlaceEvent(Block blockPlaced, Player player) {
        this.blockPlaced = blockPlaced;
        this.player = player;
    }

    public Block getBlockPlaced() {
        return blockPlaced;
    }

    public Player getPlayer() {
        return player;
    }
}
