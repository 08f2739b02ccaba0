/*
 * Contract of three hooks: two receive a saved-state Bundle, reset receives nothing.
 */
package com.quadalia.saralrozgar.interfaces;

import android.os.Bundle;

public interface IAppStructure {
	
	void initView(Bundle savedInstanceState);
	void initObject(Bundle savedInstanceState);
	void reset();
}
