package com.brivora.signAnimator.Animators;

import com.brivora.signAnimator.DataTypes.CharacterSizes;
import com.brivora.signAnimator.DataTypes.SignData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Sign;

/**
 * Signs chained through previousSign run one marquee. The start of the chain runs a Marquee on
 * each row, and what scrolls off its left edge enters, at the right end, the sign that names it
 * as previousSign, and so on down the chain.
 */
public class MultipleMarquee extends TheSignAnimator {
	private static String startKey;
	/**
	 * Each instance tracks only the parents passed to its own setupSign.
	 */
	private ArrayList<SignData> signs = new ArrayList<SignData>();

	@Override
	public void setupSign(SignData parent, List<String> animators,
			List<String> lines, int interval) {

		this.parent = parent;
		this.interval = interval;

		// Add self to the array list.
		if (!signs.contains(parent)) {
			signs.add(parent);
		}
		
		// lines holds what the sign shows, row by row.
		for (int i = 0; i < 4; i++) {
			lineAnimators[i] = LineAnimatorFactory.newAnimator("Marquee", lines.get(i));
			this.lines[i] = new StringBuilder();
		}
		counter = 0;
		fSetupComplete = true;
	}

	@Override
	public void tick() {
		String previousKey = parent.getPrevious();
		if (previousKey != null && !previousKey.equals(this.parent.getKey())) {
			// The start of the chain moves this sign.
			return;
		}
		if (!fSetupComplete || counter++ != interval) {
			return;
		}
		counter = 0;
		String[] leaving = new String[4];
		Sign sign = parent.getSign();
		for (int i = 0; i < 4; i++) {
			// The first character shown by the last update has now scrolled off.
			leaving[i] = lines[i].length() == 0 ? "" : firstCharacter(lines[i]);
			lines[i] = lineAnimators[i].tick();
			sign.setLine(i, lines[i].toString());
		}
		sign.update();
		handOn(leaving);
	}

	/**
	 * Gives each row's characters to the loaded signs whose previousSign is this sign.
	 */
	private void handOn(String[] leaving) {
		for (SignData next : parent.getPlugin().getSigns().values()) {
			if (parent.getKey().equals(next.getPrevious()) && next.getSign() != null
					&& next.getAnimator() instanceof MultipleMarquee) {
				((MultipleMarquee) next.getAnimator()).enter(leaving);
			}
		}
	}

	/**
	 * Adds the characters at the right end of each row, drops characters from the left end while
	 * the row is wider than a sign line, and hands the dropped ones on.
	 */
	private void enter(String[] entering) {
		String[] leaving = new String[4];
		Sign sign = parent.getSign();
		for (int i = 0; i < 4; i++) {
			lines[i].append(entering[i]);
			leaving[i] = "";
			while (width(lines[i]) > 1) {
				String first = firstCharacter(lines[i]);
				lines[i].delete(0, first.length());
				leaving[i] += first;
			}
			sign.setLine(i, lines[i].toString());
		}
		sign.update();
		handOn(leaving);
	}

	/**
	 * The first visible character with the colour codes before it.
	 */
	private static String firstCharacter(CharSequence text) {
		int end = 0;
		while (text.charAt(end) == '§') {
			end += 2;
		}
		return text.subSequence(0, end + 1).toString();
	}

	private static float width(CharSequence text) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '§') {
				i++;
			} else {
				width += CharacterSizes.getInstance().getLengthOf(text.charAt(i));
			}
		}
		return width;
	}
}
