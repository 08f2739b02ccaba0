/*
 * Single-method callback passing one SavedSearch object to the implementer.
 */
package com.quadalia.saralrozgar.interfaces;

import com.quadalia.saralrozgar.dataObjects.SavedSearch;

public interface ISavedSearchCallBack {
	void updateSavedSearchVlaue(SavedSearch savedSearch);
}
