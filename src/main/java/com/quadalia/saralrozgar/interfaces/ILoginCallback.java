/*
 * Callback pair: success receives a LoginDataHolder, failure receives a message string.
 */
package com.quadalia.saralrozgar.interfaces;

import com.quadalia.saralrozgar.dataObjects.LoginDataHolder;

public interface ILoginCallback {
	void onResponseSuccess(LoginDataHolder loginData);
	void onResponseFailure(String failureMsg);
	
}
