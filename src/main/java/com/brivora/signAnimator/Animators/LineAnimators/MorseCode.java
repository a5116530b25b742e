package com.brivora.signAnimator.Animators.LineAnimators;

/**
 * Overrides only tick and uses the base setupAnimator.
 */
public class MorseCode extends LineAnimator
{

	@Override
	public StringBuilder tick()
	{
		return null;

	}
}
