/*
 * Two single-string callbacks, onResponseSuccess and onResponseError.
 */
package com.quadalia.saralrozgar.networkManager;

	public interface ResponseListener 	{
		void onResponseSuccess(String object);
		void onResponseError(String errorMsg);
	}
