/*
 * Shows the details of one confirmed date between the signed-in user and a partner. Values passed
 * in the fragment arguments fill the names and avatars first. Two requests keyed by the
 * "dateMatchHistoryId" argument then fill in the rest: a user match history gives the venue name,
 * address, coordinates, phone, website and opening hours, and a date match history gives both
 * participants, the confirmation state, chat availability and the schedule. The partner is
 * whichever participant map has an id that differs from the "userId" model held by the Presenter
 * singleton. The chatActive flag gates the chat button and can also be cleared on the server. The
 * buttons open chat, the partner's profile or navigation to the venue, or show a dialog that marks
 * the match cancelled and moves to the preferences screen.
 */
package com.evrolia.ConfirmDate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.models.UserMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.UserMatchHistoryRepository;
import com.evrolia.Chat.ChatActivity;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.R;
import com.evrolia.UserDetails.UserDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class ConfirmDateFragment extends Fragment {

    /**
     * Id of the participant who is not the app user, taken from the date match history;
     * onUserProfilePage passes it to UserDetailsActivity as "userId".
     */
    String partnerId;

    @BindView(R.id.fragment_confirm_date_toolbar_text)
    TextView confirmToolbarText;

    @BindView(R.id.fragment_confirm_date_matching_profile_pic)
    CircleImageView yourProfilePic;

    @BindView(R.id.fragment_confirm_date_partner_profile_pic)
    CircleImageView partnerProfilePic;

    @BindView(R.id.fragment_confirm_date_you_and_text)
    TextView youAndPartnerText;

    @BindView(R.id.fragment_confirm_date_hurry_up_text)
    TextView hurryUpText;

    @BindView(R.id.fragment_confirm_date_date_time_text)
    TextView dateTimeText;

    @BindView(R.id.fragment_confirm_date_address_text)
    TextView address;

    @BindView(R.id.fragment_confirm_date_address_line_text)
    TextView addressLine;

    @BindView(R.id.fragment_confirm_date_address_head_text)
    TextView addressHead;

    @BindView(R.id.fragment_confirm_date_phone_number_text)
    TextView mobileNo;

    @BindView(R.id.fragment_confirm_date_time_text)
    TextView sportDateTime;

    @BindView(R.id.fragment_confirm_date_help_text)
    TextView yelpText;

    @BindView(R.id.fragment_confirm_date_help_link_text)
    TextView yelpLink;

    @BindView(R.id.fragment_confirm_date_navigation_text)
    Button navigation;

    @BindView(R.id.fragment_confirm_date_chat_button)
    Button chatButton;

    @BindView(R.id.fragment_confirm_date_date_time)
    TextView dateTime;

    @BindView(R.id.fragment_confirm_date_date_spot_text)
    TextView dateSportText;

    @BindView(R.id.fragment_confirm_date_buttom_text)
    TextView chatWillBeText;

    /**
     * Hidden when the user match history request fails or finishes; the date match history request
     * never changes it.
     */
    @BindView(R.id.confirm_progressbar)
    ProgressBar progressBar;

    /**
     * Captured in onCreateView right after readArguments; every load and update method returns
     * early when it, or its "dateMatchHistoryId" entry, is null.
     */
    Bundle arguments;
    /**
     * Both ids first come from the arguments and are then overwritten by the ids in the date match
     * history maps; onChat compares them with the app user id to decide the chat direction.
     */
    String likedBy;
    String likedTo;
    String historyId;
    /**
     * Seeded from the arguments and overwritten by the partner map when it has the matching key;
     * ageGender only ever comes from the arguments.
     */
    String partnerName, age, ageGender, gender;
    FlootHelper helper;
    /**
     * The scheduled start hour as formatTime text such as "06:00 PM", which becomes the prefix of
     * the date/time label.
     */
    String timeText;
    /**
     * Filled from the shop geometry in bindUserMatchHistory; they stay 0 when absent, and onMap
     * treats a zero in either one as "no address".
     */
    double latitude, longitude;
    /**
     * Forwarded to ChatActivity as serializable extras under "appUserProfilePic" and "profilePic".
     */
    HashMap<String, Object> appUserProfilePic, partnerProfilePicMap;


    /**
     * Gallery for the partner profile screen: the partner's profile picture first, then each
     * non-null "image" entry of the partner's images, in order; it is published to the Presenter
     * only when the partner avatar is tapped.
     */
    DataList<Object> imageList = new DataList<>();

    /**
     * Loaded once in applyTypefaces and reused by showCancelDialog, so the dialog relies on
     * applyTypefaces having already run.
     */
    Typeface regularTypeface, boldTypeface;
    /**
     * Read by onChat; set from the server's isChatActive flag and then narrowed by the schedule
     * check in updateChatState.
     */
    boolean chatActive;

    public ConfirmDateFragment() {
    }

    /**
     * Looks up the user match history whose dateMatchHistoryId field equals the argument id, so it
     * selects by reference rather than by its own id. The callback runs asynchronously, and its
     * result only fills the venue views.
     */
    private void loadUserMatchHistory() {

        // The filter is built as {"where": {"dateMatchHistoryId": id}}, the nested-map form the
        // repository's findOne takes.
        HashMap<String, Object> filterMap = new HashMap<>();
        HashMap<String, Object> fields = new HashMap<>();
        if(arguments == null){
            return;
        }

        if(arguments.getString("dateMatchHistoryId") == null){
            return;
        }

        fields.put("dateMatchHistoryId", arguments.getString("dateMatchHistoryId"));
        filterMap.put("where", fields);

        UserMatchHistoryRepository userMatchHistoryRepository = helper.getRestAdapter().
                createRepository(UserMatchHistoryRepository.class);
        userMatchHistoryRepository.findOne(filterMap, new ObjectCallback<UserMatchHistory>() {
            @Override
            public void onSuccess(UserMatchHistory object) {
                super.onSuccess(object);
                // When no record matches, nothing is bound and the venue views keep their layout
                // defaults.
                if(object != null){
                    bindUserMatchHistory(object);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Hidden here as well as in onFinally, so the spinner goes away even if only one
                // of the two callbacks fires.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches the date match history whose own "id" equals the argument id. Errors are ignored, so
     * the participant and schedule views simply keep the values taken from the arguments.
     */
    private void loadDateMatchHistory() {

        HashMap<String, Object> filterMap = new HashMap<>();
        HashMap<String, Object> fields = new HashMap<>();
        if(arguments == null){
            return;
        }

        if(arguments.getString("dateMatchHistoryId") == null){
            return;
        }
        fields.put("id", arguments.getString("dateMatchHistoryId"));
        filterMap.put("where", fields);

        DateMatchHistoryRepository repository = helper.getRestAdapter().
                createRepository(DateMatchHistoryRepository.class);
        repository.findOne(filterMap, new ObjectCallback<DateMatchHistory>() {
            @Override
            public void onSuccess(DateMatchHistory object) {
                super.onSuccess(object);
                if(object != null){
                    bindDateMatchHistory(object);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * Loads the regular, bold and semibold Lato fonts from the app assets and assigns them to the
     * bound views. It must run after ButterKnife.bind, because every target view is a bound field.
     */
    private void applyTypefaces() {
        regularTypeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Regular.ttf");
        boldTypeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Bold.ttf");
        Typeface semiboldTypeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Semibold.ttf");

        hurryUpText.setTypeface(boldTypeface);
        youAndPartnerText.setTypeface(regularTypeface);
        dateTimeText.setTypeface(boldTypeface);
        dateTime.setTypeface(regularTypeface);
        dateSportText.setTypeface(boldTypeface);
        address.setTypeface(semiboldTypeface);
        addressHead.setTypeface(semiboldTypeface);
        addressLine.setTypeface(semiboldTypeface);
        mobileNo.setTypeface(semiboldTypeface);
        sportDateTime.setTypeface(semiboldTypeface);
        yelpText.setTypeface(semiboldTypeface);
        yelpLink.setTypeface(semiboldTypeface);
        navigation.setTypeface(boldTypeface);
        chatWillBeText.setTypeface(regularTypeface);
    }

    /**
     * Fills participant, chat and schedule views from a date match history. The likedBy side and
     * then the likedTo side are handled the same way: a side whose id is not the app user's is the
     * partner and supplies the id, name, sex, age and images, while the app user's own side only
     * sets the user's avatar.
     */
    private void bindDateMatchHistory(DateMatchHistory dateMatchHistory) {
        // If no "userId" model is stored, the equals checks below fail for both sides, and both
        // are then handled as the partner, the likedTo side winning.
        String appUserID = Presenter.getInstance().getModel(String.class, "userId");

        if (dateMatchHistory != null) {
            historyId = (String) dateMatchHistory.getId();
            // A null or empty likedByUser map is skipped entirely, so likedBy keeps the value read
            // from the arguments.
            if (dateMatchHistory.getLikedByUser() != null && dateMatchHistory.getLikedByUser().size() != 0) {
                HashMap<String, Object> likedByMap =
                        (HashMap<String, Object>) dateMatchHistory.getLikedByUser();
                likedBy = (String) likedByMap.get("id");

                if (!likedByMap.get("id").equals(appUserID)) {
                    partnerId = String.valueOf(likedByMap.get("id"));
                    if (likedByMap.get("profilePic") != null) {
                        partnerProfilePicMap = (HashMap<String, Object>) likedByMap.get("profilePic");
                        // Also stored as the Presenter's "profilePic" model, a shared slot that
                        // other screens can read.
                        Presenter.getInstance().addModel("profilePic", likedByMap.get("profilePic"));
                        helper.loadImageFromMap((HashMap<String, Object>) likedByMap.get("profilePic"), partnerProfilePic);
                        // Added first so that the partner's profile picture leads the gallery
                        // ahead of the other images.
                        imageList.add(likedByMap.get("profilePic"));
                    }
                    if (likedByMap.get("name") != null)
                        partnerName = (String) likedByMap.get("name");
                    updateConfirmationStatus(dateMatchHistory);
                    if (likedByMap.get("sex") != null)
                        gender = (String) likedByMap.get("sex");


                    // The age must arrive as an Integer; it is stored as text because it is later
                    // passed on as a string extra.
                    if (likedByMap.get("age") != null)
                        age = String.valueOf((Integer) likedByMap.get("age"));

                    // Each entry of images is a map; an entry whose "image" key is null is skipped
                    // rather than added as a null.
                    if (likedByMap.get("images") != null) {
                        DataList imageDataList = (DataList) likedByMap.get("images");

                        for (int i = 0; i < imageDataList.size(); i++) {
                            HashMap<String, Object> temp =
                                    (HashMap<String, Object>) imageDataList.get(i);

                            if (temp.get("image") != null)
                                imageList.add(temp.get("image"));

                        }
                    }
                } else {
                    // On the app user's side only the avatar is set, and unlike the likedTo branch
                    // this branch does not change appUserProfilePic.
                    if (likedByMap.get("profilePic") != null) {
                        Presenter.getInstance().addModel("yourProfilePic", likedByMap.get("profilePic"));
                        helper.loadImageFromMap((HashMap<String, Object>) likedByMap.get("profilePic"), yourProfilePic);
                    }
                }

            }
            if (dateMatchHistory.getLikedToUser() != null && dateMatchHistory.getLikedToUser().size() != 0) {
                HashMap<String, Object> likedToMap =
                        (HashMap<String, Object>) dateMatchHistory.getLikedToUser();
                likedTo = (String) likedToMap.get("id");

                if (!likedToMap.get("id").equals(appUserID)) {
                    partnerId = String.valueOf(likedToMap.get("id"));
                    if (likedToMap.get("profilePic") != null) {
                        partnerProfilePicMap = (HashMap<String, Object>) likedToMap.get("profilePic");
                        Presenter.getInstance().addModel("profilePic", likedToMap.get("profilePic"));
                        helper.loadImageFromMap((HashMap<String, Object>) likedToMap.get("profilePic"), partnerProfilePic);
                        imageList.add(likedToMap.get("profilePic"));
                    }

                    if (likedToMap.get("name") != null)
                        partnerName = (String) likedToMap.get("name");
                    // Called again for the likedTo side, so when both sides count as the partner
                    // the confirmation text is written twice.
                    updateConfirmationStatus(dateMatchHistory);
                    if (likedToMap.get("sex") != null)
                        gender = (String) likedToMap.get("sex");

                    if (likedToMap.get("age") != null)
                        age = String.valueOf((Integer) likedToMap.get("age"));

                    if (likedToMap.get("images") != null) {
                        DataList imageDataList = (DataList) likedToMap.get("images");

                        for (int i = 0; i < imageDataList.size(); i++) {
                            HashMap<String, Object> temp =
                                    (HashMap<String, Object>) imageDataList.get(i);

                            if (temp.get("image") != null)
                                imageList.add(temp.get("image"));
                        }
                    }
                } else {
                    if (likedToMap.get("profilePic") != null) {
                        Presenter.getInstance().addModel("yourProfilePic", likedToMap.get("profilePic"));
                        // Only this branch refreshes appUserProfilePic; otherwise the map passed
                        // in the arguments is forwarded to chat.
                        appUserProfilePic = (HashMap<String, Object>) likedToMap.get("profilePic");
                        helper.loadImageFromMap((HashMap<String, Object>) likedToMap.get("profilePic"), yourProfilePic);
                    }
                }
            }

            // The server flag only allows chat. When it is true, updateChatState may still switch
            // chat off both on screen and on the server.
            if (dateMatchHistory.getIsChatActive()) {
                chatActive = true;
                chatButton.setBackgroundResource(R.color.blue);
                chatButton.setEnabled(true);
                chatButton.setClickable(true);
                updateChatState(dateMatchHistory);
            } else {
                chatActive = false;
                chatButton.setBackgroundResource(R.color.colorGreySemiMedium);
                chatButton.setEnabled(false);
                chatButton.setClickable(false);
            }

            if (dateMatchHistory.getScheduleTime() != null && dateMatchHistory.getScheduleTime().size() != 0) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) dateMatchHistory.getScheduleTime();
                if (hashMap.get("minTimeHour") != null) {
                    // minTimeHour must be an int hour from 0 to 23; for example 18 becomes "06:00
                    // PM".
                    timeText = formatHour((int) hashMap.get("minTimeHour"));
                }
            }

            if (dateMatchHistory.getScheduleDate() != null) {
                String isoString = dateMatchHistory.getScheduleDate();
                // The ISO string becomes day, short month and year, so the label reads like "06:00
                // PM, 5 Mar" followed by the four-digit year.
                String date = formatIsoDate(isoString);
                getChatActivationTime();
                parseDateMillis(isoString);

                dateTime.setText(timeText + ", " + date);
            }
        }
    }


    /**
     * Turns chat off in three places: the in-memory model, the chatActive field and button, and,
     * through updateChatActiveOnServer, the stored record. The server call only needs the argument
     * id, not this object.
     */
    private void disableChat(DateMatchHistory dateMatchHistory) {
        dateMatchHistory.setIsChatActive(false);
        chatActive = false;
        chatButton.setBackgroundResource(R.color.colorGreySemiMedium);
        chatButton.setEnabled(false);
        updateChatActiveOnServer();
        chatButton.setClickable(false);
    }


    /**
     * Maps a month number from 1 to 12 to its short English name; any other number gives an empty
     * string, which leaves a double space in the formatted date.
     */
    public static String monthName(int num) {

        switch (num) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "June";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return "";
        }
    }

    /*
    Keeps chat enabled only while the scheduled date is today and the current hour
    is at most one hour past the scheduled start hour; otherwise chat is disabled.
     */
    private void updateChatState(DateMatchHistory dateMatchHistory) {

        // Without a schedule date the check is skipped, and chat stays as the server flag set it.
        if (dateMatchHistory.getScheduleDate() != null && !dateMatchHistory.getScheduleDate().isEmpty()) {
        } else {
            return;
        }


        // Without a schedule time the check is likewise skipped and chat keeps its server state.
        if (dateMatchHistory.getScheduleTime() != null && dateMatchHistory.getScheduleTime().size() != 0) {
        } else {
            return;
        }

        HashMap<String, Object> hashMap = (HashMap<String, Object>) dateMatchHistory.getScheduleTime();
        // The scheduled instant, read in the device's default zone; parseIsoMillis falls back to
        // the current time when the string can't be parsed.
        long timeMillis = parseIsoMillis(dateMatchHistory.getScheduleDate());
        TimeZone tz = TimeZone.getDefault();
        DateTime currentTimeMillis = new DateTime(DateTimeZone.forID(tz.getID()));
        // Current hour of day, 0 to 23, in the device's default zone; it is compared with the
        // scheduled start hour below.
        int hour = currentTimeMillis.getHourOfDay();


        long currentEpochTime = new DateTime(DateTimeZone.forID(tz.getID())).getMillis();


        // Builds today's local midnight, the lower bound for a schedule that counts as today.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long todayEpochTime = cal.getTimeInMillis();


        // Chat stays on only if the scheduled instant lies between today's midnight and now and
        // the current hour is at most one past minTimeHour. For example, with a start hour of 18
        // and a date stamped earlier today, 19:40 gives hour 19, which is within 19, so chat stays
        // on; at 20:05 it is switched off. A schedule later than now, or before today, also
        // switches it off.
        if (timeMillis >= todayEpochTime) {
            if (timeMillis <= currentEpochTime) {
                // When minTimeHour is missing, the button is left as the caller set it.
                if (hashMap.get("minTimeHour") != null) {
                    int timeHour = (int) hashMap.get("minTimeHour") + 1;
                    if (timeHour >= hour) {
                        chatActive = true;
                        chatButton.setBackgroundResource(R.color.blue);
                        chatButton.setEnabled(true);
                        chatButton.setClickable(true);
                    } else {
                        disableChat(dateMatchHistory);
                    }
                }
            } else {
                disableChat(dateMatchHistory);
            }
        } else {
            disableChat(dateMatchHistory);
        }
    }

    /**
     * Returns the current instant minus 30 minutes, that is 1,800,000 ms before now.
     */
    public long getChatActivationTime() {
        return (new DateTime().getMillis()) - 30 * 60 * 1000;
    }

    /**
     * Parses with Joda's ISO parser fixed to the device's default zone, so a string without an
     * offset is read as local time. Any parse failure returns the current time instead of
     * throwing.
     */
    public long parseIsoMillis(String isoString) {
        DateTime dateTime;
        TimeZone tz = TimeZone.getDefault();
        try {
            dateTime = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(tz.getID())).parseDateTime(isoString);
        } catch (Exception ex) {
            dateTime = new DateTime(DateTimeZone.forID(tz.getID()));
        }

        return dateTime.getMillis();
    }

    /**
     * Converts a 24-hour value into a zero-padded "hh:00 AM/PM" label: 0 gives "12:00 AM", 9 gives
     * "09:00 AM", 12 gives "12:00 PM" and 21 gives "09:00 PM".
     */
    public String formatHour(int hour) {

        String AM_PM;
        String hourText;
        if (hour >= 12) {

            if (hour == 12) {
                hour = 12;
            } else {
                // Hours from 13 to 23 become 1 to 11, and noon stays 12.
                hour = hour - 12;
            }
            AM_PM = "PM";
        } else if (hour < 12) {

            if (hour >= 1 && hour <= 9) {
                hour = Integer.parseInt("0" + hour);
            } else if (hour == 0) {
                hour = 12;
            }

            AM_PM = "AM";
        } else {

            AM_PM = null;
        }


        // Padding is applied after the conversion, so any result below 10 gets a leading zero, for
        // example 21, which becomes 9 and then "09".
        if (hour <= 9) {

            hourText = "0" + hour + ":" + "00 " + AM_PM;

        } else {

            hourText = hour + ":" + "00 " + AM_PM;
        }

        return hourText;
    }

    /**
     * Reads only the leading year-month-day of the string, because SimpleDateFormat.parse(String)
     * stops after the pattern and ignores the rest. The result is midnight of that date in the
     * default zone; an unparsable string gives the current time.
     */
    public long parseDateMillis(String isoString) {
        String inputDate = isoString;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd");
        Date date = new Date();
        try {
            date = format.parse(inputDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    /**
     * Asks the server to mark this match "cancelled", sending empty comment and shop-address maps,
     * null and empty placeholders for the other arguments, and historyId as the target.
     */
    private void cancelDateMatch() {
        HashMap<String, Object> commentMap = new HashMap<>();
        HashMap<String, Object> dateShopAddress = new HashMap<>();

        TimeZone tz = TimeZone.getDefault();
        DateTime currentTimeMillis = new DateTime(DateTimeZone.forID(tz.getID()));
        // Despite its name, this holds the current hour of day, 0 to 23, as a double, not an epoch
        // time.
        double lastUpdatedTime = currentTimeMillis.getHourOfDay();
        // Taken now: the answer may come after this screen has finished.
        final Context context = getContext().getApplicationContext();

        DateMatchHistoryRepository repository = helper.getRestAdapter().createRepository(DateMatchHistoryRepository.class);
        repository.updateDateMatchStatus(commentMap, historyId, "cancelled",
                null, dateShopAddress, lastUpdatedTime, "",  new ObjectCallback<DateMatchHistory>() {
                    @Override
                    public void onSuccess(DateMatchHistory object) {
                        super.onSuccess(object);
                        Toast.makeText(context, "Your date has been cancelled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinally() {
                        super.onFinally();
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                    }
                });
    }

    /**
     * Sends a partial update that sets isChatActive to false on the record named by the argument
     * id; the result and any error are ignored.
     */
    private void updateChatActiveOnServer() {

        DateMatchHistoryRepository repository = helper.getRestAdapter().createRepository(DateMatchHistoryRepository.class);

        HashMap<String, Object> commentMap = new HashMap<>();
        if(arguments == null){
            return;
        }

        if(arguments.getString("dateMatchHistoryId") == null){
            return;
        }

        // Only this one key is sent, so no other attribute of the record is touched.
        commentMap.put("isChatActive", false);

        repository.updateAttributes(arguments.getString("dateMatchHistoryId"), commentMap, new ObjectCallback<DateMatchHistory>() {
            @Override
            public void onSuccess(DateMatchHistory object) {
                super.onSuccess(object);
            }

            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }
        });
    }

    /**
     * Fills the venue card. The address map nests the data as shop.name, shop.vicinity and
     * shop.geometry.location.lat/lng, and the detail map holds contactNumber, website and
     * openingHours; any missing key just leaves its view unchanged.
     */
    private void bindUserMatchHistory(UserMatchHistory userMatchHistory) {

        if (userMatchHistory.getDateShopAddress() != null && userMatchHistory.getDateShopAddress().size() != 0) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) userMatchHistory.getDateShopAddress();
            if (hashMap.get("shop") != null) {
                HashMap<String, Object> shopAddress = (HashMap<String, Object>) hashMap.get("shop");
                if (shopAddress.get("name") != null) {
                    String name = String.valueOf(shopAddress.get("name"));
                    addressHead.setText(name);
                }
                if (shopAddress.get("vicinity") != null) {
                    String address = String.valueOf(shopAddress.get("vicinity"));
                    addressLine.setText(address);
                }

                if (shopAddress.get("geometry") != null) {
                    HashMap<String, Object> geometry = (HashMap<String, Object>) shopAddress.get("geometry");
                    if (geometry.get("location") != null) {
                        HashMap<String, Object> location = (HashMap<String, Object>) geometry.get("location");
                        if (location.get("lat") != null) {
                            // The coordinates may arrive as any Number type; they feed the
                            // navigation intent in onMap.
                            latitude = ((Number) location.get("lat")).doubleValue();
                        }
                        if (location.get("lng") != null) {
                            longitude = ((Number) location.get("lng")).doubleValue();
                        }
                    }
                }

            }
        }

        if (userMatchHistory.getShopDetail() != null && userMatchHistory.getShopDetail().size() != 0) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) userMatchHistory.getShopDetail();
            if (hashMap != null) {
                if (hashMap.get("contactNumber") != null) {
                    String phoneNumber = String.valueOf(hashMap.get("contactNumber"));
                    mobileNo.setText("Phone number " + phoneNumber);
                }
                // A website both reveals its label and fills the link text; without one the label
                // is hidden, while the link view keeps whatever it held.
                if (hashMap.get("website") != null) {
                    yelpText.setVisibility(View.VISIBLE);
                    yelpLink.setText((CharSequence) hashMap.get("website"));
                } else {
                    yelpText.setVisibility(View.GONE);
                }
                if (hashMap.get("openingHours") != null) {

                    ArrayList arrayList = (ArrayList) hashMap.get("openingHours");
                    if (arrayList != null) {
                        // Each entry replaces the previous text, so only the last opening-hours
                        // line stays visible.
                        for (int i = 0; i < arrayList.size(); i++) {
                            sportDateTime.setText((CharSequence) arrayList.get(i));
                        }
                    }
                }
            }
        }

    }


    /**
     * Acts only when the status is "meeting confirmed", and the status must not be null. If both
     * confirmation maps are filled, the date is shown as confirmed; otherwise, if the first
     * confirmation belongs to the app user with status true, both texts ask the user to wait for
     * the partner. Every other state leaves the texts as they were.
     */
    private void updateConfirmationStatus(DateMatchHistory dateMatchHistory) {
        if (dateMatchHistory.getStatus().equals("meeting confirmed")) {
            if (dateMatchHistory.getConfirmationUser1() != null && dateMatchHistory.getConfirmationUser1().size() != 0
                    && dateMatchHistory.getConfirmationUser2() != null && dateMatchHistory.getConfirmationUser2().size() != 0) {
                youAndPartnerText.setText("You and " + partnerName + " " + "have confirmed each other");
                hurryUpText.setText("Hurray! Your date has been confirmed!");
            } else {
                String userId = Presenter.getInstance().getModel(String.class, "userId");
                if (dateMatchHistory.getConfirmationUser1() != null && dateMatchHistory.getConfirmationUser1().size() != 0) {
                    HashMap<String, Object> confirmationUser = (HashMap<String, Object>) dateMatchHistory.getConfirmationUser1();
                    if (confirmationUser != null && confirmationUser.size() != 0) {
                        String confirmUserId = (String) confirmationUser.get("id");
                        // The status entry must be a Boolean; unboxing a missing value here would
                        // throw.
                        boolean status = (boolean) confirmationUser.get("status");
                        if (confirmUserId.equals(userId)) {
                            if (confirmUserId.equals(userId) && status == true) {
                                hurryUpText.setText("Wait for " + partnerName + " " + "Confirmation");
                                youAndPartnerText.setText("Wait for " + partnerName + " " + "Confirmation");
                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.fragment_confirm_date_back_button)
    void onBackPress() {
        getActivity().onBackPressed();
    }

    /**
     * Opens chat only while chatActive is set; otherwise a toast explains that chat is not yet
     * open.
     */
    @OnClick(R.id.fragment_confirm_date_chat_button)
    void onChat() {

        if (!chatActive) {
            Toast.makeText(getActivity(), "Your Chat will be activated 30 minutes before of date", Toast.LENGTH_SHORT).show();
            return;
        }

        String appUserId = Presenter.getInstance().getModel(String.class, "userId");
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString("dateMatchHistoryId", historyId);
        arguments.putString("name", partnerName);
        arguments.putString("age", age);
        arguments.putString("ageGender", ageGender);
        arguments.putString("gender", gender);
        arguments.putSerializable("appUserProfilePic", appUserProfilePic);
        arguments.putSerializable("profilePic", partnerProfilePicMap);
        // The chat direction puts the app user in "from" and the partner in "to"; if the app user
        // matches neither id, neither extra is set.
        if (likedBy != null && !likedBy.isEmpty()) {
            if (likedBy.equals(appUserId)) {
                arguments.putString("from", likedBy);
                arguments.putString("to", likedTo);
            }
        }

        if (likedTo != null && !likedTo.isEmpty()) {
            if (likedTo.equals(appUserId)) {
                arguments.putString("from", likedTo);
                arguments.putString("to", likedBy);
            }
        }
        intent.putExtras(arguments);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_confirm_date_cancel_button)
    void onCancelDate() {
        showCancelDialog();
    }

    /**
     * Shows a centred, wrap-content confirmation dialog with a transparent background; confirming
     * it cancels the date and leaves this screen.
     */
    public void showCancelDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_message);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //adjust the layout params so the dialog can show at the center
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only the size changes; the same
        // parameters are applied again after show().
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(wlp);
        TextView dialogMessageText;
        TextView dialogNoteText;
        Button dialogOkButton;
        Button dialogCancelbutton;

        dialogMessageText = (TextView) dialog.findViewById(R.id.dialog_comment_notes);
        dialogNoteText = (TextView) dialog.findViewById(R.id.dialog_comment_text_note);
        dialogOkButton = (Button) dialog.findViewById(R.id.dialog_comment_ok);
        dialogCancelbutton = (Button) dialog.findViewById(R.id.dialog_comment_cancel);

        dialogNoteText.setText("Cancelling a confirmed date is impolite. This will decrease your matching priority." +
                " Are you sure you want to cancel?");

        // Uses the fields loaded by applyTypefaces, which must already have run.
        dialogMessageText.setTypeface(boldTypeface);
        dialogNoteText.setTypeface(regularTypeface);
        dialogOkButton.setTypeface(boldTypeface);
        dialogCancelbutton.setTypeface(boldTypeface);

        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is asynchronous; the preferences screen opens and this
                // activity finishes without waiting for the server's reply.
                cancelDateMatch();
                Intent intent = new Intent(getActivity(), PreferenceActivity.class);
                startActivity(intent);
                getActivity().finish();
                dialog.dismiss();
            }
        });

        dialogCancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(wlp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Parses the ISO string in the default zone, falling back to now on failure, and reformats
     * Joda's toString output, which begins "yyyy-MM-dd", into display text.
     */
    public String formatIsoDate(String isoString) {
        DateTime dateTime;
        TimeZone tz = TimeZone.getDefault();
        try {
            dateTime = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(tz.getID())).parseDateTime(isoString);
        } catch (Exception ex) {
            dateTime = new DateTime(DateTimeZone.forID(tz.getID()));
        }
        Log.v("Evrolia", dateTime.toString());
        return formatDisplayDate(dateTime.toString());
    }

    /**
     * Slices fixed positions of an ISO date: characters 0 to 3 give the year, 5 and 6 the month,
     * and 8 and 9 the day. For example "-03-05" at positions 4 to 9 gives "5 Mar", because
     * parseInt drops the leading zero of the day.
     */
    public String formatDisplayDate(String isoString) {
        Log.v("Evrolia", isoString);
        int day = Integer.parseInt(isoString.toString().substring(8, 10));
        int month = Integer.parseInt(isoString.toString().substring(5, 7));
        int year = Integer.parseInt(isoString.toString().substring(0, 4));
        return day + " " + monthName(month) + " " + year;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. Views are bound and helper is created before readArguments, which
        // loads images into bound views through helper, and applyTypefaces needs the bound views.
        // The two fetches then run concurrently, and either may finish first.
        View view = inflater.inflate(R.layout.fragment_confirm_date, container, false);
        ButterKnife.bind(this, view);
        helper = new FlootHelper(getContext().getApplicationContext());
        helper.applyFont(confirmToolbarText, "latoBold");

        readArguments();
        arguments = getArguments();
        applyTypefaces();
        loadUserMatchHistory();
        loadDateMatchHistory();
        return view;
    }


    @OnClick(R.id.fragment_confirm_date_partner_profile_pic)
    void onUserProfilePage() {
        // The old "userImageList" is removed before imageList is added, so the profile screen gets
        // this partner's gallery.
        Presenter.getInstance().removeFromList("userImageList");
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", String.valueOf(partnerId));
        Presenter.getInstance().addList("userImageList", imageList);
        getActivity().startActivity(intent);

    }

    @OnClick(R.id.fragment_confirm_date_direction_icon)
    void onMap() {

        // A zero in either coordinate, the default when the venue had no geometry, counts as a
        // missing address.
        if (latitude == 0 || longitude == 0) {
            Toast.makeText(getActivity(), "No Address found", Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds a turn-by-turn navigation URI aimed at the venue's coordinates and routes it to
        // the Google Maps package.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Seeds the fields from the fragment arguments so the screen shows names and avatars before
     * the network replies. The helper field must already exist, because both avatars are loaded
     * through it.
     */
    private void readArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {

            likedBy = bundle.getString("likedBy");
            likedTo = bundle.getString("likedTo");
            historyId = bundle.getString("dateMatchHistoryId");
            partnerName = bundle.getString("name");
            ageGender = bundle.getString("ageGender");
            age = bundle.getString("age");
            gender = bundle.getString("gender");
            appUserProfilePic = (HashMap<String, Object>) bundle.getSerializable("appUserProfilePic");
            partnerProfilePicMap = (HashMap<String, Object>) bundle.getSerializable("profilePic");

            if (bundle.getSerializable("appUserProfilePic") != null) {
                HashMap<String, Object> image =
                        (HashMap<String, Object>) bundle.getSerializable("appUserProfilePic");
                helper.loadImageFromMap(image, yourProfilePic);
            }
            if (bundle.getSerializable("profilePic") != null) {
                HashMap<String, Object> image =
                        (HashMap<String, Object>) bundle.getSerializable("profilePic");
                helper.loadImageFromMap(image, partnerProfilePic);
            }
            bundle.getString("appUserId");
        }
    }
}
