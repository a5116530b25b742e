// Stand-in for the Bukkit API (not the real library): a block state holding a sign's lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Sign {
    private final Block block;
    private final Material type;
    private final String[] lines;

    Sign(Block block, Material type, String[] lines) {
        this.block = block;
        this.type = type;
        this.lines = lines;
    }

    public Material getType() {
        return type;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    /** Writes the lines to the block, when it is still of this type. */
    public boolean update() {
        if (block.getType() != type) {
            return false;
        }
        block.setLines(lines);
        return true;
    }
}
