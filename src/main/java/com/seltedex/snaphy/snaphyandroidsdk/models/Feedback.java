/*
 * Holds a feedback entry with a star flag, a text field, an added value and a list of map entries,
 * tied to an app user and a date-match history. Setters for the plain fields also record their
 * values in a transient map that convertMap returns. save and destroy first update or remove a
 * local row through the repository's db, and then defer to the superclass. Each relation follows
 * the same pattern: a getter caches a local-store read done by its __db method, and a get__ method
 * fetches the relation through FeedbackRepository, caches it with addRelation and reports through
 * onBefore, onSuccess or onError, then onFinally.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FeedbackRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class Feedback extends Model {
		/**
		 * Kept as a plain String; nothing here parses or checks its format.
		 */
		private String added;
    /**
     * Cached related user; transient keeps it out of Java serialization, and it is filled by a
     * setter, addRelation or getAppUser.
     */
    private  transient com.seltedex.snaphy.snaphyandroidsdk.models.AppUser appUser;
    private String appUserId;
    private String commnet;
    /**
     * Cached related history, filled the same way as appUser but keyed by dateMatchHistoryId.
     */
    private  transient com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory dateMatchHistory;
    private String dateMatchHistoryId;

	/**
	 * Puts the same list instance into hashMap, so later changes to the list are also seen through
	 * convertMap's result.
	 */
	public void setFeedback(DataList<Map<String, Object>> feedback) {
		this.feedback = feedback;

		this.hashMap.put("feedback", feedback);
	}

	public DataList<Map<String, Object>> getFeedback() {
		return this.feedback;
	}

	/**
	 * Each element is a raw key-value map; nothing in this class reads or checks those keys.
	 */
	private DataList<Map<String, Object>> feedback;
    private boolean isStar;
    /**
     * Collects values from setAdded, setCommnet, setFeedback and setIsStar; related objects and
     * their ids are never put here.
     */
    private transient  Map<String, Object> hashMap = new HashMap<String, Object>();
    private Feedback that = this;
    /**
     * Overloads are chosen by argument type, and each get__ callback calls the one that matches
     * its result.
     */
    public void addRelation(com.seltedex.snaphy.snaphyandroidsdk.models.AppUser value) {
        that.setAppUser(value);
    }

    public void addRelation(com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory value) {
        that.setDateMatchHistory(value);
    }

    public Map<String, ? extends Object> convertMap() {

        if(that.getId() == null) {
            return this.hashMap;
        }  else {

            this.hashMap.put("id", that.getId());
        }

        return this.hashMap;
    }

    /**
     * Removes only the local copy and never contacts the server; local storage must be on, the id
     * set and the db present.
     */
    public void delete__db() {
        FeedbackRepository feedbackRepository = (FeedbackRepository)getRepository();
        if ((feedbackRepository.isSTORE_LOCALLY()) && getId() != null && feedbackRepository.getDb() != null)
        {
            String id = this.getId().toString();
            feedbackRepository.getDb().delete__db(id);
        }
    }

    /**
     * The local row is removed before super.destroy is called; a null id or missing db skips only
     * that step, and the callback is passed on unchanged.
     */
    public void destroy(final VoidCallback callback)
    {
        FeedbackRepository feedbackRepository = (FeedbackRepository)getRepository();
        if ((feedbackRepository.isSTORE_LOCALLY())) {
            String id = this.getId() != null ? this.getId().toString() : null;
            if ((id == null) || (feedbackRepository.getDb() == null)) {}
            else {
                feedbackRepository.getDb().delete__db(id);
            }
        }
        super.destroy(callback);
    }

    public String getAdded()
    {
        return this.added;
    }

    /**
     * Returns the cached user or tries the local store once; exceptions are swallowed, and a null
     * result is not cached, so the next call looks again.
     */
    public com.seltedex.snaphy.snaphyandroidsdk.models.AppUser getAppUser()
    {
        try {
            if (this.appUser == null)
            {
                RestAdapter restAdapter = ((FeedbackRepository)getRepository()).getRestAdapter();
                if (restAdapter != null) this.appUser = getAppUser__db(restAdapter);
            }
        } catch (Exception err) {}
        return this.appUser;
    }

    public String getAppUserId()
    {
        return this.appUserId;
    }

    /**
     * Reads only from the local AppUser store; null comes back when appUserId is unset, local
     * storage is off, no Context or db exists, or the read throws. The RestAdapter serves only to
     * create the AppUser repository.
     */
    public com.seltedex.snaphy.snaphyandroidsdk.models.AppUser getAppUser__db(RestAdapter restAdapter)
    {
        if ((this.appUserId == null)) {
            return null;
        }
        AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
        try
        {
            FeedbackRepository feedbackRepository = (FeedbackRepository)getRepository();
            if ((feedbackRepository.isSTORE_LOCALLY()))
            {
                Context ctx = feedbackRepository.getContext();
                if ((appUserRepository.getDb() == null)) {
                    appUserRepository.addStorage(ctx);
                }
                if ((ctx == null) || (appUserRepository.getDb() == null)) {
                    return null;
                }
                appUserRepository.addStorage(ctx);

                return appUserRepository.getDb().get__db(this.appUserId);
            }
        } catch (Exception localException)
        {
            return null;
        }
        return null;
    }

    public String getCommnet()
    {
        return this.commnet;
    }

    /**
     * Same lazy pattern as getAppUser: a cached value wins, errors yield the current field, and a
     * null lookup is retried on the next call.
     */
    public com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory getDateMatchHistory()
    {
        try {
            if (this.dateMatchHistory == null)
            {
                RestAdapter restAdapter = ((FeedbackRepository)getRepository()).getRestAdapter();
                if (restAdapter != null) this.dateMatchHistory = getDateMatchHistory__db(restAdapter);
            }
        } catch (Exception err) {}
        return this.dateMatchHistory;
    }

    public String getDateMatchHistoryId()
    {
        return this.dateMatchHistoryId;
    }

    /**
     * Looks up dateMatchHistoryId in the local DateMatchHistory store, attaching storage from this
     * repository's Context first; the same null cases as getAppUser__db apply.
     */
    public com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory getDateMatchHistory__db(RestAdapter restAdapter)
    {
        if ((this.dateMatchHistoryId == null)) {
            return null;
        }
        DateMatchHistoryRepository dateMatchHistoryRepository = restAdapter.createRepository(DateMatchHistoryRepository.class);
        try
        {
            FeedbackRepository feedbackRepository = (FeedbackRepository)getRepository();
            if ((feedbackRepository.isSTORE_LOCALLY()))
            {
                Context ctx = feedbackRepository.getContext();
                if ((dateMatchHistoryRepository.getDb() == null)) {
                    dateMatchHistoryRepository.addStorage(ctx);
                }
                if ((ctx == null) || (dateMatchHistoryRepository.getDb() == null)) {
                    return null;
                }
                dateMatchHistoryRepository.addStorage(ctx);

                return dateMatchHistoryRepository.getDb().get__db(this.dateMatchHistoryId);
            }
        } catch (Exception localException)
        {
            return null;
        }
        return null;
    }


    /**
     * Defaults to false until setIsStar is called.
     */
    public boolean getIsStar()
    {
        return this.isStar;
    }

    /**
     * Fetches the user through FeedbackRepository using this entry's id, which must be a String or
     * the cast throws; a non-null result is cached through addRelation before onSuccess, and
     * onFinally always comes last.
     */
    public void get__appUser(Boolean refresh, RestAdapter restAdapter, final ObjectCallback<com.seltedex.snaphy.snaphyandroidsdk.models.AppUser> callback)
    {
        callback.onBefore();
        FeedbackRepository feedbackRepository = restAdapter.createRepository(FeedbackRepository.class);
        feedbackRepository.get__appUser((String)that.getId(), refresh, new ObjectCallback<com.seltedex.snaphy.snaphyandroidsdk.models.AppUser>()
        {
            public void onError(Throwable t)
            {
                callback.onError(t);
                callback.onFinally();
            }

            public void onSuccess(com.seltedex.snaphy.snaphyandroidsdk.models.AppUser object)
            {
                if (object != null)
                {
                    Feedback.this.addRelation(object);
                    callback.onSuccess(object);
                }
                else
                {
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

    /**
     * Same flow as get__appUser, but for the history relation; the result is cached through the
     * DateMatchHistory overload of addRelation.
     */
    public void get__dateMatchHistory(Boolean refresh, RestAdapter restAdapter, final ObjectCallback<com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory> callback)
    {
        callback.onBefore();
        FeedbackRepository feedbackRepository = restAdapter.createRepository(FeedbackRepository.class);
        feedbackRepository.get__dateMatchHistory((String)that.getId(), refresh, new ObjectCallback<com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory>()
        {
            public void onError(Throwable t)
            {
                callback.onError(t);
                callback.onFinally();
            }

            public void onSuccess(com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory object)
            {
                if (object != null)
                {
                    Feedback.this.addRelation(object);
                    callback.onSuccess(object);
                }
                else
                {
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

    /**
     * The local write is attempted first and skipped while the id is null; the remote save through
     * super.save runs either way.
     */
    public void save(final VoidCallback callback)
    {
        //Save local
        save__db();
        super.save(callback);
    }

    /**
     * Converts a non-null id to text and delegates; a null id returns without doing anything.
     */
    public void save__db()
    {
        if ((this.getId() == null)) {
            return;
        }
        String id = this.getId().toString();
        save__db(id);
    }

    /**
     * Stores this object locally under id only when local storage is on, id is non-null and the db
     * exists.
     */
    public void save__db(String id)
    {
        FeedbackRepository feedbackRepository = (FeedbackRepository)getRepository();
        if ((feedbackRepository.isSTORE_LOCALLY()) && id != null && feedbackRepository.getDb() != null) {
            feedbackRepository.getDb().upsert__db(id, this);
        }
    }

    /**
     * Also stored in hashMap, so it appears in convertMap's result.
     */
    public void setAdded(String added)
    {
        this.added = added;
        this.hashMap.put("added", added);
    }

    public void setAppUser(com.seltedex.snaphy.snaphyandroidsdk.models.AppUser appUser)
    {
        this.appUser = appUser;
    }

    public void setAppUser(HashMap<String, Object>  appUser)
    {
        // Builds the user from map values through a new AppUserRepository; appUserId is not
        // updated.
        setAppUser(new AppUserRepository().createObject(appUser));
    }

    public void setAppUser(Map<String, Object>  appUser)
    {
        setAppUser(new AppUserRepository().createObject(appUser));
    }

    /**
     * Keeps the id as text; a null argument is ignored, so an earlier id cannot be cleared this
     * way.
     */
    public void setAppUserId(Object appUserId)
    {
        if (appUserId != null) this.appUserId = appUserId.toString();
    }

    /**
     * Mirrors the value into hashMap under the key commnet, spelled as the field is.
     */
    public void setCommnet(String commnet)
    {
        this.commnet = commnet;
        this.hashMap.put("commnet", commnet);
    }

    public void setDateMatchHistory(com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory dateMatchHistory)
    {
        this.dateMatchHistory = dateMatchHistory;
    }

    public void setDateMatchHistory(HashMap<String, Object>  dateMatchHistory)
    {
        // A HashMap argument resolves to this more specific overload; both overloads build the
        // object the same way, and dateMatchHistoryId is not touched.
        setDateMatchHistory(new DateMatchHistoryRepository().createObject(dateMatchHistory));
    }

    public void setDateMatchHistory(Map<String, Object> dateMatchHistory)
    {
        setDateMatchHistory(new DateMatchHistoryRepository().createObject(dateMatchHistory));
    }

    /**
     * Stores the id as text and ignores null, so a previous id stays in place.
     */
    public void setDateMatchHistoryId(Object dateMatchHistoryId)
    {
        if (dateMatchHistoryId != null) this.dateMatchHistoryId = dateMatchHistoryId.toString();
    }



    /**
     * The boolean is boxed to a Boolean when it is put into hashMap.
     */
    public void setIsStar(boolean isStar)
    {
        this.isStar = isStar;
        this.hashMap.put("isStar", isStar);
    }
}
