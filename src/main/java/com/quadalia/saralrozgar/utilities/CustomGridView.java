package com.quadalia.saralrozgar.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for use inside a scrolling parent.
 */
public class CustomGridView extends GridView
{
	public CustomGridView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec)
	{
		super.onMeasure(pWidthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
