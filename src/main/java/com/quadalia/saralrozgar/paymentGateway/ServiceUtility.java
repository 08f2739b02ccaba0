package com.quadalia.saralrozgar.paymentGateway;

public class ServiceUtility
{
	public static String chkNull(String pData)
	{
		return pData == null ? "" : pData;
	}

	/**
	 * Returns "key=value&" for building a post string.
	 */
	public static String addToPostParams(String pKey, String pValue)
	{
		return pKey + "=" + chkNull(pValue) + "&";
	}
}
