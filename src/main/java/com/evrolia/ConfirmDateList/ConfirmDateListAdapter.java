/*
 * Binds each date match in a shared DateMatchHistory list into one row of the confirm-date list.
 * For each position, bindItem picks whichever side of the match is not the current user and passes
 * that user's map to bindMatchView. bindMatchView fills in the name, age/sex and picture. Only
 * when the match status is "meeting confirmed" and both confirmation maps are non-empty does it
 * also set the chat label, the chat button and the date text; otherwise it clears them. The chat state comes from comparing
 * the parsed schedule date with the start of today and with the current time, and the schedule's
 * minTimeHour with currentHour. The adapter only reads the list; the fragment that subscribes to
 * the list calls notifyDataSetChanged on it.
 */
package com.evrolia.ConfirmDateList;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.Home.HomeActivity;
import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class ConfirmDateListAdapter extends RecyclerView.Adapter<ConfirmDateListAdapter.ViewHolder> {

    /**
     * Backing list shared with the fragment. getItemCount and bindItem both read it directly, so
     * its contents at bind time decide what each row shows.
     */
    DataList<DateMatchHistory> matches;

    /**
     * Read once, when the adapter is created. Every match is compared against this value, so a
     * user id stored in Presenter later does not reach this adapter.
     */
    String currentUserId = Presenter.getInstance().getModel(String.class, "userId");

    /**
     * Used as the Context for inflating rows and as the source of the application context given to
     * FlootHelper.
     */
    HomeActivity activity;

    public ConfirmDateListAdapter(DataList<DateMatchHistory> matches, HomeActivity activity) {

        this.matches = matches;
        this.activity = activity;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Binds row i. Fonts are always applied first. If the match or either liked id is null,
     * nothing else is set, and the recycled holder keeps whatever it showed before.
     */
    public void bindItem(final ViewHolder holder, int i) {
        final DateMatchHistory match = matches.get(i);

        final TextView name = holder.name;
        final TextView age = holder.age;
        final TextView matchedOn = holder.matchedOn;
        final TextView chatTimer = holder.chatOpenText;
        final Button openChat = holder.chatButton;
        final CircleImageView profilePic = holder.profilePic;

        applyFonts(name,age, matchedOn);

        if(match != null && match.getLikedBy() != null && match.getLikedTo() != null) {
            // Show the other user of the match
            Map<String, Object> userData;
            // If likedBy is someone else, that person is the other user. For example, likedBy
            // "u2", likedTo "u1" and current user "u1" selects the likedByUser map.
            if(!match.getLikedBy().equals(currentUserId)) {
                userData = match.getLikedByUser();
            }
            else if(!match.getLikedTo().equals(currentUserId)){
                userData = match.getLikedToUser();
            }else {
                return;
            }
            bindMatchView(userData, currentUserId, name, age, profilePic, match, matchedOn, chatTimer, openChat);
        }
    }

    private void applyFonts(TextView name, TextView age, TextView matchedOn) {
        // A new FlootHelper is built on every bind, and its named fonts are applied to the three text
        // views.
        FlootHelper helper = new FlootHelper(activity.getApplicationContext());
        helper.applyFont(name, "latoBold");
        helper.applyFont(age, "latoMedium");
        helper.applyFont(matchedOn, "latoMedium");
    }

    /**
     * Sets the chat label and button from the schedule. A date before the start of today shows
     * "Chat Has been Closed", and a date later than now shows the waiting message. Otherwise the
     * chat shows as open while minTimeHour + 1 is at least currentHour, and closed when it is not.
     * The label is cleared and the button hidden when the schedule date or time map is missing or
     * empty, or when minTimeHour is absent.
     */
    private void updateChatState(DateMatchHistory match, TextView chatOpenText, Button chatOpenButton) {
        chatOpenButton.setVisibility(View.GONE);
        chatOpenText.setText("");

        if(match.getScheduleDate() != null && !match.getScheduleDate().isEmpty()
                && match.getScheduleTime() != null && match.getScheduleTime().size() != 0) {

            // The cast needs getScheduleTime to return a HashMap at runtime; any other Map type
            // throws ClassCastException.
            HashMap<String, Object> scheduleTime = (HashMap<String, Object>) match.getScheduleTime();
            // Any parse failure is caught inside parseDateMillis, so a malformed date string does
            // not throw here.
            long dateMillis = parseDateMillis(match.getScheduleDate());


            long currentMillis = System.currentTimeMillis();

            DateTime timeNow = new DateTime();
            int currentHour = timeNow.getHourOfDay();


            // Midnight of today in the device's default zone. A schedule date earlier than this
            // belongs to a past day.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            if (dateMillis >= today.getTimeInMillis()) {

                // A schedule instant still ahead, even later today, hides the button and shows the
                // waiting text.
                if (dateMillis > currentMillis) {
                    chatOpenButton.setVisibility(View.GONE);
                    chatOpenText.setTextColor(Color.parseColor("#1084c6"));
                    chatOpenText.setText("Chat Will be Open 2 Hours before of your Date.");
                    return;
                }

                // With no minTimeHour, the row keeps the cleared chat label.
                if(scheduleTime.get("minTimeHour") == null){
                    return;
                }
                // The cast needs the stored value to be an Integer; a Long or Double throws
                // ClassCastException.
                int hour = (int) scheduleTime.get("minTimeHour");

                // Example: minTimeHour 18 with currentHour 19 gives 19 >= 19, so the chat shows
                // open. With currentHour 20, it falls through to closed.
                if (hour + 1 >= currentHour) {
                    chatOpenButton.setVisibility(View.VISIBLE);
                    chatOpenText.setText("Chat is Open.");
                    chatOpenText.setTextColor(Color.parseColor("#567fce"));
                    chatOpenText.setTypeface(chatOpenText.getTypeface(), Typeface.BOLD);
                    chatOpenText.setTextSize(12);
                    return;
                }
            }
                // Reached when the date is before today, or when it is not later than now but
                // minTimeHour + 1 is below currentHour.
                chatOpenButton.setVisibility(View.GONE);
                chatOpenText.setText("Chat Has been Closed");
                chatOpenText.setTextColor(Color.parseColor("#FF7575"));

        }
    }


    /**
     * Nothing is set if the map is null or empty, has no id, or its id equals the current user.
     * Name, age/sex and picture are each written only when their key is present. Chat and date
     * fields are written for a confirmed meeting and cleared for any other match.
     */
    private void bindMatchView(Map<String, Object> userData, String currentUserId, TextView name, TextView age, CircleImageView profilePic, DateMatchHistory match, TextView matchedOn, TextView chatOpenText, Button chatOpenButton) {
        FlootHelper helper = new FlootHelper(activity.getApplicationContext());
        if (userData != null && userData.size() != 0) {
            Object userId = userData.get("id");
            if (userId != null && !userId.equals(currentUserId)) {
                if (userData != null && userData.get("name") != null) {
                    String newName = userData.get("name").toString();
                    name.setText(newName);
                }

                // Age is followed by " M" or " F" according to sex. For example, age 27 and sex
                // "male" give "27 M"; any other sex value leaves just the number.
                String ageGender = "";
                if (userData.get("age") != null) {
                    int userAge = (int) userData.get("age");
                    ageGender = String.valueOf(userAge);
                }
                if (userData.get("sex") != null) {
                    if (userData.get("sex").equals("male")) {
                        ageGender += " M";
                    } else if (userData.get("sex").equals("female")) {
                        ageGender += " F";
                    }
                }
                age.setText(ageGender.trim());


                if (userData.get("profilePic") != null) {
                    helper.loadImageFromMap((Map<String, Object>) userData.get("profilePic"), profilePic);
                }


                // Same confirmed-meeting test that openChat in the fragment applies, so a row
                // shows chat state only for matches a tap can go on to open.
                if (match.getStatus() != null
                        && !match.getStatus().isEmpty() &&
                        match.getStatus().equals("meeting confirmed")
                        && match.getConfirmationUser1() != null
                        &&  match.getConfirmationUser1().size() != 0
                        && match.getConfirmationUser2() != null
                        && match.getConfirmationUser2().size() != 0) {

                    // An active chat gets its state from the clock through updateChatState. An
                    // inactive one shows the waiting text whatever the schedule says.
                    if(match.getIsChatActive()) {
                        updateChatState(match, chatOpenText, chatOpenButton);
                    }
                    else{
                        chatOpenButton.setVisibility(View.GONE);
                        chatOpenText.setTextColor(Color.parseColor("#1084c6"));
                        chatOpenText.setText("Chat Will be Open 2 Hours before of your Date.");
                    }

                    // The date line is written only when a schedule date exists; otherwise
                    // matchedOn is cleared.
                    if (match.getScheduleDate() != null &&
                            !match.getScheduleDate().isEmpty()) {
                        String date = FlootHelper.toLocalDateString(match.getScheduleDate());
                        matchedOn.setText("Date at " + date);
                        matchedOn.setTextColor(Color.parseColor("#2EC5C0"));
                    } else {
                        matchedOn.setText("");
                    }
                } else {
                    chatOpenButton.setVisibility(View.GONE);
                    chatOpenText.setText("");
                    matchedOn.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size.
        return matches.size();
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_confirm_datelist, parent, false);

        return new ViewHolder(v);
    }

    /**
     * ButterKnife fills the six annotated row views from the item view when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_confirm_datelist_profile)
        CircleImageView profilePic;
        @BindView(R.id.layout_confirm_datelist_name)
        TextView name;
        @BindView(R.id.layout_confirm_datelist_age)
        TextView age;
        @BindView(R.id.layout_confirm_datelist_matches_found_text)
        TextView matchedOn;
        @BindView(R.id.layout_confirm_datelist_chat_open)
        TextView chatOpenText;
        @BindView(R.id.layout_confirm_chat_open_button)
        Button chatButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Parses a schedule date string in the device's default time zone; callers compare the result
     * with System.currentTimeMillis() and the start of today. Any exception is caught and replaced
     * by a value built from the same zone, so the method never throws on bad input.
     */
    public long parseDateMillis(String localDate){
        TimeZone localTimeZone = TimeZone.getDefault();

        DateTime date;
        try {
            date = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(localTimeZone.getID())).parseDateTime(localDate);
        } catch (Exception e) {
            date = new DateTime(DateTimeZone.forID(localTimeZone.getID()));
        }

        return date.getMillis();
    }

}
