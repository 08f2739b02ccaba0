/*
 * Holds the newest latitude and longitude reported by the network and GPS providers. The
 * constructor registers for updates on each enabled provider on the main looper and seeds the
 * values from that provider's last known fix; after that, onLocationChanged overwrites them.
 * Callers check canGetLocation, read the coordinates, and call stopUsingGPS when finished.
 * showSettingsAlert sends the user to the system location settings.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.quadalia.saralrozgar.applog.AppLog;

/**
 * Device location through the LocationManager: the last known fix of the network or GPS
 * provider, kept up to date until stopUsingGPS.
 */
public class GPSTracker implements LocationListener
{
	private final Context mContext;
	/**
	 * True once at least one provider is registered. It says nothing about whether a fix has
	 * arrived; the coordinates stay 0.0 until one does.
	 */
	private boolean mCanGetLocation = false;
	private double mLatitude, mLongitude;

	public GPSTracker(Context pContext)
	{
		mContext = pContext;
		LocationManager lObjManager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);
		if (lObjManager == null)
			return;
		// Network is handled first and GPS second. When both have a last fix, the GPS one is
		// applied last and becomes the starting value.
		for (String lProvider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER})
		{
			try
			{
				if (!lObjManager.isProviderEnabled(lProvider))
					continue;
				// Using the main looper delivers callbacks on the main thread, even when this
				// object is built on a thread without a looper. Updates come at most every 60 s
				// and after 10 m of movement.
				lObjManager.requestLocationUpdates(lProvider, 60000, 10, this, Looper.getMainLooper());
				mCanGetLocation = true;
				Location lLocation = lObjManager.getLastKnownLocation(lProvider);
				if (lLocation != null)
					onLocationChanged(lLocation);
			}
			catch (Exception e)
			{
				// Also catches the SecurityException thrown when location permission is missing;
				// that provider is then skipped.
				AppLog.logError("Exception from GPSTracker " + e.getMessage());
			}
		}
	}

	/**
	 * Ends the updates, so that the manager lets go of this tracker and its context.
	 */
	public void stopUsingGPS()
	{
		((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	public boolean canGetLocation()
	{
		return mCanGetLocation;
	}

	public double getLatitude()
	{
		return mLatitude;
	}

	public double getLongitude()
	{
		return mLongitude;
	}

	/**
	 * Offers the location settings; safe to call from a background thread.
	 */
	public void showSettingsAlert()
	{
		// Posted to the main looper because the dialog must be built and shown on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// AlertDialog needs an Activity context here for the window to show.
				new AlertDialog.Builder(mContext)
						.setTitle("GPS settings")
						.setMessage("GPS is not enabled. Do you want to go to the settings menu?")
						.setPositiveButton("Settings", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.cancel();
							}
						})
						.show();
			}
		});
	}

	@Override
	public void onLocationChanged(Location pLocation)
	{
		mLatitude = pLocation.getLatitude();
		mLongitude = pLocation.getLongitude();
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
