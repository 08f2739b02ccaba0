/*
 * Hosts the app's main screen: a toolbar, a left navigation drawer and a fragment container whose
 * base fragment is a dashboard chosen from the stored user type. onCreate loads the string arrays,
 * and initView then builds the toolbar, the drawer list (addDrawerData feeding an
 * ExpandableListAdapter), the drawer toggle and the first fragment, in that order. Back presses go
 * through onBackPressed and popUpBackFragment, which either close the drawer, unwind the fragment
 * back stack or finish the activity. The phone call in contactUs is stored in a field so the
 * permission callback can start it later.
 */
package com.quadalia.saralrozgar.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.ExpandableListAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.DrawerMenuItem;
import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDataHolder;
import com.quadalia.saralrozgar.fragments.AboutUsFragment;
import com.quadalia.saralrozgar.fragments.AgentReportFragment;
import com.quadalia.saralrozgar.fragments.ChangePassword;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.FeedbackFragment;
import com.quadalia.saralrozgar.fragments.ManageNotificationFragment;
import com.quadalia.saralrozgar.fragments.OrderScratchFragment;
import com.quadalia.saralrozgar.fragments.RechargeFragment;
import com.quadalia.saralrozgar.fragments.SaleScratchCardFragment;
import com.quadalia.saralrozgar.fragments.SaralRetailerDashBoardFragment;
import com.quadalia.saralrozgar.fragments.Search;
import com.quadalia.saralrozgar.fragments.UtilitiesFragment;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is display the side menu
 */
public class DrawerMenu extends AppCompatActivity implements IAppStructure,
		DrawerLayout.DrawerListener {
	public static int COUNTER;
	/**
	 * Static handle to the support fragment manager, set in initView so code outside the activity
	 * can reach it; onDestroy clears it only when it still belongs to this instance.
	 */
	public static FragmentManager fragmentManager = null;
	// Tag store the beginning of drawer menu
	public static final String TAG_DRAWER_MENU = "DrawerMenu";

	public Toolbar mToolbar;
	public RecyclerView mRecyclerView;

	public DrawerLayout mDrawerLayout;
	public ActionBarDrawerToggle drawerToggle; // this object helps to set
												// drawer toggle
	private Bundle mBundle;
	/**
	 * Top-level drawer rows. addDrawerData replaces it with a new list on each call, and the
	 * adapter is created around whichever list is current.
	 */
	private List<DrawerMenuItem> data = null;
	/**
	 * Request code shared by requestPermission and onRequestPermissionsResult; the callback acts
	 * only when the two match.
	 */
	private final int PERMISSION_REQUEST_CODE = 10;

	// All value List Decalred==========================
	private ArrayList<String> DRAWER_ITEM_HEADER;
	private ArrayList<String> DRAWER_ITEM_JOB;
	private ArrayList<String> DRAWER_PROVIDER_JOB;
	private ArrayList<String> DRAWER_PROVIDER_SARAL_ROZGAR;
	private ArrayList<String> DRAWER_ITEM_SARAL_ROZGAR;
	private ArrayList<String> POPUP_LIST_ITEM;
	private ArrayList<String> DRAWER_ITEM_LANGUAGE;
	private List<String> listDataHeader;
	private List<String> listDataJob;
	private List<String> listDataSaralRozgar;
	private List<String> listProviderJob;
	private List<String> listProviderSaralRozgar;
	private List<Integer> listDataHeaderImage;
	private List<String> listDataLanguage;
	/**
	 * Kept as a field because the call may start later, in onRequestPermissionsResult, after the
	 * user grants CALL_PHONE.
	 */
	private Intent callIntent;

	private ExpandableListAdapter expandableListAdapter;
	List<ManageJobPostingDataHolder> mManageJobPostingSelectedData;
	private FragmentTransaction mFragmentTransaction;

	/**
	 * Base fragment in the container, added without a back-stack entry, so the back stack is empty
	 * while it is showing.
	 */
	private Fragment mDashBoardFragment;

	/**
	 * The string arrays must be loaded before initView, because addDrawerData reads them by index
	 * while building the drawer.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer_menu);

		// All value initialized here===============
		DRAWER_ITEM_HEADER = new ArrayList<>(
				Arrays.asList(getResources().getStringArray(
						R.array.drawer_item_header)));
		DRAWER_ITEM_JOB = new ArrayList<>(Arrays.asList(getResources()
				.getStringArray(R.array.drawer_item_jobs)));
		DRAWER_ITEM_SARAL_ROZGAR = new ArrayList<>(Arrays.asList(getResources()
				.getStringArray(R.array.drawer_item_saral_rozgar)));
		POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(getResources()
				.getStringArray(R.array.popup_list_item)));
		DRAWER_ITEM_LANGUAGE = new ArrayList<>(Arrays.asList(getResources()
				.getStringArray(R.array.language_array)));

		DRAWER_PROVIDER_JOB = new ArrayList<>(Arrays.asList(getResources()
				.getStringArray(R.array.drawer_provider_jobs)));
		DRAWER_PROVIDER_SARAL_ROZGAR = new ArrayList<>(
				Arrays.asList(getResources().getStringArray(
						R.array.drawer_provider_saral_rozgar)));

		initObject(savedInstanceState);
		initView(savedInstanceState);
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
		mBundle = savedInstanceState;
	}

	/**
	 * The order matters: setupToolbar must set mToolbar before setupDrawerToggle uses it, and
	 * addDrawerData must fill data before the adapter is built on it.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setupToolbar();

		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(this);
		// Publishes this activity's manager to the static field. A later instance overwrites it.
		fragmentManager = getSupportFragmentManager();

		// Adding menu items to the list
		addDrawerData();

		// Setup our adapter and layout manager
		expandableListAdapter = new ExpandableListAdapter(data, this);
		mRecyclerView.setAdapter(expandableListAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		setupDrawerToggle();

		AppLog.log("Drawer Menu Dashboard INIT cool");

		// The dashboard replaces whatever is in container_body under TAG_DRAWER_MENU, which lets
		// loadDashBoardFragment find it again by tag. Because it is not added to the back stack, a
		// back press on it reaches the empty-stack branch of popUpBackFragment and finishes the
		// activity.
		mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		// A stored USER_TYPE of 6 selects the retailer dashboard. Every other value, including a
		// missing one if getInt defaults to something else, gets DashBoardFragment.
		if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 6) {

			mDashBoardFragment = new SaralRetailerDashBoardFragment();

		} else {

			mDashBoardFragment = new DashBoardFragment();
		}

		mFragmentTransaction.replace(R.id.container_body, mDashBoardFragment,
				TAG_DRAWER_MENU);
		mFragmentTransaction.commit();

	}

	@Override
	public void reset() {

	}

	/**
	 * Links the toolbar's navigation button to the drawer. The same string is used for both the
	 * open and close descriptions, and syncState makes the icon match the drawer's current state.
	 */
	private void setupDrawerToggle() {

		drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
				R.string.dash_board, R.string.dash_board);

		drawerToggle.syncState();

	}

	/*
	 * Setting up menu icons on action bar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_actionbar, menu);
		menu.findItem(R.id.action_search);
		return true;
	}

	/**
	 * Search opens only when Utils.isConnected reports a connection, and otherwise the tap does
	 * nothing. Notifications open without that check. Both cases still fall through to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:
			if (Utils.isConnected(this))
				Utils.replaceFragment(this, new Search(),
						"Search");
			break;
		case R.id.action_notification:
			Utils.replaceFragment(this, new ManageNotificationFragment(),
					"ManageNotificationFragment");
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The overflow item is always hidden. For user type 6, search and notification are hidden as
	 * well, matching the retailer menu, which has no handling for them.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_overflow);
		item.setVisible(false);

		if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 6) {

			MenuItem search = menu.findItem(R.id.action_search);
			search.setVisible(false);
			MenuItem notification = menu.findItem(R.id.action_notification);
			notification.setVisible(false);
		}
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	// Adding data for the menu items
	// (item types: 0 header, 1 parent, 2 child)
	private void addDrawerData() {

		// The list fields are plain references to the arrays loaded in onCreate, so nothing is
		// copied. Each index used below must exist in its array or get throws
		// IndexOutOfBoundsException; the non-6 branch reads header indices up to 14 and icon
		// indices up to 13.
		listDataHeader = DRAWER_ITEM_HEADER;
		listDataJob = DRAWER_ITEM_JOB;
		listDataSaralRozgar = DRAWER_ITEM_SARAL_ROZGAR;
		listDataHeaderImage = Constants.DRAWER_ICONS;

		listDataLanguage = DRAWER_ITEM_LANGUAGE;
		listProviderJob = DRAWER_PROVIDER_JOB;
		listProviderSaralRozgar = DRAWER_PROVIDER_SARAL_ROZGAR;

		// The first row is the type-0 header with no title. After it comes the language parent,
		// whose two children come from language_array entries 0 and 1.
		data = new ArrayList<>();
		data.add(new DrawerMenuItem(0,
				null));

		// Children go into invisibleChildren rather than into data, so they are not rows of the
		// list built here.
		DrawerMenuItem language = new DrawerMenuItem(
				1, listDataHeader.get(0),
				listDataHeaderImage.get(0), true);
		language.invisibleChildren = new ArrayList<>();
		language.invisibleChildren
				.add(new DrawerMenuItem(
						2,
						listDataLanguage.get(0)));
		language.invisibleChildren
				.add(new DrawerMenuItem(
						2,
						listDataLanguage.get(1)));

		data.add(language);

		// Two user-type sources are used: the stored USER_TYPE int decides the whole branch and
		// the referral row, while the SubscriberInfo.userType string picks the child lists. For
		// example, with string "2", stored type 2 and socialType 0, this branch adds 16 top-level
		// rows counting the header and language rows.
		if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) != 6) {

			DrawerMenuItem inbox = new DrawerMenuItem(
					1,
					listDataHeader.get(1), listDataHeaderImage.get(1));
			data.add(inbox);

			DrawerMenuItem dashBoard = new DrawerMenuItem(
					1,
					listDataHeader.get(2), listDataHeaderImage.get(2));
			data.add(dashBoard);

			DrawerMenuItem jobs = new DrawerMenuItem(
					1,
					listDataHeader.get(3), listDataHeaderImage.get(3), true);
			jobs.invisibleChildren = new ArrayList<>();
			// String type "2" gets three job children from drawer_item_jobs, and any other value
			// gets five from drawer_provider_jobs.
			if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listDataJob
								.get(0)));
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listDataJob
								.get(1)));
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listDataJob
								.get(2)));
			} else {
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listProviderJob
								.get(0)));
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listProviderJob
								.get(1)));
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listProviderJob
								.get(2)));
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listProviderJob
								.get(3)));
				jobs.invisibleChildren.add(new DrawerMenuItem(
						2, listProviderJob
								.get(4)));
			}
			data.add(jobs);

			// Header 4 appears only for string types "2" and "1".
			if (SubscriberInfo.userType.equalsIgnoreCase("2") || SubscriberInfo.userType.equalsIgnoreCase("1")) {
				DrawerMenuItem item = new DrawerMenuItem(
						1,
						listDataHeader.get(4), listDataHeaderImage.get(4));
				data.add(item);
			}

			// Header 5's children are five drawer_item_saral_rozgar entries for string type "2",
			// or four drawer_provider_saral_rozgar entries otherwise.
			DrawerMenuItem item = new DrawerMenuItem(
					1,
					listDataHeader.get(5), listDataHeaderImage.get(5), true);
			item.invisibleChildren = new ArrayList<>();
			if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
				item.invisibleChildren
						.add(new DrawerMenuItem(
								2,
								listDataSaralRozgar.get(0)));
				item.invisibleChildren
						.add(new DrawerMenuItem(
								2,
								listDataSaralRozgar.get(1)));
				item.invisibleChildren
						.add(new DrawerMenuItem(
								2,
								listDataSaralRozgar.get(2)));
				item.invisibleChildren
						.add(new DrawerMenuItem(
								2,
								listDataSaralRozgar.get(3)));
				item.invisibleChildren
						.add(new DrawerMenuItem(
								2,
								listDataSaralRozgar.get(4)));
			} else {
				item.invisibleChildren.add(new DrawerMenuItem(
						2,
						listProviderSaralRozgar.get(0)));
				item.invisibleChildren.add(new DrawerMenuItem(
						2,
						listProviderSaralRozgar.get(1)));
				item.invisibleChildren.add(new DrawerMenuItem(
						2,
						listProviderSaralRozgar.get(2)));
				item.invisibleChildren.add(new DrawerMenuItem(
						2,
						listProviderSaralRozgar.get(3)));
			}

			data.add(item);

			// Header 14 is read only here, and its icon comes from a drawable rather than
			// DRAWER_ICONS, so DRAWER_ICONS needs no index 14.
			if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 2) {
				DrawerMenuItem item1 = new DrawerMenuItem(
						1,
						listDataHeader.get(14), R.drawable.icon_referral);
				data.add(item1);
			}

			DrawerMenuItem item1 = new DrawerMenuItem(
					1,
					listDataHeader.get(6), listDataHeaderImage.get(6));
			data.add(item1);

			DrawerMenuItem item11 = new DrawerMenuItem(
					1,
					listDataHeader.get(13), listDataHeaderImage.get(13));
			data.add(item11);

			DrawerMenuItem item2 = new DrawerMenuItem(
					1,
					listDataHeader.get(7), listDataHeaderImage.get(7));

			data.add(item2);

			DrawerMenuItem item3 = new DrawerMenuItem(
					1,
					listDataHeader.get(8), listDataHeaderImage.get(8));

			data.add(item3);

			DrawerMenuItem item4 = new DrawerMenuItem(
					1,
					listDataHeader.get(9), listDataHeaderImage.get(9));

			data.add(item4);

			// Header 10 is added only when LoginAuth.socialType is 0. The retailer branch below
			// applies the same rule.
			if (LoginAuth.socialType == 0) {

				DrawerMenuItem item5 = new DrawerMenuItem(
						1,
						listDataHeader.get(10), listDataHeaderImage.get(10));

				data.add(item5);

			}

			DrawerMenuItem item6 = new DrawerMenuItem(
					1,
					listDataHeader.get(11), listDataHeaderImage.get(11));
			data.add(item6);

			DrawerMenuItem item7 = new DrawerMenuItem(
					1,
					listDataHeader.get(12), listDataHeaderImage.get(12));
			data.add(item7);
		} else {

			// The retailer branch uses fixed English titles for its first six rows, with drawable
			// icons for all but the dashboard row, and then reuses headers 6, 13, 7, 9, 10 and 12.
			DrawerMenuItem item = new DrawerMenuItem(
					1, "Dash Board",
					listDataHeaderImage.get(2));
			data.add(item);

			item = new DrawerMenuItem(1,
					"Agent Report", R.drawable.icons_agent_report);
			data.add(item);

			item = new DrawerMenuItem(1,
					"Order Scratch Card", R.drawable.icons_order_scratch);
			data.add(item);

			item = new DrawerMenuItem(1,
					"Recharge", R.drawable.icons_recharge);
			data.add(item);

			item = new DrawerMenuItem(1,
					"Utilities", R.drawable.icon_utilities);
			data.add(item);

			item = new DrawerMenuItem(1,
					"Sale Scratch Card", R.drawable.icons_sale_card);
			data.add(item);

			item = new DrawerMenuItem(1,
					listDataHeader.get(6), listDataHeaderImage.get(6));
			data.add(item);

			DrawerMenuItem item1 = new DrawerMenuItem(
					1,
					listDataHeader.get(13), listDataHeaderImage.get(13));
			data.add(item1);
			
			item = new DrawerMenuItem(1,
					listDataHeader.get(7), listDataHeaderImage.get(7));
			data.add(item);

			item = new DrawerMenuItem(1,
					listDataHeader.get(9), listDataHeaderImage.get(9));
			data.add(item);

			if (LoginAuth.socialType == 0) {

				DrawerMenuItem item5 = new DrawerMenuItem(
						1,
						listDataHeader.get(10), listDataHeaderImage.get(10));

				data.add(item5);
			}

			DrawerMenuItem item7 = new DrawerMenuItem(
					1,
					listDataHeader.get(12), listDataHeaderImage.get(12));
			data.add(item7);
		}

	}

	/**
	 * Hides both the action bar's home icon and its title; setToolBarTitle writes titles into the
	 * toolbar_title view instead.
	 */
	private void setupToolbar() {

		mToolbar = (Toolbar) findViewById(R.id.toolBar);

		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

	}

	/**
	 * An open drawer takes precedence: it is closed and its rows are rebuilt, and the fragment
	 * stack is left untouched.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

			mDrawerLayout.closeDrawer(GravityCompat.START);

			refreshNavigationDrawer();

		} else {

			DrawerMenu.this.popUpBackFragment();
		}
	}

	/**
	 * With an empty back stack, this closes the drawer if it is open and otherwise finishes the
	 * activity. With entries present, only user type 6 with more than one entry and one of the
	 * listed fragments on top takes the multi-pop path; every other case pops the top entry
	 * through popOneFragmentOnly.
	 */
	public void popUpBackFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		int stackSize = fragmentManager.getBackStackEntryCount();
		if (stackSize == 0) {
			if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

				mDrawerLayout.closeDrawer(GravityCompat.START);

				refreshNavigationDrawer();

			} else
				DrawerMenu.this.finish();
		} else {

			// Checking that login type
			if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 6) {
				// Check stackSize
				if (fragmentManager.getBackStackEntryCount() > 1) {
					Fragment fragmentById = DrawerMenu.this
							.getSupportFragmentManager().findFragmentById(
							R.id.container_body);
					// These are the retailer screens and common pages. Any other fragment on top
					// falls back to a single pop.
					if (fragmentById instanceof AgentReportFragment
							|| fragmentById instanceof OrderScratchFragment
							|| fragmentById instanceof UtilitiesFragment
							|| fragmentById instanceof RechargeFragment
							|| fragmentById instanceof SaleScratchCardFragment
							|| fragmentById instanceof AboutUsFragment
							|| fragmentById instanceof ChangePassword
							|| fragmentById instanceof FeedbackFragment) {

						// For each back-stack entry, this checks the container's current fragment.
						// On the retailer dashboard it shows the action bar and returns, and
						// otherwise it requests a pop with popBackStack.
						for (int i = 0; i < DrawerMenu.this
								.getSupportFragmentManager()
								.getBackStackEntryCount(); i++) {
							fragmentById = DrawerMenu.this
									.getSupportFragmentManager()
									.findFragmentById(R.id.container_body);
							if (fragmentById != null) {
								if (fragmentById instanceof SaralRetailerDashBoardFragment) {
									getSupportActionBar().show();
									return;
								} else {

									getSupportFragmentManager().popBackStack();
								}
							}
						}

					} else {
						popOneFragmentOnly(stackSize);
					}
				} else {
					popOneFragmentOnly(stackSize);
				}
			} else {
				popOneFragmentOnly(stackSize);
			}
		}

	}

	/**
	 * Uses this activity's own support fragment manager.
	 */
	private void popOneFragmentOnly(int stackSize) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Reads the name of the top entry (index stackSize - 1) and pops back to that name
		// inclusively. For example, with stack [A, B] and stackSize 2, it reads "B" and removes B.
		String fragmentTag = fragmentManager.getBackStackEntryAt(
				stackSize - 1).getName();
		fragmentManager.popBackStack(
				fragmentTag,
				android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);

		// The action bar is shown again only when the popped entry's name is one of these three.
		if (fragmentTag
				.equalsIgnoreCase("AboutUSReadMoreFragment"))

			getSupportActionBar().show();

		if (fragmentTag.equalsIgnoreCase("ReferFragment"))
			getSupportActionBar().show();

		if (fragmentTag
				.equalsIgnoreCase("UtilitiesRechargeFragment")) {

			getSupportActionBar().show();

		}

	}

	/**
	 * Rebuilds the rows from the current preferences and login state, then installs a new adapter
	 * that also receives DashBoardFragment's static address and profile image URL, which the
	 * adapter built in initView is not given.
	 */
	public void refreshNavigationDrawer() {

		data = null;
		expandableListAdapter = null;

		data = new ArrayList<>();
		addDrawerData();
		expandableListAdapter = new ExpandableListAdapter(data, this,
				DashBoardFragment.mAddress,
				DashBoardFragment.mProfileImgURL);

		mRecyclerView.setAdapter(expandableListAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		expandableListAdapter.notifyDataSetChanged();

	}

	/**
	 * Tries the store's web page first and then the market: URI, each through
	 * Utils.MyStartActivity, which returns false when no activity can take it. A toast appears
	 * only when both attempts fail.
	 */
	public void rateAnApp() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri
				.parse("https://play.google.com/store/apps/details?id=saralrozgar.quadalia.com.saralrozgar&hl=en"));
		if (!Utils.MyStartActivity(this, i)) {
			i.setData(Uri
					.parse("market://details?id=saralrozgar.quadalia.com.saralrozgar"));
			if (!Utils.MyStartActivity(this, i)) {
				Toast.makeText(this, R.string.not_open_android_market,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * contactUs() for calling the contact number stored in resources
	 */
	public void contactUs() {
		// The number comes from a string resource. The ACTION_CALL intent is stored in callIntent
		// before the permission check, so a later grant can still start it.
		String phone_no = getResources().getString(R.string.contact_us_phone_no);

		callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + phone_no));

		if (ActivityCompat.checkSelfPermission(this,
				android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

			requestPermission();

		} else {

			startActivity(callIntent);
		}
	}

	/**
	 * Asks for CALL_PHONE under PERMISSION_REQUEST_CODE. The outcome arrives in
	 * onRequestPermissionsResult, not here.
	 */
	private void requestPermission() {

		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				android.Manifest.permission.CALL_PHONE))

			ActivityCompat.requestPermissions(this,
					new String[] { android.Manifest.permission.CALL_PHONE },
					PERMISSION_REQUEST_CODE);
		else
			ActivityCompat.requestPermissions(this,
					new String[] { android.Manifest.permission.CALL_PHONE },
					PERMISSION_REQUEST_CODE);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		switch (requestCode) {
		case PERMISSION_REQUEST_CODE:
			// Re-checks the permission instead of reading grantResults. A denial starts no call
			// and asks no more.
			if (ActivityCompat.checkSelfPermission(this,
					android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

				// This starts the callIntent built by the most recent contactUs call.
				startActivity(callIntent);
			}
			break;

		}

	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	/**
	 * Hides the soft keyboard so it does not cover the drawer, and refreshes the adapter so the
	 * rows redraw from the current data.
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
		Utils.hideNativeKeyboard(DrawerMenu.this);
		expandableListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDrawerClosed(View drawerView) {

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	/**
	 * Pops every back-stack entry synchronously, then issues one more asynchronous pop. It reuses
	 * the fragment tagged TAG_DRAWER_MENU if one exists; otherwise it places a new
	 * DashBoardFragment, whatever the user type.
	 */
	public void loadDashBoardFragment() {
		FragmentManager fm = getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		for (int i = 0; i < count; ++i)
			fm.popBackStackImmediate();

		getSupportFragmentManager().popBackStack();

		Fragment lDashBoardFragment = getSupportFragmentManager()
				.findFragmentByTag(TAG_DRAWER_MENU);

		if (lDashBoardFragment != null)
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container_body, lDashBoardFragment, TAG_DRAWER_MENU)
					.commit();

		else
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container_body, new DashBoardFragment(),
							TAG_DRAWER_MENU).commit();

	}

	/**
	 * Writes into the custom toolbar_title view. setSelected(true) gives the view the selected
	 * state, which a marquee-ellipsized TextView needs before it scrolls.
	 */
	public void setToolBarTitle(String lTitle) {
		TextView titleTxtView = (TextView) mToolbar
				.findViewById(R.id.toolbar_title);
		titleTxtView.setText(lTitle);
		titleTxtView.setSelected(true);
	}
	public void onStart()
	{
		super.onStart();
		AppLog.log("DrawerMenu onStart(--------------------");
	}

	@Override
	protected void onDestroy() {
		// The static is cleared only if it still refers to this instance's manager, so a manager
		// published by a newer DrawerMenu instance is kept.
		if (fragmentManager == getSupportFragmentManager())
			fragmentManager = null;
		super.onDestroy();
	}
}
