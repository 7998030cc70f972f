/*
 * Stand-in for the SlidingMenu library, which no package registry reachable here serves: only the
 * members this app calls. The menu lies over the content, hidden until toggle(); the behind offset
 * leaves that many pixels of the content uncovered at the right, dimmed by the fade degree, and a
 * tap there closes the menu. Swipe gestures are not simulated.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void setMenu(View menu) {
		removeAllViews();
		menu.setClickable(true);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		// Switches at once, where the library animates the slide.
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void setFadeDegree(float degree) {
		// Dims the uncovered strip by a fixed amount, e.g. 0.35 gives alpha 89; the library
		// instead shades the menu while it slides.
		setBackgroundColor(Color.argb((int) (255 * degree), 0, 0, 0));
	}

	/** Only the toggle opens this menu, whatever the mode. */
	public void setTouchModeAbove(int mode) {
	}

	public void setBehindOffset(int offset) {
		((LayoutParams) getChildAt(0).getLayoutParams()).rightMargin = offset;
		requestLayout();
	}
}
