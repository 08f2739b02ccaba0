/*
 * Runs a card payment inside a WebView. onCreate copies the order, key, amount, URL and merchant
 * extras into fields, shows a progress dialog and starts RenderView. RenderView RSA-encrypts the
 * amount and currency off the UI thread into encVal, then on the UI thread sets up the WebView and
 * posts the merchant fields, plus the encrypted value when present, to the gateway. The WebView
 * client treats the cancel URL as failure and the redirect URL as success. On the response handler
 * page, injected script passes the page markup to processHTML, which decides the outcome by
 * keywords. Either outcome adds a CongratulationsBuyPackageFragment carrying the package name,
 * package amount and a result code.
 */
package com.quadalia.saralrozgar.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.PackagesDataHolder;
import com.quadalia.saralrozgar.fragments.CongratulationsBuyPackageFragment;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.networkManager.ExecuteHttpURLConnection;
import com.quadalia.saralrozgar.paymentGateway.RSAUtility;
import com.quadalia.saralrozgar.paymentGateway.ServiceUtility;
import com.quadalia.saralrozgar.utilities.Utils;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

/**
 * The Class CAPaymentScreen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CAPaymentScreen extends FragmentActivity implements View.OnClickListener{

    /**  The m transaction id. */
    private String mTransactionId;

    /**  The m rsa code. */
    private String mRSACode;

    /**  The m amount. */
    private String mAmount;

    /**  The m currency. */
    private String mCurrency;

    /**  The m redirect url. */
    private String mRedirectURL;

    /**  The m cancel url. */
    private String mCancelURL;

    /**  The m merchant id. */
    private String mMerchantId;

    /**  The m access code. */
    private String mAccessCode;

    /**  The encode val. */
    private String encVal;

    /**  The m package data. */
    private PackagesDataHolder mPackageData;

    /**  The Constant TAG. */
    public static final String TAG = "CAPaymentScreen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_payment_screen);

        Bundle bundle = getIntent().getExtras();
        // Each value is copied only when present, so a missing extra leaves its field null, and
        // that null is still used later in the post body and in the URL checks.
        if(bundle != null) {
        	if(bundle.getString("order_id") != null)
        		mTransactionId = bundle.getString("order_id");
        	
        	if(bundle.getString("rsa_key") != null)
        		mRSACode = bundle.getString("rsa_key");
        	
        	if(bundle.getString("amount") != null)
        		mAmount = bundle.getString("amount");
        	
        	if(bundle.getString("currency") != null)
        		mCurrency = bundle.getString("currency");
        	
        	if(bundle.getString("redirect_url") != null)
        		mRedirectURL = bundle.getString("redirect_url");
        	
        	if(bundle.getString("cancel_url") != null)
        		mCancelURL = bundle.getString("cancel_url");
        	
        	if(bundle.getString("merchant_id") != null)
        		mMerchantId = bundle.getString("merchant_id");
        	
        	if(bundle.getString("access_code") != null)
        		mAccessCode = bundle.getString("access_code");

            // The package details are needed later to fill in the result fragment's name and
            // amount.
            if(bundle.getSerializable("data") != null)
                mPackageData = (PackagesDataHolder) bundle.getSerializable("data");
        }

        TextView lTxtViewTitle = (TextView) findViewById(R.id.textview_title);
        lTxtViewTitle.setText(getString(R.string.app_name));
        lTxtViewTitle.setVisibility(View.VISIBLE);

        ImageView limgViewLogo = (ImageView) findViewById(R.id.imgview_close);
        limgViewLogo.setVisibility(View.VISIBLE);
        limgViewLogo.setOnClickListener(this);
        
	    /*** Using Async process to encrypt the payment values with the RSA key ***/
        new RenderView().execute();

        // The dialog is dismissed when a page finishes, when the cancel URL is seen, or when
        // posting throws.
        Utils.showProgressDialog(this, "");

        GATracker.getInstance(this).trackScreenView("CA Payment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgview_close:
                Utils.hideNativeKeyboard(this);
                finish();
                break;
        }
    }

    public void showToast(String msg) {
        // Prefixes every message with a fixed label; it is used here when posting the form throws.
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Only the keyboard is hidden, and the superclass method is not called, so the back key
        // does not close this screen; the close icon finishes it instead.
        Utils.hideNativeKeyboard(this);
    }

    /**
     * Async task class that encrypts the payment values and then loads the payment page.
     */
    private class RenderView extends AsyncTask < Void, Void, Void > {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void...arg0) {

           /*** Using RSA Key to create encrypted string ***/
           if (!(ServiceUtility.chkNull(mRSACode).equals("")) && ServiceUtility.chkNull(mRSACode).toString().indexOf("ERROR") == -1) {
        	   StringBuffer vEncVal = new StringBuffer("");
        	   vEncVal.append(ServiceUtility.addToPostParams("amount", mAmount));
        	   vEncVal.append(ServiceUtility.addToPostParams("currency", mCurrency));
        	   // The substring drops the last character of the joined amount and currency pairs
        	   // before they are encrypted with the key.
        	   encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), mRSACode);
           }
  		   return null;
        }

        @SuppressLint("JavascriptInterface")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread, so the WebView is set up and loaded here rather
            // than in doInBackground.
            final WebView webview = (WebView) findViewById(R.id.webview);
            webview.getSettings().setJavaScriptEnabled(true);
            // Page script reaches MyJavaScriptInterface through the global name HTMLOUT, which the
            // script injected in onPageFinished relies on.
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
            /*** An instance of WebViewClient class is required to handle redirect URLS ***/
            WebViewClient webViewClient = new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // URLs are matched by exact string equality with the intent values, so a URL
                    // with any extra query text matches neither branch.
                    if (url.equals(mCancelURL)) {
                        Toast.makeText(CAPaymentScreen.this, "Transaction Cancelled!", Toast.LENGTH_LONG).show();
                        Utils.dismissProgressDialog();
                        onFail();
                    }else if(url.equals(mRedirectURL)) {
                        onSuccess();
                    }
                    // Returning the superclass result leaves the WebView to load the URL itself
                    // after the outcome has been reported.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The same checks are repeated here because not every navigation passes
                    // through shouldOverrideUrlLoading; page loads started by a POST, for example,
                    // do not.
                    if (url.equals(mCancelURL)) {
                        Toast.makeText(CAPaymentScreen.this, "Transaction Cancelled!", Toast.LENGTH_LONG).show();
                        Utils.dismissProgressDialog();
                        onFail();
                    }else if(url.equals(mRedirectURL)) {
                        onSuccess();
                    }
                    super.onPageStarted(view, url, favicon);
                }
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(webview, url);
					// When the gateway's response handler page finishes, the injected script sends
					// the full html element markup, wrapped in head tags, to processHTML for a
					// keyword check.
					if (url.indexOf("/ccavResponseHandler.jsp") != -1) {
						webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
						}
					Utils.dismissProgressDialog();
					}
				// Load errors are ignored, so a failed page produces neither outcome and the user
				// leaves through the close icon.
				@Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }
            }; //End of Webview client

           /*** Set the Webview's WebViewClient to the client defined above ***/
            webview.setWebViewClient(webViewClient);
            // Plain merchant and routing fields go into the body next to the encrypted value, so
            // the amount and currency are not sent in clear here.
            StringBuffer params = new StringBuffer();
            /*** Encrypt and External params ***/
            params.append(ServiceUtility.addToPostParams("access_code", mAccessCode));
            params.append(ServiceUtility.addToPostParams("merchant_id", mMerchantId));
            params.append(ServiceUtility.addToPostParams("order_id", mTransactionId));
            params.append(ServiceUtility.addToPostParams("redirect_url", mRedirectURL));
            params.append(ServiceUtility.addToPostParams("cancel_url", mCancelURL));
            if (encVal != null) {
                // The ciphertext is URL-encoded because it goes into a form-encoded body; the
                // one-argument encode uses the platform default charset.
                params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
            }
            // Drops the last character of the joined fields before the body is turned into UTF-8
            // bytes.
            String vPostParams = params.substring(0, params.length() - 1);
           	try {
           		// postUrl sends the bytes as a POST body to the address returned by serverUrl for
           		// the gateway URL.
           		webview.postUrl(ExecuteHttpURLConnection.serverUrl("https://secure.ccavenue.com/transaction/initTrans"), EncodingUtils.getBytes(vPostParams, "UTF-8"));
     		} catch (Exception e) {
               		// A failure here leaves an empty WebView, so the dialog is closed and the user
               		// is told.
               		showToast("Exception occured while opening webview.");
                    Utils.dismissProgressDialog();
         	}

        }

        /**
         * Methods marked JavascriptInterface are called by page script on a WebView background
         * thread, not on the UI thread.
         */
        class MyJavaScriptInterface {

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void processHTML(String html)
            {
                // Success needs Success to be present and both Failure and Aborted to be absent; a
                // null string, or markup with both Success and Aborted, counts as failure.
                if(html != null && html.indexOf("Success")!=-1 && html.indexOf("Failure")==-1 && html.indexOf("Aborted")==-1){
                    onSuccess();
                } else {
                    onFail();
                }
            }

        }
        
        private void onSuccess() {
            Toast.makeText(CAPaymentScreen.this, getResources().getString(R.string.msg_payment_successful), Toast.LENGTH_SHORT).show();
            // Both outcomes end in callOnPaymentSuccessOrFail, which passes 1 for success and 2
            // for failure.
            callOnPaymentSuccessOrFail(1);
        }

        private void onFail() {
            Toast.makeText(CAPaymentScreen.this, getResources().getString(R.string.msg_payment_unsuccessful), Toast.LENGTH_SHORT).show();
            // This is also reached from the cancel URL checks after their own cancelled toast, so
            // a cancel shows two messages.
            callOnPaymentSuccessOrFail(2);
        }
    }

    /**
     * Call on payment success or fail.
     *
     * @param pResult the result
     */
    private void callOnPaymentSuccessOrFail(int pResult) {
        // Builds the result fragment from the package data read in onCreate plus the outcome code.
        // It is added, not replaced, into the content container under the tag
        // CongratulationsBuyPackageFragment so that it can be found by that tag.
        CongratulationsBuyPackageFragment mCongratulationsBuyPackageFragment = new CongratulationsBuyPackageFragment();
        final Bundle mBundle = new Bundle();
        mBundle.putString("Package Name", mPackageData.getPackName());
        mBundle.putInt("Package Amount", mPackageData.getAmount());
        // The result key holds 1 when called from onSuccess and 2 when called from onFail.
        mBundle.putInt("result", pResult);
        mCongratulationsBuyPackageFragment.setArguments(mBundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.content, mCongratulationsBuyPackageFragment, "CongratulationsBuyPackageFragment");
        ft.commit();
    }
}
