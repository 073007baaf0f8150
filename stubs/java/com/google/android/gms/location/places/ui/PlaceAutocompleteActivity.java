// Stand-in for the Play services place picker (its suggestions come from Google's servers, which
// can't be reached here): it shows nothing and at once returns the place that its intent's extras
// name, or RESULT_ERROR when they name none.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PlaceAutocompleteActivity extends Activity {

    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";
    static final String EXTRA_STATUS_MESSAGE = "status_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_NAME)) {
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        } else {
            setResult(PlaceAutocomplete.RESULT_ERROR,
                    new Intent().putExtra(EXTRA_STATUS_MESSAGE, "No place was given to the picker"));
        }
        finish();
    }
}
