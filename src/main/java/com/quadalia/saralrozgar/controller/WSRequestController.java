/*
 * Sends HTTP requests through one shared controller, shows an optional progress dialog and routes
 * each result to the caller's ResponseListener. requestToServer checks connectivity and resets the
 * dialog. It then starts an HttpRequestAsyncTask with the URL and parameters, unless mRequestPool
 * already holds a task for that URL, in which case it only shows a "request in progress" toast.
 * The task callback treats a session-expired body as a return to sign-in. Otherwise it forwards
 * the body or error code to the listener, and then it removes the finished task from the pool.
 */
package com.quadalia.saralrozgar.controller;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.networkManager.HttpRequestAsyncTask;
import com.quadalia.saralrozgar.networkManager.IHttpReqAsyncTaskCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.Vector;

/**
 * Communication with the server
 */
public class WSRequestController
{
    /**
     * Tasks are looked up here by URL to suppress repeat requests, and a user details request
     * empties the pool. Vector synchronizes each call, which matters because the callbacks change
     * it outside the synchronized requestToServer.
     */
    private Vector<HttpRequestAsyncTask> mRequestPool = new Vector<>();
    private boolean inRequestPool;

    private WSRequestController()
    {
    }

    /**
     * Singleton
     *
     * @return the shared instance
     */
    public static WSRequestController getInstance()
    {
        // The holder class is initialized on the first call, so the JVM creates the single
        // instance lazily and exactly once.
        return Instance.INSTANCE;
    }

    /**
     * Singleton
     */
    private static class Instance
    {
        private static final WSRequestController INSTANCE = new WSRequestController() {
        };
    }

    /**
     * pUrl is compared, ignoring case, with each task's getUrl() value.
     */
    private boolean isInRequestPool(String pUrl)
    {
        if(mRequestPool != null)
        {
            for(HttpRequestAsyncTask requestTask : mRequestPool)
            {
                // URLs that differ only in letter case count as the same request; an empty pool
                // yields false.
                if(requestTask.getUrl().equalsIgnoreCase(pUrl))
                {
                    return true;
                }
            }
        }

        return false;

    }

    public synchronized void requestToServer(final FragmentActivity pContext,
                                             final String pUrl,
                                             final String pParams,
                                             final boolean isShowProgressBar, final ResponseListener pRespListerner)
    {
        // With no connection, the method returns without any callback, so the listener hears
        // neither success nor error.
        if (!Utils.isConnected(pContext))
        {
            return;
        }
        // A dialog from an earlier request is dismissed first, so it does not stay on screen
        // beside a new one.
        Utils.dismissProgressDialog();
        if (isShowProgressBar)
        {
            Utils.showProgressDialog(pContext, "");
        }

        // A user details request starts a fresh pool
        if (pUrl.equalsIgnoreCase("https://www.api-host.example/App/rest/user/getUserDetails"))
        {
            mRequestPool.clear();
        }

        // A request goes out when the pool is empty or holds no task with this URL. For example, a
        // second call for a URL whose task is still pooled only shows the toast.
        if (mRequestPool.size() == 0 || (mRequestPool.size() != 0 && !isInRequestPool(pUrl)))
        {

            final HttpRequestAsyncTask task = new HttpRequestAsyncTask(pContext, new IHttpReqAsyncTaskCallback()
            {
                @Override
                public void onResponseSuccess(String response, HttpRequestAsyncTask pObj)
                {
                    Utils.dismissProgressDialog();
                    // A success body containing both "403" and "Session Expired." is treated as an
                    // expired session, and the listener is not called.
                    if (response.contains("403") && response.contains("Session Expired."))
                    {
                        Toast.makeText(pContext, "Session Expired.", Toast.LENGTH_LONG).show();

                        handleSessionExpiry();
                    }
                    else
                    {
                        pRespListerner.onResponseSuccess(response);
                    }

                    if (pObj != null)
                    {
                        mRequestPool.remove(pObj);
                    }
                }

                private void handleSessionExpiry()
                {
                    FragmentManager fm = null;
                    if (pContext != null)
                    {
                        fm = pContext.getSupportFragmentManager();
                    }
                    if (fm != null)
                    {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops the whole back stack
                        // before sign-in starts.
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    if (pContext != null)
                    {
                        Intent intent = new Intent(pContext, SignInSignUpActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pContext.startActivity(intent);
                        pContext.finish();
                        pContext.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                        // Stored login data is cleared only after the switch to the sign-in screen
                        // has been requested.
                        LoginAuth.getInstance(pContext).removeAll();
                    }
                }

                @Override
                public void onResponseError(String errorCode, HttpRequestAsyncTask pObj)
                {
                    Utils.dismissProgressDialog();
                    try
                    {
                        switch (errorCode)
                        {
                            case "403":
                                break;
                        }
                    }
                    catch (Exception e)
                    {
                        AppLog.logError("Exception : " + e.getMessage());
                    }
                    // Every error code, "403" included, still reaches the listener, and then the
                    // task leaves the pool.
                    pRespListerner.onResponseError(errorCode);

                    if (pObj != null)
                    {
                        mRequestPool.remove(pObj);
                    }
                }
            });
            task.execute(pUrl, pParams);
        }
        else
        {
            Toast.makeText(pContext, pContext.getResources().getText(R.string.req_in_progress_msg), Toast.LENGTH_SHORT).show();
        }

    }

}
