/*
 * Shows a DataList of Chat messages in a RecyclerView as two kinds of rows. Messages whose
 * receiver is the current user go on the left, and all others go on the right. getItemViewType
 * compares each chat's receiver id with the user id read once from the Presenter, and
 * onCreateViewHolder inflates the layout for that type. onBindViewHolder then sets the message
 * text and font, and a profile picture taken from a map stored in the Presenter at bind time. The
 * list is held by reference, so changes made to it elsewhere appear once the adapter is notified.
 */
package com.evrolia.Chat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Chat;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    HashMap<String, Object> profilePics;

    HashMap<String, Object> yourProfilePics;

    Context context;

    /**
     * Read once when the adapter is built; if no "userId" is stored this is null, and every chat
     * then gets view type 1 because equals(null) is false.
     */
    String userId = Presenter.getInstance().getModel(String.class, "userId");

    DataList<Chat> chats;

    /**
     * Stores references to the given list and maps as they are, without copying them.
     */
    public ChatAdapter(Context context, DataList<Chat> chats, HashMap<String, Object> profilePics,HashMap<String, Object> yourProfilePics){
        this.context = context;
        this.chats = chats;
        this.profilePics = profilePics;
        this.yourProfilePics = yourProfilePics;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so the adapter must be notified after
        // that list grows or shrinks.
        return chats.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType is the value returned by getItemViewType: 0 inflates the left layout, and any
        // other value inflates the right one.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_left_item, parent, false);
            viewHolder = new ChatLeftViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_right_item, parent, false);
            viewHolder = new ChatRightViewHolder(view);
            return viewHolder;
        }
    }

    // 0 for messages received by the current user (left), 1 for the rest (right)
    @Override
    public int getItemViewType(int position) {
        Chat chat = chats.get(position);
        // Example: with userId "u1", a chat whose receiver is "u1" returns 0 (left), and a chat
        // whose receiver is "u2" returns 1 (right).
        if (chat.getReceiverId().equals(userId))
            return 0;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chat chat = chats.get(position);
        FlootHelper flootHelper = new FlootHelper(context);
        // The font comes from the "Lato-Medium.ttf" asset and is loaded again on every bind,
        // together with a new helper.
        Typeface type = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Lato-Medium.ttf");
        // Switching on the holder's own view type keeps the cast below matched to the holder class
        // that onCreateViewHolder built for it.
        switch (holder.getItemViewType()) {
            case 0:
                ChatLeftViewHolder leftViewHolder = ((ChatLeftViewHolder) holder);
                CircleImageView partnerProfilePic = leftViewHolder.profilePic;
                TextView messageText = leftViewHolder.messageText;
                messageText.setTypeface(type);
                if (chat != null)
                {
                    // A null or empty message clears the old text, so a recycled holder does not
                    // show the previous row's message.
                    if (chat.getMessage() != null && !chat.getMessage().isEmpty())
                        messageText.setText(chat.getMessage());
                    else
                        messageText.setText("");
                    // The partner picture is loaded only when the Presenter holds a non-empty
                    // "profilePic" map; otherwise the image view keeps whatever it showed before.
                    if (Presenter.getInstance().getModel(HashMap.class, "profilePic") != null){
                        HashMap<String, Object> profilePicHashMap = Presenter.getInstance().getModel(HashMap.class, "profilePic");
                        if (profilePicHashMap != null && profilePicHashMap.size()!=0)
                            flootHelper.loadImageFromMap(profilePicHashMap,partnerProfilePic);
                    }

                }
                break;
            case 1:
                ChatRightViewHolder rightViewHolder = ((ChatRightViewHolder) holder);
                CircleImageView yourProfilePic = rightViewHolder.profilePic;
                TextView rightMessageText = rightViewHolder.messageText;
                rightMessageText.setTypeface(type);
                if (chat != null)
                {
                    // Uses the same rule as the left row, clearing the text when the message is
                    // null or empty.
                    if (chat.getMessage() != null && !chat.getMessage().isEmpty())
                        rightMessageText.setText(chat.getMessage());
                    else
                        rightMessageText.setText("");
                    // Right rows use the Presenter's "yourProfilePic" map under the same non-null,
                    // non-empty check.
                    if (Presenter.getInstance().getModel(HashMap.class,"yourProfilePic") != null){
                        HashMap<String, Object> yourProfilePicHashMap = Presenter.getInstance().getModel(HashMap.class, "yourProfilePic");
                        if (yourProfilePicHashMap != null && yourProfilePicHashMap.size()!=0)
                            flootHelper.loadImageFromMap(yourProfilePicHashMap,yourProfilePic);
                    }
                }
                break;
        }
    }

    /**
     * Looks up the picture and message views of a left-hand row once, so binding does not search
     * the layout again.
     */
    private class ChatLeftViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profilePic;
        TextView messageText;

        public ChatLeftViewHolder(View itemView) {
            super(itemView);
            profilePic = (CircleImageView) itemView.findViewById(R.id.layout_chat_left_item_profilepic);
            messageText = (TextView) itemView.findViewById(R.id.layout_chat_left_item_message);
        }
    }

    /**
     * Looks up the picture and message views of a right-hand row once, using the right layout's
     * ids.
     */
    private class ChatRightViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profilePic;
        TextView messageText;

        public ChatRightViewHolder(View itemView) {
            super(itemView);
            profilePic = (CircleImageView) itemView.findViewById(R.id.layout_chat_right_item_profilepic);
            messageText = (TextView) itemView.findViewById(R.id.layout_chat_right_item_message);
        }
    }
}
