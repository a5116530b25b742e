/*
 * Blinks the line: every fifth call to tick switches between the text and an empty builder, so
 * after the first four calls the text and the blank alternate in runs of five calls.
 */
package com.brivora.signAnimator.Animators.LineAnimators;

public class FlashLine extends LineAnimator
{
	private int tickCount = 0;
	private int flashDelay = 5;
	private boolean shown = true;
	private StringBuilder blank = new StringBuilder();

	@Override
	public void setupAnimator(String inputLine)
	{
		super.setupAnimator(inputLine);
		this.currentLine = this.inputLine;
	}

	@Override
	public StringBuilder tick()
	{
		if (++tickCount == flashDelay)
		{
			tickCount = 0;

			shown = !shown;

			if (!shown)
			{
				currentLine = blank;
			}
			else
			{
				currentLine = inputLine;
			}
		}

		return currentLine;
	}

}
