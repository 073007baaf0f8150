package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.strongloop.android.loopback.RestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * An AppUser through the local table the way the app uses it: a repository with storage
 * (addStorage creates the tables through DbHandler), upsert, get, delete and reset. The Db
 * classes write on a background thread, so each step waits for the row count to change.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUserDbTest {

    @Test
    public void upsertGetDeleteReset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RestAdapter restAdapter = new RestAdapter(context, "http://127.0.0.1:3000/api");
        AppUserRepository repository = restAdapter.createRepository(AppUserRepository.class);
        repository.addStorage(context);
        AppUserDb db = repository.getDb();

        Map<String, Object> url = new HashMap<String, Object>();
        url.put("defaultUrl", "/api/containers/flootsnaphy/download/a.jpg");
        Map<String, Object> profilePic = new HashMap<String, Object>();
        profilePic.put("container", "flootsnaphy");
        profilePic.put("name", "a.jpg");
        profilePic.put("url", url);
        DataList<Object> images = new DataList<Object>();
        Map<String, Object> image = new HashMap<String, Object>();
        image.put("image", profilePic);
        images.add(image);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("id", "u1");
        data.put("name", "Asha");
        data.put("age", 29.0);
        data.put("sex", "female");
        data.put("profilePic", profilePic);
        data.put("images", images);
        AppUser user = repository.createObject(data);

        db.upsert__db("u1", user);
        waitForCount(db, "u1", 1);
        AppUser stored = db.get__db("u1");
        assertEquals("u1", stored.getId());
        assertEquals("Asha", stored.getName());
        assertEquals(29.0, stored.getAge(), 0);
        assertEquals("female", stored.getSex());
        assertEquals("a.jpg", stored.getProfilePic().get("name"));
        assertEquals(url, stored.getProfilePic().get("url"));
        assertEquals(1, stored.getImages().size());
        assertEquals(image, stored.getImages().get(0));

        // A second upsert of the same id updates the row.
        user.setName("Asha K");
        db.upsert__db("u1", user);
        for (int i = 0; i < 100 && !"Asha K".equals(db.get__db("u1").getName()); i++) {
            Thread.sleep(50);
        }
        assertEquals("Asha K", db.get__db("u1").getName());
        assertEquals(1, db.count__db());

        db.delete__db("u1");
        waitForCount(db, "u1", 0);
        assertNull(db.get__db("u1"));

        // Two quick saves of a new user leave one row. Writes land in call order, so once u2,
        // saved after them, is there, both saves of u3 are done.
        data.put("id", "u3");
        db.upsert__db("u3", repository.createObject(data));
        db.upsert__db("u3", repository.createObject(data));
        data.put("id", "u2");
        db.upsert__db("u2", repository.createObject(data));
        waitForCount(db, "u2", 1);
        assertEquals(1, db.count__db("u3"));
        db.reset__db();
        waitForCount(db, "u2", 0);
        assertEquals(0, db.count__db());
    }

    private static void waitForCount(AppUserDb db, String id, int count) throws InterruptedException {
        for (int i = 0; i < 100 && db.count__db(id) != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, db.count__db(id));
    }
}
