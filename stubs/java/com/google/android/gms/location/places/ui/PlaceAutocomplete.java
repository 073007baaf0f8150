// Stand-in for the Play services place picker (its suggestions come from Google's servers, which
// can't be reached here): the intent starts the stand-in PlaceAutocompleteActivity, and the
// result is read back from that activity's answer.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static class IntentBuilder {

        /** The stand-in picker has one look, so the mode is not used. */
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceAutocompleteActivity.class);
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        final String name = intent.getStringExtra(PlaceAutocompleteActivity.EXTRA_NAME);
        final String address = intent.getStringExtra(PlaceAutocompleteActivity.EXTRA_ADDRESS);
        final LatLng latLng = new LatLng(intent.getDoubleExtra(PlaceAutocompleteActivity.EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(PlaceAutocompleteActivity.EXTRA_LONGITUDE, 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static Status getStatus(Context context, Intent intent) {
        // 13: the generic error code
        return new Status(13, intent.getStringExtra(PlaceAutocompleteActivity.EXTRA_STATUS_MESSAGE));
    }
}
