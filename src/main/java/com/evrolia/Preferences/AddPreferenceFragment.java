/*
 * Lets the user build a search preference from a location, a maximum distance and up to three
 * daily hour windows, then stores it through the Presenter model store and closes the host
 * activity. On view creation it copies a last known device location into the shared latitudeText
 * and longitudeText strings and turns them into an address, using the platform Geocoder first and
 * an HTTP geocode request when that throws. It then hands the same point to the asynchronously
 * loaded map, which centres on it and draws a marker and a radius circle. Tapping the address
 * field opens place autocomplete, whose result is geocoded again to move the marker and circle.
 * Slider listeners keep the distance and hour fields and their labels current, and savePreference
 * reads those fields with the checkboxes and coordinate strings. The steps in onCreateView depend
 * on their order: the address view must exist before coordinates are resolved, and coordinates
 * must be parsed before the map reports ready.
 */
package com.evrolia.Preferences;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.AppConfig;
import com.evrolia.R;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own map-ready, map-click and my-location-button callback; onMapReady registers the
 * click listener on the map.
 */
public class AddPreferenceFragment extends Fragment implements View.OnClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {

    @BindView(R.id.fragment_add_preference_after_tomorrow_text)
    TextView afterFirstTomorrowText;
    @BindView(R.id.fragment_add_preference_after_tomorrow_checkbox)
    CheckBox afterFirstTomorrowcheckBox;
    /**
     * Assigned in checkLocationProvider; fetchLastKnownLocation reads providers from it, so that
     * assignment must come first.
     */
    LocationManager locationManager;
    @BindView(R.id.fragment_add_preference_distance_range)
    TextView distanceFirst;
    @BindView(R.id.fragment_add_preference_distance_rangebar)
    CrystalSeekbar distanceFirstRangeBar;
    @BindView(R.id.fragment_add_preference_distance_text)
    TextView distanceFirstText;
    /**
     * Looked up with findViewById in onCreateView rather than bound, and it must be assigned
     * before parseStoredCoordinates runs, because resolveAddress writes the geocoded line into it.
     */
    TextView addressText;

    SupportMapFragment mapFragment;

    GoogleMap googleMap;

    Marker placeMarker;

    /**
     * Point the map centres on in onMapReady; set by parseStoredCoordinates and replaced by
     * searchPlace.
     */
    LatLng selectedLatLng;
    LatLng placeLatLng;

    /**
     * Parsed from the coordinate strings; onMapReady draws its radius circle at these values
     * rather than at selectedLatLng.
     */
    double latitude;
    double longitude;

    String addressLine;
    String placeName;
    Circle radiusCircle;
    Context context;
    @BindView(R.id.fragment_add_preference_after_tomorrow_time_range)
    TextView timeAfterTomorrowRange;
    @BindView(R.id.fragment_add_preference_after_tomorrow_time_rangebar)
    CrystalRangeSeekbar timeAfterTomorrowRangeBar;
    @BindView(R.id.fragment_add_preference_today_time_range)
    TextView timeTodayRange;
    @BindView(R.id.fragment_add_preference_today_time_rangebar)
    CrystalRangeSeekbar timeTodayRangeBar;
    @BindView(R.id.fragment_add_preference_tomorrow_time_range)
    TextView timeTomorrowRange;
    @BindView(R.id.fragment_add_preference_tomorrow_time_rangebar)
    CrystalRangeSeekbar timeTomorrowRangeBar;
    @BindView(R.id.fragment_add_preference_today_cardview)
    CardView todayCarview;
    @BindView(R.id.fragment_add_preference_today_text)
    TextView todayFirstText;
    @BindView(R.id.fragment_add_preference_today_checkbox)
    CheckBox todayFirstcheckBox;
    @BindView(R.id.fragment_add_preference_tomorrow_text)
    TextView tomorrowFirstText;
    @BindView(R.id.fragment_add_preference_tomorrow_checkbox)
    CheckBox tomorrowFirstcheckBox;

    /**
     * Request code for the autocomplete activity; onActivityResult only handles results that carry
     * this value.
     */
    int placePickerRequestCode = 1;
    FlootHelper fontHelper;

    /**
     * Raw distance slider positions; the label divides by ten, so a position of 45 reads as 4.5
     * miles.
     */
    int minDistanceValue;
    int maxDistanceValue;

    /**
     * Hour-of-day bounds written only by the range slider listeners and read by savePreference;
     * each stays 0 until its listener runs.
     */
    int todayStartHour;
    int todayEndHour;
    int tomorrowStartHour;
    int tomorrowEndHour;
    int afterTomorrowStartHour;
    int afterTomorrowEndHour;

    /**
     * Labels for today and the next two days, filled in setupSliders.
     */
    String tomorrowDate;
    String todayDate;
    String afterTomorrowDate;
    /**
     * Region Variables
     */
    String longitudeText = null, latitudeText = null;
    String markerTitle = "";
    /**
     * Multiplied by 400 in drawRadiusCircle, giving an 800 metre circle and geofence radius at
     * this value.
     */
    double radiusFactor = 2;
    String stateName = "";
    String cityName = "";
    /**
     * Incremented by reverseGeocode each time a result has a non-empty sixth address component;
     * nothing in this class resets it.
     */
    int addressMatchCount = 0;

    public AddPreferenceFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments Bundle is attached, so all state is built in onCreateView.
     */
    public static AddPreferenceFragment newInstance() {
        AddPreferenceFragment fragment = new AddPreferenceFragment();
        return fragment;
    }

    /**
     * Shows a slider position from 0 to 100 as tenths with one decimal, dropping a zero decimal: 7
     * gives "0.7", 37 gives "3.7", 40 gives "4", 100 gives "10".
     */
    private String formatSeekValue(int value) {
        if (value == 0) {
            return String.valueOf(value);
        }
        if (value <= 9) {
            // '0' + "." is string concatenation because "." is a String, so the char is appended
            // as text rather than added as a number; 5 gives "0.5".
            return String.valueOf('0' + "." + value);
        }
        if (value == 10) {
            return "1";
        }
        if (value <= 19) {
            // For 11 to 19 the units digit is the second character of the number's text, so 14
            // gives "1.4"; each later band repeats this with its own tens digit.
            return '1' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 20) {
            return "2";
        }
        if (value <= 29) {
            return '2' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 30) {
            return "3";
        }
        if (value <= 39) {
            return '3' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 40) {
            return "4";
        }
        if (value <= 49) {
            return '4' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 50) {
            return "5";
        }
        if (value <= 59) {
            return '5' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 60) {
            return "6";
        }
        if (value <= 69) {
            return '6' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 70) {
            return "7";
        }
        if (value <= 79) {
            return '7' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 80) {
            return "8";
        }
        if (value <= 89) {
            return '8' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 90) {
            return "9";
        }
        if (value <= 99) {
            return '9' + "." + String.valueOf(value).charAt(1);
        }
        if (value == 100) {
            return "10";
        }
        // Reached only for values above 100.
        return null;
    }

    /**
     * The header's back button closes the host activity without saving.
     */
    @OnClick(R.id.header_with_back_back_button)
    void onBackPress() {
        getActivity().finish();
    }

    /**
     * The done button saves and, when saving succeeds, closes the activity.
     */
    @OnClick(R.id.fragment_add_preference_done)
    void onNextPage() {
        savePreference();
    }

    /**
     * Configures the distance slider and the three hour sliders, registers listeners that copy
     * slider positions into fields and labels, and fills the three date labels.
     */
    private void setupSliders() {
        //Show the text for distance seekbar...
        String minValue = formatSeekValue(0);
        // The first label covers the whole 0 to 100 span and is printed as "0miles - 10miles".
        String maxValue = formatSeekValue(100);
        distanceFirst.setText(minValue + "miles - " + maxValue + "miles");

        //Set values in the first distance range slider...
        distanceFirstRangeBar.setMinStartValue(2F);
        distanceFirstRangeBar.setMinValue(2F);
        distanceFirstRangeBar.setMaxValue(100F);
        // The second setMinStartValue call, made after the 2 to 100 bounds are set, places the
        // thumb at 90 before apply().
        distanceFirstRangeBar.setMinStartValue(90F).apply();
        distanceFirstRangeBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                String selectedVal = String.valueOf(value);
                // The lower bound is fixed at 2 and only the upper value follows the thumb; a
                // thumb at 45 shows "0.2miles - 4.5miles".
                minDistanceValue = 2;
                maxDistanceValue = Integer.parseInt(selectedVal);
                String minText = formatSeekValue(minDistanceValue);
                String maxText = formatSeekValue(maxDistanceValue);
                distanceFirst.setText(minText + "miles - " + maxText + "miles");
            }
        });

        //Set values in the today range slider...

        TimeZone timeZone = TimeZone.getDefault();

        // might be the hour of the day
        int currentHour = new DateTime(DateTimeZone.forID(timeZone.getID())).getHourOfDay();

        // From 20:00 on, today's card is hidden and unchecked and the minimum is pinned to the 21
        // maximum, so no today window is offered; getHourOfDay returns 0 to 23, so the upper check
        // always passes.
        if (currentHour >= 20 && currentHour <= 24) {
            timeTodayRangeBar.setMinValue(21F);
            todayCarview.setVisibility(View.GONE);
            todayFirstcheckBox.setChecked(false);
        } else {
            todayCarview.setVisibility(View.VISIBLE);
            // Before 20:00 the window starts at the next full hour but no earlier than 9: at 14:30
            // the minimum is 15, at 07:10 it is 9.
            if (currentHour >= 9) {
                timeTodayRangeBar.setMinValue((float) (currentHour + 1));
                Log.v("Evrolia", (currentHour + 1) + "");
            } else {
                timeTodayRangeBar.setMinValue(9f);
                Log.v("Evrolia", 9 + "");
            }
            todayFirstcheckBox.setChecked(true);
        }


        // Every day slider ends at hour 21.
        timeTodayRangeBar.setMaxValue(21F);
        timeTodayRangeBar.setScrollBarSize(10);
        timeTodayRangeBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // Slider values are turned into text and parsed as whole hours; the parsed ints
                // feed both the stored fields and the label.
                int startHour = Integer.parseInt(String.valueOf(minValue));
                int endHour = Integer.parseInt(String.valueOf(maxValue));
                todayStartHour = startHour;
                todayEndHour = endHour;

                // The suffix arguments are passed as null because formatTimeRange assigns both
                // itself.
                String selectedTimeRange = formatTimeRange(null, null, startHour, endHour, minValue, maxValue);

                timeTodayRange.setText(selectedTimeRange);

            }
        });


        //Set values in the tomorrow range slider...
        timeTomorrowRangeBar.setMinValue(9F);
        timeTomorrowRangeBar.setMaxValue(21F);
        timeTomorrowRangeBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                int startHour = Integer.parseInt(String.valueOf(minValue));
                int endHour = Integer.parseInt(String.valueOf(maxValue));
                tomorrowStartHour = startHour;
                tomorrowEndHour = endHour;

                String selectedTimeRange = formatTimeRange(null, null, startHour, endHour, minValue, maxValue);

                timeTomorrowRange.setText(selectedTimeRange);
            }
        });

        //Set values in the day after tomorrow range slider...
        timeAfterTomorrowRangeBar.setMinValue(9F);
        timeAfterTomorrowRangeBar.setMaxValue(21F);
        timeAfterTomorrowRangeBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                int startHour = Integer.parseInt(String.valueOf(minValue));
                int endHour = Integer.parseInt(String.valueOf(maxValue));
                afterTomorrowStartHour = startHour;
                afterTomorrowEndHour = endHour;

                String selectedTimeRange = formatTimeRange(null, null, startHour, endHour, minValue, maxValue);
                timeAfterTomorrowRange.setText(selectedTimeRange);

            }
        });

        //Show Today's Tomorrow and AfterTomorrow Date in the text field...
        SimpleDateFormat simpleDateFormat;
        // This constructor uses the default locale, so month names follow the device language.
        simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");

        Calendar calendar;
        calendar = Calendar.getInstance();

        todayDate = simpleDateFormat.format(calendar.getTime());
        todayFirstText.setText(todayDate);

        // Calendar.add carries over month and year ends, so 31 December plus one day gives 1
        // January of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        tomorrowDate = simpleDateFormat.format(calendar.getTime());
        tomorrowFirstText.setText(tomorrowDate);

        calendar.add(Calendar.DAY_OF_YEAR, 1);
        afterTomorrowDate = simpleDateFormat.format(calendar.getTime());
        afterFirstTomorrowText.setText(afterTomorrowDate);

    }

    /**
     * Turns the coordinate strings into the latitude and longitude doubles and selectedLatLng,
     * then resolves an address. A parse failure is caught and logged, and resolveAddress is then
     * skipped.
     */
    private void parseStoredCoordinates() {
        if (latitudeText != null && longitudeText != null) {
            try {
                latitude = Double.parseDouble(latitudeText);
                longitude = Double.parseDouble(longitudeText);
                selectedLatLng = new LatLng(latitude, longitude);
                resolveAddress();

            } catch (Exception e) {
                Log.e("Evrolia", e.getMessage());
            }
        }

    }

    /**
     * Reverse-geocodes the coordinate strings with the platform Geocoder, asking for at most one
     * match, and writes that match's first address line into addressText. An IOException falls
     * back to reverseGeocode; an empty result list leaves the field unchanged.
     */
    private void resolveAddress() {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (latitudeText != null) {
            double lat = Double.parseDouble(latitudeText);
            double lon = Double.parseDouble(longitudeText);
            List<Address> list = null;
            try {
                list = geocoder.getFromLocation(
                        lat, lon, 1);
                if (list != null && list.size() > 0) {
                    Address address = list.get(0);
                    if (address != null) {


                        // placeName is built as feature name, then ", " and sub-locality; a
                        // feature "12" with sub-locality "Green Park" gives "12, Green Park".
                        if (address.getFeatureName() != null && !address.getFeatureName().isEmpty()) {
                            placeName = address.getFeatureName().toString();
                        }

                        if (address.getSubLocality() != null && !address.getSubLocality().isEmpty()) {
                            placeName = placeName + ", " + address.getSubLocality().toString();
                        }
                    }

                    // address is the same list entry that was checked above.
                    String city = address.getAddressLine(0);
                    addressText.setText(city);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                //Some problem occured in android sdk. So reverse Geocode using Google Api...
                reverseGeocode();

            }
        }
    }

    /**
     * Copies the newest cached fix into the coordinate strings, trying the network provider first,
     * then GPS, then passive. It neither moves the map nor resolves an address; the caller parses
     * the strings afterwards.
     */
    private void fetchLastKnownLocation() {

        // Permission is requested only when both fine and coarse access are denied; the method
        // then returns with the coordinate strings unchanged and does not wait for the user's
        // answer.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
            return;
        }

        Location networkLocation = locationManager
                .getLastKnownLocation("network");
        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        Location passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (networkLocation != null) {
            double lat = networkLocation.getLatitude();
            double lng = networkLocation.getLongitude();
            latitudeText = String.valueOf(lat);
            longitudeText = String.valueOf(lng);
        } else if (gpsLocation != null) {
            double lat = gpsLocation.getLatitude();
            double lng = gpsLocation.getLongitude();
            latitudeText = String.valueOf(lat);
            longitudeText = String.valueOf(lng);
        } else if (passiveLocation != null) {
            double lat = passiveLocation.getLatitude();
            double lng = passiveLocation.getLongitude();
            latitudeText = String.valueOf(lat);
            longitudeText = String.valueOf(lng);
        } else {
            // With no cached fix from any provider the strings keep their earlier values, which
            // are null on first run.
            Toast.makeText(getActivity(), "Unble to Trace your location", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Bumps a counter kept as text under "preferenceCount" in the Presenter store, stores a
     * PreferenceModel under "preferenceModel" and closes the activity. Any exception is logged and
     * the activity stays open, and by then the counter may already have been bumped.
     */
    private void savePreference() {

        try {

            int preferenceCount = 0;
            String preferenceCountText = Presenter.getInstance().getModel(String.class, "preferenceCount");
            if (preferenceCountText != null) {
                // A missing counter counts as 0, so the first save stores "1".
                preferenceCount = Integer.parseInt(preferenceCountText);
            }
            preferenceCount = preferenceCount + 1;
            Presenter.getInstance().addModel("preferenceCount", String.valueOf(preferenceCount));


            // Arguments go maximum before minimum and end hour before start hour for each day;
            // keep both sides in this order when changing either one.
            PreferenceModel preferenceModel = new PreferenceModel(
                    addressText.getText().toString(),
                    todayFirstcheckBox.isChecked(),
                    tomorrowFirstcheckBox.isChecked(),
                    afterFirstTomorrowcheckBox.isChecked(),
                    maxDistanceValue,
                    minDistanceValue,
                    todayEndHour,
                    todayStartHour,
                    tomorrowEndHour,
                    tomorrowStartHour,
                    afterTomorrowEndHour,
                    afterTomorrowStartHour,
                    latitudeText,
                    longitudeText


            );
            Presenter.getInstance().addModel("preferenceModel", preferenceModel);

            // Reached only when both store calls return without throwing.
            getActivity().finish();
        } catch (Exception e) {
            Log.e("Evrolia", e.getMessage());
        }


    }

    /**
     * Turns two 24-hour values into a 12-hour label with AM or PM. Hours 13 to 23 drop 12, hour 12
     * stays 12 PM, and hours below 12 are shown as they are: 9 and 21 give "9AM - 9PM", 12 and 15
     * give "12PM - 3PM". Both suffix arguments are overwritten on every call.
     */
    public String formatTimeRange(String minTimeSuffix, String maxTimeSuffix, int startHour, int endHour, Number minValue, Number maxValue) {

        Integer minTime = startHour;
        Integer maxTime = endHour;

        if (startHour >= 12) {
            minTime = startHour - 12;
            minTimeSuffix = "PM";
            if (startHour == 12) {
                minTime = 12;
            }
        } else if (startHour < 12) {
            minTime = startHour;
            minTimeSuffix = "AM";
        }

        if (endHour >= 12) {
            maxTime = endHour - 12;
            maxTimeSuffix = "PM";
            if (endHour == 12) {
                maxTime = 12;
            }
        } else if (endHour < 12) {
            maxTime = endHour;
            maxTimeSuffix = "AM";
        }

        return minTime + minTimeSuffix + " - " + maxTime + maxTimeSuffix;
    }


    /**
     * Builds a geofence and draws a map circle, both centred on the given point with a radius of
     * radiusFactor times 400 metres. The circle is kept in radiusCircle so callers can remove it
     * before they draw the next one; googleMap must already be set.
     */
    public void drawRadiusCircle(double lat, double lon) {

        // A random request ID makes each built geofence distinct.
        Geofence.Builder builder = new Geofence.Builder().setRequestId(UUID.randomUUID().toString())
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
        builder.setCircularRegion(lat, lon, (float) radiusFactor * 400F);
        // -1 is the Geofence value for no expiry.
        builder.setExpirationDuration(-1);
        Geofence geofence = builder.build();


        CircleOptions options = new CircleOptions();
        options.center(new LatLng(lat, lon));
        options.radius(radiusFactor * 400);
        options.fillColor(1079283705);
        options.strokeColor(Color.RED);
        options.strokeWidth(0F);
        radiusCircle = googleMap.addCircle(options);
    }

    @Override
    public void onMapClick(LatLng latLng) {


    }

    /**
     * Stores the map and, when a point was parsed before the map loaded, centres on it at zoom 14
     * and draws the radius circle and a marker titled with markerTitle. With no stored point the
     * map keeps its default view.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMapClickListener(this);
        LatLng selectedLatLangs = this.selectedLatLng;

        // permission results are not acted on here
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (this.selectedLatLng != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.setOnMyLocationButtonClickListener(this);
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // clear() removes any markers and shapes already drawn, so the circle and marker below
            // start on an empty map.
            googleMap.clear();
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);

            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.setBuildingsEnabled(true);

            // The animated zoom is followed at once by an unanimated move to the point at the same
            // zoom.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(14F), 2000, null);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.selectedLatLng, 14F));
        }

        if (selectedLatLangs != null) {
            if (radiusCircle != null) {
                radiusCircle.remove();
            }

            if (googleMap != null) {
                // The circle uses the latitude and longitude fields that parseStoredCoordinates
                // set together with selectedLatLng.
                drawRadiusCircle(latitude, longitude);
            }
            placeMarker = googleMap.addMarker(new MarkerOptions().position(selectedLatLangs)
                    .title(markerTitle)
                    .snippet("")
                    .draggable(false));

        }
    }

    /**
     * Geocodes free text into at most 50 candidates and walks all of them. Each pass removes the
     * previous circle and marker, so only the last candidate stays on the map and the camera ends
     * on it. A candidate with a zero latitude or longitude is not drawn, which leaves no marker if
     * it comes last.
     */
    public void searchPlace(String place) {
        Geocoder selected_place_geocoder = new Geocoder(getActivity());
        List<Address> address_list = null;
        try {
            address_list = selected_place_geocoder
                    .getFromLocationName(place, 50);
            for (Address addresses : address_list) {
                double long_pick = addresses.getLongitude();
                double lat_pick = addresses.getLatitude();
                if (radiusCircle != null) {
                    radiusCircle.remove();
                }
                if (placeMarker != null) {
                    placeMarker.remove();
                }
                if ((lat_pick != 0) && (long_pick != 0)) {

                    drawRadiusCircle(lat_pick, long_pick);
                    LatLng latLng = new LatLng(lat_pick, long_pick);
                    placeMarker = googleMap.addMarker(new MarkerOptions().position(latLng));
                    placeMarker.setPosition(latLng);
                    placeMarker.setTitle(place);
                    // selectedLatLng follows the drawn marker; the latitude and longitude fields
                    // are not changed here.
                    selectedLatLng = latLng;

                }
                // The camera moves for every candidate, including those that were not drawn.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(14F), 2000, null);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat_pick, long_pick), 14F));
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Launches the place autocomplete screen, whose result arrives in onActivityResult under
     * placePickerRequestCode. The address field is disabled only after the launch succeeds and is
     * enabled again when the result returns; Play Services errors are logged and leave the field
     * enabled.
     */
    public void openPlaceAutocomplete() {

        try {
            // full screen autocomplete mode
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(1)

                            .build(getActivity());
            startActivityForResult(intent, placePickerRequestCode);
            addressText.setEnabled(false);

        } catch (GooglePlayServicesRepairableException e) {

            String message = e.getMessage();
            Log.e("Evrolia", message);
        } catch (GooglePlayServicesNotAvailableException e) {
            String message = e.getMessage();
            Log.e("Evrolia", message);
        }


    }

    /**
     * Fetches a location only while the GPS provider is enabled; otherwise it asks the user to
     * turn GPS on and returns, leaving the coordinate strings untouched.
     */
    public void checkLocationProvider() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
            return;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            fetchLastKnownLocation();
        }

    }

    /**
     * A prompt that can't be dismissed by back: Yes opens the system location settings screen, No
     * closes the dialog.
     */
    protected void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returning false lets the map run its default my-location button behaviour.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    /**
     * Fallback reverse geocoder that sends the coordinate strings to a JSON geocode endpoint under
     * AppConfig.geocodeUrl through OkHttp. The call is asynchronous, so this returns at once and
     * the parsed result is applied later on the UI thread.
     */
    public void reverseGeocode() {


        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(AppConfig.geocodeUrl + "/maps/api/geocode/json?latlng=" + latitudeText + "," + longitudeText + "&sensor=true")
                .build();

        client.newCall(request)
                .enqueue(new okhttp3.Callback() {

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {

                        try {
                            // The whole response body is read as one string; a JSON error is
                            // printed and the response is dropped.
                            JSONObject jsonObj = new JSONObject(response.body().string());

                            JSONArray Results = jsonObj.getJSONArray("results");

                            // The response can arrive after the fragment has detached; a null
                            // activity drops the result.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Results != null && Results.length() != 0) {
                                        // Only the first result is used, converted by
                                        // Util.fromJson into maps keyed by JSON field name.
                                        DataList<HashMap<String, Object>> resultsListData = Util.fromJson(Results);
                                        HashMap<String, Object> resultHashMap = resultsListData.get(0);
                                        if (resultHashMap.get("address_components") != null) {
                                            DataList<HashMap<String, Object>> addressComponentList = (DataList<HashMap<String, Object>>) resultHashMap.get("address_components");
                                            if (addressComponentList != null && addressComponentList.size() != 0) {

                                                if (addressComponentList.size() > 0) {
                                                    // Component 0 restarts addressLine and placeName,
                                                    // and later components append to them. With six
                                                    // components A to F, addressLine becomes "A , B , C
                                                    // , F", placeName "A, C" and cityName "C, F".
                                                    HashMap<String, Object> addressComponentHashMap = addressComponentList.get(0);
                                                    if (addressComponentHashMap != null) {
                                                        String long_name = (String) addressComponentHashMap.get("long_name");
                                                        if (long_name != null && !long_name.isEmpty()) {
                                                            addressLine = long_name;
                                                            placeName = long_name;
                                                        }
                                                    }
                                                }
                                                if (addressComponentList.size() > 1) {
                                                    HashMap<String, Object> addressComponentHashMap = addressComponentList.get(1);
                                                    if (addressComponentHashMap != null) {
                                                        String long_name = (String) addressComponentHashMap.get("long_name");
                                                        if (long_name != null && !long_name.isEmpty()) {
                                                            addressLine = addressLine + " , " + long_name;
                                                        }
                                                    }
                                                }
                                                if (addressComponentList.size() > 2) {
                                                    HashMap<String, Object> addressComponentHashMap = addressComponentList.get(2);
                                                    if (addressComponentHashMap != null) {
                                                        String long_name = (String) addressComponentHashMap.get("long_name");
                                                        if (long_name != null && !long_name.isEmpty()) {
                                                            // stateName is prefixed with
                                                            // PreferencesFragment.locationMessage.
                                                            stateName = PreferencesFragment.locationMessage + long_name;
                                                            addressLine = addressLine + " , " + long_name;

                                                            cityName = long_name;
                                                            placeName = placeName + ", " + long_name;

                                                        }
                                                    }
                                                }

                                                // addressText changes only when a sixth component
                                                // has a long name; with five or fewer components the
                                                // built strings are kept but nothing new is shown.
                                                if (addressComponentList.size() > 5) {
                                                    HashMap<String, Object> addressComponentHashMap = addressComponentList.get(5);
                                                    if (addressComponentHashMap != null) {
                                                        String long_name = (String) addressComponentHashMap.get("long_name");
                                                        if (long_name != null && !long_name.isEmpty()) {
                                                            addressMatchCount = addressMatchCount + 1;
                                                            cityName = cityName + ", " + long_name;
                                                            addressLine = addressLine + " , " + long_name;
                                                            stateName = stateName + " , " + long_name;
                                                            addressText.setText(addressLine);
                                                        }
                                                    }
                                                }


                                            }

                                        }
                                    }

                                }
                            });


                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // A network failure is only logged, and addressText keeps its current
                        // text.
                        Log.e("Evrolia", e.toString());

                    }
                });
    }

    /**
     * Uses fontHelper, which onCreateView creates before calling this.
     */
    public void applyFonts() {
        fontHelper.applyFont(todayFirstText, "latoMedium");
        fontHelper.applyFont(tomorrowFirstText, "latoMedium");
        fontHelper.applyFont(afterFirstTomorrowText, "latoMedium");

        fontHelper.applyFont(distanceFirstText, "latoMedium");

        fontHelper.applyFont(distanceFirst, "latoSemibold");
        fontHelper.applyFont(timeTodayRange, "latoSemibold");
        fontHelper.applyFont(timeTomorrowRange, "latoSemibold");
        fontHelper.applyFont(timeAfterTomorrowRange, "latoSemibold");
    }


    /**
     * Any result for the autocomplete request enables the address field again. On success the
     * place's coordinates become the coordinate strings, its address is geocoded again by
     * searchPlace to move the marker and circle, and the address and trimmed name are kept for
     * display and saving.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == placePickerRequestCode) {
            // handle the selected place
            addressText.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {

                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                Log.i("AddPreferenceFragment", "Place: " + place.getName());
                placeLatLng = place.getLatLng();
                latitudeText = String.valueOf(placeLatLng.latitude);
                longitudeText = String.valueOf(placeLatLng.longitude);


                // searchPlace geocodes the address text, so the marker lands on its last geocoded
                // candidate, which need not be exactly placeLatLng.
                searchPlace(place.getAddress().toString());
                addressText.setText(place.getAddress().toString());
                placeName = place.getName().toString().trim();

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // autocomplete returned an error
                Log.i("AddPreferenceFragment", PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user canceled the operation.
                Log.e("Evrolia", "d");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_preference, container, false);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this, view);
        // Application context, later used by resolveAddress to build its Geocoder.
        context = getActivity().getApplicationContext();
        fontHelper = new FlootHelper(getActivity().getApplicationContext());
        // The request is asynchronous, so the check below may still see no permission on first
        // launch.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);


        // May fill the coordinate strings from a cached fix, which parseStoredCoordinates reads
        // below.
        checkLocationProvider();

        addressText = (TextView) view.findViewById(R.id.search_location_autocomplete1);

        // Runs after addressText is found, since resolving writes into it, and before getMapAsync,
        // so onMapReady can find selectedLatLng.
        parseStoredCoordinates();

        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady is called back later with this fragment as the callback.
        mapFragment.getMapAsync(this);


        setupSliders();


        applyFonts();

        // Tapping the address field opens place autocomplete.
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlaceAutocomplete();

            }
        });
        return view;
    }
}
