/*
 * Form for adding a sub-user or editing one, shown with the action bar hidden. initObject picks
 * the mode from whether an arguments bundle exists; in edit mode a Gson-decoded
 * UserManagementHolder fills the fields and the email and mobile fields are locked. The submit
 * button first runs validate. An edit then posts id, type and name to the update endpoint. An add
 * chains three requests (email check, mobile check, registration), each started only from the
 * previous one's success callback. Spinner choices reach authorizedTo and role through
 * onItemSelected, and a 200 reply to an update or add pops back to the list.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.UserManagementHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManagementEdit extends Fragment implements IAppStructure,
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final String TAG = UserManagementEdit.class.getSimpleName();

    private View rootView;
    private EditText etName, etEmail, etMobile;
    private Spinner spAuthorized, spRoles;
    /**
     * The roles spinner offers this one entry.
     */
    private final String[] roleList = new String[]{"User"};
    /**
     * Parallel to authorizedListID below: the spinner position indexes both, so "Database" at
     * position 1 is sent as "4"; the two must keep the same length and order.
     */
    private final String[] authorizedList = new String[]{"Job Posting", "Database", "Database & Job Posting"};
    private final ArrayList<String> authorizedListID = new ArrayList<String>(Arrays.asList("3","4", "5"));
    private String authorizedTo,role;
    /**
     * initObject always overwrites this: true when an arguments bundle exists, false when there is
     * none.
     */
    private boolean IS_EDIT = true;
    /**
     * Null in add mode, and also in edit mode when the bundle has no "response" string.
     */
    private UserManagementHolder mUser;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_user, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        Bundle extras = getArguments();
        if (extras != null) {
            IS_EDIT =  true;
            String response = extras.getString("response");
            if (response != null) {
                // The "response" argument holds the JSON form of a UserManagementHolder; it is
                // decoded here in onCreate, and the fields are filled later in initView once views
                // exist.
                mUser =  new Gson().fromJson(response, UserManagementHolder.class);
            }
        }else{
            IS_EDIT = false;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // The header views are found through getView() and the form fields through rootView; both
        // point to the layout inflated in onCreateView, which has run by now.
        TextView tvTitle = (TextView) getView().findViewById(R.id.textview_title);
        ImageView mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        // Only the close icon is offered; it routes to onClick, which pops this fragment.
        mImageViewBack.setVisibility(View.INVISIBLE);
        ImageView mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);
        etName = (EditText)rootView.findViewById(R.id.et_username);
        etEmail = (EditText)rootView.findViewById(R.id.et_email);
        etMobile = (EditText)rootView.findViewById(R.id.et_mobile);
        spAuthorized = (Spinner)rootView.findViewById(R.id.sp_authorizedto);
        spRoles = (Spinner)rootView.findViewById(R.id.sp_roles);
        Button btUpdate = (Button) rootView.findViewById(R.id.bt_update);
        btUpdate.setOnClickListener(this);
        if(IS_EDIT){
            GATracker.getInstance(getActivity()).trackScreenView("Edit User");
            tvTitle.setText(R.string.edit_user);
            btUpdate.setText(getString(R.string.update));
        }else{
            GATracker.getInstance(getActivity()).trackScreenView("Add Sub User");
            tvTitle.setText(getString(R.string.add_user));
            // Enabled explicitly in add mode; the edit branch below disables them.
            etEmail.setEnabled(true);
            etMobile.setEnabled(true);
            btUpdate.setText(getString(R.string.submit));
        }

        SpinnerAdapter adapterU = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, authorizedList);
        if(adapterU !=null) {
            spAuthorized.setAdapter(adapterU);
            // Position 0 is "Job Posting", whose id is "3".
            spAuthorized.setSelection(0);
        }
        SpinnerAdapter adapterR = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, roleList);
        if(adapterR !=null) {
            spRoles.setAdapter(adapterR);
            spRoles.setSelection(0);
        }
        try {
            if (mUser != null && IS_EDIT) {
                etName.setText(mUser.getName());
                etEmail.setEnabled(false);
                etEmail.setText(mUser.getEmailId());
                etMobile.setEnabled(false);
                etMobile.setText(mUser.getMobileNumber());
                if(mUser.getAuthorizedTo() !=null){
                    // Maps the stored type id back to a position, e.g. "5" to 2; indexOf returns
                    // -1 for an id not in the list, and any exception in this block is dropped so
                    // the form still shows.
                    spAuthorized.setSelection(authorizedListID.indexOf(mUser.getAuthorizedTo()));
                }
            }
        }catch (Exception ex){}
        // Attached after the initial selections; authorizedTo and role are assigned only through
        // onItemSelected.
        spAuthorized.setOnItemSelectedListener(this);
        spRoles.setOnItemSelectedListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void reset() {
    }

    @Override
    public void onClick(View v) {
        // The update button and the close icon both land here; the close case falls through into
        // default, which only breaks.
        switch (v.getId()) {
            case R.id.bt_update:
                // Edit mode sends the update at once; add mode first checks that the email and
                // then the mobile number are free.
                if(validate()){
                    if(IS_EDIT) {
                        updateUserService();
                    }
                    else {
                        checkAvailbiltyForEmail();
                    }
                }
                break;
            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
            default:
                break;
        }
    }

    /**
     * Checks name, email and mobile in that order and stops at the first failure, so one tap shows
     * at most one toast; text that is only spaces counts as empty after trim, e.g. a blank name
     * reports please_enter_name even if the email is also wrong.
     */
    private boolean validate(){
        boolean valid = true;
        if (etName.getText() == null || etName.getText().toString().trim().length() <= 0) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
        } else if (!Utils.validateFullName(etName.getText().toString().trim())) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.invalid_name), Toast.LENGTH_SHORT).show();
        } else if (etEmail.getText() == null || etEmail.getText().toString().trim().length() <= 0) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
        } else if (!Utils.validateEmail(etEmail.getText().toString().trim())) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.enterValidEmailId), Toast.LENGTH_SHORT).show();
        } else if (etMobile.getText() == null || etMobile.getText().toString().trim().length() <= 0) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.enter_mobile_no), Toast.LENGTH_SHORT).show();
        } else if (!Utils.validateMobileNo(etMobile.getText().toString().trim())) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE), Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's id decides which list the position indexes; positions line up with
        // authorizedListID and roleList.
        switch (parent.getId()) {
            case R.id.sp_authorizedto:
                authorizedTo = authorizedListID.get(position);
                AppLog.log("authorizedTo : " + authorizedTo);
                break;
            case R.id.sp_roles:
                role = roleList[position];
                AppLog.log("role : " + role);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Needs mUser from edit mode for the id; if it is null the exception is caught and logged and
     * no request is sent. Email and mobile are not sent, as they are locked in edit mode.
     */
    private void updateUserService(){
        try{
            JSONObject jsObject = new JSONObject();
            jsObject.put("id", mUser.getId());
            jsObject.put("userType",authorizedTo);
            jsObject.put("fullName",etName.getText().toString().trim());

            ResponseListener mWebserviceResp = new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    bindEditResponse(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                }
            };
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/PortalApp/rest/user/updateSubUser",
                    jsObject.toString(), true, mWebserviceResp);


        }catch (Exception ex){
            AppLog.logError("Exception from UserManagementEdit " + ex.getMessage());
        }
    }

    /**
     * On 200 the form is popped, so the list fragment starts again and refetches; the server's
     * message is shown either way.
     */
    private void bindEditResponse(String jsonResp) {
        if (jsonResp != null) {

            JSONObject jsonRootObject = null;

            try {
                jsonRootObject = new JSONObject(jsonResp);
                String responseStatus = jsonRootObject.optString("responseStatus");
                String responseString = jsonRootObject.optString("responseString");
                if (responseStatus.equals("200")) {
                    ((DrawerMenu) getActivity()).popUpBackFragment();
                }
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_SHORT).show();

            } catch (JSONException ex) {
                AppLog.logError("Exception from parseResult 11 UserManagementEdit: "
                        + ex.getMessage());

            }catch (NullPointerException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reached only after both availability checks return 202. Sends the chosen type id,
     * SubscriberInfo.userId, the trimmed form values, the fixed role "user" and a password value
     * computed by Utils.convertToMd5 from SubscriberInfo.passwordMD5.
     */
    private void addUserService(){
        try{
            JSONObject jsObject = new JSONObject();
            jsObject.put("userType",authorizedTo);
            jsObject.put("userId",  SubscriberInfo.userId);
            jsObject.put("mobileNumber",etMobile.getText().toString().trim());
            jsObject.put("emailId",etEmail.getText().toString().trim());
            jsObject.put("fullName",etName.getText().toString().trim());
            jsObject.put("password",Utils.convertToMd5(SubscriberInfo.passwordMD5));
            jsObject.put("roles","user");
            ResponseListener mWebserviceResp = new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    bindAddResponse(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                }
            };
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/PortalApp/rest/user/tempRegistration",
                    jsObject.toString(), true, mWebserviceResp);


        }catch (Exception ex){
            AppLog.logError("Exception from UserManagementEdit " + ex.getMessage());
        }
    }

    /**
     * Handles the registration reply the same way bindEditResponse handles an update: pop on 200,
     * toast the server's text in every case.
     */
    private void bindAddResponse(String jsonResp) {
        if (jsonResp != null) {

            JSONObject jsonRootObject = null;

            try {
                jsonRootObject = new JSONObject(jsonResp);
                String responseStatus = jsonRootObject.optString("responseStatus");
                String responseString = jsonRootObject.optString("responseString");
                if (responseStatus.equals("200")) {
                   ((DrawerMenu) getActivity()).popUpBackFragment();
                }
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_SHORT).show();

            } catch (JSONException ex) {
                AppLog.logError("Exception from parseResult 11 UserManagementEdit: "
                        + ex.getMessage());

            }catch (NullPointerException ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * Starts the add chain: on 202 it moves to the mobile check, on 201 it shows email_avail_txt
     * and stops, and any other status shows the server's responseString. A network error stops the
     * chain with nothing shown.
     */
    public void checkAvailbiltyForEmail() {

        ResponseListener mWebServiceResp = new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject lObj = new JSONObject(response);

                    if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                        checkAvailbiltyForMob();
                    } else if (lObj.optString("responseStatus").equalsIgnoreCase("201")) {
                        Toast.makeText(getActivity(), getString(R.string.email_avail_txt), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    AppLog.logError("Exception from checkAvailbiltyForMobOrEmail in UserManagementEdit :" + ex.getMessage());
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onResponseError(String errorCode) {

            }
        };
        // The trimmed email is appended as is to the end of the check URL.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/PortalApp/rest/common/checkEmail/" + etEmail.getText().toString().trim(), null, true, mWebServiceResp);
    }
    /**
     * Second link of the add chain with the same status handling: 202 calls addUserService, 201
     * shows mobile_avail_txt, and other statuses show responseString.
     */
    public void checkAvailbiltyForMob() {

        ResponseListener mWebServiceResp = new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject lObj = new JSONObject(response);

                    if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                        addUserService();
                    } else if (lObj.optString("responseStatus").equalsIgnoreCase("201")) {
                        Toast.makeText(getActivity(), getString(R.string.mobile_avail_txt), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    AppLog.logError("Exception from checkAvailbiltyForMobOrEmail in UserManagementEdit :" + ex.getMessage());
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onResponseError(String errorCode) {

            }
        };
        // The trimmed mobile number is appended as is to the end of the check URL.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/PortalApp/rest/common/checkMobile/" + etMobile.getText().toString().trim(), null, true, mWebServiceResp);
    }
}
