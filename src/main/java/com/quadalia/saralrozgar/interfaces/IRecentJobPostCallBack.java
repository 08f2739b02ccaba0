/*
 * Single-method callback handing implementers a list of RecentJobPostDataHolder items.
 */
package com.quadalia.saralrozgar.interfaces;

import com.quadalia.saralrozgar.dataObjects.RecentJobPostDataHolder;

import java.util.List;

public interface IRecentJobPostCallBack {
	void onSelectedRecentJob(List<RecentJobPostDataHolder> list);
}
