/*
 * Single-method callback handing implementers a list of ManageJobPostingDataHolder items.
 */
package com.quadalia.saralrozgar.interfaces;

import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDataHolder;

import java.util.List;

public interface IManageJobPostingCallBack {
	void onSelectedManageJob(List<ManageJobPostingDataHolder> list);
}
