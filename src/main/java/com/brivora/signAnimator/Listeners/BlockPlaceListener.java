/*
 * When a creative player places any sign block, every registered sign that has an animator is
 * reset. Signs whose animator is still null are skipped. Placements in other game modes and of
 * non-sign blocks are ignored.
 */
package com.brivora.signAnimator.Listeners;

import com.brivora.signAnimator.DataTypes.SignData;
import com.brivora.signAnimator.SignAnimator;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener {
    SignAnimator plugin;

    public BlockPlaceListener (SignAnimator plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSignPlaced(BlockPlaceEvent blockPlaceEvent) {
        if (!blockPlaceEvent.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }

        Block block = blockPlaceEvent.getBlockPlaced();
        Material blockType = block.getType();

        // The same substring check on the namespaced key as in the break listener, so all sign
        // variants count.
        if (!blockType.getKey().toString().contains("sign")) {
            return;
        }

        for (SignData signData: plugin.getSigns().values()) {
            // A sign can be registered without an animator, and this check keeps reset from being
            // called on null.
            if (signData.getAnimator() == null) {
                continue;
            }

            signData.getAnimator().reset();
        }
    }
}
