/*
 * Performs one blocking HTTP or HTTPS request and returns the response body as a string, or a
 * short code string when it fails. getJSONFromUrl rewrites the host through serverUrl and opens
 * the connection with 20-second timeouts. It installs a TLS socket factory, then picks GET for a
 * null payload or POST otherwise. For POST it sets headers per endpoint from static SubscriberInfo
 * fields and shared preferences, then writes the body. readDataFromStream reads the body only on
 * status 200 and checks the owning HttpRequestAsyncTask for cancellation while reading. Callers
 * see "-1" for an error, "-2" for a cancelled read, or a bare status code such as "404".
 */
package com.quadalia.saralrozgar.networkManager;

import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.socialPlugins.linkedin.LinkedinLogin;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * This class is used to execute the Http Communication
 **/

public class ExecuteHttpURLConnection {

    /**
     * The task that owns this request. It is null when the no-argument constructor is used, and
     * then the read loop has nothing to check for cancellation.
     */
    HttpRequestAsyncTask mObject;
    /**
     * current_load_amt is reset to 0 when a body read starts and when it is cancelled.
     * TOTAL_LENGTH holds the Content-Length of the last response, or -1 when the server sends
     * none.
     */
    public int current_load_amt, TOTAL_LENGTH;
    /**
     * Milliseconds, used as both the connect timeout and the read timeout.
     */
    final int TIME_OUT = 20000;

    /**
     * Builds an instance with no owning task, so readDataFromStream never returns "-2".
     */
    public ExecuteHttpURLConnection() {
        super();
    }

    /**
     * Links the owning task so the read loop can stop early once that task is cancelled.
     */
    public ExecuteHttpURLConnection(HttpRequestAsyncTask object) {
        mObject = object;
    }
    /**
     * The JVM property saral.server (e.g. http://127.0.0.1:8089), when set, takes the place of the
     * scheme and host of every server URL; the path and query stay.
     **/
    public static String serverUrl(String pUrl) {
        // System properties are JVM-wide, so setting saral.server redirects every request made
        // through this class, whichever instance makes it.
        String lServer = System.getProperty("saral.server");
        // A missing property, or one that is only whitespace, leaves the URL exactly as given.
        if (lServer == null || lServer.trim().length() == 0)
            return pUrl;
        // Trailing slashes are stripped from the property first, so the path's own leading slash
        // is not doubled. The regex matches from the start through the scheme and host (with any
        // port) up to the first slash, so a path like /JobApp/rest/user/seekerRegister is kept
        // unchanged after the new server. quoteReplacement makes any $ or backslash in the
        // property count as literal text.
        return pUrl.replaceFirst("^[A-Za-z]+://[^/]+", java.util.regex.Matcher.quoteReplacement(lServer.replaceAll("/+$", "")));
    }

    /**
     * getJSONFromUrl : generic function for any type of http request.
     * Sends a GET when the payload is null, otherwise a POST.
     **/

    public String getJSONFromUrl(final String URL, final String PAYLOAD) {


        // Declared outside the try so the finally block can disconnect it even when an exception
        // is thrown.
        URLConnection con = null;
        try {
            // Only the connection uses the rewritten URL. The header choice and the switch below
            // compare the original URL argument, so overriding the server does not change which
            // headers are sent.
            URL url = new URL(serverUrl(URL));
            con = url.openConnection();
            // setDefaultUseCaches changes the default for URLConnections created afterwards, not
            // only the flag on this connection.
            con.setDefaultUseCaches(false);
            // Mark: Enable input
            con.setDoInput(true);

            // If the server cannot be reached within 20 s, the connect attempt throws, and the
            // call ends in the "-1" return.
            con.setConnectTimeout(TIME_OUT);
            // If the server stalls for 20 s between reads, the read throws. readDataFromStream
            // catches this and returns "-1".
            con.setReadTimeout(TIME_OUT);

            // Mark: Trust and SSL verification.
            trustOnServer(con);

            if (con instanceof HttpsURLConnection) {
                AppLog.logNetwork("Connection Type: " + "HttpsURLConnection");
            } else {
                AppLog.logNetwork("Connection Type: " + "HttpURLConnection");
            }

            // Only null selects GET. An empty string payload still takes the POST branch and sends
            // an empty body.
            if(PAYLOAD == null ) {
                con.setDoOutput(false);
                // HTTP Method type GET
                AppLog.logNetwork("Method Type: " + "GET");

            /*	Mark: Set request property for GET methods
                Set tokenString for request
			 */

                if (con instanceof HttpsURLConnection) {
                    ((HttpsURLConnection)con).setRequestMethod("GET");
                } else {
                    ((HttpURLConnection)con).setRequestMethod("GET");
                }

                // GET sends a JSON content type even though it carries no body.
                con.setRequestProperty("Content-Type", "application/json");
                AppLog.logNetwork("Content-Type :" + "application/json");


                //Header Info
                if (SubscriberInfo.tokenString != null && SubscriberInfo.tokenString.trim().length() > 0) {
                    // On GET the token header is added only when it is non-null and non-blank.
                    con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                    AppLog.logNetwork("tokenString set");
                }


                //Linkedin JSon

                if (LinkedinLogin.URL_LINKEDIN != null) {
                    // LinkedinLogin.URL_LINKEDIN works as a shared one-shot flag. The next GET
                    // after it is set asks for JSON, and then it is cleared, so later GETs omit
                    // the header until it is set again.
                    con.setRequestProperty("x-li-format", "json");
                    AppLog.logNetwork("x-li-format : json");
                    LinkedinLogin.URL_LINKEDIN = null;
                }

                con.connect();
                // getContentLength returns -1 when the response has no Content-Length header, for
                // example with chunked encoding.
                TOTAL_LENGTH = con.getContentLength();
                return readDataFromStream(con, URL);
            }else {
                // Mark: If connection output is needed
                con.setDoOutput(true);
                AppLog.logNetwork("Method Type: "+"POST");
                if(!URL.equalsIgnoreCase("https://www.wallet.example/WalletApp/WebServices/MobileTransService/Recharges") ||!URL.equalsIgnoreCase("https://www.wallet.example/WalletApp/WebServices/MobileTransService/BillPayments")){


                    // When the switch below matches either wallet transaction URL, it replaces
                    // this JSON content type with text/plain, because setRequestProperty
                    // overwrites a header of the same name.
                    con.setRequestProperty("Content-Type", "application/json");

                }

                // HTTP Method type POST
                if (con instanceof HttpsURLConnection) {
                    ((HttpsURLConnection)con).setRequestMethod("POST");
                } else {
                    ((HttpURLConnection)con).setRequestMethod("POST");
                }
                // The switch matches the exact original URL string, case-sensitively. A URL that
                // differs in case, query string or trailing slash falls through to default.
                switch (URL) {
                    case "https://www.jobportal.example/JobApp/rest/user/seekerRegister":
                        //add temporary registration id
                        con.setRequestProperty("tempRegId", SubscriberInfo.userRegistrationId);
                        AppLog.logNetwork("Header Info: "+"tempRegId :"+SubscriberInfo.userRegistrationId);
                        break;
                    // These endpoints, and the similar cases down to getRSAkey, set tokenString
                    // without the null check that the default case applies.
                    case "https://www.jobportal.example/JobApp/rest/provider/postJob":
                    case "https://www.jobportal.example/JobApp/rest/seeker/applyJob":
                    case "https://www.jobportal.example/JobApp/rest/user/updatePassword":
                    case "https://www.jobportal.example/JobApp/rest/seeker/addReviews":
                    case "https://www.jobportal.example/JobApp/rest/seeker/saveJob":
                    case "https://www.jobportal.example/JobApp/rest/seeker/saveJobNotification":
                        con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                        AppLog.logNetwork("Header Info: "+"tokenString set");
                        break;
                    case "https://www.jobportal.example/JobApp/rest/common/addWebTransaction":
                        con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                        AppLog.logNetwork("Header Info: "+"tokenString set");
                        break;
                    case "https://www.jobportal.example/JobApp/rest/common/replyMessage":
                        con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                        AppLog.logNetwork("Header Info: "+"tokenString set");
                        break;

                    case "https://www.jobportal.example/JobApp/rest/user/updateSeeker":
                        con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                        AppLog.logNetwork("Header Info: "+"tokenString set");
                        break;
                    //UPDATE SAVED SEARCH
                    case "https://www.jobportal.example/JobApp/rest/provider/updateSavedSearch":
                        con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                        AppLog.logNetwork("Header Info: "+"tokenString set");
                        break;
                    case "https://www.jobportal.example/JobApp/rest/user/updateSubUser":

                        con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                        AppLog.logNetwork("Header Info: "+"tokenString set");

                        break;

                    case "https://www.jobportal.example/JobApp/rest/common/getRSAkey":

                        con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                        AppLog.logNetwork("Header Info: "+"tokenString set");
                        break;

                    // Both wallet transaction endpoints send text/plain along with the retailer
                    // mobile number, a fixed IMEI value and the stored retailer auth token, all
                    // read from SaralSharedPrefs.
                    case "https://www.wallet.example/WalletApp/WebServices/MobileTransService/BillPayments":
                        con.setRequestProperty("Content-Type", "text/plain");
                        con.setRequestProperty("UID", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO));
                        con.setRequestProperty("IMEI", "121121121");
                        con.setRequestProperty("AuthToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
                        break;


                    case "https://www.wallet.example/WalletApp/WebServices/MobileTransService/Recharges":
                        con.setRequestProperty("Content-Type", "text/plain");
                        con.setRequestProperty("UID", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO));
                        con.setRequestProperty("IMEI", "121121121");
                        con.setRequestProperty("AuthToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
                        break;

                    // The login endpoint adds no extra header, so it keeps only the JSON content
                    // type.
                    case "https://www.wallet.example/api/PPSCore/ws/authctrl/userlogin":
                        break;
                    case "https://www.wallet.example/api/PPSCore/ws/merchant/walletToWalletMerchantFundTransfer":
                        con.setRequestProperty("AuthToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
                        break;

                    case "https://www.wallet.example/api/PPSCore/ws/subscriber/subRegistration/Step1":
                        // This endpoint spells the header authToken, while the others above use
                        // AuthToken.
                        con.setRequestProperty("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
                        break;

                    default:
                        // Any other URL gets tokenString only when it is non-null, so a blank
                        // token is still sent.
                        if(SubscriberInfo.tokenString!=null){
                            con.setRequestProperty("tokenString", SubscriberInfo.tokenString);
                            AppLog.logNetwork("Header Info: "+"tokenString set");
                        }
                        break;
                }
                // Every header must already be set here, because writing the body opens the
                // connection. The connect() call that follows then does nothing, since connect is
                // ignored on an already opened connection.
                writeDataToStream(con, PAYLOAD);
                con.connect();
                TOTAL_LENGTH = con.getContentLength();
                return readDataFromStream(con, URL);
            }
        } catch (Exception ex) {
            // Every exception ends up here and is only logged, so the caller always receives a
            // string and never an exception.
            AppLog.logError("Exception from getJSONFromUrl " + ex.getMessage());
        } finally {
            // finally runs after the return expression has been evaluated, so the body has already
            // been read in full before the connection is released.
            if(con instanceof HttpsURLConnection)
                ((HttpsURLConnection)con).disconnect();
            else if (con != null)
                ((HttpURLConnection)con).disconnect();
        }
        // Reached only after an exception in this method, since both branches return directly.
        return "-1";
    }
    /**
     * Trust on server :
     * Installs an SSL socket factory using the platform's default trust managers on https connections.
     **/

    private void trustOnServer(URLConnection conn) {
        try {
            if(conn instanceof HttpsURLConnection) {
                // Passing null key managers, trust managers and SecureRandom to init makes the
                // context use the installed providers' defaults. Host name verification is not
                // touched.
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                ((HttpsURLConnection)conn).setSSLSocketFactory(sslContext.getSocketFactory());
            }

        } catch (Exception e) {
            // A failure here is only logged, and the request continues with the connection's
            // existing socket factory.
            AppLog.logError("Exception from trustOnServer " + e.getMessage());
        }
    }
    /**
     * writeDataToStream : writes the request body to the connection
     **/
    private void writeDataToStream(URLConnection con, String jsonStr) {
        try {
            // On an HttpURLConnection, getOutputStream opens the connection, so no header can be
            // changed after this line.
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            // The body is encoded as UTF-8, so non-Latin characters are sent intact.
            wr.write(jsonStr.getBytes("UTF-8"));
            wr.flush();
            wr.close();
        } catch (IOException ex) {
            // A write failure is only logged. The caller still goes on to read a response from the
            // server.
            AppLog.logError("Exception from writeDataToStream " + ex.getMessage());
        }

    }
    /**
     * readDataFromStream: returns the response body on HTTP 200,
     * otherwise the response code; "-2" when cancelled, "-1" on error
     **/
    private String readDataFromStream(URLConnection con, String TAG) {
        try {
            // Mark:get the response code on all servers
            int resposeCode;
            // getResponseCode sends the request if that has not happened yet, then blocks until
            // the status line arrives or the read timeout expires.
            if(con instanceof HttpsURLConnection)
                resposeCode = 	((HttpsURLConnection)con).getResponseCode();
            else
                resposeCode = 	((HttpURLConnection)con).getResponseCode();

            // Any status other than 200 is returned as decimal text without reading the body. For
            // example, 201 returns "201" and 500 returns "500".
            String resp = resposeCode+"";
            switch (resposeCode) {
                case HttpURLConnection.HTTP_OK:

                    // Decodes the body as ISO-8859-1 whatever charset the server declares. The
                    // reader buffer holds 8 characters.
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "iso-8859-1"), 8);
                    StringBuffer response = new StringBuffer();
                    current_load_amt = 0;
                    String inputLine;
                    // readLine drops line terminators, so a body of "{" on one line and "}" on the
                    // next comes back as "{}".
                    while ((inputLine = in.readLine()) != null) {
                        // Cancellation is checked once per line. A cancelled task gets "-2", and
                        // the part of the body already read is discarded.
                        if ((mObject != null) && (mObject.isCancelled())) {
                            in.close();
                            current_load_amt = 0;
                            return "-2";
                        }
                        response.append(inputLine);
                    }
                    resp = response.toString();
                    in.close();
                    break;
                default:
                    break;
            }

            AppLog.logNetwork("Status Code: "+resposeCode);

            return resp;
        } catch (Exception ex) {
            AppLog.logError("Exception from readDataFromStream " + ex.getMessage());
            // A failure while getting the status or reading the body also calls
            // Utils.dismissProgressDialog before returning "-1".
            Utils.dismissProgressDialog();
            return "-1";
        }
    }
}
