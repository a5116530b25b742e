// Stand-in for the Bukkit API (not the real library): one block of the world, with the four
// lines it holds when it is a sign.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private final String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        setLines(new String[] {"", "", "", ""});
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A snapshot of the block; Sign.update() writes it back. */
    public Sign getState() {
        return new Sign(this, type, lines.clone());
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLines(String[] newLines) {
        System.arraycopy(newLines, 0, lines, 0, 4);
    }
}
