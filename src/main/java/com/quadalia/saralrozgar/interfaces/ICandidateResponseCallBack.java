/*
 * Single-method callback handing implementers a list of CandidateResponseDataHolder items.
 */
package com.quadalia.saralrozgar.interfaces;

import com.quadalia.saralrozgar.dataObjects.CandidateResponseDataHolder;

import java.util.List;

public interface ICandidateResponseCallBack {
	void onSelectedCandidateResponse(List<CandidateResponseDataHolder> list);
}
