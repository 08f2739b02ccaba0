/*
 * Spinner whose setSelection calls the listener's onItemSelected even when the position does not
 * change, a case the stock Spinner stays silent on. Both overloads note whether the position is
 * already selected before calling super, and reselect fires the listener by hand only in that
 * case.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that reports a selection again when the selected item is chosen once more.
 */
public class NDSpinner extends Spinner
{
	public NDSpinner(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
	}

	@Override
	public void setSelection(int pPosition)
	{
		// Read before super, which changes the selected position.
		boolean lIsSame = pPosition == getSelectedItemPosition();
		super.setSelection(pPosition);
		reselect(lIsSame, pPosition);
	}

	@Override
	public void setSelection(int pPosition, boolean pAnimate)
	{
		boolean lIsSame = pPosition == getSelectedItemPosition();
		super.setSelection(pPosition, pAnimate);
		reselect(lIsSame, pPosition);
	}

	private void reselect(boolean pIsSame, int pPosition)
	{
		if (pIsSame && getOnItemSelectedListener() != null)
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), pPosition, getSelectedItemId());
	}
}
