/*
 * Hosts the package purchase screen by placing a BuyPackageFragment into the buy_package_body
 * container and passing it the user type and, for type 2, whether the flow came from seeker
 * registration. Back handling depends on a static flag on CongratulationsBuyPackageFragment. When
 * the flag is set, it is cleared and the normal back action runs. Otherwise the activity finishes,
 * first opening sign-in if no user is logged in.
 */
package com.quadalia.saralrozgar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.fragments.BuyPackageFragment;
import com.quadalia.saralrozgar.fragments.CongratulationsBuyPackageFragment;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.utilities.LoginAuth;

/**
 * The Class BuyPackageActivity.
 */
@SuppressWarnings("deprecation")
public class BuyPackageActivity extends AppCompatActivity {

    public static String TAG = "BuyPackageActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_buy_package_activity);

        BuyPackageFragment buyPackageFragment = new BuyPackageFragment();
        Bundle b = new Bundle();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //Set User Type according to User Type received in the intent extras
        Bundle bundle = this.getIntent().getExtras();

        // getInt yields 0 when the key is absent, so missing extras and any value other than 1 all
        // fall to user type 2; for example, no extras at all gives userType 2 with
        // isFromSeekerRegistration false.
        if(bundle != null && bundle.getInt("userType")==1){
            b.putInt("userType", 1);
        }
        else {
            b.putInt("userType", 2);
            b.putBoolean("isFromSeekerRegistration", getIntent().getBooleanExtra("isFromSeekerRegistration",false));
        }

        // Arguments are attached before the transaction is committed so the fragment has them when
        // it is created.
        buyPackageFragment.setArguments(b);

        fragmentTransaction.replace(R.id.buy_package_body, buyPackageFragment, null);
        fragmentTransaction.commit();

        GATracker.getInstance(this).trackScreenView("Buy Package");
    }

    @Override
    public void onBackPressed() {
        //To close the congratulation fragment on pressing back button.
        if(CongratulationsBuyPackageFragment.IS_FRAGMENT_IN_VIEW) {
            // The flag is reset before the default back action so that the next back press takes
            // the finish path instead.
            CongratulationsBuyPackageFragment.IS_FRAGMENT_IN_VIEW = false;
            super.onBackPressed();
        }
        else {
            //If user is not logged in, redirect to SignInSignUpActivity
            //and finish this activity.
            if (!LoginAuth.getInstance(this).isUserLogin()) {
                Intent intent = new Intent(this, SignInSignUpActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
            AppLog.log("onBackPressed called from " + TAG);
            // Runs whether or not sign-in was started, so this screen closes on both paths.
            finish();
        }
    }
}
