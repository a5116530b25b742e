/*
 * Lets creative players use sign-block breaks as tool actions instead of destroying the sign. An
 * empty hand on a tracked sign reports its id and keeps the block. A golden axe held by an op or a
 * holder of signanimator.placesign registers a sign whose first line starts with "[" and then
 * reloads the animations. Every other break goes ahead unchanged.
 */
package com.brivora.signAnimator.Listeners;

import com.brivora.signAnimator.Commands.ReloadAnimation;
import com.brivora.signAnimator.DataTypes.ConfigureSign;
import com.brivora.signAnimator.DataTypes.SignData;
import com.brivora.signAnimator.SignAnimator;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreakListener implements Listener {
    private SignAnimator plugin;
    private Configuration configuration;
    private Block block;
    private SignData newSign;
    private BlockBreakEvent blockBreakEvent;
    private String signKey;
    public BlockBreakListener(SignAnimator plugin) {
        this.plugin = plugin;
        this.configuration = plugin.getConfig();
    }

    @EventHandler
    public void onDamage(BlockDamageEvent blockDamageEvent) {

    }

    @EventHandler
    public void onDestroy(BlockBreakEvent blockBreakEvent) {
        // These fields are overwritten on each break event, so they only ever hold the latest
        // event's values.
        this.blockBreakEvent = blockBreakEvent;
        this.block = blockBreakEvent.getBlock();

        Material blockType = block.getType();
        // The namespaced key, such as "minecraft:oak_wall_sign", is matched by substring, so every
        // wood type and both standing and wall signs pass this check.
        if (!blockType.getKey().toString().contains("sign")) {
            return;
        }

        Player player = blockBreakEvent.getPlayer();
        if (!player.getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }

        ItemStack tool = player.getInventory().getItemInMainHand();

        if (!tool.getType().equals(Material.GOLDEN_AXE)) {
            //query debug, if player hits sign with empty hand, tells the id of the animated sign
            if (!tool.getType().equals(Material.AIR)) {
                return;
            }

            // The scan compares each stored sign's Location with the broken block's Location and
            // stops at the first match. The break is cancelled only when a tracked sign is found,
            // so an untracked sign breaks normally.
            for (SignData signData: plugin.getSigns().values()) {
                if (block.getLocation().equals(signData.getLocation())) {
                    player.sendMessage("Sign id: [" + signData.getKey() + "]");
                    blockBreakEvent.setCancelled(true);
                    break;
                }
            }

            return;
        }

        // Like a right-click, only an op or a holder of signanimator.placesign configures signs.
        if (!player.isOp() && !player.hasPermission("signanimator.placesign")) {
            return;
        }

        Sign sign = (Sign)block.getState();
        // Lower-cased like a right-click, so "[Lobby]" and "[lobby]" are the same key "lobby".
        signKey = sign.getLine(0).toLowerCase();
        if (!signKey.startsWith("[")) {
            return;
        }

        // Cancelling keeps the sign in place while it is being configured.
        blockBreakEvent.setCancelled(true);
        plugin.getLog().info("Updated sign: " + signKey);
        // The regex removes every '[' and ']' anywhere in the line, so "[lobby]" becomes "lobby".
        signKey = signKey.replaceAll("[\\[\\]]", "");
        ConfigureSign.setNewlyPlacedSignData(plugin, block.getLocation(), signKey, player);
        // The reload runs after the new data is stored, so it can see this sign.
        ReloadAnimation.reload(plugin);
    }
}
