/*
 * Runs one line animator for each of a sign's four rows. setupSign fills missing animator names
 * with NoAnimation and builds each row through LineAnimatorFactory. tick writes each row's output
 * and updates the sign once.
 */
package com.brivora.signAnimator.Animators;

import com.brivora.signAnimator.DataTypes.SignData;

import java.util.List;

import org.bukkit.block.Sign;

public class SingleSignAnimator extends TheSignAnimator {

	@Override
	public void setupSign(SignData parent, List<String> animators,
			List<String> lines, int interval) {
		this.parent = parent;
		fSetupComplete = true;
		// This appends to the caller's list. lines must still hold at least four entries.
		while (animators.size() < 4) {
			animators.add("NoAnimation");
		}
		for (int i = 0; i < 4; i++) {
			String animator = animators.get(i);
			lineAnimators[i] = LineAnimatorFactory.newAnimator(animator,
					lines.get(i));
		}

		this.interval = interval;

		counter = 0;
	}

	@Override
	public void tick() {
		if (!fSetupComplete) {
			return;
		}
		// Proceeds only when counter equals interval before the increment, so rows advance once
		// every interval + 1 calls.
		if (counter++ != interval) {
			return;
		}
		counter = 0;
		Sign sign = parent.getSign();
		for (int i = 0; i < 4; i++) {
			// Null comes from an empty or unknown animator name; that row keeps its current text.
			if (lineAnimators[i] != null) {
				sign.setLine(i, lineAnimators[i].tick().toString());
			}
		}

		sign.update();
	}

}
