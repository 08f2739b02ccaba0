/*
 * Receives each HttpRequestAsyncTask outcome as response text plus the originating task.
 */
package com.quadalia.saralrozgar.networkManager;

public interface IHttpReqAsyncTaskCallback {
	public void onResponseSuccess(String response, HttpRequestAsyncTask task );
    public void onResponseError(String response, HttpRequestAsyncTask task );

}
