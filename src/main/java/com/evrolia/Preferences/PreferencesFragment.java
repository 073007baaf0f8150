/*
 * Shows and edits a user's matching preference: which genders to see, an age range, and up to five
 * location searches, each with a distance band and up to three day-and-hour windows. onCreateView
 * binds the views and seeds three reference dates. loadPreference then fetches the stored
 * CurrentPreference, and applyPreference fills the five slots from the bottom ("fifth") slot
 * upward. On resume, restoreSavedSearches copies a PreferenceModel cached in Presenter into the
 * slot picked by the cached "preferenceCount". buildPreference reads the slots back, noting in
 * preferenceChanged whether anything differs from what was loaded, and savePreference sends the
 * result from the search controls or on destroy or detach.
 */
package com.evrolia.Preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.CurrentPreference;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CurrentPreferenceRepository;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.evrolia.AppConfig;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.Home.HomeActivity;
import com.evrolia.R;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.strongloop.android.loopback.RestAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Also takes map and view callbacks through the interfaces it implements. The fragment registers
 * itself as the map's click listener in onMapReady, but its onClick and onMapClick bodies are
 * empty, so only onMapReady and onMyLocationButtonClick have any effect.
 */
public class PreferencesFragment extends Fragment implements View.OnClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {
    public static String locationMessage="Your current location is ";
    GoogleMap map;
    /**
     * userId and the three argument fields below are static, so newInstance writes them for the
     * class and not for the fragment it returns. Every instance sees the values from the latest
     * newInstance call, and the values outlive a recreated fragment. loadPreference replaces
     * userId with the value from Presenter before it uses it.
     */
    static String userId;
    /**
     * Read by applyPreference before any saved gender is applied: "male" pre-checks the women box
     * and "female" pre-checks the men box.
     */
    static String genderArgument;
    /**
     * onActivityResult copies a picked place into the first slot only when this equals
     * "firstTime".
     */
    static String firstTimeArgument;
    /**
     * The user's age as a decimal string. applyPreference parses it with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException there.
     */
    static String ageArgument;

    /**
     * Fills the given preference from the on-screen slots and returns that same object. Slots are
     * read bottom-up (fifth, fourth, third, second, first) so the schedule list comes out in the
     * order applyPreference reads it back: list index 0 returns to the fifth slot. A slot counts
     * only when its address label has text, and a day row inside it counts only when its label has
     * text. Also updates preferenceChanged, which this method only ever moves from false to true.
     */
    private CurrentPreference buildPreference(CurrentPreference preference) {


        /*
        * ========================================== AVAILABLE SCHEDULE ==================================
        *
        * */
        DataList availableSchedule = new DataList();


        // Fifth slot. addressIndex holds the slot's one-based position in load order (fifth is 1
        // through first is 5). Each filled block overwrites it, so it ends with the position of
        // the last filled block: with only the fifth and fourth slots filled it is 2. If no block
        // is filled it keeps its previous value. It is compared with scheduleCount near the end of
        // the method.
        if(fifthAddress.getText()!=null && !fifthAddress.getText().toString().isEmpty()) {
            HashMap<String, Object> address = new HashMap<>();
            ArrayList<Object> preferredDate = new ArrayList<>();
            addressIndex=1;
            // The trimmed label is sent as geoLocationLabel. applyPreference writes that key back
            // into this same TextView, so the text round-trips between load and save.
            address.put("geoLocationLabel", fifthAddress.getText().toString().trim());


            Calendar c = new GregorianCalendar();
            c.add(Calendar.DATE, 1);

            // A day row is sent only while its label has text; the delete handlers and
            // restoreSavedSearches control that text. The stored date string wins when it is
            // non-empty. Without one, the DateTime seeded by initialize goes into the map as a
            // DateTime object rather than a string.
            if (fifthToday.getText() != null &&  !fifthToday.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(fifthTodayDate!=null && !fifthTodayDate.isEmpty())
                {  day.put("date", fifthTodayDate);}
                else
                {
                    day.put("date", todayDate);}
                // Hours are sent exactly as held in the slot fields; a row whose hours were never
                // filled sends 0 for both minTime and maxTime.
                day.put("minTime", fifthTodayMinTime);
                day.put("maxTime", fifthTodayMaxTime);
                preferredDate.add(day);
            }

            // Second day row, falling back to tomorrowDate. Its hours come from the tomorrow
            // fields of this slot.
            if (fifthTomorrow.getText() != null && !fifthTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(fifthTomorrowDate!=null && !fifthTomorrowDate.isEmpty())
                {  day.put("date", fifthTomorrowDate);}
                else
                {
                    day.put("date", tomorrowDate);}
                day.put("minTime", fifthTomorrowMinTime);
                day.put("maxTime", fifthTomorrowMaxTime);
                preferredDate.add(day);
            }
            // Third day row, falling back to afterTomorrowDate, which initialize seeds two days
            // after today from the same instant.
            if (fifthAfterTomorrow.getText() != null  && !fifthAfterTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(fifthAfterTomorrowDate!=null && !fifthAfterTomorrowDate.isEmpty())
                {
                    day.put("date", fifthAfterTomorrowDate);
                }
                else
                {
                    day.put("date", afterTomorrowDate);
                }
                day.put("minTime", fifthAfterTomorrowMinTime);
                day.put("maxTime", fifthAfterTomorrowMaxTime);
                preferredDate.add(day);
            }

            // The key is spelled "preferedDate" here and in applyPreference, and the two spellings
            // must stay identical for a saved schedule to load back.
            address.put("preferedDate", preferredDate);

            // Distances are held in the units formatDistance displays and are multiplied by 160
            // for the server. applyPreference divides by 160 on load, so 25 goes out as 4000 and
            // comes back as 25. A zero value is sent as 0.
            if(fifthMaxDistanceValue!=0) {
                address.put("distanceMax",  fifthMaxDistanceValue* 160);
            }
            else{
                address.put("distanceMax",  0);
            }
            // Minimum bound with the same factor, e.g. 5 goes out as 800.
            if(fifthMinDistanceValue!=0) {
                address.put("distanceMin", fifthMinDistanceValue* 160);
            }
            else{
                address.put("distanceMin", 0);
            }
            // The geoPoint map is added only when both coordinates are known. They travel as
            // strings, as read from the server, a restored model or a picked place.
            if(fifthLatitude!=null&&fifthLongitude!=null) {
                HashMap<String, Object> geoPoint = new HashMap<>();
                geoPoint.put("latitude", fifthLatitude);
                geoPoint.put("longitude", fifthLongitude);
                address.put("geoPoint", geoPoint);
            }
            // The slot's map goes after the maps of any filled slots before it, so its list
            // position is its count among filled slots so far.
            availableSchedule.add(address);
            preference.setAvailableSchedule(availableSchedule);

        }




        // Fourth slot, built like the fifth. When it has an address, addressIndex becomes 2.
        if(fourthAddress.getText()!=null &&  !fourthAddress.getText().toString().isEmpty()) {
            HashMap<String, Object> address = new HashMap<>();
            ArrayList<Object> preferredDate = new ArrayList<>();
            addressIndex=2;
            address.put("geoLocationLabel",fourthAddress.getText().toString().trim());


            // Each day row falls back to its own seeded date: today for the first row, tomorrow
            // for the second, the day after for the third.
            if (fourthToday.getText() != null && !fourthToday.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                // An empty date string counts as missing, so the seeded today date is used
                // instead.
                if(fourthTodayDate!=null &&  !fourthTodayDate.isEmpty())
                {  day.put("date", fourthTodayDate);}
                else
                {
                    day.put("date", todayDate);
                }
                day.put("minTime", fourthTodayMinTime);
                day.put("maxTime", fourthTodayMaxTime);
                preferredDate.add(day);
            }

            if (fourthTomorrow.getText() != null  && !fourthTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(fourthTomorrowDate!=null  &&  !fourthTomorrowDate.isEmpty())
                {  day.put("date", fourthTomorrowDate);}
                else
                {
                    day.put("date", tomorrowDate);
                }
                day.put("minTime", fourthTomorrowMinTime);
                day.put("maxTime", fourthTomorrowMaxTime);
                preferredDate.add(day);
            }
            if (fourthAfterTomorrow.getText() != null &&  !fourthAfterTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(fourthAfterTomorrowDate!=null &&  !fourthAfterTomorrowDate.isEmpty())
                {
                    day.put("date", fourthAfterTomorrowDate);
                }
                else
                {
                    day.put("date", afterTomorrowDate);
                }
                day.put("minTime", fourthAfterTomorrowMinTime);
                day.put("maxTime", fourthAfterTomorrowMaxTime);
                preferredDate.add(day);
            }

            // A slot whose day labels are all empty is still sent, with an empty preferedDate
            // list.
            address.put("preferedDate", preferredDate);

            // For example, a band of 5 to 30 in display units is sent as distanceMin 800 and
            // distanceMax 4800.
            if(fourthMaxDistanceValue!=0) {
                address.put("distanceMax",  fourthMaxDistanceValue* 160);
            }
            else{
                address.put("distanceMax",  0);
            }
            if(fourthMinDistanceValue!=0) {
                address.put("distanceMin", fourthMinDistanceValue* 160);
            }
            else{
                address.put("distanceMin", 0);
            }

            // Coordinates are sent only as a pair; a slot with only one of them gets no geoPoint.
            if(fourthLatitude!=null&&fourthLongitude!=null) {
                HashMap<String, Object> geoPoint = new HashMap<>();
                geoPoint.put("latitude", fourthLatitude);
                geoPoint.put("longitude", fourthLongitude);
                address.put("geoPoint", geoPoint);
            }

            // This map follows the fifth slot's map only when that slot is filled too. Empty slots
            // leave no placeholder entry, so a lone fourth slot becomes list index 0 and reloads
            // into the fifth slot.
            availableSchedule.add(address);
            preference.setAvailableSchedule(availableSchedule);

        }


        // Third slot; a filled address sets addressIndex to 3.
        if(thirdAddress.getText()!=null && !thirdAddress.getText().toString().isEmpty()) {
            HashMap<String, Object> address = new HashMap<>();
            ArrayList<Object> preferredDate = new ArrayList<>();
            address.put("geoLocationLabel",thirdAddress.getText().toString().trim());
            addressIndex=3;


            // The today row of this slot falls back to todayDate when thirdTodayDate is null or
            // empty.
            if (thirdToday.getText() != null && !thirdToday.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(thirdTodayDate!=null &&  !thirdTodayDate.isEmpty())
                { day.put("date", thirdTodayDate);}
                else
                {
                    day.put("date", todayDate);
                }
                day.put("minTime", thirdTodayMinTime);
                day.put("maxTime", thirdTodayMaxTime);
                preferredDate.add(day);
            }

            // Tomorrow row of the third slot, using thirdTomorrowDate when present.
            if (thirdTomorrow.getText() != null  && !thirdTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(thirdTomorrowDate!=null  && !thirdTomorrowDate.isEmpty())
                { day.put("date", thirdTomorrowDate);}
                else
                {
                    day.put("date", tomorrowDate);
                }
                day.put("minTime", thirdTomorrowMinTime);
                day.put("maxTime", thirdTomorrowMaxTime);
                preferredDate.add(day);
            }
            // Day-after row of the third slot, using thirdAfterTomorrowDate when present.
            if (thirdAfterTomorrow.getText() != null  && !thirdAfterTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(thirdAfterTomorrowDate!=null  && !thirdAfterTomorrowDate.isEmpty())
                {
                    day.put("date", thirdAfterTomorrowDate);
                }
                else
                {
                    day.put("date", afterTomorrowDate);
                }
                day.put("minTime", thirdAfterTomorrowMinTime);
                day.put("maxTime", thirdAfterTomorrowMaxTime);
                preferredDate.add(day);
            }

            address.put("preferedDate", preferredDate);

            // Same conversion as the other slots: a stored 12 goes out as 1920.
            if(thirdMaxDistanceValue!=0) {
                address.put("distanceMax",  thirdMaxDistanceValue* 160);
            }
            else{
                address.put("distanceMax",  0);
            }
            if(thirdMinDistanceValue!=0) {
                address.put("distanceMin", thirdMinDistanceValue* 160);
            }
            else{
                address.put("distanceMin", 0);
            }

            // The coordinate pair of the third slot, sent only when both strings are non-null.
            if(thirdLatitude!=null&&thirdLongitude!=null) {
                HashMap<String, Object> geoPoint = new HashMap<>();
                geoPoint.put("latitude", thirdLatitude);
                geoPoint.put("longitude", thirdLongitude);

                address.put("geoPoint", geoPoint);
            }

            availableSchedule.add(address);
            preference.setAvailableSchedule(availableSchedule);

        }



        // Second slot; a filled address sets addressIndex to 4.
        if(secondAddress.getText()!=null && !secondAddress.getText().toString().isEmpty()) {
            HashMap<String, Object> address = new HashMap<>();
            ArrayList<Object> preferredDate = new ArrayList<>();
            address.put("geoLocationLabel", secondAddress.getText().toString().trim());
            addressIndex=4;

            // The today row of the second slot, sent while its label has text.
            if (secondToday.getText() != null && !secondToday.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(secondTodayDate!=null  && !secondTodayDate.isEmpty())
                { day.put("date", secondTodayDate);}
                else
                {
                    day.put("date", todayDate);
                }
                day.put("minTime", secondTodayMinTime);
                day.put("maxTime", secondTodayMaxTime);
                preferredDate.add(day);
            }

            if (secondTomorrow.getText() != null  && !secondTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(secondTomorrowDate!=null  && !secondTomorrowDate.isEmpty())
                { day.put("date", secondTomorrowDate);}
                else
                {
                    day.put("date", tomorrowDate);
                }
                day.put("minTime", secondTomorrowMinTime);
                day.put("maxTime", secondTomorrowMaxTime);
                preferredDate.add(day);
            }
            if (secondAfterTomorrow.getText() != null && !secondAfterTomorrow.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(secondAfterTomorrowDate!=null && !secondAfterTomorrowDate.isEmpty())
                {day.put("date", secondAfterTomorrowDate);}
                else
                {
                    day.put("date", afterTomorrowDate);
                }
                day.put("minTime", secondAfterTomorrowMinTime);
                day.put("maxTime", secondAfterTomorrowMaxTime);
                preferredDate.add(day);
            }

            address.put("preferedDate", preferredDate);

            // A second-slot maximum of 50 goes out as 8000.
            if(secondMaxDistanceValue!=0) {
                address.put("distanceMax",  secondMaxDistanceValue* 160);
            }
            else{
                address.put("distanceMax",  0);
            }
            if(secondMinDistanceValue!=0) {
                address.put("distanceMin", secondMinDistanceValue* 160);
            }
            else{
                address.put("distanceMin", 0);
            }
            // Sent only when both second-slot coordinates are set, e.g. after a load with a
            // geoPoint or a restore with both values.
            if(secondLatitude!=null&&secondLongitude!=null) {
                HashMap<String, Object> geoPoint = new HashMap<>();
                geoPoint.put("latitude", secondLatitude);
                geoPoint.put("longitude", secondLongitude);
                address.put("geoPoint", geoPoint);
            }

            availableSchedule.add(address);
            preference.setAvailableSchedule(availableSchedule);

        }

        // First slot, last in list order, with addressIndex 5. Its day labels are todayFirst,
        // tomorrowFirst and afterTomorrowFirst rather than following the naming of the other
        // slots.
        if(firstAddress.getText()!=null && !firstAddress.getText().toString().isEmpty()) {
            HashMap<String, Object> address = new HashMap<>();
            ArrayList<Object> preferredDate = new ArrayList<>();
            address.put("geoLocationLabel", firstAddress.getText().toString().trim());
            addressIndex=5;

            // A row that applyPreference hid under the minTime 21 rule keeps its label text, so it
            // is still sent.
            if (todayFirst.getText() != null && !todayFirst.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(firstTodayDate!=null&& !firstTodayDate.isEmpty())
                {        day.put("date", firstTodayDate);}
                else
                {
                    day.put("date", todayDate);
                }
                day.put("minTime", firstTodayMinTime);
                day.put("maxTime", firstTodayMaxTime);
                preferredDate.add(day);
            }

            // Tomorrow row of the first slot, using firstTomorrowDate when non-empty.
            if (tomorrowFirst.getText() != null  && !tomorrowFirst.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(firstTomorrowDate!=null && !firstTomorrowDate.isEmpty())
                {day.put("date", firstTomorrowDate);}
                else
                {
                    day.put("date", tomorrowDate);
                }
                day.put("minTime", firstTomorrowMinTime);
                day.put("maxTime", firstTomorrowMaxTime);
                preferredDate.add(day);
            }
            // Day-after row of the first slot, using firstAfterTomorrowDate when non-empty.
            if (afterTomorrowFirst.getText() != null  && !afterTomorrowFirst.getText().toString().isEmpty()) {
                HashMap<String, Object> day = new HashMap<>();
                if(firstAfterTomorrowDate!=null  && !firstAfterTomorrowDate.isEmpty())
                {day.put("date", firstAfterTomorrowDate);}
                else
                {
                    day.put("date", afterTomorrowDate);
                }
                day.put("minTime", firstAfterTomorrowMinTime);
                day.put("maxTime", firstAfterTomorrowMaxTime);
                preferredDate.add(day);
            }

            address.put("preferedDate", preferredDate);

            // A first-slot maximum of 100, the largest value formatDistance shows, goes out as
            // 16000.
            if(firstMaxDistanceValue!=0) {
                address.put("distanceMax",  firstMaxDistanceValue* 160);
            }
            else{
                address.put("distanceMax",  0);
            }
            if(firstMinDistanceValue!=0) {
                address.put("distanceMin", firstMinDistanceValue* 160);
            }
            else{
                address.put("distanceMin", 0);
            }

            // The first slot's coordinates, which onActivityResult can also set from a picked
            // place.
            if(firstLatitude!=null&&firstLongitude!=null) {
                HashMap<String, Object> geoPoint = new HashMap<>();
                geoPoint.put("latitude", firstLatitude);
                geoPoint.put("longitude", firstLongitude);
                address.put("geoPoint", geoPoint);
            }
            availableSchedule.add(address);
            preference.setAvailableSchedule(availableSchedule);

        }


        // Age is handled only when both bounds are set. minAge and maxAge are written only by the
        // range bar listener from initialize, so no ageRange is sent until that listener has run.
        if(minAge!=null&&maxAge!=null) {
            HashMap<String, Object> ageRange = new HashMap<>();
            ageRange.put("min", minAge);
            ageRange.put("max", maxAge);
            // Compared as strings with the values loaded in applyPreference: a saved min of "18"
            // against a bar value of "20" turns preferenceChanged true. When nothing was loaded,
            // savedMinAge is null and this check leaves the flag alone.
            if(!preferenceChanged)
            {   if(savedMinAge!=null){
                if (savedMinAge.equals(minAge)) {
                    preferenceChanged = false;
                } else {
                    preferenceChanged = true;
                }
            }
            }

            // Same string comparison for the upper bound, skipped once the flag is already true.
            if(!preferenceChanged&&savedMaxAge!=null&&!preferenceChanged)
            { if(savedMaxAge.equals(maxAge)==true)
            {
                preferenceChanged=false;
            }
            else{
                preferenceChanged=true;
            }}

            preference.setAgeRange(ageRange);
        }

        // Gender change detection uses maleSelection and femaleSelection, which applyPreference
        // sets only when the loaded preference had that gender. A box whose checked state matches
        // that record leaves the flag alone. Men checked with maleSelection null, or men unchecked
        // with maleSelection set, marks the preference changed.
        if(menCheckbox.isChecked()||womenCheckbox.isChecked()) {
            HashMap<String,Object> genderPreference = new HashMap<String,Object>();
            Boolean male;
            Boolean female;
            if (menCheckbox.isChecked()) {
                if(!preferenceChanged)
                {
                    if(maleSelection!=null)
                    {
                        preferenceChanged=false;
                    }
                    else{preferenceChanged=true;}
                }
                male = true;
            }else {
                if(!preferenceChanged){
                    if(maleSelection!=null){
                        preferenceChanged=true;
                    }
                    else{
                        preferenceChanged = false;}
                }
                male = false;
            }
            genderPreference.put("male",male);


            // The same rule for the women box against femaleSelection.
            if (womenCheckbox.isChecked()) {
                if(!preferenceChanged){
                    if(femaleSelection!=null)
                    {preferenceChanged = false;}
                    else{
                        preferenceChanged = true;}
                }
                female = true;
            }else {
                if(!preferenceChanged){
                    if(femaleSelection!=null)
                    {preferenceChanged = true;}
                    else{
                        preferenceChanged = false;}
                }
                female = false;
            }
            genderPreference.put("female",female);
            // The number of filled slots is then compared with the number of schedules loaded.
            // Three loaded schedules with only the fifth and fourth slots filled gives
            // addressIndex 2 against scheduleCount 3, so the preference counts as changed. This
            // check sits inside the gender block, which every savePreference call reaches because
            // each call site runs only after isGenderSelected returned true.
            if(!preferenceChanged){
                if(scheduleCount==addressIndex){
                    preferenceChanged=false;
                }
                else{
                    preferenceChanged=true;
                }
            }

            preference.setGenderPreference(genderPreference);

        }

        return preference;
    }


    /**
     * Maps a month number from 1 to 12 to the label used in date text, e.g. 3 gives "Mar". Any
     * other number gives the empty string. Used by formatIsoDate.
     */
    public  static   String monthName(int x) {
        String monthName = "";
        switch (x) {
            case 1: monthName = "Jan";
                break;
            case 2: monthName = "Feb";
                break;
            case 3: monthName = "Mar";
                break;
            case 4: monthName = "Apr";
                break;
            case 5: monthName = "May";
                break;
            case 6: monthName = "June";
                break;
            case 7: monthName = "Jul";
                break;
            case 8: monthName = "Aug";
                break;
            case 9: monthName = "Sep";
                break;
            case 10: monthName = "Oct";
                break;
            case 11: monthName = "Nov";
                break;
            case 12: monthName = "Dec";
                break;
        }
        return monthName;

    }




    /**
     * Hides the search button when the fragment's arguments carry "home" equal to "home". The same
     * argument makes onSearch go back and stops the success toast and the switch to HomeActivity
     * after a save.
     */
    private void updateSearchButtonVisibility() {
        int visibility;
        Bundle bundle = getArguments();
        if (bundle!=null && bundle.getString("home")!=null && bundle.getString("home").equals("home")) {
            visibility = View.GONE;
        }else {
            visibility = View.VISIBLE;
        }
        searchButton.setVisibility(visibility);
    }

    /**
     * Creates the fragment without setting any arguments; the values go into the static fields, so
     * a second call changes them for every existing instance too. The "home" argument checked
     * elsewhere has to be set by the caller with setArguments.
     */
    public static PreferencesFragment newInstance(String userId,String gender,String firstTime,String age) {
        PreferencesFragment fragment = new PreferencesFragment();
       PreferencesFragment.userId=userId;
        genderArgument=gender;
        firstTimeArgument=firstTime;
        ageArgument=age;
        return fragment;
    }





    // Formats a distance given in tenths of a mile, e.g. 25 -> "2.5"
    private String formatDistance(int distance) {
        if (distance==0) {
            return String.valueOf(distance);
        }
        else if(distance<=9)
        {
            // Values up to 9 get a leading "0.", e.g. 7 gives "0.7".
            return String.valueOf("0."+distance);
        }

        else if(distance==10)
        {
            // Exact multiples of ten print as whole numbers, e.g. 10 gives "1" and 60 gives "6".
            return "1";
        }
        else if(distance<=19)
        {
            // For 11 to 19, the second character of the decimal digits is the tenths digit, e.g.
            // 14 gives "1.4". Each later band repeats this with its own whole-number prefix, e.g.
            // 37 gives "3.7".
            return String.valueOf("1."+String.valueOf(distance).charAt(1));
        }
        else if(distance==20)
        {
            return "2";
        }
        else if(distance<=29)
        {
            return String.valueOf("2."+String.valueOf(distance).charAt(1));
        }
        else if(distance==30)
        {
            return "3";
        }
        else if(distance<=39)
        {
            return String.valueOf("3."+String.valueOf(distance).charAt(1));
        }
        else if(distance==40)
        {
            return "4";
        }
        else if(distance<=49)
        {
            return String.valueOf("4."+String.valueOf(distance).charAt(1));
        }
        else if(distance==50)
        {
            return "5";
        }
        else if(distance<=59)
        {
            return String.valueOf("5."+String.valueOf(distance).charAt(1));
        }
        else if(distance==60)
        {
            return "6";
        }
        else if(distance<=69)
        {
            return String.valueOf("6."+String.valueOf(distance).charAt(1));
        }
        else if(distance==70)
        {
            return "7";
        }
        else if(distance<=79)
        {
            return String.valueOf("7."+String.valueOf(distance).charAt(1));
        }
        else if(distance==80)
        {
            return "8";
        }
        else if(distance<=89)
        {
            return String.valueOf("8."+String.valueOf(distance).charAt(1));
        }
        else if(distance==90)
        {
            return "9";
        }
        else if(distance<=99)
        {
            return String.valueOf("9."+String.valueOf(distance).charAt(1));
        }
        else if(distance==100)
        {
            // 100, shown as "10", is the largest value handled; anything above it returns null.
            return "10";
        }

        return null;
    }

    /**
     * All views below are bound by ButterKnife.bind in onCreateView and are null before it runs.
     * Each slot has a layout, a delete control, an address label, min and max distance labels, an
     * expiry label, and three day rows, each made of a date label and an hour-range label.
     */
    @BindView(R.id.fragment_preferences_age_range) TextView ageRange;
    @BindView(R.id.fragment_preferences_age_range_text) TextView ageRangeText;
    @BindView(R.id.fragment_preferences_man_checkbox) CheckBox menCheckbox;
    @BindView(R.id.fragment_preferences_discover_setting_text) TextView discoverSettingText;
    @BindView(R.id.fragment_preferences_woman_checkbox) CheckBox womenCheckbox;
    @BindView(R.id.fragment_preferences_men_text) TextView menText;
    @BindView(R.id.fragment_preferences_woman_text) TextView womenText;
    @BindView(R.id.fragment_preferences_gender_text) TextView genderText;
    @BindView(R.id.fragment_preferences_age_rangebar) CrystalRangeSeekbar rangebar;

    /*---------------------------------------- First Item --------------------------------------------*/

    @BindView(R.id.fragment_preferences_discover_setting_add_button) Button addDiscoverSetting;
    /**
     * Empty-state layout: applyPreference shows it when the loaded preference has no schedule, and
     * it is hidden when a schedule is loaded or a PreferenceModel is restored.
     */
    @BindView(R.id.no_preference_layout) RelativeLayout noPreferenceLayout;
    /**
     * Slots are named first to fifth but are filled in reverse: schedule index 0 and
     * preferenceCount "1" go to the fifth slot, and index 4 and "5" go to the first.
     */
    @BindView(R.id.first_search_layout) RelativeLayout firstSearchLayout;
    /**
     * Tapping this runs onRemoveFirst; each slot's delete layout has its own handler.
     */
    @BindView(R.id.delete_first_search) RelativeLayout firstDelete;
    @BindView(R.id.address_one_of_first) TextView firstAddress;
    @BindView(R.id.first_search_s) TextView firstS;
    @BindView(R.id.distance_min_of_first) TextView firstMinDistance;
    @BindView(R.id.distance_text_of_first) TextView firstDistanceText;
    @BindView(R.id.distance_max_of_first) TextView firstMaxDistance;
    /**
     * applyPreference shows this when a date of this slot lies before today, or is today with a
     * maxTime earlier than the current hour.
     */
    @BindView(R.id.distance_first_expire) TextView firstExpireText;
    /**
     * Date label of the first day row. Non-empty text here is what makes buildPreference send that
     * row.
     */
    @BindView(R.id.Todays_name_of_first) TextView todayFirst;
    @BindView(R.id.Todays_name_of_first_time) TextView todayFirstTime;
    @BindView(R.id.Tomorrow_days_name_of_first) TextView tomorrowFirst;
    @BindView(R.id.Tomorrow_days_name_of_first_time) TextView tomorrowFirstTime;
    @BindView(R.id.after_tomorrow_days_name_of_first) TextView afterTomorrowFirst;
    @BindView(R.id.after_tomorrow_days_name_of_first_time) TextView afterTomorrowFirstTime;

    /*----------------------------------------Second Item -------------------------------------------*/

    @BindView(R.id.second_search_layout) RelativeLayout secondSearchLayout;
    @BindView(R.id.delete_second_search) RelativeLayout secondDelete;
    @BindView(R.id.address_one_of_second) TextView secondAddress;
    @BindView(R.id.second_search_s) TextView secondS;
    @BindView(R.id.distance_min_of_second) TextView secondMinDistance;
    @BindView(R.id.distance_text_of_second) TextView secondDistanceText;
    @BindView(R.id.distance_max_of_second) TextView secondMaxDistance;
    @BindView(R.id.distance_second_expire) TextView secondExpireText;
    @BindView(R.id.Todays_name_of_second) TextView secondToday;
    @BindView(R.id.Todays_name_of_second_time) TextView secondTodayTime;
    @BindView(R.id.Tomorrow_days_name_of_second) TextView secondTomorrow;
    @BindView(R.id.Tomorrow_days_name_of_second_time) TextView secondTomorrowTime;
    @BindView(R.id.after_tomorrow_days_name_of_second) TextView secondAfterTomorrow;
    @BindView(R.id.after_tomorrow_days_name_of_second_time) TextView secondAfterTomorrowTime;

    /*-----------------------------------------Third Item--------------------------------------------*/

    @BindView(R.id.third_search_layout)
    RelativeLayout thirdSearchLayout;
    @BindView(R.id.delete_third_search)
    RelativeLayout thirdDelete;
    @BindView(R.id.address_one_of_third)
    TextView thirdAddress;
    @BindView(R.id.third_search_s)
    TextView thirdS;
    @BindView(R.id.distance_min_of_third)
    TextView thirdMinDistance;
    @BindView(R.id.distance_text_of_third)
    TextView thirdDistanceText;
    @BindView(R.id.distance_max_of_third)
    TextView thirdMaxDistance;
    @BindView(R.id.distance_third_expire)
    TextView thirdExpireText;
    @BindView(R.id.Todays_name_of_third)
    TextView thirdToday;
    @BindView(R.id.Todays_name_of_third_time)
    TextView thirdTodayTime;
    @BindView(R.id.Tomorrow_days_name_of_third)
    TextView thirdTomorrow;
    @BindView(R.id.Tomorrow_days_name_of_third_time)
    TextView thirdTomorrowTime;
    @BindView(R.id.after_tomorrow_days_name_of_third)
    TextView thirdAfterTomorrow;
    @BindView(R.id.after_tomorrow_days_name_of_third_time)
    TextView thirdAfterTomorrowTime;
    /*-----------------------------------------Fourth Item--------------------------------------------*/
    @BindView(R.id.fourth_search_layout)
    RelativeLayout fourthSearchLayout;
    @BindView(R.id.delete_fourth_search)
    RelativeLayout fourthDelete;
    @BindView(R.id.address_one_of_fourth)
    TextView fourthAddress;
    @BindView(R.id.fourth_search_s)
    TextView fourthS;
    @BindView(R.id.distance_min_of_fourth)
    TextView fourthMinDistance;
    @BindView(R.id.distance_text_of_fourth)
    TextView fourthDistanceText;
    @BindView(R.id.distance_max_of_fourth)
    TextView fourthMaxDistance;
    @BindView(R.id.distance_fourth_expire)
    TextView fourthExpireText;
    @BindView(R.id.Todays_name_of_fourth)
    TextView fourthToday;
    @BindView(R.id.Todays_name_of_fourth_time)
    TextView fourthTodayTime;
    @BindView(R.id.Tomorrow_days_name_of_fourth)
    TextView fourthTomorrow;
    @BindView(R.id.Tomorrow_days_name_of_fourth_time)
    TextView fourthTomorrowTime;
    @BindView(R.id.after_tomorrow_days_name_of_fourth)
    TextView fourthAfterTomorrow;
    @BindView(R.id.after_tomorrow_days_name_of_fourth_time)
    TextView fourthAfterTomorrowTime;
    /*------------------------------------Fifth Item----------------------------------------------*/
    @BindView(R.id.fifth_search_layout)
    RelativeLayout fifthSearchLayout;
    @BindView(R.id.delete_fifth_search)
    RelativeLayout fifthDelete;
    @BindView(R.id.address_one_of_fifth)
    TextView fifthAddress;
    @BindView(R.id.fifth_search_s)
    TextView fifthS;
    @BindView(R.id.distance_min_of_fifth)
    TextView fifthMinDistance;
    @BindView(R.id.distance_text_of_fifth)
    TextView fifthDistanceText;
    @BindView(R.id.distance_max_of_fifth)
    TextView fifthMaxDistance;
    @BindView(R.id.distance_fifth_expire)
    TextView fifthexpireText;
    @BindView(R.id.Todays_name_of_fifth)
    TextView fifthToday;
    @BindView(R.id.Todays_name_of_fifth_time)
    TextView fifthTodayTime;
    @BindView(R.id.Tomorrow_days_name_of_fifth)
    TextView fifthTomorrow;
    @BindView(R.id.Tomorrow_days_name_of_fifth_time)
    TextView fifthTomorrowTime;
    @BindView(R.id.after_tomorrow_days_name_of_fifth)
    TextView fifthAfterTomorrow;
    @BindView(R.id.after_tomorrow_days_name_of_fifth_time)
    TextView fifthAfterTomorrowTime;

    /**
     * The search text control; tapping it runs onSerch.
     */
    @BindView(R.id.fragment_preferences_search_text) TextView search;
    @BindView(R.id.fragment_preferences_text) TextView preferenceText;
    /**
     * Disabled while a save request is in flight and enabled again when it ends; hidden in home
     * mode.
     */
    @BindView(R.id.fragment_preferences_search) Button searchButton;
    /**
     * Visible only between a save's onBefore and its completion.
     */
    @BindView(R.id.preference_progressbar)  ProgressBar progressBar;

    /*---------------Variables declared for value of option selected by user till index five-----------*/

    String firstLatitude;
    String firstLongitude;
    String secondLatitude;
    String secondLongitude;
    String thirdLatitude;
    String thirdLongitude;
    String fourthLatitude;
    String fourthLongitude;
    String fifthLatitude;
    String fifthLongitude;
    /**
     * Age bounds as strings, written only by the range bar listener and read by buildPreference.
     */
    String minAge;
    String maxAge;
    /**
     * Seeded by initialize as now, now plus one day and now plus two days in the device time zone.
     * They serve as fallback dates in buildPreference and, through String.valueOf, as date strings
     * for restored searches.
     */
    DateTime todayDate;  //today's date
    DateTime tomorrowDate;  // tomorrows date
    DateTime afterTomorrowDate;  // after tommorows date
    /**
     * Date strings per slot and day row, either as the server sent them or as String.valueOf of
     * the seeded DateTimes. buildPreference sends them in place of the seeded dates when
     * non-empty.
     */
    String firstTodayDate;
    String firstTomorrowDate;
    String firstAfterTomorrowDate;
    String secondTodayDate;
    String secondTomorrowDate;
    String secondAfterTomorrowDate;
    String thirdTodayDate;
    String thirdTomorrowDate;
    String thirdAfterTomorrowDate;
    String fourthTodayDate;
    String fourthTomorrowDate;
    String fourthAfterTomorrowDate;
    String fifthTodayDate;
    String fifthTomorrowDate;
    String fifthAfterTomorrowDate;
    /**
     * Id of the loaded preference. savePreference sends an update only when it is set, so nothing
     * is saved unless a load succeeded with an id.
     */
    String currentPreferenceId;
    /**
     * Start and end hours per slot and day row, printed by formatHour (13 shows as "1PM"). 0 means
     * unset, and restoreSavedSearches skips a range when either end is 0.
     */
    int firstTodayMaxTime;
    int firstTodayMinTime;
    int firstTomorrowMaxTime;
    int firstTomorrowMinTime;
    int firstAfterTomorrowMaxTime;
    int firstAfterTomorrowMinTime;
    int secondTodayMaxTime;
    int secondTodayMinTime;
    int secondTomorrowMaxTime;
    int secondTomorrowMinTime;
    int secondAfterTomorrowMaxTime;
    int secondAfterTomorrowMinTime;
    int thirdTodayMaxTime;
    int thirdTodayMinTime;
    int thirdTomorrowMaxTime;
    int thirdTomorrowMinTime;
    int thirdAfterTomorrowMaxTime;
    int thirdAfterTomorrowMinTime;
    int fourthTodayMaxTime;
    int fourthTodayMinTime;
    int fourthTomorrowMaxTime;
    int fourthTomorrowMinTime;
    int fourthAfterTomorrowMaxTime;
    int fourthAfterTomorrowMinTime;
    int fifthTodayMaxTime;
    int fifthTodayMinTime;
    int fifthTomorrowMaxTime;
    int fifthTomorrowMinTime;
    int fifthAfterTomorrowMaxTime;
    int fifthAfterTomorrowMinTime;
    /**
     * Distance bounds per slot in the units formatDistance shows (25 shows as "2.5"); multiplied
     * by 160 when sent.
     */
    int firstMinDistanceValue;
    int firstMaxDistanceValue;
    int secondMinDistanceValue;
    int secondMaxDistanceValue;
    int thirdMinDistanceValue;
    int thirdMaxDistanceValue;
    int fourthMinDistanceValue;
    int fourthMaxDistanceValue;
    int fifthMinDistanceValue;
    int fifthMaxDistanceValue;
    /**
     * Set to "male" or "female" by applyPreference when the loaded preference had that gender.
     * buildPreference only checks whether each is null.
     */
    String femaleSelection;
    String maleSelection;
    /**
     * Age bounds as loaded from the server, kept so buildPreference can detect an age change; null
     * when the loaded preference lacked that bound.
     */
    String savedMinAge;
    String savedMaxAge;

    /**
     * Position of the last filled slot found by buildPreference; compared with scheduleCount.
     */
    int addressIndex;
   /**
    * Number of schedules in the loaded preference, 0 when there were none; set by applyPreference.
    */
   int scheduleCount;
    /*-----------------------------------------------------------------------------------------------*/

    LatLng currentLatLng;
    /**
     * Request code that onActivityResult matches for the place picker result.
     */
    int placeRequestCode = 1;
    /**
     * Host activity, set in onAttach except in home mode, where it stays null. The post-save
     * redirect uses it only outside home mode.
     */
    PreferenceActivity activity;
    /**
     * Application context set in onCreateView; the REST adapters and the toasts use it.
     */
    Context context;
    /**
     * Guards onBackPress so only the first tap calls the activity's back handling.
     */
    boolean backPressed = false;
    /**
     * Sticky change flag passed to updateCurrentPreference. buildPreference and each delete
     * handler can set it true, and nothing here sets it back to false once it is true.
     */
    boolean preferenceChanged=false;

    /**
     * Set once a save has started, so that onDestroy and onDetach, which both run on teardown, do
     * not send a second automatic save.
     */
    boolean saved = false;

    /**
     * Fetches the current preference for the user id held in Presenter under "userId". With no id
     * it returns without making a request. The filter passed to findOne is {where: {appUserId:
     * id}}, and the result arrives asynchronously on the callback.
     */
    private void loadPreference() {
        userId=Presenter.getInstance().getModel(String.class,"userId");
        CurrentPreferenceRepository currentPreferenceRepository = new RestAdapter(context, AppConfig.apiUrl).createRepository(CurrentPreferenceRepository.class);
        HashMap<String,Object>params=new HashMap<String, Object>();
        HashMap<String,Object>where=new HashMap<String, Object>();
        if(userId!=null ) {
            where.put("appUserId",userId);
            params.put("where", where);

        } else
        {
            return;
        }

        // The callback stores the id that savePreference needs and then fills the screen through
        // applyPreference. A null result leaves the screen as initialize left it. On failure only
        // a toast is shown, and currentPreferenceId stays null.
        currentPreferenceRepository.findOne(params, new ObjectCallback() {

            @Override
            public void onSuccess(Object object) {
                onPreferenceLoaded((CurrentPreference) object);
            }

            public void onPreferenceLoaded(CurrentPreference preference) {
                super.onSuccess(preference);
                if (preference != null) {

                    // A preference without an id is still applied to the screen, but later saves
                    // send nothing because currentPreferenceId stays null.
                    if(preference.getId()!=null)
                    {
                        currentPreferenceId=(String)preference.getId();
                    }

                    applyPreference(preference);
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Toast.makeText(context, "Try Again",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides all five slots so that only loaded or restored ones appear, wires the age range bar,
     * and seeds the three reference dates. It needs the bound views, and it runs before
     * loadPreference so the slots are hidden before the asynchronous result can show any of them.
     */
    private void initialize() {
        firstSearchLayout.setVisibility(View.GONE);
        secondSearchLayout.setVisibility(View.GONE);
        thirdSearchLayout.setVisibility(View.GONE);
        fourthSearchLayout.setVisibility(View.GONE);
        fifthSearchLayout.setVisibility(View.GONE);

        // Each move of the bar rewrites minAge and maxAge as strings and updates the label, e.g.
        // 18 and 30 give "18 - 30". These fields are what buildPreference sends.
        rangebar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                maxAge=String.valueOf(maxValue);
                minAge=String.valueOf(minValue);
                ageRange.setText(minValue+" "+"-"+" "+maxValue);
            }
        });


        // All three dates derive from one instant, so they are exactly one and two days apart in
        // the device's current zone.
        TimeZone originalTimeZone = TimeZone.getDefault();

        DateTime date = new DateTime();
        todayDate =  date.withZone(DateTimeZone.forID(originalTimeZone.getID()));
        Log.v("Evrolia", ""+ date.withZone(DateTimeZone.forID(originalTimeZone.getID())));
        tomorrowDate=  date.plusDays(1).withZone(DateTimeZone.forID(originalTimeZone.getID()));
        afterTomorrowDate=  date.plusDays(2).withZone(DateTimeZone.forID(originalTimeZone.getID()));
    }

    private void applyFonts() {
        // FlootHelper is built on the application context and applies a typeface by name to each
        // view.
        FlootHelper flootHelper = new FlootHelper(getActivity().getApplicationContext());
        flootHelper.applyFont(preferenceText, "latoMedium");
        flootHelper.applyFont(search, "latoSemibold");
        flootHelper.applyFont(searchButton, "latoSemibold");
        flootHelper.applyFont(genderText, "latoBold");
        flootHelper.applyFont(menText, "latoRegular");
        flootHelper.applyFont(womenText, "latoRegular");
        flootHelper.applyFont(ageRangeText, "latoBold");
        flootHelper.applyFont(ageRange, "latoSemibold");
        flootHelper.applyFont(discoverSettingText, "latoBold");
        /*----------------------------------------First Item -----------------------------------------*/
        flootHelper.applyFont(firstS, "latoBold");
        // Same pattern for each slot: bold for the slot marker, medium for the address and day
        // rows, semibold for distances and the expiry label.
        flootHelper.applyFont(firstAddress, "latoMedium");
        flootHelper.applyFont(todayFirst, "latoMedium");
        flootHelper.applyFont(tomorrowFirst, "latoMedium");
        flootHelper.applyFont(afterTomorrowFirst, "latoMedium");
        flootHelper.applyFont(todayFirstTime, "latoMedium");
        flootHelper.applyFont(tomorrowFirstTime, "latoMedium");
        flootHelper.applyFont(afterTomorrowFirstTime, "latoMedium");
        flootHelper.applyFont(firstMinDistance, "latoSemibold");
        flootHelper.applyFont(firstMaxDistance, "latoSemibold");
        flootHelper.applyFont(firstExpireText, "latoSemibold");

        /*----------------------------------------Second Item -----------------------------------------*/

        flootHelper.applyFont(secondS, "latoBold");
        flootHelper.applyFont(secondAddress, "latoMedium");
        flootHelper.applyFont(secondToday, "latoMedium");
        flootHelper.applyFont(secondTomorrow, "latoMedium");
        flootHelper.applyFont(secondAfterTomorrow, "latoMedium");
        flootHelper.applyFont(secondTodayTime, "latoMedium");
        flootHelper.applyFont(secondTomorrowTime, "latoMedium");
        flootHelper.applyFont(secondAfterTomorrowTime, "latoMedium");
        flootHelper.applyFont(secondMinDistance, "latoSemibold");
        flootHelper.applyFont(secondMaxDistance, "latoSemibold");
        flootHelper.applyFont(secondExpireText, "latoSemibold");

        /*----------------------------------------Third Item -----------------------------------------*/

        flootHelper.applyFont(thirdS, "latoBold");
        flootHelper.applyFont(thirdAddress, "latoMedium");
        flootHelper.applyFont(thirdToday, "latoMedium");
        flootHelper.applyFont(thirdTomorrow, "latoMedium");
        flootHelper.applyFont(thirdAfterTomorrow, "latoMedium");
        flootHelper.applyFont(thirdTodayTime, "latoMedium");
        flootHelper.applyFont(thirdTomorrowTime, "latoMedium");
        flootHelper.applyFont(thirdAfterTomorrowTime, "latoMedium");
        flootHelper.applyFont(thirdMinDistance, "latoSemibold");
        flootHelper.applyFont(thirdMaxDistance, "latoSemibold");
        flootHelper.applyFont(thirdExpireText, "latoSemibold");

        /*----------------------------------------fourth Item -----------------------------------------*/

        flootHelper.applyFont(fourthS, "latoBold");
        flootHelper.applyFont(fourthAddress, "latoMedium");
        flootHelper.applyFont(fourthToday, "latoMedium");
        flootHelper.applyFont(fourthTomorrow, "latoMedium");
        flootHelper.applyFont(fourthAfterTomorrow, "latoMedium");
        flootHelper.applyFont(fourthTodayTime, "latoMedium");
        flootHelper.applyFont(fourthTomorrowTime, "latoMedium");
        flootHelper.applyFont(fourthAfterTomorrowTime, "latoMedium");
        flootHelper.applyFont(fourthMinDistance, "latoSemibold");
        flootHelper.applyFont(fourthMaxDistance, "latoSemibold");
        flootHelper.applyFont(fourthExpireText, "latoSemibold");

        /*----------------------------------------fifth Item -----------------------------------------*/


        flootHelper.applyFont(fifthS, "latoBold");
        flootHelper.applyFont(fifthAddress, "latoMedium");
        flootHelper.applyFont(fifthToday, "latoMedium");
        flootHelper.applyFont(fifthTomorrow, "latoMedium");
        flootHelper.applyFont(fifthAfterTomorrow, "latoMedium");
        flootHelper.applyFont(fifthTodayTime, "latoMedium");
        flootHelper.applyFont(fifthTomorrowTime, "latoMedium");
        flootHelper.applyFont(fifthAfterTomorrowTime, "latoMedium");
        flootHelper.applyFont(fifthMinDistance, "latoSemibold");
        flootHelper.applyFont(fifthMaxDistance, "latoSemibold");
        flootHelper.applyFont(fifthexpireText, "latoSemibold");

        flootHelper.applyFont(addDiscoverSetting, "latoMedium");


    }

    /**
     * Saves only when at least one gender box is checked; otherwise isGenderSelected shows a
     * toast. saved is set right after the request starts rather than on success, so a failed save
     * is not retried on teardown.
     */
    @OnClick(R.id.fragment_preferences_search)
    void onSearch() {
        if(isGenderSelected()) {
            savePreference();
            saved = true;
        }

        Bundle bundle = getArguments();
        // In home mode the fragment goes back at once, without waiting for the save request to
        // finish.
        if (bundle!=null && bundle.getString("home")!=null && bundle.getString("home").equals("home")) {
            getActivity().onBackPressed();
        }
    }
    /**
     * Same as onSearch for the search text, without the home-mode back navigation.
     */
    @OnClick(R.id.fragment_preferences_search_text)
    void onSerch() {
        if(isGenderSelected()) {
            savePreference();
            saved=true;
        }
    }

    /**
     * Returns true when either box is checked; otherwise shows a toast and returns false. It is
     * also called from onDestroy and onDetach, so the toast can appear while the screen is
     * closing.
     */
    private boolean isGenderSelected() {
        boolean result = true;
        if(!menCheckbox.isChecked() && !womenCheckbox.isChecked()){
            result = false;
            Toast.makeText(getActivity().getApplicationContext(), "Select Your Gender", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Builds a CurrentPreference from the screen on a new object from the repository and sends it
     * as a map, together with preferenceChanged, as an update of the record with
     * currentPreferenceId. With no id, nothing is sent and no callback runs.
     */
    private void savePreference() {

        RestAdapter adapter = new RestAdapter(context, AppConfig.apiUrl);
        HashMap<String, Object> filter = new HashMap();

        CurrentPreferenceRepository currentPreferenceRepository = adapter.createRepository(CurrentPreferenceRepository.class);
        CurrentPreference preference = buildPreference( currentPreferenceRepository.createObject(filter) );
        if(currentPreferenceId!=null) {
            currentPreferenceRepository.updateCurrentPreference(currentPreferenceId, preferenceChanged, preference.toMap(), new ObjectCallback() {

                @Override
                public void onSuccess(Object object) {
                    onPreferenceSaved((CurrentPreference) object);
                }


                // Drops the cached PreferenceModel so a later resume does not write the same
                // search into a slot again. Outside home mode it shows a toast and, after 100 ms,
                // starts HomeActivity and finishes the host activity; in home mode it stays on the
                // current screen.
                public void onPreferenceSaved(CurrentPreference preference) {
                    super.onSuccess(preference);
                    final Bundle bundle = getArguments();
                    searchButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    // Removing the model here, and in the delete handlers, is what keeps
                    // restoreSavedSearches from reapplying an added search.
                    Presenter.getInstance().removeModelFromList("preferenceModel");
                    if(bundle!=null && bundle.getString("home")!=null && bundle.getString("home").equals("home")){
                    }else {
                        Toast.makeText(context , "Preference successfully created",Toast.LENGTH_SHORT).show();
                    }

                    // new Handler() attaches to the looper of the thread running this callback,
                    // and postDelayed runs the redirect there after 100 ms.
                    Handler handler = new Handler();
                    try {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Intent i;
                                // activity is non-null only outside home mode, which is exactly
                                // when these branches use it.
                                if(bundle!=null && bundle.getString("home")!=null){
                                    if(bundle.getString("home").equals("home")) {

                                    }
                                    else{
                                        // Opens the home screen and finishes the host activity, so
                                        // back navigation does not return to it.
                                        i = new Intent(activity, HomeActivity.class);
                                        activity.startActivity(i);
                                        activity.finish();
                                    }

                                }
                                else {
                                    i = new Intent(activity, HomeActivity.class);
                                    activity.startActivity(i);
                                    activity.finish();
                                }
                            }
                        }, 100);
                    }
                    catch (Exception e){
                        // Any exception while posting is logged, and the redirect does not happen.
                        Log.e("Evrolia","Handler Error");
                    }
                }

                // Runs before the request: locks the search button, shows progress and marks the
                // save as started.
                @Override
                public void onBefore() {
                    super.onBefore();
                    searchButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    saved=true;
                }

                // Unlocks the button and asks the user to try again; saved stays true.
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    searchButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Try Again",Toast.LENGTH_SHORT).show();
                }

                // Restores the button and hides the progress bar, as onError and onPreferenceSaved
                // also do.
                @Override
                public void onFinally() {
                    super.onFinally();
                    progressBar.setVisibility(View.GONE);
                    searchButton.setEnabled(true);
                }
            });
        }
    }


    @OnClick({2131296747, 2131296319})
    @Optional void onAddNewPreference() {
        startActivity(new Intent(getContext(), AddPreferenceActivity.class));
    }

    /**
     * Clears the first slot. It marks the preference changed, removes the cached PreferenceModel
     * so onResume does not refill a slot, shows the add button again, and resets the slot's labels
     * and values. Emptying the address label is what makes buildPreference skip the slot and
     * updateAddDiscoverVisibility count it as free.
     */
    @OnClick(R.id.delete_first_search)
    void onRemoveFirst(){

        preferenceChanged=true;

        addDiscoverSetting.setVisibility(View.VISIBLE);
        Presenter.getInstance().removeModelFromList("preferenceModel");
        firstSearchLayout.setVisibility(View.GONE);
       firstAddress.setText(null);
       todayFirst.setText(null);
       tomorrowFirst.setText(null);
        afterTomorrowFirst.setText(null);
        // Distances and hours go back to 0, the values an unset slot holds.
        firstMaxDistanceValue=0;
        firstMaxDistance.setText(null);
        firstMinDistance.setText(null);
        firstMinDistanceValue=0;
        firstTodayMaxTime=0;
        firstTodayMinTime=0;
        firstTomorrowMaxTime=0;
        firstTomorrowMinTime=0;
        firstAfterTomorrowMaxTime=0;
        firstAfterTomorrowMinTime=0;
        todayFirstTime.setText(null);
       tomorrowFirstTime.setText(null);
        afterTomorrowFirstTime.setText(null);
        // The per-day date strings are left unchanged. buildPreference reads them only for rows
        // whose label has text, and those labels are emptied above.
        firstLatitude=null;
        firstLongitude=null;

    }

    /**
     * Same reset for the second slot: flag, cached model, add button, labels, numbers and
     * coordinates.
     */
    @OnClick(R.id.delete_second_search)
    void onRemoveSecond(){
        preferenceChanged=true;
        addDiscoverSetting.setVisibility(View.VISIBLE);
        Presenter.getInstance().removeModelFromList("preferenceModel");
        secondSearchLayout.setVisibility(View.GONE);
        secondAddress.setText(null);
        secondToday.setText(null);
        secondTomorrow.setText(null);
        secondAfterTomorrow.setText(null);
        secondMaxDistanceValue=0;
        secondMaxDistance.setText(null);
        secondMinDistance.setText(null);
        secondMinDistanceValue=0;
        secondTodayMaxTime=0;
        secondTodayMinTime=0;
        secondTomorrowMaxTime=0;
        secondTomorrowMinTime=0;
        secondAfterTomorrowMaxTime=0;
        secondAfterTomorrowMinTime=0;
        secondToday.setText(null);
        secondTomorrow.setText(null);
        secondAfterTomorrow.setText(null);
        // Clearing the coordinates stops buildPreference from attaching this slot's old geoPoint
        // if the slot is filled again without a location.
        secondLatitude=null;
        secondLongitude=null;
    }

    /**
     * Same reset for the third slot.
     */
    @OnClick(R.id.delete_third_search)
    void onRemoveThird(){
        preferenceChanged=true;
        addDiscoverSetting.setVisibility(View.VISIBLE);
        Presenter.getInstance().removeModelFromList("preferenceModel");
        thirdSearchLayout.setVisibility(View.GONE);
        thirdAddress.setText(null);
        thirdToday.setText(null);
        thirdTomorrow.setText(null);
        thirdAfterTomorrow.setText(null);
        thirdMaxDistanceValue=0;
        thirdMaxDistance.setText(null);
        thirdMinDistance.setText(null);
        thirdMinDistanceValue=0;
        thirdTodayMaxTime=0;
        thirdTodayMinTime=0;
        thirdTomorrowMaxTime=0;
        thirdTomorrowMinTime=0;
        thirdAfterTomorrowMaxTime=0;
        thirdAfterTomorrowMinTime=0;
        thirdToday.setText(null);
        thirdTomorrow.setText(null);
        thirdAfterTomorrow.setText(null);
        thirdLatitude=null;
        thirdLongitude=null;
    }

    /**
     * Same reset for the fourth slot.
     */
    @OnClick(R.id.delete_fourth_search)
    void onRemoveFourth(){
        preferenceChanged=true;
        addDiscoverSetting.setVisibility(View.VISIBLE);
        Presenter.getInstance().removeModelFromList("preferenceModel");
        fourthSearchLayout.setVisibility(View.GONE);
        fourthAddress.setText(null);
        fourthToday.setText(null);
        fourthTomorrow.setText(null);
        fourthAfterTomorrow.setText(null);
        fourthMaxDistanceValue=0;
        fourthMaxDistance.setText(null);
        fourthMinDistance.setText(null);
        fourthMinDistanceValue=0;
        fourthTodayMaxTime=0;
        fourthTodayMinTime=0;
        fourthTomorrowMaxTime=0;
        fourthTomorrowMinTime=0;
        fourthAfterTomorrowMaxTime=0;
        fourthAfterTomorrowMinTime=0;
        fourthToday.setText(null);
        fourthTomorrow.setText(null);
        fourthAfterTomorrow.setText(null);
        fourthLatitude=null;
        fourthLongitude=null;
    }

    /**
     * Same reset for the fifth slot, which holds schedule index 0 after a load.
     */
    @OnClick(R.id.delete_fifth_search)
    void onRemoveFifth(){
        preferenceChanged=true;
        addDiscoverSetting.setVisibility(View.VISIBLE);
        Presenter.getInstance().removeModelFromList("preferenceModel");
        fifthSearchLayout.setVisibility(View.GONE);
        fifthAddress.setText(null);
        fifthToday.setText(null);
        fifthTomorrow.setText(null);
        fifthAfterTomorrow.setText(null);
        fifthMaxDistanceValue=0;
        fifthMaxDistance.setText(null);
        fifthMinDistance.setText(null);
        fifthMinDistanceValue=0;
        fifthTodayMaxTime=0;
        fifthTodayMinTime=0;
        fifthTomorrowMaxTime=0;
        fifthTomorrowMinTime=0;
        fifthAfterTomorrowMaxTime=0;
        fifthAfterTomorrowMinTime=0;
        fifthToday.setText(null);
        fifthTomorrow.setText(null);
        fifthAfterTomorrow.setText(null);
        fifthLatitude=null;
        fifthLongitude=null;
    }

    /**
     * Runs each time the fragment returns to the foreground, e.g. after the add-search activity.
     * It copies any cached PreferenceModel into a slot first and then recomputes the add button
     * from the address labels, so the two calls must stay in this order.
     */
    @Override
    public void onResume() {
        super.onResume();
        restoreSavedSearches();
       updateAddDiscoverVisibility();
    }
    /**
     * The add button stays visible while any of the five address labels is empty and is hidden
     * once all five have text.
     */
    private void updateAddDiscoverVisibility() {
        int visibility = View.VISIBLE;

        if(fifthAddress.getText()!=null && !fifthAddress.getText().toString().isEmpty()) {
            if(fourthAddress.getText()!=null && !fourthAddress.getText().toString().isEmpty()) {
                if (thirdAddress.getText() != null && !thirdAddress.getText().toString().isEmpty()) {
                    if (secondAddress.getText() != null && !secondAddress.getText().toString().isEmpty()) {
                        if (firstAddress.getText() != null && !firstAddress.getText().toString().isEmpty()) {
                            visibility = View.GONE;
                        }
                    }
                }
            }
        }

        addDiscoverSetting.setVisibility(visibility);
    }

    /**
     * Copies a PreferenceModel cached in Presenter under "preferenceModel" into one slot, picked
     * by the cached "preferenceCount" string: "1" fills the fifth slot, "2" the fourth, "3" the
     * third, "4" the second and "5" the first. A null or other value changes no slot, though the
     * empty-state layout is still hidden. The model stays cached until a save, a delete, a back
     * press or teardown removes it.
     */
    private void restoreSavedSearches() {
        PreferenceModel preferenceModel = Presenter.getInstance().getModel(PreferenceModel.class, "preferenceModel");

        if (preferenceModel != null) {
            // The pattern gives a two-digit day, the full month name and the year in the default
            // locale. Loaded searches use formatDateLabel's short month instead.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");

// Get Today
            Calendar c = Calendar.getInstance();
            // c moves forward one day per step, so the three labels are today, tomorrow and the
            // day after.
            String firstDayLabel= sdf.format(c.getTime()) ;

// Get Tomorrow
            c.add(Calendar.DAY_OF_YEAR, 1);  // number of days to add
            String secondDayLabel = sdf.format(c.getTime()) ;

// Get Day Afrter Tomorrow
            c.add(Calendar.DAY_OF_YEAR, 1);  // number of days to add
            String thirdDayLabel = sdf.format(c.getTime()) ;


            noPreferenceLayout.setVisibility(View.GONE);

            // Written by applyPreference as the one-based position of the last loaded schedule.
            String preferenceCount=Presenter.getInstance().getModel(String.class,"preferenceCount");

            if(preferenceCount!=null) {



                /*-----------------------Fifth Search---------------------------------*/
                if (preferenceCount.equals("1")) {

                    // Unlike the other branches, this one shows the slot only when the model
                    // carries an address.
                    if (preferenceModel.getAddress() != null &&  !preferenceModel.getAddress().isEmpty()) {
                        fifthSearchLayout.setVisibility(View.VISIBLE);
                        fifthAddress.setText(preferenceModel.getAddress());
                    }

                    // The flags isToday, isTomorrow and isAfterTomorrow decide which day rows are
                    // filled. The date strings come from the seeded DateTimes through
                    // String.valueOf, in the ISO form that buildPreference then sends.
                    if (preferenceModel.isToday()) {
                        fifthTodayDate = String.valueOf(todayDate);


                        fifthToday.setText(firstDayLabel+" : ");

                        // Hours are taken only when both ends are non-zero, so a range starting or
                        // ending at 0 leaves the row's hours unset.
                        if (preferenceModel.getTodayMaxTime() != 0 && preferenceModel.getTodayMinTime() != 0) {
                            int maxTime = preferenceModel.getTodayMaxTime();
                            int minTime = preferenceModel.getTodayMinTime();

                            fifthTodayMaxTime = preferenceModel.getTodayMaxTime();
                            fifthTodayMinTime = preferenceModel.getTodayMinTime();

                            // A start hour of 21 hides the today row and its hours. The label text
                            // stays set, so buildPreference still sends the row.
                            if (fifthTodayMinTime == 21) {
                                fifthToday.setVisibility(View.GONE);
                                fifthTodayTime.setVisibility(View.GONE);
                            } else {
                                fifthToday.setVisibility(View.VISIBLE);
                                fifthTodayTime.setVisibility(View.VISIBLE);
                            }

                            // For example, hours 9 and 17 show as "9AM - 5PM".
                            fifthTodayTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // When their flag is set, the tomorrow and day-after rows are made visible
                    // even if no hours come with them.
                    if (preferenceModel.isTomorrow() == true) {
                        fifthTomorrowDate = String.valueOf(tomorrowDate);
                        fifthTomorrow.setText(secondDayLabel +" : ");
                        fifthTomorrow.setVisibility(View.VISIBLE);
                        fifthTomorrowTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getTomorrowMaxTime() != 0 && preferenceModel.getTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getTomorrowMaxTime();
                            int minTime = preferenceModel.getTomorrowMinTime();

                            fifthTomorrowMaxTime = preferenceModel.getTomorrowMaxTime();
                            fifthTomorrowMinTime = preferenceModel.getTomorrowMinTime();

                            fifthTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    if (preferenceModel.isAfterTomorrow() == true) {
                        fifthAfterTomorrow.setText(thirdDayLabel+" : ");
                        // The day-after date string comes from afterTomorrowDate, two days after
                        // the instant initialize used.
                        fifthAfterTomorrowDate = String.valueOf(afterTomorrowDate);
                        fifthAfterTomorrow.setVisibility(View.VISIBLE);
                        fifthAfterTomorrowTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getAfterTomorrowMaxTime() != 0 && preferenceModel.getAfterTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getAfterTomorrowMaxTime();
                            int minTime = preferenceModel.getAfterTomorrowMinTime();

                            fifthAfterTomorrowMaxTime = preferenceModel.getAfterTomorrowMaxTime();
                            fifthAfterTomorrowMinTime = preferenceModel.getAfterTomorrowMinTime();

                            fifthAfterTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }


                    // Model distances are already in display units, so they are shown and stored
                    // without the 160 conversion that applies to server values.
                    if (preferenceModel.getMaxDistance() != 0) {
                        int max = preferenceModel.getMaxDistance();

                        // The max label starts with " - " so that it reads after the min label,
                        // e.g. min 5 and max 25 read "0.5miles - 2.5miles".
                        fifthMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));
                        fifthMaxDistanceValue = preferenceModel.getMaxDistance();
                    }

                    if (preferenceModel.getMinDistance() != 0) {
                        int min = preferenceModel.getMinDistance();

                        fifthMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));
                        fifthMinDistanceValue = preferenceModel.getMinDistance();
                    } else {
                        // A zero minimum shows as "0miles", and the stored value stays 0.
                        fifthMinDistance.setText("0miles");
                    }

                    // Coordinates are copied only when non-empty, so an empty model value keeps
                    // any coordinate the slot already had.
                    if (preferenceModel.getLatitude() != null &&  !preferenceModel.getLatitude().isEmpty()) {
                        fifthLatitude = String.valueOf(preferenceModel.getLatitude());
                    }
                    if (preferenceModel.getLongitude() != null &&  !preferenceModel.getLongitude().isEmpty()) {
                        fifthLongitude = preferenceModel.getLongitude();
                    }

                    /*-----------------------Fourth Search---------------------------------*/
                } else if (preferenceCount.equals("2")) {
                    // Fourth slot, picked by "2". It is shown unconditionally and then filled the
                    // same way as the fifth.
                    fourthSearchLayout.setVisibility(View.VISIBLE);


                    if (preferenceModel.getAddress() != null &&  !preferenceModel.getAddress().isEmpty()) {
                        fourthSearchLayout.setVisibility(View.VISIBLE);

                        fourthAddress.setText(preferenceModel.getAddress());
                    }

                    // Today row of the fourth slot, labelled with today's date and given the
                    // seeded today date string.
                    if (preferenceModel.isToday()) {
                        fourthToday.setText(firstDayLabel+" : ");
                        fourthTodayDate = String.valueOf(todayDate);

                        if (preferenceModel.getTodayMaxTime() != 0 && preferenceModel.getTodayMinTime() != 0) {
                            int maxTime = preferenceModel.getTodayMaxTime();

                            int minTime = preferenceModel.getTodayMinTime();

                            fourthTodayMaxTime = preferenceModel.getTodayMaxTime();
                            fourthTodayMinTime = preferenceModel.getTodayMinTime();

                            // The same start-hour-21 rule hides the fourth slot's today row.
                            if (fourthTodayMinTime == 21) {
                                fourthToday.setVisibility(View.GONE);
                                fourthTodayTime.setVisibility(View.GONE);
                            } else {
                                fourthToday.setVisibility(View.VISIBLE);
                                fourthTodayTime.setVisibility(View.VISIBLE);
                            }
                            fourthTodayTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Tomorrow row of the fourth slot, shown whenever the model's tomorrow flag is
                    // set.
                    if (preferenceModel.isTomorrow() == true) {
                        fourthTomorrow.setText(secondDayLabel+" : ");
                        fourthTomorrowDate = String.valueOf(tomorrowDate);
                        fourthTomorrow.setVisibility(View.VISIBLE);
                        fourthTomorrowTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getTomorrowMaxTime() != 0 && preferenceModel.getTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getTomorrowMaxTime();
                            int minTime = preferenceModel.getTomorrowMinTime();

                            fourthTomorrowMaxTime = preferenceModel.getTomorrowMaxTime();
                            fourthTomorrowMinTime = preferenceModel.getTomorrowMinTime();

                            fourthTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Day-after row of the fourth slot.
                    if (preferenceModel.isAfterTomorrow() == true) {
                        fourthAfterTomorrow.setText(thirdDayLabel +" : ");
                        fourthAfterTomorrowDate = String.valueOf(afterTomorrowDate);
                        fourthAfterTomorrow.setVisibility(View.VISIBLE);
                        fourthAfterTomorrowTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getAfterTomorrowMaxTime() != 0 && preferenceModel.getAfterTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getAfterTomorrowMaxTime();
                            int minTime = preferenceModel.getAfterTomorrowMinTime();

                            fourthAfterTomorrowMaxTime = preferenceModel.getAfterTomorrowMaxTime();
                            fourthAfterTomorrowMinTime = preferenceModel.getAfterTomorrowMinTime();

                            fourthAfterTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }


                    // Maximum distance of the fourth slot, kept as given by the model.
                    if (preferenceModel.getMaxDistance() != 0) {
                        int max = preferenceModel.getMaxDistance();
                        fourthMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));
                        fourthMaxDistanceValue = preferenceModel.getMaxDistance();
                    }

                    // A zero minimum reads "0miles" here as in every slot.
                    if (preferenceModel.getMinDistance() != 0) {
                        int min = preferenceModel.getMinDistance();

                        fourthMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));
                        fourthMinDistanceValue = preferenceModel.getMinDistance();
                    } else {
                        fourthMinDistance.setText("0miles");
                    }
                    // Coordinates of the fourth slot, copied only when non-empty.
                    if (preferenceModel.getLatitude() != null &&  !preferenceModel.getLatitude().isEmpty()) {
                        fourthLatitude = String.valueOf(preferenceModel.getLatitude());
                    }
                    if (preferenceModel.getLongitude() != null &&  !preferenceModel.getLongitude().isEmpty()) {
                        fourthLongitude = preferenceModel.getLongitude();
                    }
                    /*-----------------------Third Search---------------------------------*/
                } else if (preferenceCount.equals("3")) {
                    // Third slot, picked by "3".
                    thirdSearchLayout.setVisibility(View.VISIBLE);


                    if (preferenceModel.getAddress() != null &&  !preferenceModel.getAddress().isEmpty()) {
                        thirdSearchLayout.setVisibility(View.VISIBLE);
                        thirdAddress.setText(preferenceModel.getAddress());
                    }


                    // Today row of the third slot; hours are copied only when both are non-zero.
                    if (preferenceModel.isToday()) {
                        thirdToday.setText(firstDayLabel+" : ");
                        thirdTodayDate = String.valueOf(todayDate);

                        if (preferenceModel.getTodayMaxTime() != 0 && preferenceModel.getTodayMinTime() != 0) {
                            int maxTime = preferenceModel.getTodayMaxTime();
                            int minTime = preferenceModel.getTodayMinTime();

                            thirdTodayMaxTime = preferenceModel.getTodayMaxTime();
                            thirdTodayMinTime = preferenceModel.getTodayMinTime();

                            if (thirdTodayMinTime == 21) {
                                thirdToday.setVisibility(View.GONE);
                                thirdTodayTime.setVisibility(View.GONE);
                            } else {
                                thirdToday.setVisibility(View.VISIBLE);
                                thirdTodayTime.setVisibility(View.VISIBLE);
                            }
                            thirdTodayTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Tomorrow row of the third slot.
                    if (preferenceModel.isTomorrow() == true) {
                        thirdTomorrow.setText(secondDayLabel +" : ");
                        thirdTomorrowDate = String.valueOf(tomorrowDate);

                        thirdTomorrow.setVisibility(View.VISIBLE);
                        thirdTomorrowTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getTomorrowMaxTime() != 0 && preferenceModel.getTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getTomorrowMaxTime();
                            int minTime = preferenceModel.getTomorrowMinTime();

                            thirdTomorrowMaxTime = preferenceModel.getTomorrowMaxTime();
                            thirdTomorrowMinTime = preferenceModel.getTomorrowMinTime();

                            thirdTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Day-after row of the third slot, with the date string set before the label.
                    if (preferenceModel.isAfterTomorrow() == true) {

                        thirdAfterTomorrowDate = String.valueOf(afterTomorrowDate);
                        thirdAfterTomorrow.setText(thirdDayLabel +" : ");
                        thirdAfterTomorrow.setVisibility(View.VISIBLE);
                        thirdAfterTomorrowTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getAfterTomorrowMaxTime() != 0 && preferenceModel.getAfterTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getAfterTomorrowMaxTime();
                            int minTime = preferenceModel.getAfterTomorrowMinTime();

                            thirdAfterTomorrowMaxTime = preferenceModel.getAfterTomorrowMaxTime();
                            thirdAfterTomorrowMinTime = preferenceModel.getAfterTomorrowMinTime();

                            thirdAfterTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }


                    // For example, a model maximum of 40 shows as " - 4miles".
                    if (preferenceModel.getMaxDistance() != 0) {
                        int max = preferenceModel.getMaxDistance();
                        thirdMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));
                        thirdMaxDistanceValue = preferenceModel.getMaxDistance();
                    }

                    // Minimum distance of the third slot, e.g. 15 shows as "1.5miles".
                    if (preferenceModel.getMinDistance() != 0) {
                        int min = preferenceModel.getMinDistance();

                        thirdMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));
                        thirdMinDistanceValue = preferenceModel.getMinDistance();
                    } else {
                        thirdMinDistance.setText("0miles");
                    }
                    // Coordinates of the third slot, copied only when non-empty.
                    if (preferenceModel.getLatitude() != null &&  !preferenceModel.getLatitude().isEmpty()) {

                        thirdLatitude = String.valueOf(preferenceModel.getLatitude());
                    }
                    if (preferenceModel.getLongitude() != null &&  !preferenceModel.getLongitude().isEmpty()) {
                        thirdLongitude = preferenceModel.getLongitude();
                    }


                    /*-----------------------Second Search---------------------------------*/



                } else if (preferenceCount.equals("4")) {
                    // Second slot, picked by "4".
                    secondSearchLayout.setVisibility(View.VISIBLE);

                    if (preferenceModel.getAddress() != null && !preferenceModel.getAddress().isEmpty()) {
                        secondSearchLayout.setVisibility(View.VISIBLE);
                        secondAddress.setText(preferenceModel.getAddress());
                    }

                    // Today row of the second slot.
                    if (preferenceModel.isToday()) {
                        secondToday.setText(firstDayLabel+" : ");
                        secondTodayDate = String.valueOf(todayDate);

                        if (preferenceModel.getTodayMaxTime() != 0 && preferenceModel.getTodayMinTime() != 0) {

                            int maxTime = preferenceModel.getTodayMaxTime();

                            int minTime = preferenceModel.getTodayMinTime();

                            secondTodayMaxTime = preferenceModel.getTodayMaxTime();
                            secondTodayMinTime = preferenceModel.getTodayMinTime();

                            // A start hour of 21 hides the second slot's today row and hours,
                            // while the row still counts for saving.
                            if (secondTodayMinTime == 21) {
                                secondToday.setVisibility(View.GONE);
                                secondTodayTime.setVisibility(View.GONE);
                            } else {
                                secondToday.setVisibility(View.VISIBLE);
                                secondTodayTime.setVisibility(View.VISIBLE);
                            }

                            secondTodayTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Tomorrow row of the second slot.
                    if (preferenceModel.isTomorrow() == true) {
                        secondTomorrow.setText(secondDayLabel +" : ");
                        secondTomorrowDate = String.valueOf(tomorrowDate);
                        secondTomorrow.setVisibility(View.VISIBLE);
                        secondTomorrowTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getTomorrowMaxTime() != 0 && preferenceModel.getTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getTomorrowMaxTime();
                            int minTime = preferenceModel.getTomorrowMinTime();

                            secondTomorrowMaxTime = preferenceModel.getTomorrowMaxTime();
                            secondTomorrowMinTime = preferenceModel.getTomorrowMinTime();

                            secondTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Day-after row of the second slot.
                    if (preferenceModel.isAfterTomorrow() == true) {
                        secondAfterTomorrowDate = String.valueOf(afterTomorrowDate);
                        secondAfterTomorrow.setText(thirdDayLabel+" : ");
                        secondAfterTomorrow.setVisibility(View.VISIBLE);
                        secondAfterTomorrowTime.setVisibility(View.VISIBLE);
                        if (preferenceModel.getAfterTomorrowMaxTime() != 0 && preferenceModel.getAfterTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getAfterTomorrowMaxTime();
                            int minTime = preferenceModel.getAfterTomorrowMinTime();

                            secondAfterTomorrowMaxTime = preferenceModel.getAfterTomorrowMaxTime();
                            secondAfterTomorrowMinTime = preferenceModel.getAfterTomorrowMinTime();

                            secondAfterTomorrowTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }


                    // Maximum distance of the second slot in display units.
                    if (preferenceModel.getMaxDistance() != 0) {
                        int max = preferenceModel.getMaxDistance();
                        secondMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));
                        secondMaxDistanceValue = preferenceModel.getMaxDistance();
                    }

                    // Minimum distance of the second slot, "0miles" when zero.
                    if (preferenceModel.getMinDistance() != 0) {
                        int min = preferenceModel.getMinDistance();
                        secondMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));
                        secondMinDistanceValue = preferenceModel.getMinDistance();
                    } else {
                        secondMinDistance.setText("0miles");
                    }
                    // Coordinates of the second slot, copied only when non-empty.
                    if (preferenceModel.getLatitude() != null &&  !preferenceModel.getLatitude().isEmpty()) {
                         secondLatitude = String.valueOf(preferenceModel.getLatitude());
                    }
                    if (preferenceModel.getLongitude() != null &&  !preferenceModel.getLongitude().isEmpty()) {
                        secondLongitude = preferenceModel.getLongitude();
                    }

                } else if (preferenceCount.equals("5")) {

                    /*-----------------------First Search---------------------------------*/
                    firstSearchLayout.setVisibility(View.VISIBLE);

                    // First slot, picked by "5"; the layout is already visible, so this only sets
                    // the address label.
                    if (preferenceModel.getAddress() != null &&  !preferenceModel.getAddress().isEmpty()) {
                        firstSearchLayout.setVisibility(View.VISIBLE);
                        firstAddress.setText(preferenceModel.getAddress());
                    }

                    // Today row of the first slot, labelled through todayFirst.
                    if (preferenceModel.isToday()) {
                        todayFirst.setText(firstDayLabel+" : ");
                        firstTodayDate = String.valueOf(todayDate);

                        if (preferenceModel.getTodayMaxTime() != 0 && preferenceModel.getTodayMinTime() != 0) {
                            int maxTime = preferenceModel.getTodayMaxTime();
                            int minTime = preferenceModel.getTodayMinTime();

                            firstTodayMaxTime = preferenceModel.getTodayMaxTime();
                            firstTodayMinTime = preferenceModel.getTodayMinTime();

                            if (firstTodayMinTime == 21) {
                                todayFirst.setVisibility(View.GONE);
                                todayFirstTime.setVisibility(View.GONE);
                            } else {
                                todayFirst.setVisibility(View.VISIBLE);
                                todayFirstTime.setVisibility(View.VISIBLE);
                            }
                            todayFirstTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Tomorrow row of the first slot, labelled through tomorrowFirst.
                    if (preferenceModel.isTomorrow() == true) {
                        firstTomorrowDate = String.valueOf(tomorrowDate);
                        tomorrowFirst.setText(secondDayLabel +" : ");
                        tomorrowFirst.setVisibility(View.VISIBLE);
                        tomorrowFirstTime.setVisibility(View.VISIBLE);


                        if (preferenceModel.getTomorrowMaxTime() != 0 && preferenceModel.getTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getTomorrowMaxTime();
                            int minTime = preferenceModel.getTomorrowMinTime();

                            firstTomorrowMaxTime = preferenceModel.getTomorrowMaxTime();
                            firstTomorrowMinTime = preferenceModel.getTomorrowMinTime();

                            tomorrowFirstTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }
                    // Day-after row of the first slot, labelled through afterTomorrowFirst.
                    if (preferenceModel.isAfterTomorrow() == true) {
                        firstAfterTomorrowDate = String.valueOf(afterTomorrowDate);
                        afterTomorrowFirst.setText(thirdDayLabel +" : ");
                        afterTomorrowFirst.setVisibility(View.VISIBLE);
                        afterTomorrowFirstTime.setVisibility(View.VISIBLE);

                        if (preferenceModel.getAfterTomorrowMaxTime() != 0 && preferenceModel.getAfterTomorrowMinTime() != 0) {
                            int maxTime = preferenceModel.getAfterTomorrowMaxTime();
                            int minTime = preferenceModel.getAfterTomorrowMinTime();

                            firstAfterTomorrowMaxTime = preferenceModel.getAfterTomorrowMaxTime();
                            firstAfterTomorrowMinTime = preferenceModel.getAfterTomorrowMinTime();

                            afterTomorrowFirstTime.setText(formatHour(minTime) + " - " + formatHour(maxTime));
                        }
                    }


                    // Maximum distance of the first slot, e.g. 100 shows as " - 10miles".
                    if (preferenceModel.getMaxDistance() != 0) {
                        int max = preferenceModel.getMaxDistance();
                        firstMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));
                        firstMaxDistanceValue = preferenceModel.getMaxDistance();
                    }

                    // Minimum distance of the first slot.
                    if (preferenceModel.getMinDistance() != 0) {
                        int min = preferenceModel.getMinDistance();

                        firstMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));
                        firstMinDistanceValue = preferenceModel.getMinDistance();
                    } else {
                        firstMinDistance.setText("0miles");
                    }

                    // Coordinates of the first slot, copied only when non-empty.
                    if (preferenceModel.getLatitude() != null &&  !preferenceModel.getLatitude().isEmpty()) {
                        firstLatitude = String.valueOf(preferenceModel.getLatitude());
                    }
                    if (preferenceModel.getLongitude() != null &&  !preferenceModel.getLongitude().isEmpty()) {
                        firstLongitude = preferenceModel.getLongitude();
                    }
                }
            }
        }
    }

    /**
     * Returns the epoch millis of 00:00:00.000 today in the default time zone: clear() resets
     * every field, and then only the year, month and day are set again. applyPreference compares
     * saved dates against this value.
     */
    public long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Parses an ISO-8601 date-time string in the device zone and returns its epoch millis. Input
     * that fails to parse falls back to the current instant, which is normally later than today's
     * start and so counts as not expired.
     */
    public long parseDateToMillis(String stringDate) {

        TimeZone originalTimeZone = TimeZone.getDefault();
        DateTime mDate;
       try {
           mDate = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(originalTimeZone.getID())).parseDateTime(stringDate);
       }catch(Exception e)
       {
           mDate =  new DateTime( DateTimeZone.forID(originalTimeZone.getID()));
       }
        Log.v("Evrolia", mDate.toString());
        return mDate.getMillis();
    }




    /**
     * Turns an hour of the day into a 12-hour label with no space: 0 gives "0AM", 11 gives "11AM",
     * 12 gives "12PM", 13 gives "1PM" and 21 gives "9PM".
     */
    public String formatHour(int i) {
        if(i>= 12 ){
            if(i!=12){i-=12;}
            return  i+"PM";

        }
        else if(i < 12  ){

            return i+"AM";
        }
        return null;
    }
    /**
     * Parses an ISO date-time in the device zone, or uses now when parsing fails, and returns its
     * day label through formatIsoDate. Converting to the device zone first means the label shows
     * the local day, which can differ from the day written in a string that carries another
     * offset.
     */
    public String formatDateLabel(String stringDate){
        TimeZone originalTimeZone = TimeZone.getDefault();
        DateTime mDate;
        try {
            mDate = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(originalTimeZone.getID())).parseDateTime(stringDate);
        }catch(Exception e)
        {
            mDate =  new DateTime( DateTimeZone.forID(originalTimeZone.getID()));
        }
        Log.v("Evrolia", mDate.toString());
        return formatIsoDate(mDate.toString());
    }

	/**
	 * Reads fixed positions of an ISO string: characters 0 to 3 as the year, 5 to 6 as the month
	 * and 8 to 9 as the day. It returns "day Mon year" with no leading zero on the day, e.g. month
	 * digits 03 and day digits 05 give "5 Mar" followed by the year. A string shorter than ten
	 * characters, or with non-digits at those positions, throws.
	 */
	public String formatIsoDate(String date){

        Log.v("Evrolia", date);

        int day = Integer.parseInt(date.toString().substring(8,10));
        int month = Integer.parseInt(date.toString().substring(5,7));
        int  year = Integer.parseInt(date.toString().substring(0,4));
        return  ( day + " " + monthName(month) + " " + year);
    }
    /**
     * Puts a loaded CurrentPreference on screen and records what was loaded for buildPreference's
     * change check. The argument-based defaults are applied first, so saved gender and age values
     * override them.
     */
    public void applyPreference(CurrentPreference preference)
    {
        // The defaults pick the opposite gender: "male" checks the women box and "female" the men
        // box.
        if(genderArgument!=null)
        {        if(genderArgument.equals("male")){
            womenCheckbox.setChecked(true);}

            else if(genderArgument.equals("female")){
                menCheckbox.setChecked(true);
            }
        }

        // The default range runs from 18 to the user's age plus 5, e.g. "25" gives 18 to 30.
        if(ageArgument!=null)
        {
            int toAge=Integer.parseInt(ageArgument)+5;
            rangebar.setMinStartValue(18f).setMaxStartValue(toAge).apply();
        }

        // When the saved gender map is present, each box is set from it and replaces the argument
        // default. Only a checked result records maleSelection or femaleSelection, and neither is
        // cleared when a box ends up unchecked.
        if (preference.getGenderPreference() != null ) {
            if(preference.getGenderPreference().get("male") != null && preference.getGenderPreference().get("male").toString() == "true"){
                menCheckbox.setChecked(true);
                maleSelection="male";

            } else {
                menCheckbox.setChecked(false);
            }

            if(preference.getGenderPreference().get("female") != null && preference.getGenderPreference().get("female").toString() == "true"){
                womenCheckbox.setChecked(true);
                femaleSelection="female";

            }else{
                womenCheckbox.setChecked(false);
            }
        }

        // The locals minAge and maxAge hide the fields, so this block sets only savedMinAge and
        // savedMaxAge directly. A missing key falls back to 18 or 60 on the bar without recording
        // a saved value.
        if (preference.getAgeRange() != null ) {
            String minAge = "18";
            String maxAge = "60";
            if (preference.getAgeRange().get("min") != null) {
                minAge = preference.getAgeRange().get("min").toString();
                savedMinAge=minAge;
            }
            if (preference.getAgeRange().get("max") != null) {
                maxAge = preference.getAgeRange().get("max").toString();
                savedMaxAge=maxAge;
            }
            rangebar.setMinStartValue(Integer.parseInt(minAge)).setMaxStartValue(Integer.parseInt(maxAge)).apply();
        }

        // scheduleCount is 0 for a missing or empty schedule, so buildPreference's count check
        // then compares against 0.
        if(preference.getAvailableSchedule()==null || preference.getAvailableSchedule().size()==0) {
            scheduleCount=0;
        }

        if (preference.getAvailableSchedule() != null &&preference.getAvailableSchedule().size()!=0  ) {
            noPreferenceLayout.setVisibility(View.GONE);
            scheduleCount=preference.getAvailableSchedule().size();

            // Reference points for the expiry labels: the start of today and the current hour (0
            // to 23), both in the device zone.
            long todayStartMillis = getTodayStartMillis() ;



            DateTime timeOfDay = new DateTime();
            int currentTimeHours = timeOfDay.getHourOfDay();

            // Entries map to slots bottom-up: index 0 to the fifth slot, 1 to the fourth, 2 to the
            // third, 3 to the second and 4 to the first. Entries past index 4 have no branch and
            // are skipped, though scheduleCount still counts them.
            for (int index = 0; index < preference.getAvailableSchedule().size(); index++) {
                // Each entry is cast to a HashMap; an element of any other type throws
                // ClassCastException here.
                HashMap<String, Object> schedule =  (HashMap<String, Object>)preference.getAvailableSchedule().get(index);

                //Searches
                if (index==0 ){

                    fifthSearchLayout.setVisibility(View.VISIBLE);
                    int searchesIndex=1;
                    String indexValue=String.valueOf(searchesIndex);
                    // preferenceCount ends as the position of the last entry handled, e.g. "3"
                    // when three schedules load; restoreSavedSearches uses it to pick a slot.
                    Presenter.getInstance().addModel("preferenceCount", indexValue);

                    // Server distances are divided by 160 with integer division: 4000 gives 25,
                    // shown as "2.5miles", and 4100 also gives 25 because the remainder is
                    // dropped. Both bounds must be present, or neither is read.
                    if (schedule.get("distanceMin") != null && schedule.get("distanceMax") != null) {
                        int min = (((Integer) schedule.get("distanceMin")) / 160);
                        fifthMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));

                        int max = (((Integer) schedule.get("distanceMax")) / 160);
                        fifthMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));

                        fifthMinDistanceValue = min;
                        fifthMaxDistanceValue = max;
                    }
                    if (schedule.get("geoLocationLabel") != null) {
                        fifthAddress.setText((String) schedule.get("geoLocationLabel"));
                    }
                    // A coordinate may arrive as a Double or as another type. The Double cast is
                    // tried first, and any failure falls back to the value's string form.
                    if (schedule.get("geoPoint") != null) {
                        HashMap<String, Object> geopoint = (HashMap<String, Object>) schedule.get("geoPoint");
                        if (geopoint.get("latitude") != null) {
                            try {
                                fifthLatitude = String.valueOf(((Double) geopoint.get("latitude")).doubleValue());
                            }catch(Exception e){
                                fifthLatitude = String.valueOf(String.valueOf(geopoint.get("latitude")));
                            }
                        }
                        if (geopoint.get("longitude") != null) {
                            try {
                                fifthLongitude = String.valueOf(((Double) geopoint.get("longitude")).doubleValue());
                            }catch(Exception e){
                                fifthLongitude = String.valueOf(String.valueOf(geopoint.get("longitude")));
                            }
                        }
                    }
                    // preferedDate is read as a DataList of maps, each holding date, minTime and
                    // maxTime.
                    if (schedule.get("preferedDate") != null) {
                        DataList preferredDate = (DataList) schedule.get("preferedDate");
                        if (preferredDate != null && preferredDate.size() != 0) {
                            for (int i = 0; i < preferredDate.size(); i++) {
                                HashMap<String, Object> savedDate = (HashMap<String, Object>) preferredDate.get(i);
                                if (savedDate.get("date") != null) {
                                    // Expiry is decided for each dated entry, and each one
                                    // overwrites the label, so the last entry with a date decides.
                                    // A date before today's start is expired. A date exactly at
                                    // today's start is expired only when its maxTime is below the
                                    // current hour, e.g. maxTime 17 at 18 o'clock. A later date is
                                    // not expired.
                                    long dateInMillis = parseDateToMillis((String) savedDate.get("date"));

                                    if (dateInMillis <= todayStartMillis) {

                                        if (dateInMillis == todayStartMillis) {
                                            if (savedDate.get("maxTime") != null) {

                                                // A window ending at hour 20 still counts as open at
                                                // 20 o'clock, because 20 >= 20.
                                                if (((Integer) savedDate.get("maxTime")).intValue() >= currentTimeHours) {
                                                    fifthexpireText.setVisibility(View.GONE);
                                                } else {
                                                    fifthexpireText.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            fifthexpireText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        fifthexpireText.setVisibility(View.GONE);
                                    }
                                }
                                // List position picks the row, not the date: entry 0 goes to the
                                // today row, 1 to tomorrow and 2 to the day after, whatever dates
                                // they hold. Entries past 2 only affect the expiry label.
                                if (i == 0) {
                                    if (savedDate.get("date") != null) {
                                        // The raw server string is kept so buildPreference sends
                                        // it back unchanged.
                                        fifthTodayDate = (String) savedDate.get("date");
                                        fifthToday.setText(formatDateLabel(String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int fifthtodayMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int fifthtodayMinTimeValue = (Integer) savedDate.get("minTime");

                                            fifthTodayTime.setText(formatHour(fifthtodayMinTimeValue) + " - " + formatHour(fifthtodayMaxTimeValue));
                                            fifthTodayMaxTime = (Integer) savedDate.get("maxTime");
                                            fifthTodayMinTime = (Integer) savedDate.get("minTime");

                                            // Same rule as restoreSavedSearches: a start hour of
                                            // 21 hides the first row and its hours.
                                            if (fifthTodayMinTime == 21) {
                                                fifthToday.setVisibility(View.GONE);
                                                fifthTodayTime.setVisibility(View.GONE);
                                            } else {
                                                fifthToday.setVisibility(View.VISIBLE);
                                                fifthTodayTime.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if (i == 1) {
                                    if (savedDate.get("date") != null) {
                                        fifthTomorrowDate = (String) savedDate.get("date");
                                        // Only the second and third rows are made visible here;
                                        // the first row's visibility changes only through the 21
                                        // rule.
                                        fifthTomorrow.setVisibility(View.VISIBLE);
                                        fifthTomorrowTime.setVisibility(View.VISIBLE);
                                        fifthTomorrow.setText(formatDateLabel(String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int fifthTomorrowMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int fifthTomorrowMinTimeValue = (Integer) savedDate.get("minTime");

                                            fifthTomorrowTime.setText(formatHour(fifthTomorrowMinTimeValue) + " - " + formatHour(fifthTomorrowMaxTimeValue));
                                            fifthTomorrowMaxTime = (Integer) savedDate.get("maxTime");
                                            fifthTomorrowMinTime = (Integer) savedDate.get("minTime");
                                        }
                                    }
                                } else if (i == 2) {
                                    if (savedDate.get("date") != null) {
                                        // Day-after row of the fifth slot, from list entry 2.
                                        fifthAfterTomorrowDate = (String) savedDate.get("date");
                                        fifthAfterTomorrow.setVisibility(View.VISIBLE);
                                        fifthAfterTomorrowTime.setVisibility(View.VISIBLE);
                                        fifthAfterTomorrow.setText(formatDateLabel (String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int fifthAfterTomorrowMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int fifthAfterTomorrowMinTimeValue = (Integer) savedDate.get("minTime");

                                            fifthAfterTomorrowTime.setText(formatHour(fifthAfterTomorrowMinTimeValue) + " - " + formatHour(fifthAfterTomorrowMaxTimeValue));
                                            fifthAfterTomorrowMaxTime = (Integer) savedDate.get("maxTime");
                                            fifthAfterTomorrowMinTime = (Integer) savedDate.get("minTime");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if (index==1 ){

                    // Entry 1 fills the fourth slot with the same steps as entry 0.
                    fourthSearchLayout.setVisibility(View.VISIBLE);
                    int searchesIndex=2;
                    String indexValue=String.valueOf(searchesIndex);
                    Presenter.getInstance().addModel("preferenceCount", indexValue);

                    // Server distances for the fourth slot, e.g. 800 and 4800 give 5 and 30, shown
                    // as "0.5miles" and " - 3miles".
                    if (schedule.get("distanceMin") != null && schedule.get("distanceMax") != null) {
                        int min = (((Integer) schedule.get("distanceMin")) / 160);
                        fourthMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));

                        int max = (((Integer) schedule.get("distanceMax")) / 160);
                        fourthMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));

                        fourthMinDistanceValue = min;
                        fourthMaxDistanceValue = max;
                    }
                    if (schedule.get("geoLocationLabel") != null) {
                        fourthAddress.setText((String) schedule.get("geoLocationLabel"));
                    }
                    // Coordinates for the fourth slot, with the same Double-first fallback.
                    if (schedule.get("geoPoint") != null) {
                        HashMap<String, Object> geopoint = (HashMap<String, Object>) schedule.get("geoPoint");
                        if (geopoint.get("latitude") != null) {
                            try {
                                fourthLatitude = String.valueOf(((Double) geopoint.get("latitude")).doubleValue());
                            }catch(Exception e){
                                fourthLatitude = String.valueOf(geopoint.get("latitude"));
                            }
                        }
                        if (geopoint.get("longitude") != null) {
                            try {
                                fourthLongitude = String.valueOf(((Double) geopoint.get("longitude")).doubleValue());
                            }catch(Exception e){
                                fourthLongitude = String.valueOf(geopoint.get("longitude"));
                            }
                        }
                    }
                    // Dates of the fourth slot's schedule, applied to its expiry label and three
                    // rows.
                    if (schedule.get("preferedDate") != null) {
                        DataList preferredDate = (DataList) schedule.get("preferedDate");
                        if (preferredDate != null && preferredDate.size() != 0) {
                            for (int i = 0; i < preferredDate.size(); i++) {


                                HashMap<String, Object> savedDate = (HashMap<String, Object>) preferredDate.get(i);
                                if (savedDate.get("date") != null) {
                                    long dateInMillis = parseDateToMillis((String) savedDate.get("date"));

                                    // Expiry of the fourth slot, decided by its last dated entry.
                                    if (dateInMillis <= todayStartMillis) {

                                        if (dateInMillis == todayStartMillis) {
                                            if (savedDate.get("maxTime") != null) {

                                                if (((Integer) savedDate.get("maxTime")).intValue() >= currentTimeHours) {
                                                    fourthExpireText.setVisibility(View.GONE);
                                                } else {
                                                    fourthExpireText.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            fourthExpireText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        fourthExpireText.setVisibility(View.GONE);
                                    }
                                }
                                // Entry 0 goes to the fourth slot's today row, keeping the
                                // server's date string.
                                if (i == 0) {
                                    if (savedDate.get("date") != null) {
                                        fourthTodayDate = (String) savedDate.get("date");
                                        fourthToday.setText(formatDateLabel(String.valueOf(savedDate.get("date"))) + " : ");


                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int fourthtodayMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int fourthtodayMinTimeValue = (Integer) savedDate.get("minTime");

                                            fourthTodayTime.setText(formatHour(fourthtodayMinTimeValue) + " - " + formatHour(fourthtodayMaxTimeValue));
                                            fourthTodayMaxTime = (Integer) savedDate.get("maxTime");
                                            fourthTodayMinTime = (Integer) savedDate.get("minTime");


                                            // The start-hour-21 rule for the fourth slot's today
                                            // row.
                                            if (fourthTodayMinTime == 21) {
                                                fourthToday.setVisibility(View.GONE);
                                                fourthTodayTime.setVisibility(View.GONE);
                                            } else {
                                                fourthToday.setVisibility(View.VISIBLE);
                                                fourthTodayTime.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if (i == 1) {
                                    // Entry 1 goes to the fourth slot's tomorrow row.
                                    if (savedDate.get("date") != null) {
                                        fourthTomorrowDate = (String) savedDate.get("date");
                                        fourthTomorrow.setVisibility(View.VISIBLE);
                                        fourthTomorrowTime.setVisibility(View.VISIBLE);
                                        fourthTomorrow.setText(formatDateLabel (String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int fourthTomorrowMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int fourthTomorrowMinTimeValue = (Integer) savedDate.get("minTime");

                                            fourthTomorrowTime.setText(formatHour(fourthTomorrowMinTimeValue) + " - " + formatHour(fourthTomorrowMaxTimeValue));
                                            fourthTomorrowMaxTime = (Integer) savedDate.get("maxTime");
                                            fourthTomorrowMinTime = (Integer) savedDate.get("minTime");
                                        }
                                    }
                                } else if (i == 2) {
                                    // Entry 2 goes to the fourth slot's day-after row.
                                    if (savedDate.get("date") != null) {
                                        fourthAfterTomorrowDate = (String) savedDate.get("date");
                                        fourthAfterTomorrow.setVisibility(View.VISIBLE);
                                        fourthAfterTomorrowTime.setVisibility(View.VISIBLE);
                                        fourthAfterTomorrow.setText(formatDateLabel ( String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int fourthAfterTomorrowMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int fourthAfterTomorrowMinTimeValue = (Integer) savedDate.get("minTime");

                                            fourthAfterTomorrowTime.setText(formatHour(fourthAfterTomorrowMinTimeValue) + " - " + formatHour(fourthAfterTomorrowMaxTimeValue));
                                            fourthAfterTomorrowMaxTime = (Integer) savedDate.get("maxTime");
                                            fourthAfterTomorrowMinTime = (Integer) savedDate.get("minTime");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                else if (index==2 ){
                    // Entry 2 fills the third slot.
                    thirdSearchLayout.setVisibility(View.VISIBLE);
                    int searchesIndex=3;
                    String indexValue=String.valueOf(searchesIndex);
                    Presenter.getInstance().addModel("preferenceCount", indexValue);


                    // Server distances for the third slot, e.g. 2400 gives 15, shown as
                    // "1.5miles".
                    if (schedule.get("distanceMin") != null && schedule.get("distanceMax") != null) {
                        int min = (((Integer) schedule.get("distanceMin")) / 160);
                        thirdMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));

                        int max = (((Integer) schedule.get("distanceMax")) / 160);
                        thirdMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));

                        thirdMinDistanceValue = min;
                        thirdMaxDistanceValue = max;
                    }
                    if (schedule.get("geoLocationLabel") != null) {
                        thirdAddress.setText((String) schedule.get("geoLocationLabel"));
                    }
                    // Coordinates for the third slot.
                    if (schedule.get("geoPoint") != null) {
                        HashMap<String, Object> geopoint = (HashMap<String, Object>) schedule.get("geoPoint");
                        if (geopoint.get("latitude") != null) {
                            try {
                                thirdLatitude = String.valueOf(((Double) geopoint.get("latitude")).doubleValue());
                            } catch (Exception e) {
                                thirdLatitude = String.valueOf(geopoint.get("latitude"));
                            }
                        }

                        if (geopoint.get("longitude") != null) {
                            try {
                                thirdLongitude = String.valueOf(((Double) geopoint.get("longitude")).doubleValue());
                            }catch(Exception e){
                                thirdLongitude = String.valueOf(geopoint.get("longitude"));
                            }
                        }
                    }
                    // Dates of the third slot's schedule.
                    if (schedule.get("preferedDate") != null)
                    {
                        DataList preferredDate = (DataList) schedule.get("preferedDate");
                        if (preferredDate != null && preferredDate.size() != 0) {
                            for (int i = 0; i < preferredDate.size(); i++) {


                                HashMap<String, Object> savedDate = (HashMap<String, Object>) preferredDate.get(i);
                                if (savedDate.get("date") != null) {
                                    long dateInMillis = parseDateToMillis((String) savedDate.get("date"));

                                    // Expiry of the third slot follows the same before, equal and
                                    // after cases.
                                    if (dateInMillis <= todayStartMillis) {

                                        if (dateInMillis == todayStartMillis) {
                                            if (savedDate.get("maxTime") != null) {
                                                if (((Integer) savedDate.get("maxTime")).intValue() >= currentTimeHours) {
                                                    thirdExpireText.setVisibility(View.GONE);
                                                } else {
                                                    thirdExpireText.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            thirdExpireText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        thirdExpireText.setVisibility(View.GONE);
                                    }
                                }
                                // Entry 0 goes to the third slot's today row.
                                if (i == 0) {
                                    if (savedDate.get("date") != null) {
                                        thirdTodayDate = (String) savedDate.get("date");
                                        thirdToday.setText(formatDateLabel(String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int thirdtodayMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int thirdtodayMinTimeValue = (Integer) savedDate.get("minTime");

                                            thirdTodayTime.setText(formatHour(thirdtodayMinTimeValue) + " - " + formatHour(thirdtodayMaxTimeValue));
                                            thirdTodayMaxTime = (Integer) savedDate.get("maxTime");
                                            thirdTodayMinTime = (Integer) savedDate.get("minTime");

                                            if (thirdTodayMinTime == 21) {
                                                thirdToday.setVisibility(View.GONE);
                                                thirdTodayTime.setVisibility(View.GONE);
                                            } else {
                                                thirdToday.setVisibility(View.VISIBLE);
                                                thirdTodayTime.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if (i == 1) {
                                    // Entry 1 goes to the third slot's tomorrow row.
                                    if (savedDate.get("date") != null) {
                                        thirdTomorrowDate = (String) savedDate.get("date");
                                        thirdTomorrow.setVisibility(View.VISIBLE);
                                        thirdTomorrowTime.setVisibility(View.VISIBLE);
                                        thirdTomorrow.setText(formatDateLabel ( String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int thirdTomorrowMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int thirdTomorrowMinTimeValue = (Integer) savedDate.get("minTime");

                                            thirdTomorrowTime.setText(formatHour(thirdTomorrowMinTimeValue) + " - " + formatHour(thirdTomorrowMaxTimeValue));
                                            thirdTomorrowMaxTime = (Integer) savedDate.get("maxTime");
                                            thirdTomorrowMinTime = (Integer) savedDate.get("minTime");
                                        }
                                    }
                                } else if (i == 2) {
                                    // Entry 2 goes to the third slot's day-after row.
                                    if (savedDate.get("date") != null) {
                                        thirdAfterTomorrowDate = (String) savedDate.get("date");
                                        thirdAfterTomorrow.setVisibility(View.VISIBLE);
                                        thirdAfterTomorrowTime.setVisibility(View.VISIBLE);
                                        thirdAfterTomorrow.setText(formatDateLabel( String.valueOf(savedDate.get("date"))) + " : ");

                                        if (savedDate.get("minTime") != null && savedDate.get("maxTime") != null) {
                                            int thirdAfterTomorrowMaxTimeValue = (Integer) savedDate.get("maxTime");
                                            int thirdAfterTomorrowMinTimeValue = (Integer) savedDate.get("minTime");

                                            thirdAfterTomorrowTime.setText(formatHour(thirdAfterTomorrowMinTimeValue) + " - " + formatHour(thirdAfterTomorrowMaxTimeValue));
                                            thirdAfterTomorrowMaxTime = (Integer) savedDate.get("maxTime");
                                            thirdAfterTomorrowMinTime = (Integer) savedDate.get("minTime");
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                else if (index==3 ){
                    // Entry 3 fills the second slot.
                    secondSearchLayout.setVisibility(View.VISIBLE);
                    int searchesIndex=4;
                    String indexValue=String.valueOf(searchesIndex);
                    Presenter.getInstance().addModel("preferenceCount",indexValue);

                    // Server distances for the second slot, e.g. 1600 gives 10, shown as "1miles".
                    if(schedule.get("distanceMin")!=null && schedule.get("distanceMax")!=null) {
                        int min = (((Integer) schedule.get("distanceMin")) / 160);
                        secondMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));

                        int max = (((Integer)  schedule.get("distanceMax")) / 160);
                        secondMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));

                        secondMinDistanceValue=min;
                        secondMaxDistanceValue=max;
                    }
                    if(schedule.get("geoLocationLabel")!=null)
                    {
                        secondAddress.setText((String) schedule.get("geoLocationLabel"));
                    }
                    // Coordinates for the second slot.
                    if(schedule.get("geoPoint")!=null) {
                        HashMap<String, Object> geopoint = (HashMap<String, Object>) schedule.get("geoPoint");
                        if(geopoint.get("latitude")!=null) {
                            try {
                                secondLatitude = String.valueOf(((Double) geopoint.get("latitude")).doubleValue());
                            }catch(Exception e){
                                secondLatitude = String.valueOf(geopoint.get("latitude"));
                            }
                        }
                        if(geopoint.get("longitude")!=null) {
                            try {
                                secondLongitude = String.valueOf(((Double) geopoint.get("longitude")).doubleValue());
                            }catch(Exception e){
                                secondLongitude = String.valueOf(geopoint.get("longitude"));
                            }
                        }
                    }
                    // Dates of the second slot's schedule.
                    if(schedule.get("preferedDate")!=null) {
                        DataList preferredDate =(DataList)schedule.get("preferedDate");
                        if ( preferredDate!= null && preferredDate.size()!=0) {
                            for (int i = 0; i < preferredDate.size(); i++) {


                                HashMap<String, Object> savedDate = (HashMap<String, Object> )preferredDate.get(i);
                                if(savedDate.get("date")!=null) {

                                    long dateInMillis = parseDateToMillis((String) savedDate.get("date"));


                                    // Expiry of the second slot; when an entry dated today has no
                                    // maxTime, the label keeps its previous state.
                                    if (dateInMillis <= todayStartMillis) {

                                        if (dateInMillis == todayStartMillis) {
                                            if (savedDate.get("maxTime") != null) {
                                                if (((Integer) savedDate.get("maxTime")).intValue() >= currentTimeHours) {
                                                    secondExpireText.setVisibility(View.GONE);
                                                } else {
                                                    secondExpireText.setVisibility(View.VISIBLE);
                                                }
                                            }

                                        }
                                        else {
                                            secondExpireText.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else{
                                        secondExpireText.setVisibility(View.GONE);
                                    }
                                }
                                // Entry 0 goes to the second slot's today row.
                                if(i==0) {
                                    if(savedDate.get("date")!=null) {
                                        secondTodayDate = (String)savedDate.get("date");
                                        secondToday.setText(formatDateLabel ( String.valueOf(savedDate.get("date"))) + " : ");

                                        if(savedDate.get("minTime")!=null && savedDate.get("maxTime")!=null)
                                        {
                                            int secondtodayMaxTimeValue=(Integer)savedDate.get("maxTime");
                                            int secondtodayMinTimeValue=(Integer)savedDate.get("minTime");

                                            secondTodayTime.setText(formatHour(secondtodayMinTimeValue) + " - " + formatHour(secondtodayMaxTimeValue));
                                            secondTodayMaxTime=(Integer)savedDate.get("maxTime");
                                            secondTodayMinTime=(Integer)savedDate.get("minTime");

                                            if(secondTodayMinTime==21)
                                            {
                                                secondToday.setVisibility(View.GONE);
                                                secondTodayTime.setVisibility(View.GONE);
                                            }
                                            else{
                                                secondToday.setVisibility(View.VISIBLE);
                                                secondTodayTime.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                else if(i==1) {
                                    // Entry 1 goes to the second slot's tomorrow row.
                                    if(savedDate.get("date")!=null) {
                                        secondTomorrowDate = (String)savedDate.get("date");
                                        secondTomorrow.setVisibility(View.VISIBLE);
                                        secondTomorrowTime.setVisibility(View.VISIBLE);
                                        secondTomorrow.setText(formatDateLabel(String.valueOf(savedDate.get("date"))) + " : ");

                                        if(savedDate.get("minTime")!=null && savedDate.get("maxTime")!=null)
                                        {
                                            int secondTomorrowMaxTimeValue=(Integer)savedDate.get("maxTime");
                                            int secondTomorrowMinTimeValue=(Integer)savedDate.get("minTime");

                                            secondTomorrowTime.setText(formatHour(secondTomorrowMinTimeValue) + " - " + formatHour(secondTomorrowMaxTimeValue));
                                            secondTomorrowMaxTime=(Integer)savedDate.get("maxTime");
                                            secondTomorrowMinTime=(Integer)savedDate.get("minTime");
                                        }
                                    }
                                }
                                else if(i==2) {
                                    // Entry 2 goes to the second slot's day-after row.
                                    if(savedDate.get("date")!=null) {
                                        secondAfterTomorrowDate = (String)savedDate.get("date");
                                        secondAfterTomorrow.setVisibility(View.VISIBLE);
                                        secondAfterTomorrowTime.setVisibility(View.VISIBLE);
                                        secondAfterTomorrow.setText(formatDateLabel ( String.valueOf(savedDate.get("date"))) + " : ");

                                        if(savedDate.get("minTime")!=null && savedDate.get("maxTime")!=null)
                                        {
                                            int secondAfterTomorrowMaxTimeValue=(Integer)savedDate.get("maxTime");
                                            int secondAfterTomorrowMinTimeValue=(Integer)savedDate.get("minTime");

                                            secondAfterTomorrowTime.setText(formatHour(secondAfterTomorrowMinTimeValue) + " - " + formatHour(secondAfterTomorrowMaxTimeValue));
                                            secondAfterTomorrowMaxTime=(Integer)savedDate.get("maxTime");
                                            secondAfterTomorrowMinTime=(Integer)savedDate.get("minTime");
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                else if (index==4 ){
                    // Entry 4 fills the first slot, the last index that has a branch.
                    firstSearchLayout.setVisibility(View.VISIBLE);
                    int searchesIndex=5;
                    String indexValue=String.valueOf(searchesIndex);
                    Presenter.getInstance().addModel("preferenceCount",indexValue);

                    // Server distances for the first slot, e.g. 16000 gives 100, shown as " -
                    // 10miles".
                    if(schedule.get("distanceMin")!=null && schedule.get("distanceMax")!=null) {
                        int min = (((Integer) schedule.get("distanceMin")) / 160);
                        firstMinDistance.setText(String.valueOf(formatDistance(min) + "miles"));

                        int max = (((Integer)  schedule.get("distanceMax")) / 160);
                        firstMaxDistance.setText(" - " + String.valueOf(formatDistance(max) + "miles"));

                        firstMinDistanceValue=min;
                        firstMaxDistanceValue=max;
                    }

                    if(schedule.get("geoLocationLabel")!=null)
                    {
                        firstAddress.setText((String) schedule.get("geoLocationLabel"));
                    }
                    // Coordinates for the first slot.
                    if(schedule.get("geoPoint")!=null) {
                        HashMap<String, Object> geopoint = (HashMap<String, Object>) schedule.get("geoPoint");
                        if(geopoint.get("latitude")!=null) {
                            try {
                                firstLatitude = String.valueOf(((Double) geopoint.get("latitude")).doubleValue());
                            }catch(Exception e){
                                firstLatitude = String.valueOf(geopoint.get("latitude"));
                            }
                        }
                        if(geopoint.get("longitude")!=null) {
                            try {
                                firstLongitude = String.valueOf(((Double) geopoint.get("longitude")).doubleValue());
                            }catch(Exception e){
                                firstLongitude = String.valueOf(geopoint.get("longitude"));
                            }
                        }
                    }

                    // Dates of the first slot's schedule.
                    if(schedule.get("preferedDate")!=null) {
                        DataList preferredDate =(DataList)schedule.get("preferedDate");
                        if ( preferredDate!= null && preferredDate.size()!=0) {
                            for (int i = 0; i < preferredDate.size(); i++) {


                                HashMap<String, Object> savedDate = (HashMap<String, Object> )preferredDate.get(i);
                                if(savedDate.get("date")!=null) {

                                    long dateInMillis = parseDateToMillis((String) savedDate.get("date"));


                                    // Expiry of the first slot, using the same comparison against
                                    // today's start and the current hour.
                                    if (dateInMillis <=todayStartMillis){

                                        if(dateInMillis==todayStartMillis)
                                        {if(savedDate.get("maxTime")!=null)
                                        {
                                            if(((Integer)savedDate.get("maxTime")).intValue() >= currentTimeHours)
                                            {
                                                firstExpireText.setVisibility(View.GONE);
                                            }
                                            else {
                                                firstExpireText.setVisibility(View.VISIBLE);}
                                        }
                                        }
                                        else {firstExpireText.setVisibility(View.VISIBLE);}
                                    }
                                    else{
                                        firstExpireText.setVisibility(View.GONE);
                                    }
                                }
                                // Entry 0 goes to the first slot's today row.
                                if(i==0) {
                                    if(savedDate.get("date")!=null) {
                                        firstTodayDate = (String)savedDate.get("date");
                                        todayFirst.setText(formatDateLabel ( String.valueOf(savedDate.get("date"))) + " : ");

                                        if(savedDate.get("minTime")!=null && savedDate.get("maxTime")!=null)
                                        {
                                            int firsttodayMaxTimeValue=(Integer)savedDate.get("maxTime");
                                            int firsttodayMinTimeValue=(Integer)savedDate.get("minTime");

                                            todayFirstTime.setText(formatHour(firsttodayMinTimeValue) + " - " + formatHour(firsttodayMaxTimeValue));
                                            firstTodayMaxTime=(Integer)savedDate.get("maxTime");
                                            firstTodayMinTime=(Integer)savedDate.get("minTime");

                                            // The start-hour-21 rule for the first slot's today
                                            // row.
                                            if(firstTodayMinTime==21)
                                            {
                                                todayFirst.setVisibility(View.GONE);
                                                todayFirstTime.setVisibility(View.GONE);
                                            }
                                            else{
                                                todayFirst.setVisibility(View.VISIBLE);
                                                todayFirstTime.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                else if(i==1) {
                                    // Entry 1 goes to the first slot's tomorrow row.
                                    if(savedDate.get("date")!=null) {
                                        firstTomorrowDate = (String)savedDate.get("date");
                                        tomorrowFirst.setVisibility(View.VISIBLE);
                                        tomorrowFirstTime.setVisibility(View.VISIBLE);
                                        tomorrowFirst.setText(formatDateLabel(String.valueOf(savedDate.get("date"))) + " : ");

                                        if(savedDate.get("minTime")!=null && savedDate.get("maxTime")!=null)
                                        {
                                            int firstTomorrowMaxTimeValue=(Integer)savedDate.get("maxTime");
                                            int firstTomorrowMinTimeValue=(Integer)savedDate.get("minTime");

                                            tomorrowFirstTime.setText(formatHour(firstTomorrowMinTimeValue) + " - " + formatHour(firstTomorrowMaxTimeValue));
                                            firstTomorrowMaxTime=(Integer)savedDate.get("maxTime");
                                            firstTomorrowMinTime=(Integer)savedDate.get("minTime");
                                        }
                                    }
                                }
                                else if(i==2) {
                                    // Entry 2 goes to the first slot's day-after row.
                                    if(savedDate.get("date")!=null) {
                                        firstAfterTomorrowDate = (String)savedDate.get("date");
                                        afterTomorrowFirst.setVisibility(View.VISIBLE);
                                        afterTomorrowFirstTime.setVisibility(View.VISIBLE);
                                        afterTomorrowFirst.setText(formatDateLabel ( String.valueOf(savedDate.get("date"))) + " : ");

                                        if(savedDate.get("minTime")!=null && savedDate.get("maxTime")!=null)
                                        {
                                            int firstAfterTomorrowMaxTimeValue=(Integer)savedDate.get("maxTime");
                                            int firstAfterTomorrowMinTimeValue=(Integer)savedDate.get("minTime");

                                            afterTomorrowFirstTime.setText(formatHour(firstAfterTomorrowMinTimeValue) + " - " + formatHour(firstAfterTomorrowMaxTimeValue));
                                            firstAfterTomorrowMaxTime=(Integer)savedDate.get("maxTime");
                                            firstAfterTomorrowMinTime=(Integer)savedDate.get("minTime");
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
            // With the slots filled, the add button is hidden only if all five now have addresses.
            updateAddDiscoverVisibility();
        }
        else {
            // No schedule was loaded, so the empty-state layout is shown.
            noPreferenceLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Order matters here. Views must be bound before initialize and applyFonts touch them.
     * initialize seeds the dates and hides the slots before the asynchronous load can show any.
     * context must be set before loadPreference builds its adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preferences, container, false);
        ButterKnife.bind(this, view);
        context = getActivity().getApplicationContext();


        // Asks the host activity for fine location permission with request code 1 each time the
        // view is created.
        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        initialize();
        applyFonts();
        loadPreference();
        updateSearchButtonVisibility();


        return view;
    }

    /**
     * Autosaves when no save has started and a gender is chosen, then drops the cached
     * PreferenceModel. onDetach does the same, and saved stops the later of the two from sending
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!saved && isGenderSelected()) {
            savePreference();
            saved = true;
        }
        Presenter.getInstance().removeModelFromList("preferenceModel");
    }

    /**
     * Second teardown hook, with the same autosave guard and cache removal as onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(!saved && isGenderSelected()) {
            savePreference();
            saved = true;
        }
        Presenter.getInstance().removeModelFromList("preferenceModel");
    }

    /**
     * In home mode the host is not cast and activity stays null. Otherwise the host must be a
     * PreferenceActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle!=null && bundle.getString("home")!=null && bundle.getString("home").equals("home")){
            return;
        }
        activity = (PreferenceActivity) getActivity();
    }

    /**
     * Handles the place picker result for request code 1. Only in the first-time flow is the
     * picked place written into the first slot, with its address as the label and its coordinates
     * as strings; other flows ignore a successful pick. An error result logs the status message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if(firstTimeArgument!=null && firstTimeArgument.equals(("firstTime")))
                {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                    firstSearchLayout.setVisibility(View.VISIBLE);

                Log.i("PreferencesFragment", "Place: " + place.getName());

                LatLng autoCompleteLatLng = place.getLatLng();
                    firstLatitude=String.valueOf(autoCompleteLatLng.latitude);
                    firstLongitude=String.valueOf(autoCompleteLatLng.longitude);

                    firstAddress.setText(place.getAddress().toString());


            }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Log.i("PreferencesFragment", PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());
            }
        }
    }

    /**
     * Drops the cached PreferenceModel and triggers the activity's back handling once. Later taps
     * do nothing because backPressed is never reset.
     */
    @OnClick(R.id.fragment_preferences_back)
    void onBackPress() {
        Presenter.getInstance().removeModelFromList("preferenceModel");
        if(backPressed==false) {
            backPressed = true;
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false lets the map apply its default behaviour of moving the camera to the user's
     * location.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    /**
     * Keeps the map and sets this fragment as its click listener. Only when currentLatLng is known
     * does it enable the my-location layer, hide the built-in location and zoom buttons, clear
     * overlays and centre on that point at zoom 14.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapClickListener(this);

        ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);

        if(currentLatLng != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.setOnMyLocationButtonClickListener(this);
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.clear();
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.setBuildingsEnabled(true);

            // animateCamera starts a two-second zoom, and moveCamera then jumps straight to the
            // point at the same zoom level.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(14.0F), 2000, null);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14.0F));
        }
    }


}
