/*
 * Builds slide animations through one helper, slide, which turns start and end offsets into a
 * TranslateAnimation with an accelerating interpolator. Each offset is a fraction of the parent's
 * width (X) or height (Y).
 */
package com.dralenix.utils.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations: each one moves a view by its own size, relative to the parent, in the given
 * number of milliseconds.
 */
public class Animations {

	public static Animation inFromTopAnimation(long ms) {
		// fromY -1 starts the view one parent height above its laid-out place, and 0 ends it
		// there.
		return slide(0, 0, -1, 0, ms);
	}

	public static Animation outToBottomAnimation(long ms) {
		return slide(0, 0, 0, 1, ms);
	}

	public static Animation inFromBottomAnimation(long ms) {
		return slide(0, 0, 1, 0, ms);
	}

	public static Animation inFromLeftAnimation(long ms) {
		return slide(-1, 0, 0, 0, ms);
	}

	public static Animation outToLeftAnimation(long ms) {
		return slide(0, -1, 0, 0, ms);
	}

	public static Animation inFromRightAnimation(long ms) {
		return slide(1, 0, 0, 0, ms);
	}

	/**
	 * A new animation is built on each call.
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY, long ms) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		animation.setDuration(ms);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
}
