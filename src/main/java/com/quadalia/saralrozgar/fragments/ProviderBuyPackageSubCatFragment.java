/*
 * Declares an empty fragment whose only member is its tag.
 */
package com.quadalia.saralrozgar.fragments;

import android.support.v4.app.Fragment;

public class ProviderBuyPackageSubCatFragment extends Fragment{
    public static final String TAG  = "ProviderBuyPackageSubCatFragment" ;
}
