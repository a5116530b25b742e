// Stand-in for the Bukkit API (not the real library): the pages of a book, numbered from 1.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta implements Cloneable {
    private List<String> pages = new ArrayList<>();

    public void addPage(String... newPages) {
        pages.addAll(Arrays.asList(newPages));
    }

    public String getPage(int page) {
        return pages.get(page - 1);
    }

    public List<String> getPages() {
        return new ArrayList<>(pages);
    }

    public void setPages(String... newPages) {
        pages = new ArrayList<>(Arrays.asList(newPages));
    }

    @Override
    public BookMeta clone() {
        BookMeta copy = new BookMeta();
        copy.pages.addAll(pages);
        return copy;
    }
}
