/*
 * Shows the line unchanged: every tick returns the builder built by setupAnimator.
 */
package com.brivora.signAnimator.Animators.LineAnimators;

public class NoAnimation extends LineAnimator
{

	@Override
	public void setupAnimator(String inputLine)
	{
		super.setupAnimator(inputLine);
	}

	@Override
	public StringBuilder tick()
	{
		return this.inputLine;
	}

}
