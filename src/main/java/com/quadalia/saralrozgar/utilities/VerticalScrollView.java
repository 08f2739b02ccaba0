/*
 * Lets a scroll view give up gestures that travel more sideways than vertically, so a horizontally
 * swiping child keeps them while vertical drags still scroll.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes only vertical drags, so horizontal ones reach a pager inside it.
 */
public class VerticalScrollView extends ScrollView
{
	private float mDownX, mDownY;

	public VerticalScrollView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent pEvent)
	{
		switch (pEvent.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				mDownX = pEvent.getX();
				mDownY = pEvent.getY();
				super.onInterceptTouchEvent(pEvent);
				return false;
			case MotionEvent.ACTION_MOVE:
				// Example: a move of 40 px across and 10 px down from the touch start is left to
				// the child.
				if (Math.abs(pEvent.getX() - mDownX) > Math.abs(pEvent.getY() - mDownY))
					return false;
				break;
		}
		return super.onInterceptTouchEvent(pEvent);
	}
}
