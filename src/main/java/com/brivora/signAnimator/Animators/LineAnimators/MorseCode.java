package com.brivora.signAnimator.Animators.LineAnimators;

/**
 * Flashes the line in the Morse code of its visible text: shown for 1 call per dot and 3 per
 * dash, blank for 1 call between symbols, 3 between characters and 7 between words and before
 * the code starts again. Characters other than A-Z and 0-9 are skipped.
 */
public class MorseCode extends LineAnimator
{
	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final String[] CODES = (".- -... -.-. -.. . ..-. --. .... .. .--- -.- .-.. -- -. "
			+ "--- .--. --.- .-. ... - ..- ...- .-- -..- -.-- --.. ----- .---- ..--- ...-- ....- "
			+ "..... -.... --... ---.. ----.").split(" ");

	/** One entry per call: '#' shows the line, '.' blanks it. */
	private String pattern;
	private StringBuilder blank = new StringBuilder();

	@Override
	public void setupAnimator(String inputLine)
	{
		super.setupAnimator(inputLine);
		StringBuilder calls = new StringBuilder();
		int gap = 0;
		for (char chr : inputLine.replaceAll("§.", "").toCharArray())
		{
			int index = CHARACTERS.indexOf(Character.toUpperCase(chr));
			if (chr == ' ' && gap > 0)
			{
				gap = 7;
			}
			if (index < 0)
			{
				continue;
			}
			for (char symbol : CODES[index].toCharArray())
			{
				calls.append(".".repeat(gap)).append(symbol == '.' ? "#" : "###");
				gap = 1;
			}
			gap = 3;
		}
		pattern = calls.append(".".repeat(7)).toString();
	}

	@Override
	public StringBuilder tick()
	{
		boolean shown = pattern.charAt(currentPosition) == '#';
		currentPosition = (currentPosition + 1) % pattern.length();
		return shown ? inputLine : blank;
	}
}
