/*
 * Single no-argument callback method, paymentCallback, carrying no data.
 */
package com.quadalia.saralrozgar.interfaces;

public interface PaymentCallback {
	void paymentCallback();
}
