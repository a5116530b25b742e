/*
 * Reveals a line's visible characters in pairs, from both ends toward the middle, one pair per
 * tick, with each character keeping the colour codes in front of it. setupAnimator maps visible
 * characters to their positions in the raw line. tick inserts the left and right chunks at the
 * join point tempLength. After half the visible length the full line is returned unchanged for 21
 * more calls, and then the reveal starts again.
 */
package com.brivora.signAnimator.Animators.LineAnimators;

import org.bukkit.ChatColor;

public class CenterOut extends LineAnimator
{
	int length;
	int lengthD2;
	int intervalCounter;
	int[] map;
	String actualString = "";
	int tempLength = 0;

	@Override
	public void setupAnimator(String inputLine)
	{
		super.setupAnimator(inputLine);
		if (inputLine.equals(""))
		{
			// Nothing to reveal: tick returns the empty line as it is.
			fSetupComplete = false;
			return;
		}
		// Even it out
		if (this.inputLine.length() % 2 != 0)
		{
			this.inputLine.append(ChatColor.RESET + " ");
		}

		currentLine = new StringBuilder();

		currentLineMap();
		length = actualString.length();
		if (actualString.length() % 2 != 0)
		{
			length++;
			actualString += "   ";
		}
		lengthD2 = length / 2;
	}

	// CurrentPosition goes from 0 to length/2 -1
	@Override
	public StringBuilder tick()
	{
		if (!fSetupComplete)
		{
			return inputLine;
		}
		if (fHasCompleted)
		{
			if (intervalCounter++ == 20)
			{
				fHasCompleted = false;
				tempLength = 0;
			}
			return currentLine;
		}
		int centerL, centerR;
		// A new reveal starts from an empty builder; tempLength was reset to 0 when the hold
		// ended.
		if (currentPosition == 0)
		{
			while (currentLine.length() > 0)
			{
				currentLine.delete(0, 1);
			}
		}
		centerL = currentPosition;
		currentLine.insert(tempLength, inputLine.substring(map[centerL],
				map[centerL + 1]));
		// tempLength now marks the join between the two halves, so each later right chunk is
		// inserted in front of the earlier ones. Example: for "ABCD", the calls give "AD" and then
		// "ABCD".
		tempLength = tempLength + (map[centerL + 1] - map[centerL]);

		// Mirrors centerL from the right end of the visible text.
		centerR = actualString.length() - 1 - centerL;
		currentLine.insert(tempLength,
				inputLine.substring(map[centerR], map[centerR + 1]));

		if (currentPosition++ == lengthD2 - 1)
		{
			fHasCompleted = true;
			currentPosition = 0;
			intervalCounter = 0;
		}

		return currentLine;
	}

	/**
	 * map[k] is the raw index just past visible character k (counting from 1), and map[0] is 0, so
	 * substring(map[k], map[k + 1]) is one visible character with its colour codes. Example:
	 * "§aHi" gives map[1] = 3, map[2] = 4 and actualString "Hi".
	 */
	private void currentLineMap()
	{
		int actualPos = 1;
		map = new int[inputLine.length() + 1];
		int pos = 0;
		actualString = "";
		while (pos < inputLine.length())
		{
			while (inputLine.charAt(pos) == '§')
			{
				pos = pos + 2;
			}
			actualString += "" + inputLine.charAt(pos);
			map[actualPos] = pos + 1;
			pos++;
			actualPos++;
		}
	}
}
