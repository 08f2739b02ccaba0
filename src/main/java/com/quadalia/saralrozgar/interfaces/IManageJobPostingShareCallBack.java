/*
 * Single-method callback passing a list of ManageJobPostingDataHolder items through
 * onSelectedData.
 */
package com.quadalia.saralrozgar.interfaces;

import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDataHolder;

import java.util.List;

public interface IManageJobPostingShareCallBack {
	void onSelectedData(List<ManageJobPostingDataHolder> list);
}
