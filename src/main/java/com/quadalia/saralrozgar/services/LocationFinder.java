/*
 * Background service that keeps the device position in the static SubscriberInfo.currentLat and
 * currentLng. Each start reads the last fix of every enabled provider and then registers for
 * updates. onLocationChanged is the only method that writes the two fields, and onDestroy
 * unregisters.
 */
package com.quadalia.saralrozgar.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;

/**
 * Keeps the last known device position in SubscriberInfo.currentLat / currentLng for the screens
 * that read it.
 */
public class LocationFinder extends Service implements LocationListener
{
	private LocationManager mLocationManager;

	@Override
	public int onStartCommand(Intent pIntent, int pFlags, int pStartId)
	{
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (mLocationManager != null)
		{
			// getProviders(true) lists only providers that are enabled.
			for (String lProvider : mLocationManager.getProviders(true))
			{
				try
				{
					Location lLocation = mLocationManager.getLastKnownLocation(lProvider);
					if (lLocation != null)
						onLocationChanged(lLocation);
					// Updates come at most every 60 s and after 100 m of movement. A missing
					// permission throws, which is caught for each provider separately, so the
					// remaining providers are still tried.
					mLocationManager.requestLocationUpdates(lProvider, 60000, 100, this);
				}
				catch (SecurityException e)
				{
					AppLog.logError("LocationFinder: no location permission " + e.getMessage());
				}
			}
		}
		// The system does not restart the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onLocationChanged(Location pLocation)
	{
		SubscriberInfo.currentLat = pLocation.getLatitude();
		SubscriberInfo.currentLng = pLocation.getLongitude();
	}

	@Override
	public void onDestroy()
	{
		if (mLocationManager != null)
			mLocationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent pIntent)
	{
		return null;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
