package com.brivora.signAnimator.Animators;

import com.brivora.signAnimator.DataTypes.SignData;

import java.util.ArrayList;
import java.util.List;

public class MultipleMarquee extends TheSignAnimator {
	private static String startKey;
	/**
	 * Each instance tracks only the parents passed to its own setupSign.
	 */
	private ArrayList<SignData> signs = new ArrayList<SignData>();

	@Override
	public void setupSign(SignData parent, List<String> animators,
			List<String> lines, int interval) {

		parent.getKey();

		// Add self to the array list.
		if (!signs.contains(parent)) {
			signs.add(parent);
		}
		
		
	}

	@Override
	public void tick() {
		String previousKey = parent.getPrevious();
		if (previousKey != null && previousKey != this.parent.getKey()) {
			
		}
	}

}
