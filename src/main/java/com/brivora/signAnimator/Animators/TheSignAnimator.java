package com.brivora.signAnimator.Animators;

import com.brivora.signAnimator.Animators.LineAnimators.LineAnimator;
import com.brivora.signAnimator.DataTypes.SignData;

import java.util.List;

/**
 * This is the base class for all TheSignAnimator type SignAnimators.
 */
public abstract class TheSignAnimator 
{
	/* Data Members */
	protected SignData parent;
	/**
	 * Both arrays hold one entry per sign row, indexed 0 to 3.
	 */
	protected LineAnimator[] lineAnimators = new LineAnimator[4];
	protected StringBuilder[] lines = new StringBuilder[4];
	/**
	 * Subclasses check this in tick so that ticks before setupSign do nothing.
	 */
	protected boolean fSetupComplete;
	protected int loops;
	protected int interval;
	/**
	 * Counts ticks toward interval. Each subclass chooses its own comparison, so the real update
	 * period differs per animator.
	 */
	protected int counter;
	
	/* Methods */
	
	/**
	 * This method sets up the sign.
	 * Should be overriden by the derivative classes
	 * 
	 * @param parent The parent SignData Object
	 * @param animator A list of the animators that the classes should use.
	 * @param lines A list of the contents of the lines of the sign.
	 * @param interval the interval between each call.
	 */
	public abstract void setupSign(SignData parent, List<String> animator, List<String> lines, int interval);
	
	/**
	 * This method is called once every tick.
	 * Should be overriden by the derivative classes.
	 *
	 */
	public abstract void tick();
	
	/**
	 * Resets the animator. Does nothing by default.
	 */
	public void reset()
	{
		
	}

}
