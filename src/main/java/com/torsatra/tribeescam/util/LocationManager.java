/*
 * Tracks the latest fix from the gps and network providers, with one listener for each, which
 * recordLocation registers and removes together. getLastLocation prefers the gps fix and falls
 * back to network. It returns null while stopped or until a provider has a fix. The
 * GpsStatusCallback hears when gps fixes arrive or the gps provider drops out, but only while
 * recording is on.
 */
package com.torsatra.tribeescam.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps the last location reported by the GPS and network providers
 */
public class LocationManager {

	private boolean started;
	private Context context;
	/**
	 * Array order sets the priority in getLastLocation: gps is checked before network.
	 */
	ProviderListener[] providers = new ProviderListener[]{
		// The first provider with a location is used
		new ProviderListener("gps"),
		new ProviderListener("network"),
	};
	
	private class ProviderListener implements LocationListener {
		Location location;
		String provider;
		boolean hasFix = false;
		
		public ProviderListener(String provider) {
			this.provider = provider;
			location = new Location(this.provider);
		}
		
		public Location getLocation() {
			if (hasFix)
			return location;
			return null;
		}

		@Override
		public void onLocationChanged(Location location) {
			// A fix at exactly latitude 0 and longitude 0 is dropped and does not set hasFix.
			if (location.getLatitude() == 0 && location.getLongitude() == 0) return;
			
			// The callback fires with true on every accepted gps fix, not only the first.
			if (LocationManager.this.listener != null && started && "gps".equals(provider))
				LocationManager.this.listener.onGpsStateChanged(true);
			
			if (!hasFix) 
				AppLog.logInfo("LocationManager", "Got first location.");
			
			// Copies into the listener's own Location, so objects that getLastLocation returned
			// earlier change with later fixes.
			this.location.set(location);
			hasFix = true;
		}
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			switch (status) {
			case LocationProvider.AVAILABLE:
				// Updates will come to onLocationChanged
				break;
			case LocationProvider.OUT_OF_SERVICE:
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				hasFix = false; // Mid-fix isn't helpful
				// Here provider is the method parameter, which shadows the listener's field.
				if (LocationManager.this.listener != null && started && "gps".equals(provider))
					LocationManager.this.listener.onGpsStateChanged(false);
				break;
			}
			
		}
	
		@Override
		public void onProviderEnabled(String provider) {
			// Updates will come to onLocationChanged, if any
		}
	
		@Override
		public void onProviderDisabled(String provider) {
			hasFix = false;
		}
	}

	private GpsStatusCallback listener;
	
	public interface GpsStatusCallback {
		public void onGpsStateChanged(boolean hasFix);
	}

	public LocationManager(Context context, GpsStatusCallback listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Starts or stops listening to the system's providers.
	 */
	public void recordLocation(boolean recordLocation) {
		android.location.LocationManager system =
				(android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (ProviderListener provider : providers) {
			if (recordLocation) {
				// Requests updates at most every 1000 ms with no minimum distance. The system
				// throws unless the app holds location permission.
				system.requestLocationUpdates(provider.provider, 1000, 0F, provider);
			} else {
				system.removeUpdates(provider);
			}
		}
		started = recordLocation;
	}

	/**
	 * @return last location recorded in this session, or null if none yet
	 */
	public Location getLastLocation() {
		if (!started) return null;
		for (int i = 0; i < providers.length; ++i) {
			Location r = providers[i].getLocation();
			if (r != null) 
				return r;
		}
		Log.d("LocationManager", "No location received yet.");
		return null;
	}
}
