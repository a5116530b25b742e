package com.brivora.signAnimator.Animators.LineAnimators;

/**
 * Base class for all the LineAnimator derivatives. These are all the
 * animators that are possible on one line of the sign. If you want to
 * make a custom animator, this should be your base class.
 */
public abstract class LineAnimator {

	/* Fields */

	protected StringBuilder inputLine;
	protected StringBuilder currentLine;
	protected int currentPosition;
	protected boolean fHasCompleted;
	protected boolean fSetupComplete;

	/* Methods */
	public abstract StringBuilder tick();
	
	/**
	 * Subclasses edit this builder freely. fSetupComplete is set here (CenterOut clears it for an
	 * empty line), so subclasses must call super.
	 */
	public void setupAnimator(String inputLine) {
		this.inputLine = new StringBuilder(inputLine);
		fSetupComplete = true;
	}

	/**
	 * Consumes the flag: returns true once per completion, then false until it is set again.
	 */
	public boolean hasCompleted() {
		if (fHasCompleted) {
			fHasCompleted = false;
			return true;
		}
		return false;
	}
	
	public void reset()
	{
		fHasCompleted = false;
	}
	
	/**
	 * Stores the caller's builder itself, not a copy, so later edits on either side are shared.
	 */
	public void setInputLine(StringBuilder inputLine)
	{
		this.inputLine = inputLine;
	}


}
