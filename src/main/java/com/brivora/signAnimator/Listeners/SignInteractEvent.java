/*
 * Handles right-clicks on sign blocks by players who are operators or hold the placesign
 * permission. If the clicked block is a loaded animated sign, the player may see its id, and
 * holding a writable book swaps it for a book listing that sign's animations and lines for
 * editing. Otherwise a first line such as "[Shop]" registers the sign under key "shop", and the
 * configuration is reloaded.
 */
package com.brivora.signAnimator.Listeners;

import com.brivora.signAnimator.Commands.ReloadAnimation;
import com.brivora.signAnimator.DataTypes.ConfigureSign;
import com.brivora.signAnimator.DataTypes.SignData;
import com.brivora.signAnimator.SignAnimator;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class SignInteractEvent implements Listener {

    private SignAnimator plugin;
    private String EOL = "\n";
    /**
     * Kept in fields rather than locals, so each event overwrites the previous event's values.
     */
    private Block block;
    private String signKey;

    public SignInteractEvent(SignAnimator plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void InteractEvent(PlayerInteractEvent playerInteractEvent) {
        block = playerInteractEvent.getClickedBlock();
        if(block == null)
            return;
        // Left clicks and clicks in air are ignored.
        if(!playerInteractEvent.getAction().equals(Action.RIGHT_CLICK_BLOCK))
            return;
        Material blockType = block.getType();
        if(blockType.getKey().toString().contains("sign")) {
            Player player = playerInteractEvent.getPlayer();
            if(player.isOp() || player.hasPermission("signanimator.placesign")) {
                ItemStack itemInMainHand = player.getInventory().getItemInMainHand();
                // Finds the loaded sign at the clicked block. Location equality includes the world
                // and exact coordinates.
                for(SignData signData : plugin.getSigns().values()) {
                    if(!block.getLocation().equals(signData.getLocation()))
                        continue;
                    if((player.getName().equals(signData.getPlayerName()) || player.hasPermission("signanimator.editanysign"))
                            || player.isOp()) {
                        player.sendMessage("Sign id: [" + signData.getKey() + "]");
                    }
                    // Handing out the edit book ends handling, so this click does not re-register
                    // the sign.
                    if(itemInMainHand.getType().equals(Material.WRITABLE_BOOK) && (player.getName().equals(signData.getPlayerName())
                            || player.hasPermission("signanimator.editanysign") || player.isOp())) {
                        itemInMainHand = setupBook(signData.getKey(), itemInMainHand);
                        player.getInventory().setItemInMainHand(itemInMainHand);
                        return;
                    }
                    // Only the first sign at this location is considered. Without a book, control
                    // falls through and the sign is registered again from its first line.
                    break;
                }

                // Safe to cast because the block type key was checked to contain "sign".
                Sign sign = (Sign) block.getState();
                signKey = sign.getLine(0);
                signKey = signKey.toLowerCase();
                if(!signKey.startsWith("["))
                    return;
                plugin.getLog().info(player.getDisplayName() + " updated sign: " + signKey);
                // Strips every bracket, so "[shop]" becomes "shop", the key used in the config and
                // the map.
                signKey = signKey.replaceAll("[\\[\\]]", "");

                // Writes or updates the config entry; the reload then makes the sign live.
                ConfigureSign.setNewlyPlacedSignData(plugin, block.getLocation(), signKey, player);
                ReloadAnimation.reload(plugin);
            }
        }
    }

    private ItemStack setupBook(String key, ItemStack itemInMainHand) {
        // Maximum characters of a sign line per book page, read from the plugin config.
        int lineLengthPerPage = plugin.getPluginConfig().getInt("lineLengthPerPage");
        ConfigurationSection section = plugin.getSignConfig().getConfigurationSection(key);

        // The book is built from a new item, so the held book's contents are not carried over.
        itemInMainHand = new ItemStack(Material.WRITABLE_BOOK);
        BookMeta bookMeta = (BookMeta) itemInMainHand.getItemMeta();

        StringBuilder page = new StringBuilder();
        page.append(":[" + key + "]" + EOL);
        page.append(EOL);
        page.append("animations:" + EOL);
        List<String> animations = section.getStringList("animations");
        for(String animation : animations) {
            page.append("- " + animation + EOL);
        }
        page.append(EOL + "The Lines will be on the following pages. ");
        page.append("'-' on the 1st line marks each line");
        bookMeta.addPage(new String[] {page.toString() });
        List<String> lines = section.getStringList("lines");
        for(String line : lines) {
            page = new StringBuilder();
            page.append("- ");
            // A long line is split into page-sized chunks, and only the first page gets the "- "
            // marker. With a limit of 20, a 50-character line gives pages "- " plus 20 characters,
            // then 20 characters, then the last 10.
            if(line.length() > lineLengthPerPage) {
                while(line.length() > lineLengthPerPage) {
                    page.append(line.substring(0, lineLengthPerPage));
                    line = line.substring(lineLengthPerPage);
                    bookMeta.addPage(new String[]{ page.toString() });
                    page = new StringBuilder();
                }
                // the remainder goes on the page following the marked one
                bookMeta.addPage(new String[]{ line });
            } else {
                page.append(line);
                bookMeta.addPage(new String[]{ page.toString() });
                // A short line is always followed by a single-space page, so every line spans at
                // least two pages.
                bookMeta.addPage(new String[]{ " " });
            }
        }
        itemInMainHand.setItemMeta(bookMeta);
        return itemInMainHand;
    }
}
