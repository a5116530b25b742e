/*
 * Builds a line animator by reflection: the given simple name is appended to the LineAnimators
 * package, that class is created with its no-argument constructor, and setupAnimator receives the
 * line. An empty name returns null.
 */
package com.brivora.signAnimator.Animators;

import com.brivora.signAnimator.Animators.LineAnimators.LineAnimator;

public class LineAnimatorFactory
{
	private static String animatorPath = "com.brivora.signAnimator.Animators.LineAnimators.";

	public static LineAnimator newAnimator(String animator, String line) {
		if (animator.length() == 0) {
			return null;
		}

		LineAnimator lineAnimator = null;
		try {
			// A name with no matching class, or one that cannot be instantiated, only prints a
			// message and returns null, so callers must check for null.
			lineAnimator = (LineAnimator) Class.forName(animatorPath + animator).newInstance();
			lineAnimator.setupAnimator(line);
		} catch (InstantiationException e) {
			System.out.println("Can't Instantiate animation: " + animator);
		} catch (IllegalAccessException e) {
			System.out.println("Illegal Access: " + animator);
		} catch (ClassNotFoundException e) {
			System.out.println("Class not found: " + animator);
		}

		return lineAnimator;
	}
}
