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
     * Parses the book built by SignInteractEvent.setupBook. Page 1 holds ":[key]" and four "-
     * animation" entries, and later pages hold the lines.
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

            page = page.replaceAll("[§0]", "");
            ArrayList<String> animations = new ArrayList<>();
            // Reads exactly four animations. Each is the text after the next "- " up to the
            // newline.
            while(animations.size() < 4) {
                startPos = page.indexOf("-");
                page = page.substring(startPos+2);
                endPos = page.indexOf("\n");
                animations.add(page.substring(0, endPos));
            }

            List<String> pages = bookMeta.getPages();
            List<String> lines = new ArrayList<>();
            // A page starting "- " opens a line, and the page after it is appended as its
            // continuation. setupBook always emits such a follow-up page.
            for(int i = 1; i < pages.size(); i++) {
                if(pages.get(i).startsWith("- ")) {
                    lines.add(pages.get(i).substring(2) + pages.get(i+1));
                    i++;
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
