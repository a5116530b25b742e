// Stand-in for the Bukkit API (not the real library): an item; its meta is a book's pages.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;

public class ItemStack {
    private final Material type;
    private BookMeta meta = new BookMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy of the item's meta. */
    public BookMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(BookMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }
}
