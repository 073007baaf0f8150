/*
 * Shows a list of DateMatchHistory records as RecyclerView rows, each describing the other person
 * in a match and the match's status. onCreateViewHolder inflates a row and binds its views through
 * ButterKnife. onBindViewHolder applies fonts and then, for a non-null record, picks the side of
 * the match that is not the current user and writes that user's name, age and sex, tagline and
 * photo, plus a coloured status line. The current user's id is read once from the Presenter when
 * the adapter is built, and the record list is held by reference, so the row count follows that
 * list's size.
 */
package com.evrolia.DateHistory;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class DateHistoryAdapter extends RecyclerView.Adapter<DateHistoryAdapter.ViewHolder> {

    HomeActivity activity;
    DataList<DateMatchHistory> matchHistory;
    String currentUserId;

    public DateHistoryAdapter(HomeActivity activity,  DataList<DateMatchHistory> matchHistory) {
        this.activity = activity;
        // Read only here; a later change to the stored "userId" does not reach an existing
        // adapter.
        currentUserId = Presenter.getInstance().getModel(String.class, "userId");
        this.matchHistory = matchHistory;
    }


    /**
     * A new FlootHelper is built on every bind, and the font names are passed to applyFont as
     * given.
     */
    private void applyFonts(TextView name, TextView age,TextView message, TextView matchedOn) {

        FlootHelper flootHelper = new FlootHelper(activity.getApplicationContext());
        flootHelper.applyFont(name, "latoBold");
        flootHelper.applyFont(age, "latoMedium");
        flootHelper.applyFont(message, "latoRegular");
        flootHelper.applyFont(matchedOn, "latoMedium");

    }

    private void bindMatch(DateMatchHistory match, TextView name,TextView age,CircleImageView profilePic,TextView message, TextView matchedOn) {
        if( match.getLikedBy() != null && match.getLikedTo() != null ) {
            Map<String, Object> map = null;
            // If someone else did the liking, the row shows the liker; if the current user did, it
            // shows the liked user. When both ids equal the current user, neither branch runs and
            // the texts are left as they were.
            if( !match.getLikedBy().equals(currentUserId) ) {
                map = match.getLikedByUser();
                bindOtherUser(map, currentUserId, name,age,profilePic,message,match,matchedOn );
            } else if( !match.getLikedTo().equals(currentUserId) ) {
                map = match.getLikedToUser();
                bindOtherUser(map, currentUserId, name,age,profilePic,message,match,matchedOn );
            }


        }
    }

    private void bindOtherUser(Map<String, Object> map, String currentUserId,TextView name,TextView age,CircleImageView profilePic,TextView message, DateMatchHistory match, TextView matchedOn) {

        FlootHelper flootHelper = new FlootHelper(activity.getApplicationContext());
        // The map must be non-empty and carry an id that differs from the current user, so the row
        // is never filled from the current user's own profile.
        if( map != null  && map.size() != 0 && map.get("id") != null && !map.get("id").equals(currentUserId)) {
            if( map != null && map.get("name") != null ) {
                name.setText(map.get("name").toString());
            }

            // If age is missing and sex is set, the text shows only the sex letter, for example "M".
            String ageString = "";
            if( map.get("age") != null ) {
                // The age value is cast straight to int, so it must arrive as an Integer.
                ageString = String.valueOf((int) map.get("age"));
            }

            if( map.get("sex") != null  ) {
                if( map.get("sex").equals("male")) {
                    ageString = ageString + " M";
                }else if( map.get("sex").equals("female")) {
                    ageString = ageString + " F";
                }
            }

            // For example, age 27 with sex "female" gives "27 F"; sex values other than "male" or
            // "female" add nothing.
            age.setText(ageString.trim());

            if( map.get("tagline") != null ) {
                message.setText(map.get("tagline").toString());
            }

            // The nested profilePic map is handed to FlootHelper.loadImageFromMap together with
            // the circle view that should show it.
            if( map.get("profilePic") != null ) {
                Map<String, Object> pic = (Map<String, Object>) map.get("profilePic");
                flootHelper.loadImageFromMap(pic, profilePic);
            }
            //Apply the bind of status
            if(match.getIsExpired()) {
                matchedOn.setText("Expired");
                matchedOn.setTextColor(Color.parseColor("#fe405c"));
            }else if(match.getStatus() != null && !match.getStatus().isEmpty()) {
                    if( match.getStatus().equals("match")) {
                        // A "match" status without a match date writes nothing to matchedOn.
                        if( match.getMatchDate() != null && !match.getMatchDate().isEmpty() ) {
                            matchedOn.setText("Matched ");
                            matchedOn.setTextColor(Color.parseColor("#1084c6"));
                        }
                    }else if ( match.getStatus().equals("cancelled")) {
                        if( match.getCancelledDate() != null && !match.getCancelledDate().isEmpty() ) {
                            if( match.getShowCancelledDate() != null && !match.getShowCancelledDate().isEmpty() ) {
                                 // Both results are unused; only the calls are made
                                 parseDateMillis(match.getShowCancelledDate());
                                 getNowMillis();
                            }
                            matchedOn.setText("Cancelled");
                            matchedOn.setTextColor(Color.parseColor("#fe405c"));

                        }
                    }else if(match.getStatus().equals("meeting confirmed")) {
                        // The full Confirmed text needs both confirmation maps, a schedule date
                        // and a schedule time. With both maps but no schedule, the text is
                        // cleared. Without the second map, the branch below inspects only the
                        // first.
                        if( match.getConfirmationUser1() != null && match.getConfirmationUser1().size() != 0 && match.getConfirmationUser2() != null && match.getConfirmationUser2().size() != 0 ) {
                            if( match.getScheduleDate() != null && !match.getScheduleDate().isEmpty() && match.getScheduleTime() != null && match.getScheduleTime().size() != 0 ) {
                                //It means we need to place full match confirmed
                                HashMap<String, Object> time = (HashMap)match.getScheduleTime();
                                int minTimeHour = 0;
                                if( time.get("minTimeHour") != null ) {
                                    minTimeHour = (int) time.get("minTimeHour");
                                }else {
                                    // With no minTimeHour the status text is cleared and the
                                    // method returns early.
                                    matchedOn.setText("");
                                    return;
                                }
                                String hour = flootHelper.formatHour(minTimeHour);
                                // The label joins the formatted hour with the schedule date
                                // converted by FlootHelper.toLocalDateString, in the form
                                // "Confirmed " + hour + ", " + date.
                                matchedOn.setText("Confirmed " + hour +", "+FlootHelper.toLocalDateString(match.getScheduleDate()));
                                matchedOn.setTextColor(Color.parseColor("#2EC5C0"));

                            }else {
                                matchedOn.setText("");
                            }
                        }else {
                            if( match.getConfirmationUser1() != null && match.getConfirmationUser1().size() != 0 ) {
                                HashMap<String, Object> user1 = (HashMap<String, Object>) match.getConfirmationUser1();
                                if( user1 != null && user1.size() != 0 ) {
                                    // user1 must carry a String id and a Boolean status; a false
                                    // status or a missing schedule date leaves the text unchanged.
                                    String userId = (String) user1.get("id");
                                    boolean status = (boolean) user1.get("status");
                                    // The text depends on who made the first confirmation: another
                                    // user gives the waiting message, and the current user gives
                                    // the own-confirmation message.
                                    if( !userId.equals(currentUserId)) {
                                        if( status && match.getScheduleDate() != null && !match.getScheduleDate().isEmpty()  ) {
                                            matchedOn.setText("Waiting for your Confirmation ");
                                            matchedOn.setTextColor(Color.parseColor("#2EC5C0"));

                                        }
                                    }else {
                                        if( userId.equals(currentUserId) ) {

                                            if( status && match.getScheduleDate() != null && !match.getScheduleDate().isEmpty()  ) {
                                                matchedOn.setText("You have Confirm ");
                                                matchedOn.setTextColor(Color.parseColor("#2EC5C0"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Current instant as epoch milliseconds; the time zone does not affect the value.
     */
    public long getNowMillis() {
        DateTime dateTime
                = new DateTime();
        return dateTime.getMillis();
    }

    /**
     * Parses an ISO-8601 date-time string in the device's default time zone and returns epoch
     * milliseconds. If parsing throws, it returns the current time instead, so an input such as
     * "garbage" yields roughly getNowMillis().
     */
    public long parseDateMillis(String date) {
        DateTime dateTime = null;
        TimeZone timeZone = TimeZone.getDefault();
        try {
            dateTime = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(timeZone.getID())).parseDateTime(date);
        }catch (Exception e) {
            dateTime = new DateTime(DateTimeZone.forID(timeZone.getID()));
        }

        return dateTime.getMillis();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHistoryItem(holder, position);
    }


    public void bindHistoryItem(ViewHolder holder, int position) {
        // A null entry at this position is allowed; the row then gets only its fonts.
        final DateMatchHistory match = matchHistory.get(position);
        TextView name = holder.name;
        TextView age = holder.age;
        TextView message = holder.message;
        TextView matchedOn = holder.matchedOn;
        CircleImageView profilePic = holder.profilePic;

        applyFonts(name,age,message,matchedOn);
        if( match != null ) {
            bindMatch(match,name,age,profilePic,message,matchedOn);
        }


    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the layout's params are resolved against it.
        View view = mInflater.inflate(R.layout.layout_date_history, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so entries that other code adds to it are included the
        // next time this is called.
        return matchHistory.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_date_history_profile)
        CircleImageView profilePic;
        @BindView(R.id.layout_date_history_name)
        TextView name;
        @BindView(R.id.layout_date_history_delete_layout)
        RelativeLayout deletLayout;
        @BindView(R.id.layout_date_history_age)
        TextView age;
        @BindView(R.id.layout_date_history_message)
        TextView message;
        @BindView(R.id.layout_date_history_matches_found_text)
        TextView matchedOn;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above from itemView; each id must exist in
            // layout_date_history.
            ButterKnife.bind(this,itemView);
        }
    }

}
