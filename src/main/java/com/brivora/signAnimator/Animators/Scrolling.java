/*
 * Types the sign's text out one character at a time and scrolls it up like a terminal. setupSign
 * breaks every input line into formattedLines pieces of at most one sign line in width, measured
 * by CharacterSizes, and adds three blank pieces. Each step adds the next character, with its
 * colour codes, to the current row, pads the row with spaces and writes it to the sign. When a
 * piece ends, the next row begins. Rows shift up after the fourth, and the piece list is rotated
 * so the text repeats.
 */
package com.brivora.signAnimator.Animators;

import com.brivora.signAnimator.DataTypes.CharacterSizes;
import com.brivora.signAnimator.DataTypes.SignData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Sign;

public class Scrolling extends TheSignAnimator
{
	/* Data Members */
	float SPACE_LENGTH;
	int positionOnLine;
	int currentLineNumber;
	int formattedLineNumber;
	Sign sign;
	ArrayList<String> formattedLines;
	StringBuilder displayedLine;
	float currentLineLength;

	/* Constructors */
	public Scrolling()
	{
		formattedLines = new ArrayList<String>();
	}

	/* Methods */
	@Override
	public void setupSign(SignData parent, List<String> animator,
			List<String> lines, int interval)
	{
		this.parent = parent;
		this.interval = interval;
		SPACE_LENGTH = CharacterSizes.getInstance().getLengthOf(' ');

		/* Format lines */
		formattedLines.clear();
		for (String line : lines)
		{
			float length = 0;
			String newLine = "";
			for (int i = 0; i < line.length(); i++)
			{
				String tempLine = "";
				char chr = line.charAt(i);
				while (chr == '§')
				{
					tempLine += line.substring(i, i + 2);
					i += 2;
					chr = line.charAt(i);
				}
				length += CharacterSizes.getInstance().getLengthOf(chr);
				// The character that overflows starts the next piece. i steps back over its colour
				// codes plus one, and the loop's i++ lands on the first '§'. Example: with one
				// code, i moves back 3 and then forward 1.
				if (length > 1)
				{
					length = 0;
					i -= tempLine.length() + 1;
					formattedLines.add(newLine);
					newLine = "";
				}
				else
				{
					newLine += tempLine + chr;
				}
			}
			if (newLine.length() > 0)
			{
				formattedLines.add(newLine);
			}
		}

		/* Append blank lines */
		formattedLines.add("     ");
		formattedLines.add("     ");
		formattedLines.add("     ");

		/* Set other data members */
		counter = 0;
		positionOnLine = 0;
		currentLineNumber = 0;
		formattedLineNumber = 0;

		fSetupComplete = true;

		currentLineLength = 0;
		sign = parent.getSign();
		for (int i = 0; i < 4; i++)
		{
			this.lines[i] = new StringBuilder();
			sign.setLine(i, "");
		}

	}

	@Override
	public void tick()
	{
		if (!fSetupComplete)
		{
			return;
		}
		// Proceeds only when counter was interval + 1 before the increment, so a character is
		// added once every interval + 2 calls.
		if (counter++ <= interval)
		{
			return;
		}
		counter = 0;

		String line = formattedLines.get(formattedLineNumber);

		String tempLine = "";
		char chr = line.charAt(positionOnLine);
		while (chr == '§')// if there is an '§'
		{
			tempLine += line.substring(positionOnLine, positionOnLine + 2);
			positionOnLine += 2;
			chr = line.charAt(positionOnLine);
		}
		// The width of the row so far; it starts again at 0 with each wrapped line.
		currentLineLength += CharacterSizes.getInstance().getLengthOf(chr);

		lines[currentLineNumber].append(tempLine);
		lines[currentLineNumber].append(chr);

		displayedLine = new StringBuilder(lines[currentLineNumber]);

		float length = 1 - currentLineLength;
		int size_needed = (int) (length / SPACE_LENGTH);
		// Adds size_needed + 1 spaces. Example: a row 0.5 wide with a space of 0.25 gives (1 -
		// 0.5) / 0.25 = 2, so 3 spaces are added.
		for (int i = 0; i <= size_needed; i++)
		{

			displayedLine.append(' ');
		}

		positionOnLine++;
		if (positionOnLine == formattedLines.get(formattedLineNumber).length())
		{
			positionOnLine = 0;
			currentLineLength = 0;

			// The finished row keeps its padded form, so later shifts move it up intact.
			lines[currentLineNumber] = displayedLine;
			sign.setLine(currentLineNumber, lines[currentLineNumber].toString());
			displayedLine = new StringBuilder();

			currentLineNumber++;
			if (currentLineNumber == 4)
			{
				// After the fourth row, rows 2 to 4 move up one place, the bottom row is cleared,
				// and typing continues on it.
				currentLineNumber = 3;
				for (int i = 0; i < 3; i++)
				{
					lines[i] = lines[i + 1];
					sign.setLine(i, lines[i].toString());
				}
				lines[3] = new StringBuilder();
			}
			formattedLineNumber++;

			if (formattedLineNumber == formattedLines.size())
			{
				// Make all the lines shift up for the next go around
				formattedLineNumber--;
				formattedLines.add(formattedLines.get(0));
				formattedLines.remove(0);
			}
		}

		sign.setLine(currentLineNumber, displayedLine.toString());
		sign.update();
	}

}
