/*
 * Shows the sub-users fetched from the server as a list, with a count line, an empty-state view
 * and a button that opens the add form. Each time the fragment starts with a connection,
 * fetchUsers sends a request whose success callback hands the raw JSON to parseUserData, which
 * refills usersList and then calls loadDataAdapter to redraw the screen. usersList is created once
 * in onCreate and reused, so each parse clears it first. The add button is hidden once the server
 * returns four or more users, and a successful deleteSubUserService call runs fetchUsers again.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.UserManagementAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.UserManagementHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initObject and initView come from IAppStructure and are called here from onCreate and
 * onActivityCreated; reset and onClick have empty bodies, as the add button gets its own listener
 * in initView.
 */
public class UserManagement extends Fragment  implements IAppStructure,
        View.OnClickListener {
    public static final String TAG = UserManagement.class.getSimpleName();

    private View rootView;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView tv_details;
    /**
     * parseUserData clears and refills this list, and loadDataAdapter reads its size and passes it
     * to a new adapter.
     */
    private ArrayList<UserManagementHolder> usersList;
    private RelativeLayout rlEmptyView;
    private FloatingActionButton fab;
    /**
     * Set together with the add button's visibility: true when the server returns four or more
     * entries, false otherwise.
     */
    private boolean isMaxLimitExceed;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so usersList is ready before onStart can start a fetch.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so initView, which runs later in onActivityCreated, can look up the child views.
        rootView = inflater.inflate(R.layout.fragment_user_managment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("User Management");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        usersList = new ArrayList<UserManagementHolder>();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.tit_user_managemnt));

        tv_details=(TextView)rootView.findViewById(R.id.tv_details);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewUser();
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another fragment, so the list is reloaded
        // after an add or edit; with no connection only a toast appears and the previous list
        // stays.
        if (Utils.isConnected(getActivity()))
            fetchUsers();
        else
            Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {

    }

    private void fetchUsers(){
        try{
            ResponseListener mWebserviceResp = new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("fetchUsers onResponseSuccess  " + response);
                    parseUserData(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                    // Errors are only logged; the list and empty view keep their last state.
                    AppLog.log("fetchUsers onResponseError " + errorCode);
                }
            };
            // No request body is sent; the success path of this listener is the only route into
            // parseUserData.
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/PortalApp/rest/user/getSubUsers",
                    null, true, mWebserviceResp);

        }catch (Exception ex){
            AppLog.logError("Exception  UserManagement " + ex.getMessage());
        }
    }

    private void loadDataAdapter(){
        // With users, the empty view is hidden, the text reads like "<you_have> 3
        // <available_users>", and a fresh adapter over usersList is attached each time; with none,
        // the empty view shows, the text is blanked and an existing adapter is only told to
        // redraw.
        if (usersList.size() > 0) {
            rlEmptyView.setVisibility(View.GONE);
            tv_details.setText(getString(R.string.you_have)+" "+usersList.size()+" "+getString(R.string.available_users));
                if(adapter != null)
                    adapter = null;
                adapter = new UserManagementAdapter(usersList, getActivity());
                recyclerView.setAdapter(adapter);
        } else{
            rlEmptyView.setVisibility(View.VISIBLE);
            tv_details.setText("");
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
    /**
     * To parse response of user management
     */
    private void parseUserData(String jsonResp) {
        // Cleared first, so a non-200 status still reaches loadDataAdapter with an empty list and
        // shows the empty view.
        usersList.clear();
        if (jsonResp != null) {

            JSONObject jsonRootObject = null;
            JSONObject tempObj;
            UserManagementHolder mJob;
            try {
                jsonRootObject = new JSONObject(jsonResp);
                String responseStatus = jsonRootObject.optString("responseStatus");
                String responseString = jsonRootObject.optString("responseString");
                // responseStatus is compared as text; optString gives an empty string for a
                // missing key, which simply fails the check.
                if (responseStatus.equals("200")) {

                    JSONArray objJobs = jsonRootObject
                            .optJSONArray("responseList");
                    // Example: three entries keep the add button visible, while four or five hide
                    // it.
                    if(objJobs.length()>=4){
                        isMaxLimitExceed = true;
                        fab.setVisibility(View.GONE);
                    }else{
                        isMaxLimitExceed = false;
                        fab.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < objJobs.length(); i++) {

                        mJob = new UserManagementHolder();
                        tempObj = objJobs.optJSONObject(i);
                        mJob.setName(tempObj.optString("fullName"));
                        mJob.setEmailId(tempObj.optString("emailId"));
                        mJob.setMobileNumber(tempObj.optString("mobileNumber"));
                        mJob.setAuthorizedTo(tempObj.optString("userType"));
                        // A roles value whose text is "null" in any letter case is stored as an
                        // empty string.
                        if(!tempObj.optString("roles").equalsIgnoreCase("null"))
                            mJob.setRoles(tempObj.optString("roles"));
                        else
                            mJob.setRoles("");
                        mJob.setId(tempObj.optString("id"));
                        mJob.setUserId(tempObj.optString("userId"));
                        mJob.setPassword(tempObj.optString("password"));
                        mJob.setAddedOn(tempObj.optString("added_on"));
                        usersList.add(mJob);
                    }
                }
                // Sits after the status check, so both a filled and an emptied list update the
                // screen; a JSONException from the body skips it.
                loadDataAdapter();
            }
            catch (JSONException ex) {
                AppLog.logError("Exception from parseResult 11 UserManagement: "
                        + ex.getMessage());

            }catch (NullPointerException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes no arguments, which UserManagementEdit reads as add mode.
     */
    private void addNewUser(){
        Fragment fragment = new UserManagementEdit();
        Utils.replaceFragment(getActivity(), fragment, UserManagementEdit.TAG);
    }

    /**
     * The sub-user id becomes the last path segment of the request; a network error does nothing,
     * and a reply goes to bindDeleteStatus.
     */
    public void deleteSubUserService(String subUserId){
        try{
            ResponseListener mWebserviceResp = new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    bindDeleteStatus(response);
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            };
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/PortalApp/rest/user/deleteSubUser/"+subUserId,
                    null, true, mWebserviceResp);

        }catch (Exception ex){
            AppLog.logError("Exception from deleteSubUserUserManagement " + ex.getMessage());
        }
    }
    private void bindDeleteStatus(String jsonResp){
        if (jsonResp != null) {

            JSONObject jsonRootObject = null;

            try {
                jsonRootObject = new JSONObject(jsonResp);
                String responseStatus = jsonRootObject.optString("responseStatus");
                String responseString = jsonRootObject.optString("responseString");
                // On 200 the list is fetched again so the removed user drops out; the server's
                // responseString is shown as a toast whatever the status.
                if (responseStatus.equals("200")) {
                    fetchUsers();
                }
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_SHORT).show();

            } catch (JSONException ex) {
                AppLog.logError("Exception from bindDeleteStatus UserManagement: "
                        + ex.getMessage());

            }catch (NullPointerException ex){
                ex.printStackTrace();
            }
        }
    }
}
