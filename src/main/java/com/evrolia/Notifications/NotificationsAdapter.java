/*
 * Supplies RecyclerView rows for a list of notifications. The item count and each row come
 * directly from the DataList passed in, which the adapter shares with the fragment instead of
 * copying. onCreateViewHolder inflates a row whose views ButterKnife binds in the ViewHolder.
 * onBindViewHolder styles the row and fills in the message, its first letter, a local time and
 * date, and an icon color chosen from the notification type.
 */
package com.evrolia.Notifications;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.FlootNotification;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;
import com.github.ivbaranov.mli.MaterialLetterIcon;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    Context context;
    /**
     * Replaced by the constructor's argument, so changes the fragment makes to that list show here
     * after a notify call.
     */
    DataList<FlootNotification> notifications = new DataList<>();

    public NotificationsAdapter(Context context, DataList<FlootNotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindNotification(holder, position);
    }

    /**
     * Use this method to further customise the viewHolder before actually being drawn.
     */
    public void bindNotification(ViewHolder holder, int position){

        FlootNotification notification = notifications.get(position);
        TextView textView = holder.notification;
        TextView dateTextView = holder.date;
        MaterialLetterIcon floot_layout = holder.colorLayour;
        // Both typefaces are loaded from assets on every bind.
        Typeface latoRegular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Lato-Regular.ttf");
        Typeface latoBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Lato-Bold.ttf");


        textView.setTypeface(latoBold);
        floot_layout.setLetterTypeface(latoBold);
        textView.setTypeface(latoBold);
        dateTextView.setTypeface(latoRegular);

        // A null entry gets only the fonts; its text, letter and color stay as the recycled row
        // last had them.
        if(notification != null){
            //If message is non null
            if(notification.getMessage() != null && !notification.getMessage().isEmpty()){
                textView.setText(notification.getMessage());
                floot_layout.setLetter(String.valueOf(notification.getMessage().charAt(0)));
            }else{
                textView.setText("");
                floot_layout.setLetter(" ");
            }

            FlootHelper flootHelper = new FlootHelper(context);

            // The date line reads as local time, a dash, then local date. When added is null or
            // empty, the date view keeps its previous text.
            if(notification.getAdded() != null && !notification.getAdded().isEmpty()){

                String time = flootHelper.toLocalTimeString(notification.getAdded()) + " - " +
                        FlootHelper.toLocalDateString(notification.getAdded());
                dateTextView.setText(time);
            }

            // Known types map to fixed colors. Any other non-empty type returns before a color is
            // set, so the icon keeps its current shape color.
            if(notification.getType() != null && !notification.getType().isEmpty()){
                String colorHex = "";
                if(notification.getType().equals("matched")){
                    colorHex = "#2EC5C0";
                }else if(notification.getType().equals("confirmed")){
                    colorHex = "#2266cc";
                }else if(notification.getType().equals("cancelled")){
                    colorHex = "#fe405c";
                }else if(notification.getType().equals("liked")){
                    colorHex = "#FCAB52";
                }else if(notification.getType().equals("chat")){
                     colorHex = "#20baba";
                }else if(notification.getType().equals("dislike")){
                    colorHex = "#FF4081";
                }else{
                    return;
                }
                floot_layout.setShapeColor(Color.parseColor(colorHex));
            }
        }
    }

    /**
     * The second parameter receives the view type from onCreateViewHolder and does not affect the
     * inflated layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int position){
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it yet.
        View rowView = LayoutInflater.from(context).inflate(R.layout.layout_notification, parent, false);
        return new ViewHolder(rowView);
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_notification_text) TextView notification;
        @BindView(R.id.layout_notification_date) TextView date;
        @BindView(R.id.layout_notification_floot_layout) MaterialLetterIcon colorLayour;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
