/*
 * Shows the outcome of a package purchase from arguments passed in by the caller and routes the
 * user on when they dismiss it. onCreate reads the package name, the amount and a result code.
 * initView fills the title, the close icon and the message from those values. For result 1, the OK
 * button restarts DrawerMenu and finishes the current activity. For result 2, OK only finishes it,
 * and the close icon finishes it in every case.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;

public class CongratulationsBuyPackageFragment extends Fragment implements IAppStructure, View.OnClickListener {
    public static final String TAG = CongratulationsBuyPackageFragment.class.getSimpleName();
    /**
     * Public static flag set to true in onCreate, so other code can see that this screen has been
     * created.
     */
    public static boolean IS_FRAGMENT_IN_VIEW = false;
    String mPackageName;
    int mPackageAmount;
    Button mBtnOK;
    TextView mTextViewBuyPackage, mTextViewSuccessFailureMessage, mTextViewContinueMessage;
    ImageView mImageViewClose;
    private int mResult;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments with the keys "Package Name", "Package Amount" and "result"; a missing
        // int key reads as 0, and result 0 leaves the layout's default message in place and makes
        // OK do nothing.
        Bundle extras = getArguments();
        mPackageName = extras.getString("Package Name");
        mPackageAmount = extras.getInt("Package Amount");
        mResult = extras.getInt("result");
        IS_FRAGMENT_IN_VIEW = true;

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.congratulations_buy_package, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Congratulations Buy Package");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title and close icon are looked up on the activity, not on this fragment's view, so
        // they belong to the host screen's header.
        mTextViewBuyPackage = (TextView) getActivity().findViewById(R.id.textview_title);
        mTextViewBuyPackage.setVisibility(View.VISIBLE);
        mTextViewBuyPackage.setText(getResources().getText(R.string.congratulation));
        mImageViewClose = (ImageView) getActivity().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);

        mBtnOK = (Button) getView().findViewById(R.id.btn_ok);
        mBtnOK.setOnClickListener(this);
        mTextViewSuccessFailureMessage = (TextView) getView().findViewById(R.id.buy_package_result_text);
        mTextViewContinueMessage = (TextView) getView().findViewById(R.id.buy_package_continue_message);
        // Result 1 with name "Basic" and amount 500 shows "You have successfully bought
        // "Basic"Package. Transaction Amount: " followed by the R.string.Rs text and 500; result 2
        // shows the generic error string.
        switch (mResult) {
            case 1:
                mTextViewSuccessFailureMessage.setText("You have successfully bought \"" + mPackageName + "\"Package. Transaction Amount: " + getResources().getText(R.string.Rs) + mPackageAmount);
                break;
            case 2:
                mTextViewSuccessFailureMessage
                        .setText(getString(R.string.msg_smthing_went_wrong));
                break;
            default:
                break;
        }
        // All four views are made visible whatever the result, which also covers result codes with
        // no matching case.
        mTextViewSuccessFailureMessage.setVisibility(View.VISIBLE);
        mTextViewContinueMessage.setVisibility(View.VISIBLE);
        mTextViewBuyPackage.setVisibility(View.VISIBLE);
        mImageViewClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                switch (mResult) {
                    case 1:
                        Intent intent = new Intent(getActivity(), DrawerMenu.class);
                        // CLEAR_TOP removes any activities above an existing DrawerMenu, so the
                        // user lands back on it instead of on a new copy on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        // Finishing after the slide transition removes the purchase screen from
                        // the back stack.
                        getActivity().finish();
                        break;
                    case 2:
                        getActivity().finish();
                        break;
                }
                break;
            case R.id.imgview_close:
                // Close only finishes the activity, with no restart of DrawerMenu.
                getActivity().finish();
                break;
            default:
                break;
        }
    }


}
