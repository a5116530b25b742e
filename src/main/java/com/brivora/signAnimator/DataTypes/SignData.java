/*
 * Holds one animated sign's settings and chooses the animator that runs it. setData fills every
 * field and must run before any getter is used. It then hands the sign to the animator, which
 * receives this object and so can read those fields back. getSign looks the block up again in the
 * world on each call, so a sign broken since loading yields null.
 */
package com.brivora.signAnimator.DataTypes;

import com.brivora.signAnimator.Animators.MultipleMarquee;
import com.brivora.signAnimator.Animators.Scrolling;
import com.brivora.signAnimator.Animators.SingleSignAnimator;
import com.brivora.signAnimator.Animators.TheSignAnimator;
import com.brivora.signAnimator.SignAnimator;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class SignData {

    private SignAnimator plugin;
    private TheSignAnimator animator;
    private String key;
    private String previous;
    /**
     * Overwritten on each getSign call, so it holds only the most recently looked-up block.
     */
    private Block signBlock;
    private boolean running;
    private List<String> animators;
    private Location location;
    private int loops;
    private int interval;
    /**
     * Package-visible, and the same list instance that the loader converted and that the animator
     * receives.
     */
    List<String> lines;
    private String playerName;

    /**
     * <h3>Get the TileEntity</h3>
     * <p>Check the world to be sure the block is a sign.</p>
     * @return Sign - Sign object if found, or NULL.
     */
    public Sign getSign() {
        // Reading the block state checks the current block type, not the type seen at load time.
        signBlock = location.getWorld().getBlockAt(location);
        if(signBlock != null && signBlock.getState().getType().getKey().toString().contains("sign")) {
            return (Sign) signBlock.getState();
        }
        return null;
    }

    /**
     * Can be called again on an existing object, which replaces every field and builds a fresh
     * animator.
     */
    public void setData(SignAnimator plugin, String key, Location location, List<String> lines, List<String> animators,
                        int loop, int interval, boolean running, String previous, String playerName) {
        this.key = key;
        this.location = location;
        this.lines = lines;
        this.animators = animators;
        this.plugin = plugin;
        this.interval = interval;
        this.loops = loop;
        this.running = running;
        this.previous = previous;
        this.playerName = playerName;

        // Pads the caller's list in place to the four lines a sign shows, so two configured lines
        // gain two empty strings.
        for(int i = lines.size(); i < 4; i++)
            lines.add("");

        // Only the first animation name selects the animator, and any other value or an empty
        // list uses SingleSignAnimator.
        if(!animators.isEmpty() && animators.get(0).equals("Scrolling"))
            animator = new Scrolling();
        else if(!animators.isEmpty() && animators.get(0).equals("MultipleMarquee"))
            animator = new MultipleMarquee();
        else
            animator = new SingleSignAnimator();

        // Runs after all fields are set, because the animator is given this object and the padded
        // lines.
        animator.setupSign(this, animators, lines, interval);
    }

    public SignAnimator getPlugin() {
        return plugin;
    }

    public TheSignAnimator getAnimator() {
        return animator;
    }

    public String getKey() {
        return this.key;
    }

    public String getPrevious() {
        return previous;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public List<String> getAnimators() {
        return this.animators;
    }

    public Location getLocation() {
        return this.location;
    }

    public int getLoops() {
        return this.loops;
    }

    public int getInterval() {
        return this.interval;
    }

    public List<String> getLines() {
        return this.lines;
    }

    public String getPlayerName() {
        return this.playerName;
    }
}
