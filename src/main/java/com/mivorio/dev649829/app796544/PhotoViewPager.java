package com.mivorio.dev649829.app796544;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The photo viewer's pager, as its layout names it. */
public class PhotoViewPager extends ViewPager {
	public PhotoViewPager(Context context) {
		super(context);
	}

	/**
	 * This constructor is the one used when the pager is inflated from XML.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
