/*
 * Hosts the sign-in and temporary-registration fragments in the single container
 * R.id.fragment_sign_in_sign_up, starting with SignInFragment when the activity is created.
 * addFragment swaps the container's content and records each swap on the back stack under its tag,
 * and onBackPressed walks that stack back, closing the activity at the last entry. Activity
 * results are not handled here: they go to a static handler on whichever fragment is named in the
 * static value field.
 */
package com.quadalia.saralrozgar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.fragments.ProviderTempRegistrationFragment;
import com.quadalia.saralrozgar.fragments.SeekerTempRegistrationFragment;
import com.quadalia.saralrozgar.fragments.SignInFragment;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.Utils;

/**
 * This class will be responsible for access the login and register fragments
 * 
 */
public class SignInSignUpActivity extends AppCompatActivity implements IAppStructure {

	/**
	 * Name of the fragment whose static onActivit handler receives activity results; this class
	 * never assigns it, so while it is null or holds any other name, results are dropped.
	 */
	public static String value;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in_sign_up);

		// Set Initial Fragment.
		initObject(savedInstanceState);
		initView(savedInstanceState);
	}

	@Override
	public void initObject(Bundle savedInstanceState) {

		mBundle = savedInstanceState;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Runs on every onCreate, including recreation after a configuration change, so
		// SignInFragment is placed again each time.
		Utils.replaceFragmentWithoutAni(this, new SignInFragment(), "SignInFragment");
	}

	@Override
	public void reset() {
	}

	/**
	 * Only a null bundle performs the swap, and mBundle is then set to that null; with a non-null
	 * bundle the back stack is left unchanged.
	 */
	public void addFragment(Bundle bundle, String TAG, Fragment pObjFragment) {

		if (bundle == null) {
			// Before SignInFragment is added again, every back-stack entry down to and including
			// the latest one tagged SignInFragment is popped, so repeated returns to sign-in do
			// not pile up copies.
			if (TAG.equalsIgnoreCase("SignInFragment")) {
				getSupportFragmentManager().popBackStack("SignInFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fragment_sign_in_sign_up, pObjFragment);
			// The tag lets the inclusive pop above find this entry, and the entry counts toward
			// the back-press check.
			ft.addToBackStack(TAG);
			ft.commit();

			mBundle = bundle;

		} else {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_sign_in_sign_up);
		}
	}

	@Override
	public void onBackPressed() {
		// With one entry left, popping would leave the container empty, so the activity finishes
		// instead.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
		} else {
			Utils.popFragment(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (value == null ? "" : value) {
			case "SignInFragment":
				SignInFragment.onActivit(requestCode, resultCode, data);
				break;
			case "SeekerTempRegistrationFragment":
				SeekerTempRegistrationFragment.onActivit(requestCode, resultCode, data);
				break;
			case "ProviderTempRegistrationFragment":
				ProviderTempRegistrationFragment.onActivit(requestCode, resultCode, data);
				break;
		}

	}
}
