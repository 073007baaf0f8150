/*
 * Shows a post-date feedback screen for one date match and sends the user's answers to the
 * backend. A static date-match id, set by newInstance before the fragment is shown, drives the
 * whole screen. onCreateView binds the views and then starts two asynchronous lookups. Their
 * callbacks fill in the two profile pictures, the scheduled time and date, and the venue name,
 * address and phone. The three switches and the comment box are read only when the confirm button
 * is pressed, and a successful submit finishes the host activity; the back key and the back icon
 * only show a reminder toast.
 */
package com.evrolia.EvroLia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.models.Feedback;
import com.seltedex.snaphy.snaphyandroidsdk.models.UserMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FeedbackRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.UserMatchHistoryRepository;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance of this fragment. The last newInstance
     * call, created instance, or loaded match record decides which match is read and submitted.
     */
    static String dateMatchHistoryId;
    static String partnerUserId;
    static String yourUserId;
    @BindView(R.id.fragment_feedback_partner_profile_pic)
    CircleImageView partnerProfilePic;
    @BindView(R.id.fragment_feedback_profile_pic)
    CircleImageView yourProfilePic;
    @BindView(R.id.fragment_feedback_how_was_date_text)
    TextView howWasDateText;
    @BindView(R.id.fragment_feedback_your_date_didnot_show_text)
    TextView dateDidnotShowUpText;
    @BindView(R.id.fragment_feedback_your_date_didnot_show_checkbox)
    SwitchCompat dateDidnotShowUpSwitchCompat;
    @BindView(R.id.fragment_feedback_was_beautyful_text)
    TextView wasBeautyfulText;
    @BindView(R.id.fragment_feedback_was_beautyful_checkbox)
    SwitchCompat wasBeautyfulSwitchCompat;
    @BindView(R.id.fragment_feedback_meet_again_text)
    TextView meetAgainText;
    @BindView(R.id.fragment_feedback_meet_again_checkbox)
    SwitchCompat meetAgainSwitchCompat;
    @BindView(R.id.fragment_feedback_text)
    TextView feedbackText;
    @BindView(R.id.fragment_feedback_comments_edittext)
    EditText commentsMessage;
    @BindView(R.id.fragment_feedback_date_time)
    TextView dateTime;
    @BindView(R.id.fragment_feedback_address_head_text)
    TextView addressHead;
    @BindView(R.id.fragment_feedback_address_line_text)
    TextView addressLine;
    @BindView(R.id.fragment_feedback_phone_number_text)
    TextView phoneNumber;
    @BindView(R.id.fragment_feedback_confirm_button)
    Button confirmButton;

    /**
     * Host activity, cast in onAttach. loadUserMatchHistory, the toasts and onFeedbackSubmit all
     * read it, so they only work after the fragment is attached.
     */
    FlootActivity activity;
    View rootView;
    /**
     * Sent as the cancelled flag with every feedback; it starts false and nothing in this class
     * changes it.
     */
    boolean isDateCancelled = false;

    /**
     * Appends one map per checked switch to the given list and returns that same list, so
     * unchecked switches add nothing and with all three off the list stays empty. Every map uses
     * the key "date" and holds the trimmed label text beside its switch, so the server receives
     * the visible wording. For example, two checked switches give two single-entry maps, in switch
     * order.
     */
    private DataList<Object> collectSelectedOptions(DataList<Object> dataList) {
        if (dateDidnotShowUpSwitchCompat.isChecked()) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("date",dateDidnotShowUpText.getText().toString().trim());
            dataList.add(map);
        }
        if (wasBeautyfulSwitchCompat.isChecked()) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("date",wasBeautyfulText.getText().toString().trim());
            dataList.add(map);
        }
        if (meetAgainSwitchCompat.isChecked()) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("date",meetAgainText.getText().toString().trim());
            dataList.add(map);
        }
        return dataList;
    }

    /**
     * Stores the id in the static field and in the arguments Bundle, so onCreate can restore it
     * when the system recreates the fragment. A null id makes both loads and the submit do nothing.
     */
    public static FeedbackFragment newInstance(String dateMatchHistoryId) {
        FeedbackFragment fragment = new FeedbackFragment();
        FeedbackFragment.dateMatchHistoryId = dateMatchHistoryId;
        Bundle args = new Bundle();
        args.putString("dateMatchHistoryId", dateMatchHistoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the match record whose id equals dateMatchHistoryId, using a filter shaped {"where":
     * {"id": id}}, and hands a non-null result to bindDateMatchHistory. Returns early when no id
     * is set. The fragment must be attached, because getActivity() supplies the context.
     */
    private void loadDateMatchHistory() {

        if (dateMatchHistoryId == null) {
            return;
        }
        HashMap<String,Object> filterMap = new HashMap<>();
        HashMap<String,Object> whereMap = new HashMap<>();
        whereMap.put("id", dateMatchHistoryId);
        filterMap.put("where",whereMap);

        FlootHelper appHelper = new FlootHelper(getActivity().getApplicationContext());
        appHelper.getRestAdapter().createRepository(DateMatchHistoryRepository.class).findOne(filterMap, new ObjectCallback() {
            // Passes the record through the base onSuccess before binding; onSuccess below casts
            // the raw result so that this helper receives it typed.
            public void onDateMatchHistoryLoaded(DateMatchHistory dateMatchHistory) {
                super.onSuccess(dateMatchHistory);
                if(dateMatchHistory != null){
                    bindDateMatchHistory(dateMatchHistory);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onSuccess(Object o) {
                onDateMatchHistoryLoaded((DateMatchHistory) o);
            }
        });
    }

    /**
     * Fills the two profile pictures and the date-time label from the match record. Both the
     * liked-by and the liked-to user maps are checked. The one whose "id" equals the signed-in
     * user id from Presenter goes to yourProfilePic and the other goes to partnerProfilePic, so
     * the screen layout does not depend on who liked whom.
     */
    private void bindDateMatchHistory(DateMatchHistory dateMatchHistory) {

        FlootHelper appHelper = new FlootHelper(getActivity().getApplicationContext());
        String userId = Presenter.getInstance().getModel(String.class,"userId");
        if(dateMatchHistory != null){
            // Replaces the static id with the record's own id, which later submits use.
            dateMatchHistoryId = (String) dateMatchHistory.getId();
            if(dateMatchHistory.getLikedByUser() != null && dateMatchHistory.getLikedByUser().size() != 0){
                Map<String,Object> likedByMap = (HashMap<String, Object>) dateMatchHistory.getLikedByUser();
                // The body reads fixed keys, so each pass repeats the same lookup and gives the
                // same result. The "id" entry must be present, because equals is called on its
                // value.
                for(int i = 0 ; i < likedByMap.size() ; i++){
                    if(! likedByMap.get("id").equals(userId)){
                        partnerUserId = (String) likedByMap.get("id");
                        // The id is stored before this check, so a user with no picture still gets
                        // an id. Only the image load is skipped, and the image view keeps whatever
                        // it already shows.
                        if(likedByMap.get("profilePic") == null) {
                            continue;
                        }
                        HashMap<String,Object> partnerProfilePicMap = (HashMap<String, Object>) likedByMap.get("profilePic");
                        appHelper.loadImageFromMap(partnerProfilePicMap,partnerProfilePic);
                    }else{
                        yourUserId = (String)likedByMap.get("id");
                        if(likedByMap.get("profilePic") == null) {
                            continue;
                        }
                        HashMap<String,Object> yourProfilePicMap = (HashMap<String, Object>) likedByMap.get("profilePic");
                        appHelper.loadImageFromMap(yourProfilePicMap,yourProfilePic);
                    }
                }
            }

            //same lookup for the liked-to user
            if(dateMatchHistory.getLikedToUser() != null && dateMatchHistory.getLikedToUser().size() != 0){
                Map<String,Object> likedToMap = (HashMap<String, Object>) dateMatchHistory.getLikedToUser();
                for(int i = 0 ; i < likedToMap.size() ; i++){
                    if(! likedToMap.get("id").equals(userId)){
                        partnerUserId = (String) likedToMap.get("id");
                        if(likedToMap.get("profilePic") == null) {
                            continue;
                        }
                        HashMap<String,Object> partnerProfilePicMap = (HashMap<String, Object>) likedToMap.get("profilePic");
                        appHelper.loadImageFromMap(partnerProfilePicMap,partnerProfilePic);
                    }else {
                        yourUserId = (String)likedToMap.get("id");
                        if(likedToMap.get("profilePic") == null) {
                            continue;
                        }
                        HashMap<String,Object> yourProfilePicMap = (HashMap<String, Object>) likedToMap.get("profilePic");
                        appHelper.loadImageFromMap(yourProfilePicMap,yourProfilePic);
                    }
                }
            }
            //set the schedule-time
            String time = "";
            // Only minTimeHour is used. It must be an Integer, because of the cast below, and it
            // is read as a 24-hour hour: for example, 18 becomes "06:00 PM" through formatTime.
            if(dateMatchHistory.getScheduleTime() != null && dateMatchHistory.getScheduleTime().size() != 0){
                Map<String,Object> scheduleTimeObject = (HashMap<String,Object>)dateMatchHistory.getScheduleTime();
                if (scheduleTimeObject.get("minTimeHour") != null) {
                    time = formatTime(((Integer) scheduleTimeObject.get("minTimeHour")).intValue());
                }
            }

            //set the schedule-date
            if(dateMatchHistory.getScheduleDate() != null){
                // The label is written only when a schedule date exists. Without a minTimeHour,
                // time stays empty and the text starts with ", ".
                String dateString = FlootHelper.toLocalDateString(dateMatchHistory.getScheduleDate());
                dateTime.setText(time + ", " + dateString);
            }

        }
    }

    /**
     * Shows the venue name and vicinity from dateShopAddress.shop and the contact number from
     * shopDetail. Each field is written only when its value is non-null, so a missing value leaves
     * the layout's default text.
     */
    private void bindUserMatchHistory(UserMatchHistory userMatchHistory) {
        if(userMatchHistory.getDateShopAddress() != null && userMatchHistory.getDateShopAddress().size() != 0){
            Map<String,Object> dateShopMap = (HashMap<String,Object>)userMatchHistory.getDateShopAddress();
            if(dateShopMap.get("shop") != null){
                HashMap<String,Object> shopMap = (HashMap<String,Object>) dateShopMap.get("shop");
                if(shopMap.get("name") != null){
                    addressHead.setText(String.valueOf(shopMap.get("name")));
                }
                if(shopMap.get("vicinity") != null){
                    addressLine.setText(String.valueOf(shopMap.get("vicinity")));
                }
            }
        }

        //set the phone number here
        if(userMatchHistory.getShopDetail() != null && userMatchHistory.getShopDetail().size() != 0){
            HashMap<String,Object> shopDetailMap = (HashMap<String,Object>)userMatchHistory.getShopDetail();
            if(shopDetailMap != null ){
                if(shopDetailMap.get("contactNumber") != null){
                    // String.valueOf turns a numeric contact value into text as well as a
                    // string one.
                    String phone = String.valueOf(shopDetailMap.get("contactNumber"));
                    String phoneText = "Phone number ";
                    phoneNumber.setText(phoneText + phone);
                }
            }
        }
    }

    /**
     * Fetches the per-user match record linked by dateMatchHistoryId, using the filter {"where":
     * {"dateMatchHistoryId": id}}, and passes a non-null result to bindUserMatchHistory. It uses
     * the activity field, so it must run after onAttach.
     */
    private void loadUserMatchHistory() {
        HashMap<String,Object> filterMap = new HashMap<>();
        HashMap<String,Object> whereMap = new HashMap<>();
        if(dateMatchHistoryId != null){
            whereMap.put("dateMatchHistoryId", dateMatchHistoryId);
        }else{
            return;
        }
        filterMap.put("where",whereMap);

        FlootHelper appHelper = new FlootHelper(activity.getApplicationContext());
        appHelper.getRestAdapter().createRepository(UserMatchHistoryRepository.class).findOne(filterMap, new ObjectCallback() {
            public void onUserMatchHistoryLoaded(UserMatchHistory userMatchHistory) {
                super.onSuccess(userMatchHistory);
                if(userMatchHistory != null){
                    bindUserMatchHistory(userMatchHistory);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }

            @Override
            public void onSuccess(Object o) {
                onUserMatchHistoryLoaded((UserMatchHistory) o);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a ClassCastException unless the host is a FlootActivity.
        activity = (FlootActivity) getActivity();
    }

    /**
     * The back icon never navigates; it only asks the user to submit.
     */
    @OnClick(R.id.fragment_feedback_back_icon)
    void onBackpress() {
        String message = "Please Submit your important Feedback to help us to Improve";
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("dateMatchHistoryId")) {
            dateMatchHistoryId = getArguments().getString("dateMatchHistoryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Binding must happen before the loads and applyTypefaces, since they and their callbacks
        // write into the bound views.
        ButterKnife.bind(this, view);
        rootView = view;

        // Both requests are asynchronous and independent, so their callbacks may arrive in either
        // order; each fills a separate part of the screen.
        loadDateMatchHistory();
        loadUserMatchHistory();
        applyTypefaces();

        // The root view must hold focus to receive key events, which is why onMessageButton hands
        // focus back to it.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // the back key is consumed so the feedback has to be submitted
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes every back key event, both down and up, so the
                // activity's own back handling never runs while the root view is focused.
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    Toast.makeText(activity,"Please Submit your important Feedback to help us to Improve",Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        } );

        return view;
    }

    /**
     * Gives the two headings the bold font and gives the switch labels and the comment box the
     * regular font. Each call loads the font file from assets again.
     */
    private void applyTypefaces() {
        Typeface regularTypeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Regular.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Bold.ttf");
        Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Light.ttf");
        howWasDateText.setTypeface(boldTypeface);
        dateDidnotShowUpText.setTypeface(regularTypeface);
        wasBeautyfulText.setTypeface(regularTypeface);
        meetAgainText.setTypeface(regularTypeface);
        commentsMessage.setTypeface(regularTypeface);
        feedbackText.setTypeface(boldTypeface);
    }

    /**
     * Starts the submit and then hides the keyboard without waiting for the request to finish.
     */
    @OnClick(R.id.fragment_feedback_confirm_button)
    void onFeedbackSubmit(){
        submitFeedback();
        activity.hideSoftKeyboard(commentsMessage);
    }

    /**
     * Sends the switch answers, the trimmed comment and the cancelled flag for the current match
     * id. With a null or empty id nothing is sent and no message is shown. The callback disables
     * the confirm button before the request and re-enables it in onError and onFinally, so a
     * second submit cannot start while one is in flight.
     */
    private void submitFeedback(){
        FlootHelper appHelper = new FlootHelper(getContext().getApplicationContext());
        FeedbackRepository feedbackRepository = appHelper.getRestAdapter().createRepository(FeedbackRepository.class);
        if(dateMatchHistoryId != null && ! dateMatchHistoryId.isEmpty()){
            DataList<Object> dataList = new DataList<Object>();
            dataList = collectSelectedOptions(dataList);
            String messageString = commentsMessage.getText().toString().trim();
            feedbackRepository.createFeedback(new HashMap<String, Object>(), dateMatchHistoryId, dataList, messageString, isDateCancelled, new ObjectCallback() {
                public void onFeedbackSubmitted(Feedback feedback) {
                    super.onSuccess(feedback);
                    // Closes the host activity as soon as the server accepts the feedback.
                    getActivity().finish();
                    confirmButton.setEnabled(true);
                    Toast.makeText(getContext(),"Thanks for your Feedback",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    confirmButton.setEnabled(false);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    confirmButton.setEnabled(true);
                    Toast.makeText(getContext(),"Try Again",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinally() {
                    super.onFinally();
                    confirmButton.setEnabled(true);
                }

                @Override
                public void onSuccess(Object o) {
                    onFeedbackSubmitted((Feedback) o);
                }
            });
        }
    }

    /**
     * Turns a 24-hour hour into a 12-hour label. Hours 0 to 11 get AM, and 12 and above get PM,
     * with 13 and up reduced by 12. For example, 9 gives "09:00 AM", 10 gives "10:00 AM", 12 gives
     * "12:00 PM", 13 gives "01:00 PM" and 0 gives "12:00 AM".
     */
    public String formatTime(int time) {

        String ap = null;

        if(time >= 12){
            if(time==12){
                time = 12;
            }else{
                time = time - 12;
            }
            ap = "PM";
        }
        else if(time < 12){
            if(time >=1 && time <=9){
                String result="0"+ time;
                time = Integer.parseInt(result);
            }else if(time == 0){
                time = 12;
            }
            ap = "AM";
        }

        String timeString = "";
        // Single-digit results get a leading zero; every result gets a space before the suffix.
        if(time <= 9){
            timeString = "0" + time +":00" + " " + ap;
        }
        else{
            timeString = time +":00" + " " + ap;
        }

        return timeString;
    }

    /**
     * Tapping anywhere on the row flips the switch, so both the row and the switch change the
     * state that collectSelectedOptions reads.
     */
    @OnClick(R.id.fragment_feedback_your_date_didnot_show_checkbox_layout)
    void ondateDidnotShowUpCheckBox() {
        if (dateDidnotShowUpSwitchCompat.isChecked()) {
            dateDidnotShowUpSwitchCompat.setChecked(false);
        } else {
            dateDidnotShowUpSwitchCompat.setChecked(true);
        }
    }

    /**
     * Same row toggle as above, for the second switch.
     */
    @OnClick(R.id.fragment_feedback_was_beautyful_checkbox_layout)
    void onWasBeautyfulCheckBox() {
        if (wasBeautyfulSwitchCompat.isChecked()) {
            wasBeautyfulSwitchCompat.setChecked(false);
        } else {
            wasBeautyfulSwitchCompat.setChecked(true);
        }
    }

    /**
     * Same row toggle as above, for the third switch.
     */
    @OnClick(R.id.fragment_feedback_meet_again_checkbox_layout)
    void onMeetAgainCheckBox() {
        if (meetAgainSwitchCompat.isChecked()) {
            meetAgainSwitchCompat.setChecked(false);
        } else {
            meetAgainSwitchCompat.setChecked(true);
        }
    }

    /**
     * Moves focus back to the root view so that the back-key listener set in onCreateView keeps
     * receiving key events.
     */
    @OnClick(R.id.fragment_feedback_comments_edittext)
    void onMessageButton(){
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
    }
}
