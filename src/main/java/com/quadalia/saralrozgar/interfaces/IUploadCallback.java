package com.quadalia.saralrozgar.interfaces;

/**
 * Implemented by callers that act once an upload has finished.
 */
public interface IUploadCallback {
	
	// invoked when upload is completed successfully.
	public void notifyUpdate();
}
