package com.torsatra.tribeescam.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.torsatra.tribeescam.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes the Location passed in the intent. Sends the address lines, or an error
 * message, to the caller's ResultReceiver: -1 means found, 1 means failure.
 */
public class FetchAddressIntentService extends IntentService {

    protected ResultReceiver resultReceiver;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    public FetchAddressIntentService(String name) {
        super(name);
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void sendResult(int resultCode, String message) {
        // The receiver must read the text under this exact key.
        Bundle bundle = new Bundle();
        bundle.putString("com.torsatra.tribees.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";

        // Get the receiver passed to this service through an extra.
        resultReceiver = intent.getParcelableExtra("com.torsatra.tribees.RECEIVER");
        // Without a receiver there is nowhere to report, so the request ends after logging.
        if (resultReceiver == null) {
            Log.wtf("FetchAddress", "No receiver received. There is nowhere to send the results.");
            return;
        }

        Location location = intent.getParcelableExtra(
                "com.torsatra.tribees.LOCATION_DATA_EXTRA");

        // Errors could still arise from using the Geocoder (for example, if there is no
        // connectivity, or if the Geocoder is given illegal location data). Or, the Geocoder may
        // simply not have an address for a location. In all these cases, we communicate with the
        // receiver using a resultCode indicating failure. If an address is found, we use a
        // resultCode indicating success.
        if (location == null) {
            errorMessage = getString(R.string.no_location_data_provided);
            Log.wtf("FetchAddress", errorMessage);
            sendResult(1, errorMessage);
            return;
        }
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Stays null when either catch branch runs, which leads to the failure result below.
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // Get just a single address.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
            Log.e("FetchAddress", errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e("FetchAddress", errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " +
                    location.getLongitude(), illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // Keeps the I/O or coordinate message if one was set. Only an empty lookup gets the
            // generic no-address text.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e("FetchAddress", errorMessage);
            }
            sendResult(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i("FetchAddress", getString(R.string.address_found));
            // Lines are joined with the platform line separator. For example, two lines on Android
            // become "line1\nline2".
            sendResult(-1,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments));
        }
    }
}
