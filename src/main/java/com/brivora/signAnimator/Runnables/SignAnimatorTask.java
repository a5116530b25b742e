/*
 * Advances the animation of each stored sign that has an online player nearby in the same world,
 * using a squared visible distance computed once at construction.
 */
package com.brivora.signAnimator.Runnables;

import com.brivora.signAnimator.DataTypes.SignData;
import com.brivora.signAnimator.SignAnimator;

import org.bukkit.entity.Player;

public class SignAnimatorTask implements Runnable {

	private SignAnimator plugin;
	private int visibleDistanceSquared;

	/**
	 * Creates the Animation Task
	 */
	public SignAnimatorTask(SignAnimator plugin, int delayTicks) {

		plugin.getLog().info("Starting sign update task");
		
		this.plugin = plugin;
		// Squaring once lets run compare squared distances without square roots; a visible
		// distance of 16 gives 256.
		this.visibleDistanceSquared = plugin.getVisibleDistance() * plugin.getVisibleDistance();
		
	}

	@Override
	public void run() {
		
		for(SignData sign : plugin.getSigns().values()) {
			boolean isPlayerClose = false;
			
			for(Player player : plugin.getServer().getOnlinePlayers()) {
				// The world check comes first because Bukkit's distanceSquared rejects locations
				// in different worlds; exactly at the limit doesn't count.
				if(sign.getLocation().getWorld().equals(player.getLocation().getWorld()) && sign.getLocation().distanceSquared(player.getLocation()) < visibleDistanceSquared) {
					isPlayerClose = true;
					break;
				}
			}
			
			// A sign whose getSign is null is skipped even with a player close by.
			if(sign.getSign() != null && isPlayerClose) {
				sign.getAnimator().tick();				
			}
		}
	}

}
