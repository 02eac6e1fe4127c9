package com.zaldezo.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls its text as a marquee without needing the focus.
 */
public final class MarqueTextView extends TextView {

	public MarqueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A TextView's marquee scrolls only while focused, so always reporting focus keeps it
	 * scrolling.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
