/*
 * Single no-argument callback, onRefreshRecentUI, carrying no data.
 */
package com.quadalia.saralrozgar.interfaces;

public interface IUpdateUIRecentJob {
	void onRefreshRecentUI();
}
