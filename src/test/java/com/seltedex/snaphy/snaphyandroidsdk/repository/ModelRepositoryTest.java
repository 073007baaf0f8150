/*
 * Starts a JDK HttpServer on a free local port that records each request into seen and replies
 * with the JSON held in answer. Each test sets answer, sends one CategoryRepository call through a
 * RestAdapter aimed at that server, waits for the callback, then checks both the request that went
 * out and the Category built from the reply. findById is registered as a GET route with an :id
 * segment; search is not registered, and the test expects it to go out as a POST with a JSON body.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.Model;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A repository call as it goes out over HTTP, and its answer turned into a model. */
@RunWith(RobolectricTestRunner.class)
public class ModelRepositoryTest {

    /**
     * The tests read these private fields straight from the outer class to see what the reply keys
     * were mapped into.
     */
    public static class Category extends Model {
        private String name;
        private double rank;
        private DataList<Object> tags;
        private Map<String, Object> owner;

        public void setName(String name) { this.name = name; }
        public void setRank(double rank) { this.rank = rank; }
        public void setTags(DataList<Object> tags) { this.tags = tags; }
        public void setOwner(Map<String, Object> owner) { this.owner = owner; }
    }

    /**
     * The asserted paths show this model's REST name appearing as Categories.
     */
    public static class CategoryRepository extends ModelRepository<Category> {
        public CategoryRepository() {
            super("Category", null, Category.class);
        }

        @Override
        public RestContract createContract() {
            RestContract contract = super.createContract();
            // The :id placeholder is filled from the id parameter, giving /api/Categories/c1; the
            // asserts show the other parameters going into the query string.
            contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "Category.findById");
            return contract;
        }

        /**
         * The callback can only write through effectively final locals, so results come back in
         * one-slot arrays; the reply goes through Util.fromJson so createObject gets HashMaps and
         * DataLists.
         */
        void call(String method, Map<String, Object> params, final Category[] result, final Throwable[] error) {
            invokeStaticMethod(method, params, new Adapter.JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    result[0] = createObject(Util.fromJson(response));
                }

                @Override
                public void onError(Throwable t) {
                    error[0] = t;
                }
            });
        }
    }

    private HttpServer server;
    /**
     * Slots in order: method, raw path, decoded query or request body, Authorization header.
     */
    private final String[] seen = new String[4];
    /**
     * Must be set before the request arrives, since the handler calls getBytes on it.
     */
    private String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which call reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = exchange.getRequestURI().getRawPath();
            // The query is URL-decoded so the filter JSON can be parsed; it stays null when there
            // is no query.
            seen[2] = exchange.getRequestURI().getRawQuery() == null ? null
                    : URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            seen[3] = exchange.getRequestHeaders().getFirst("Authorization");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            // A non-empty body replaces the query in seen[2], so POST tests find their JSON there.
            if (body.size() > 0) seen[2] = body.toString("UTF-8");
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length given is the byte count of the UTF-8 reply, not its character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Category call(String method, Map<String, Object> params) throws Exception {
        // The access token set here is what the server sees as the Authorization header.
        RestAdapter adapter = new RestAdapter(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        adapter.setAccessToken("token-1");
        CategoryRepository repository = adapter.createRepository(CategoryRepository.class);
        Category[] result = new Category[1];
        Throwable[] error = new Throwable[1];
        repository.call(method, params, result, error);
        // Waits up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so
        // callbacks queued on it get delivered; on timeout null is returned.
        for (int i = 0; i < 500 && result[0] == null && error[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error[0] != null) throw new AssertionError(error[0]);
        return result[0];
    }

    @Test
    public void getSendsParametersInTheQueryAndBuildsTheModel() throws Exception {
        // The reply also carries extra, which has no field, and an integral rank.
        answer = "{\"id\":\"c1\",\"name\":\"Books\",\"rank\":3,\"tags\":[\"a\"],\"owner\":{\"n\":\"o\"},\"extra\":1}";
        Map<String, Object> filter = new HashMap<>();
        filter.put("where", new HashMap<>(java.util.Collections.singletonMap("name", "Books")));
        Map<String, Object> params = new HashMap<>();
        params.put("id", "c1");
        params.put("filter", filter);

        Category category = call("findById", params);

        assertEquals("GET", seen[0]);
        assertEquals("/api/Categories/c1", seen[1]);
        // Cuts the filter value from the query (after filter= up to the next &) and reparses both
        // sides, so spacing does not matter.
        assertEquals(new JSONObject("{\"where\":{\"name\":\"Books\"}}").toString(),
                new JSONObject(seen[2].replaceFirst(".*filter=", "").replaceFirst("&.*", "")).toString());
        assertEquals("token-1", seen[3]);
        assertEquals("c1", category.getId());
        assertEquals("Books", category.name);
        // The integral 3 from the reply ends up as 3.0 in the double field.
        assertEquals(3.0, category.rank, 0);
        // tags must be exactly a DataList, not just some List.
        assertEquals(DataList.class, category.tags.getClass());
        assertEquals("o", category.owner.get("n"));
    }

    @Test
    public void unregisteredMethodPostsAJsonBodyToThePluralPath() throws Exception {
        answer = "{\"name\":\"Toys\"}";
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 40.0);
        // The empty DataList must arrive as an empty JSON array and the null ctx as JSON null.
        params.put("skip", new DataList<>(/* empty */));
        params.put("ctx", null);

        Category category = call("search", params);

        assertEquals("POST", seen[0]);
        assertEquals("/api/Categories/search", seen[1]);
        JSONObject body = new JSONObject(seen[2]);
        assertEquals(40, body.getInt("limit"));
        assertEquals(0, body.getJSONArray("skip").length());
        assertEquals(JSONObject.NULL, body.get("ctx"));
        assertEquals("Toys", category.name);
        // The reply has no id, so the built model has none either.
        assertNull(category.getId());
    }
}
