/*
 * Runs one ExecuteHttpURLConnection request off the UI thread and passes the outcome to an
 * IHttpReqAsyncTaskCallback. execute must be given the URL first and then the payload, which is
 * null for GET. doInBackground stores both values and performs the request. onPostExecute then
 * classifies the returned string as success or error, and shows a toast for connection failures.
 * The task passes itself to every callback, and getUrl exposes the URL it requested.
 */
package com.quadalia.saralrozgar.networkManager;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.utilities.Utils;

/**
 * This class is responsible for doing any async task in background
 * 
 **/

public class HttpRequestAsyncTask extends AsyncTask<String, String, String> {

    public static final String TAG = "HttpRequestAsyncTask";
    private Context mContext;

    private IHttpReqAsyncTaskCallback listener;
    private HttpRequestAsyncTask mObject;
    private String entityString, url;

    public HttpRequestAsyncTask(Context context, IHttpReqAsyncTaskCallback listener) {
        this.listener = listener;
        this.mContext = context;
        // Keeps a reference to itself so the connection can poll isCancelled and each callback can
        // receive this task.
        mObject = this;
    }

    @Override
    protected String doInBackground(String... params) {

        // A task cancelled before it runs returns an empty string without touching the network.
        if(isCancelled()){
            AppLog.logNetwork("service is cancelled");
            return "";
        }
        else {

            // params needs at least two entries, or this throws ArrayIndexOutOfBoundsException.
            // params[1] may be null to request a GET.
            url = params[0];
            entityString = params[1];

            AppLog.logNetwork("Url: "+" "+url);
            AppLog.logNetwork("Request: "+" "+entityString);

            ExecuteHttpURLConnection executeHttpURLConnection = new ExecuteHttpURLConnection(mObject);
            String json = executeHttpURLConnection.getJSONFromUrl(url, entityString);

            return json;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        try {
            // A cancelled task skips every callback, so the listener hears nothing from it.
            if(isCancelled()){
                AppLog.logNetwork("service is cancelled");
            }
            else{
                // Mark : Response received
                if (response.toString().trim().length() > 3) {
                    //send JSON response
                    AppLog.logNetwork("Response: "+" "+response);
                    // Any trimmed response longer than three characters counts as success,
                    // including a JSON error body. Short results such as "-1", "-2", "404" or "[]"
                    // go to the error branch.
                    listener.onResponseSuccess(response, mObject);
                } else {
                    // Mark : Call Error function on From Async Task Interface
                    if(response.equals("[]")){
                        // An empty JSON array is reported as an error with an empty message and no
                        // toast.
                        listener.onResponseError("", mObject);
                    } else if (!response.equals("")) {
                        // Other short results, such as "-1" or "500", show the connection toast
                        // and pass the code string on.
                        Toast.makeText(mContext,
                                mContext.getResources().getText(
                                        R.string.unable_to_connect1),
                                Toast.LENGTH_SHORT).show();
                        listener.onResponseError(response, mObject);
                    } else {
                        // An empty string, as returned for a 200 response with no body, shows the
                        // toast and reports an empty message.
                        Toast.makeText(mContext,
                                mContext.getResources().getText(
                                        R.string.unable_to_connect1),
                                Toast.LENGTH_SHORT).show();
                        listener.onResponseError("", mObject);
                    }
                    AppLog.logNetwork("Unable to Connect with Server. Error code: "+" "+ response);
                }
                AppLog.logNetwork("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            }
        }catch(Exception ex){
            // An exception thrown by a listener callback is caught here and logged, and
            // Utils.dismissProgressDialog is called.
            AppLog.logError("Exception from onPostExecute in HttpRequestAsyncTask "+ ex.getMessage());
            Utils.dismissProgressDialog();
        }
    }

    /**
     * Returns null until doInBackground has run.
     */
    public String getUrl() {
        return url;
    }
}
