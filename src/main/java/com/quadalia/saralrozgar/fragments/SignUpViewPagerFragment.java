/*
 * Shows the sign-up screen as swipeable pages with a sliding tab strip above them. The page
 * content comes from SignUpViewPagerAdapter. onActivityCreated calls initView, which shows the
 * back arrow and sign-up title, sets the pager's adapter and then binds the tab strip to the
 * pager. The back arrow pops this fragment and hides the soft keyboard.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.SignUpViewPagerAdapter;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.Utils;

public class SignUpViewPagerFragment extends Fragment implements IAppStructure, View.OnClickListener {

	public static final String TAG = "SignUpViewPagerFragment";

	private SignUpViewPagerAdapter mTabsAdapter;
	private ViewPager mViewPager;
	SlidingTabLayout tabs;

	public SignUpViewPagerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initObject(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_up_view_pager, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(savedInstanceState);
	}

	@Override
	public void initObject(Bundle savedInstanceState) {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Back ImageView
		ImageView lBackBtn = (ImageView) getView().findViewById(R.id.imageview_title_back);
		lBackBtn.setVisibility(View.VISIBLE);
		
		// Sign Up Text 
		TextView lSignUptext = (TextView) getView().findViewById(R.id.textview_title_signup);
		lSignUptext.setVisibility(View.VISIBLE);

		// back button click listener
		lBackBtn.setOnClickListener(this);

		mViewPager = (ViewPager) getView().findViewById(R.id.pager);
		mTabsAdapter = new SignUpViewPagerAdapter(getActivity());
		mViewPager.setAdapter(mTabsAdapter);

		tabs = (SlidingTabLayout) getView().findViewById(R.id.tabs);
		// Each tab is inflated from R.layout.tabs, with its label put in the textview_tab view.
		tabs.setCustomTabView(R.layout.tabs, R.id.textview_tab);
		tabs.setDistributeEvenly(true);

		// The indicator color is the same for every position.
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.salar_light_white);
			}
		});
		
		// This comes after setAdapter so the tab strip can build one tab per page from the pager's
		// adapter.
		tabs.setViewPager(mViewPager);

	}

	@Override
	public void reset() {
		

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageview_title_back:
				Utils.popFragment(getActivity());
				Utils.hideNativeKeyboard(getActivity());
				break;

		default:
			break;
		}

	}

}
