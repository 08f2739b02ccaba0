/*
 * Single-method callback delivering a JSONObject to the implementer through onSuccess.
 */
package com.quadalia.saralrozgar.interfaces;

import org.json.JSONObject;

public interface IFacebookCallBack {
	public void onSuccess(JSONObject json);
}
