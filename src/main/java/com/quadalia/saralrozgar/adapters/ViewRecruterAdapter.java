/*
 * Supplies one pager page per month name held in the given Utils object. Each page is a
 * RecruterConectedListFragment built from parseRecruterMonthArray for that month. Pages are chosen
 * by matching the title against English month names, and any title that matches none of the first
 * eleven falls to December. As a FragmentPagerAdapter it keeps the fragments it has created in the
 * FragmentManager and calls getItem only for positions not yet created, so a month's data is
 * parsed when its page is first needed.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quadalia.saralrozgar.fragments.RecruterConectedListFragment;
import com.quadalia.saralrozgar.utilities.Utils;

public class ViewRecruterAdapter extends FragmentPagerAdapter {

	private int titleSize = 0;

	private String title[] ;

	Utils mUtilsObj;

	public ViewRecruterAdapter(FragmentManager fm, Context context, Utils mUtilsObj) {
		super(fm);
		this.title = this.title;

		this.mUtilsObj = mUtilsObj;

		// Shares the month array of the Utils object; the page count and tab titles follow its
		// length and contents.
		this.title = mUtilsObj.mMonth;

	}

	@Override
	public Fragment getItem(int pos) {

		// Example: the title "July" gives a fragment built from parseRecruterMonthArray("July").
		// Only the parsed data is passed to the fragment, not the month name.
		if (title[pos].equals("January")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("January"));

		} else if (title[pos].equals("February")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("February"));

		} else if (title[pos].equals("March")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("March"));

		} else if (title[pos].equals("April")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("April"));

		} else if (title[pos].equals("May")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("May"));

		} else if (title[pos].equals("June")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("June"));

		} else if (title[pos].equals("July")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("July"));

		} else if (title[pos].equals("August")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("August"));

		} else if (title[pos].equals("September")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("September"));

		} else if (title[pos].equals("October")) {

			return new RecruterConectedListFragment(
					mUtilsObj.parseRecruterMonthArray("October"));

		} else if (title[pos].equals("November")) {

			return new RecruterConectedListFragment(

					mUtilsObj.parseRecruterMonthArray("November"));

		} else {

			// Reached for "December" and for any title that matches none of the names above.
			return new RecruterConectedListFragment(

					mUtilsObj.parseRecruterMonthArray("December"));

		}

	}

	@Override
	public int getCount() {
		// One page per entry in the shared month array.
		return title.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Example: "November" becomes "NOV"; each title needs at least three characters.
		return title[position].toUpperCase().substring(0, 3);

	}

}
