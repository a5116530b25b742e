/*
 * Scrolls a line left by one visible character per tick by rotating its text. setupAnimator pads
 * the front with enough spaces to fill one sign line, treating CharacterSizes widths as fractions
 * of a line. tick moves the leading character and its colour codes to the end, then returns that
 * character followed by the next characters, as long as their summed width stays under one line.
 */
package com.brivora.signAnimator.Animators.LineAnimators;

import com.brivora.signAnimator.DataTypes.CharacterSizes;

public class Marquee extends LineAnimator {

	/* Fields */
	float length;

	/* Methods */
	@Override
	public void setupAnimator(String inputLine) {
		super.setupAnimator(inputLine);
		
		// Example: if a space is 0.25 of a line, round(1 / 0.25) = 4 spaces are prepended, so the
		// sign starts blank and the text enters from the right.
		for (int i = 0; i < Math.round(1 / CharacterSizes.getInstance()
				.getLengthOf(' ')); i++) {
			this.inputLine.insert(0, ' ');
		}

		this.currentLine = this.inputLine;
	}

	boolean fmultiple = false;

	@Override
	public StringBuilder tick() {

		StringBuilder returnString = getNextString();

		if (!fmultiple)
			appendString(returnString);

		int position = 0;
		char chr;
		length = 0;

		// The colour codes met here are copied, so the visible text keeps its colours.
		while (true) {
			chr = currentLine.charAt(position);
			if (chr == '§') {
				returnString.append(currentLine.substring(position,
						position + 2));
				position += 2;
				continue;
			}

			length += CharacterSizes.getInstance().getLengthOf(chr);
			if (length >= 1) {
				break;
			}

			returnString.append(chr);

			position++;
		}

		return returnString;
	}

	private void appendString(StringBuilder appendString) {
		currentLine.append(appendString);
	}

	private StringBuilder getNextString() {

		int pos = 0;
		String tempString = "";
		while (currentLine.charAt(pos) == '§') {
			tempString += "" + currentLine.charAt(pos) + ""
					+ currentLine.charAt((pos + 1));
			pos += 2;
		}

		tempString += "" + currentLine.charAt(pos);
		pos++;
		currentLine.delete(0, pos);

		return new StringBuilder(tempString);
	}
}
