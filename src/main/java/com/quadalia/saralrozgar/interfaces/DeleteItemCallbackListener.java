/*
 * Callback contract with two no-argument notifications, onDelete and onCancel.
 */
package com.quadalia.saralrozgar.interfaces;

public interface DeleteItemCallbackListener {

	void onDelete();
	
	void onCancel();
	
}
