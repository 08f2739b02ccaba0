/*
 * Single-method callback handing implementers a list of RecommendedSeekerDetailsSubDataHolder
 * items.
 */
package com.quadalia.saralrozgar.interfaces;

import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerDetailsSubDataHolder;

import java.util.List;

public interface IRecommendedDetailsCallBack {
	void onSelectedRecommendedJob(List<RecommendedSeekerDetailsSubDataHolder> list);
}
