/*
 * Keeps a paged list of Chat records with no repeated guids and fetches older pages from the
 * server through a LoopBack repository. The list, and a map from each chat's guid to its list
 * position, are shared through the Presenter, so a new manager reuses any list already stored.
 * loadChats asks for up to pageSize chats older than the date stored as "lastChatDate", newest
 * first. addOrInsertChat appends each result, skips guids already placed, and moves "lastChatDate"
 * to each appended chat's added value. A progress bar is shown while a request runs.
 */
package com.evrolia.Chat;

import android.view.View;
import android.widget.ProgressBar;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Chat;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ChatRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Map;

public class ChatListManager {

    /**
     * Maps each chat guid to its position in chats, and must change together with chats.
     */
    HashMap<String, Integer> chatIndexes;

    ProgressBar progressBar;

    DataList<Chat> chats;

    /**
     * The maximum number of chats per request, sent as the filter's limit.
     */
    int pageSize;

    double ratio;

    RestAdapter restAdapter;


    public ChatListManager(RestAdapter restAdapter,ProgressBar progressBar){
        this.ratio = 0.0d;
        this.pageSize = 10;
        this.chats = new DataList<>();
        this.chatIndexes = new HashMap<>();
        this.restAdapter = restAdapter;
        this.progressBar = progressBar;
        // The first manager registers its new list and map under "chatDataList" and "chatHashMap";
        // later ones replace theirs with the stored pair, so all of them share one list.
        DataList<Chat> chatDataList = Presenter.getInstance().getList(Chat.class,"chatDataList");
        if (chatDataList==null){
            Presenter.getInstance().addList("chatDataList",chats);
            Presenter.getInstance().addModel("chatHashMap", chatIndexes);
        }
        else{
            chats = Presenter.getInstance().getList(Chat.class,"chatDataList");
            chatIndexes = Presenter.getInstance().getModel(HashMap.class, "chatHashMap");
        }
        // Starts "lastChatDate" as an empty string, which loadChats treats as having no date
        // bound.
        String lastChatDate = Presenter.getInstance().getModel(String.class, "lastChatDate");
        if (lastChatDate == null)
            Presenter.getInstance().addModel("lastChatDate", "");
    }

    private void addChats(DataList<Chat> chats)
    {
        if (chats != null && chats.size()!=0)
        {
            for (Chat chat : chats)
            {
                addOrInsertChat(chat);
            }
        }
    }

    /**
     * Returns the position the chat was placed at, or -1 when the chat is null or its guid already
     * maps to a position inside the list. Results arrive newest first, so the last chat appended
     * leaves the oldest added date in "lastChatDate" for the next page.
     */
    private Integer addOrInsertChat(Chat chat)
    {
        if (chat != null)
        {
            if (chatIndexes.get(chat.getGuid()) == null)
            {
                Integer firstIndex = chats.size();
                chatIndexes.put(chat.getGuid(), firstIndex);
                chats.add(chat);
                if (chat.getAdded() != null && !chat.getAdded().isEmpty())
                    Presenter.getInstance().addModel("lastChatDate", chat.getAdded());
                return  firstIndex;
            }
            else
            {
                Integer chatIndex = chatIndexes.get(chat.getGuid());
                // the stored index no longer fits the list, so append the chat again
                if (chats.size() <= chatIndex)
                {
                    // Example: a guid mapped to 5 while the list holds 3 chats is appended at
                    // position 3, and the map is updated to 3.
                    Integer lastIndex = chats.size();
                    chatIndexes.put(chat.getGuid(), lastIndex);
                    chats.add(lastIndex, chat);
                    if (chat.getAdded() != null && !chat.getAdded().isEmpty())
                        Presenter.getInstance().addModel("lastChatDate", chat.getAdded());
                    return lastIndex;
                }
            }
        }
        return -1;
    }



    /**
     * Puts the chat at position 0 and moves the indexes already stored for other chats up by one.
     */
    public Integer prependChat(Chat chat) {
        if (chat != null && chatIndexes.get(chat.getGuid()) == null) {
            // Shifting every stored index keeps the map in line with the list after the insert at
            // 0; "lastChatDate" is left unchanged, so paging is not affected.
            for (Map.Entry<String, Integer> entry : chatIndexes.entrySet()) {
                entry.setValue(entry.getValue() + 1);
            }
            chatIndexes.put(chat.getGuid(), 0);
            chats.add(0, chat);
            return 0;
        }
        return -1;
    }

    /**
     * Empties the list and map in place, so every holder of the shared references sees the reset.
     * It also drops the date bound, so the next load starts from the newest chats.
     */
    public void clearChats() {
        chats.clear();
        chatIndexes.clear();
        Presenter.getInstance().addModel("lastChatDate", "");
    }


    public void loadChats(final boolean reset, String currentUserFlootCardId, String currentUserId, String currentFlootCardId) {
        // Clearing first also empties "lastChatDate", so a reset load fetches the newest page.
        if (reset) {
            clearChats();
        }
        // Builds a LoopBack filter such as {order: "added DESC", limit: 10, where:
        // {dateMatchHistoryId: id, added: {lt: date}}}; the added bound is left out while no date
        // is stored.
        HashMap<String, Object> orderFilter = new HashMap();
        orderFilter.put("order", "added DESC");
        orderFilter.put("limit", pageSize);
        HashMap<String, Object> whereFilter = new HashMap<>();
        whereFilter.put("dateMatchHistoryId", currentUserFlootCardId);
        String lastAddedDate = Presenter.getInstance().getModel(String.class, "lastChatDate");
        if (lastAddedDate != null && !lastAddedDate.isEmpty()) {
            HashMap<String, Object> dateFilter = new HashMap<>();
            dateFilter.put("lt", lastAddedDate);
            whereFilter.put("added", dateFilter);
        }
        orderFilter.put("where", whereFilter);
        restAdapter.createRepository(ChatRepository.class).find(orderFilter, new DataListCallback<Chat>(){
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onSuccess(DataList<Chat> dataList) {
                super.onSuccess(dataList);
                // Results are appended in server order, and guids already present are skipped.
                addChats(dataList);
            }

            @Override
            public void onBefore() {
                super.onBefore();
                // The bar is shown before the request starts and hidden again in onFinally,
                // whether the request succeeded or failed.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
