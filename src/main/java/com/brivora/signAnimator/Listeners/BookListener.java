package com.brivora.signAnimator.Listeners;

import com.brivora.signAnimator.Commands.ReloadAnimation;
import com.brivora.signAnimator.SignAnimator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.meta.BookMeta;

public class BookListener implements Listener {

    private SignAnimator plugin;
    public BookListener(SignAnimator signAnimator) {
        this.plugin = signAnimator;
    }

    /**
     * Parses the book built by SignInteractEvent.setupBook. Page 1 holds ":[key]" and up to four
     * "- animation" entries, and later pages hold the lines.
     */
    @EventHandler
    public void bookEditEvent(PlayerEditBookEvent playerEditBookEvent) {
        BookMeta bookMeta = playerEditBookEvent.getNewBookMeta();
        // Book pages are 1-based.
        String page = bookMeta.getPage(1);

        int startPos = page.indexOf(":[");
        if(startPos != -1) {
            // Takes the first ']' on the page as the end of the key.
            int endPos = page.indexOf("]");
            String key = page.substring(startPos + 2, endPos);
            ConfigurationSection section = plugin.getSignConfig().getConfigurationSection(key);
            Player player = playerEditBookEvent.getPlayer();
            // Unknown keys and players without rights are ignored silently.
            if(section == null || !mayEditSign(player, section))
                return;

            page = page.replaceAll("§0", "");
            ArrayList<String> animations = new ArrayList<>();
            // Reads up to four animations. Each is the text after the next line that starts with
            // "- ", up to the newline.
            while(animations.size() < 4) {
                startPos = page.indexOf("\n- ");
                if(startPos == -1)
                    break;
                page = page.substring(startPos+3);
                endPos = page.indexOf("\n");
                animations.add(page.substring(0, endPos));
            }

            List<String> pages = bookMeta.getPages();
            List<String> lines = new ArrayList<>();
            // A page starting "- " opens a line, and the pages after it, up to the next such page,
            // are appended as its continuation. setupBook always emits a follow-up page.
            for(int i = 1; i < pages.size(); i++) {
                if(pages.get(i).startsWith("- ")) {
                    String line = pages.get(i).substring(2);
                    while(i + 1 < pages.size() && !pages.get(i + 1).startsWith("- "))
                        line += pages.get(++i);
                    lines.add(line);
                }
            }

            section.set("animations", animations);
            section.set("lines", lines);
            plugin.saveSignConfig();
            // Reloads after saving, so the running signs use the edited config.
            ReloadAnimation.reload(plugin);

            // Leaves the held book with one empty page once the edit is applied.
            bookMeta.setPages(new String[]{""});
            playerEditBookEvent.getPlayer().getInventory().getItemInMainHand().setItemMeta(bookMeta);
        }
    }

    /**
     * Operators always pass. Others need placesign and must either own the sign or hold
     * editanysign.
     */
    private static boolean mayEditSign(Player player, ConfigurationSection section) {
        if(player.isOp())
            return true;
        if(!player.hasPermission("signanimator.placesign"))
            return false;
        return player.getName().equals(section.getString("player"))
                || player.hasPermission("signanimator.editanysign");
    }
}
