/*
 * Runs as a Runnable that scrolls the avatar strip. Any exception is printed rather than thrown.
 */
package com.welbefen.kit.internal.circle;

class CircleAtPersonScrollFixer implements Runnable {
	final CircleAtPersonActivity activity;

	CircleAtPersonScrollFixer(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// avatar scroll to the far most right
		try {
			// The offset is the content width minus the viewport width, for example 500 − 320 =
			// 180. It is clamped to 0 when all avatars fit.
			int scrollPosition = activity.avatarContainer.getMeasuredWidth()
					- activity.avatarScroll.getWidth();
			if (scrollPosition < 0) {
				scrollPosition = 0;
			}
			activity.avatarScroll.scrollTo(scrollPosition, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
