package com.quadalia.saralrozgar.interfaces;

//SocialMediaCallback:
// interface to be implemented by any activity that would like to handle response that comes on success/failure login
public interface ISocialMediaCallback {
	//Handle this callback on success
	public void onSuccess(String result);
	//Handle this callback on Error 
	public void onError();
}
