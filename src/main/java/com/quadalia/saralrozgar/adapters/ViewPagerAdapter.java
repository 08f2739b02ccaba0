/*
 * Supplies one pager page per month name held in the given Utils object. Each page is a
 * ViewedProfileFragment built from that month's data by parseMonthArray, together with the month's
 * name. A page is chosen by comparing its title with English month names, and any title matching
 * none of the first eleven becomes December. As a FragmentStatePagerAdapter it can destroy pages
 * that are off screen and call getItem again when they return, which runs parseMonthArray again.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quadalia.saralrozgar.fragments.ViewedProfileFragment;
import com.quadalia.saralrozgar.utilities.Utils;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	private int titleSize = 0;

	private String title[] ;

	Utils mUtilsObj;

	public ViewPagerAdapter(FragmentManager fm, Context context, Utils mUtilsObj) {
		super(fm);
		this.title = this.title;

		this.mUtilsObj = mUtilsObj;

		// The array is shared with Utils rather than copied, so changes to its elements show up in
		// the titles and in page selection.
		this.title = mUtilsObj.mMonth;

	}

	@Override
	public Fragment getItem(int pos) {

		// Example: if title[pos] is "March", the page shows parseMonthArray("March") under the
		// name "March".
		if (title[pos].equals("January")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("January"), "January");

		} else if (title[pos].equals("February")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("February"), "February");

		} else if (title[pos].equals("March")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("March"), "March");

		} else if (title[pos].equals("April")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("April"), "April");

		} else if (title[pos].equals("May")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("May"), "May");

		} else if (title[pos].equals("June")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("June"), "June");

		} else if (title[pos].equals("July")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("July"), "July");

		} else if (title[pos].equals("August")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("August"), "August");

		} else if (title[pos].equals("September")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("September"), "September");

		} else if (title[pos].equals("October")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("October"), "October");

		} else if (title[pos].equals("November")) {

			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("November"), "November");

		} else {

			// Reached for "December" and for any text not matching the eleven names above,
			// including a different letter case.
			return new ViewedProfileFragment(
					mUtilsObj.parseMonthArray("December"), "December");

		}

	}

	@Override
	public int getCount() {
		// The page count is the length of the month array, which need not be twelve.
		return title.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Tab labels are the first three letters in upper case, e.g. "September" gives "SEP"; each
		// title needs at least three characters.
		return title[position].toUpperCase().substring(0, 3);
	}

}
