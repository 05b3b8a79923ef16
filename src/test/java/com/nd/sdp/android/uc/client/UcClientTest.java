/*
 * Sends requests through UcClient plugged into a Retrofit RestAdapter, against a StubServer route
 * for one host. The route records each request in mSeen. It answers 200 with a JSON body for
 * /v1/items/1 and 403 with an error body for any other path. Each api call builds a fresh client
 * whose interceptor adds an X-Module header. The tests then read the headers the server saw, the
 * body that came back, and the RetrofitError kinds for a refusal and for an unreachable server.
 */
package com.nd.sdp.android.uc.client;

import android.app.Application;
import android.content.Intent;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The e-learning modules' Retrofit client (UcClient over EduClientCompat): a request goes out through ClientResource
 * with the E101 headers and its module's own, and the answer comes back; a server's refusal comes back as its status
 * with the server's error body; a server that can't be reached is a network error.
 */
@RunWith(RobolectricTestRunner.class)
public class UcClientTest {

    /**
     * The host the stub route answers for; requests to it never leave the test.
     */
    private static final String HOST = "uc-client.example";

    interface ItemApi {
        @GET("/v1/items/{id}")
        Response getItem(@Path("id") String id);
    }

    /**
     * Written by the route handler and read by the test; the AtomicReference makes the write
     * visible if the handler runs on another thread.
     */
    private final AtomicReference<StubServer.Request> mSeen = new AtomicReference<>();

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                mSeen.set(request);
                // Any path but item 1 is refused, so item 2 gives the 403 case with a coded error
                // body.
                return "/v1/items/1".equals(request.path) ? new StubServer.Response(200, "{\"id\":\"1\"}")
                        : new StubServer.Response(403, StubServer.error("ITEM/FORBIDDEN", "not yours"));
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts the app through its launcher as the other tests do; tearDown's onDestroy undoes
        // it.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    private static ItemApi api(String endpoint) {
        // The interceptor only adds to the header map it is given; the e101 and Accept headers the
        // test checks come from the client itself.
        UcClient client = new UcClient("elearning-test", new UcClientInterceptor() {
            @Override
            public void onRebuildHeaders(NetworkRequest request, Map<String, String> headers) {
                headers.put("X-Module", "test");
            }
        });
        // getItem returns the raw Response, so the body is read as TypedByteArray bytes rather
        // than converted.
        return new RestAdapter.Builder().setEndpoint(endpoint).setClient(client).build().create(ItemApi.class);
    }

    @Test
    public void aRequestGoesOutWithTheE101AndModuleHeadersAndItsAnswerComesBack() {
        Response response = api("http://" + HOST).getItem("1");

        assertEquals(200, response.getStatus());
        assertEquals("{\"id\":\"1\"}", new String(((TypedByteArray) response.getBody()).getBytes()));
        StubServer.Request seen = mSeen.get();
        assertEquals("1", seen.header("e101"));
        assertEquals("application/json", seen.header("Accept"));
        assertEquals("test", seen.header("X-Module"));
    }

    @Test
    public void aRefusalKeepsTheServersStatusAndBodyAndAnUnreachableServerIsANetworkError() {
        try {
            // Retrofit throws for a non-2xx status even when the method returns Response, so
            // reaching fail means the 403 was lost.
            api("http://" + HOST).getItem("2");
            fail("a refusal is an error");
        } catch (RetrofitError error) {
            assertEquals(RetrofitError.Kind.HTTP, error.getKind());
            assertEquals(403, error.getResponse().getStatus());
            assertTrue(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()).contains("ITEM/FORBIDDEN"));
        }
        try {
            // Nothing listens on port 1, so the connection fails with an IOException that Retrofit
            // wraps as a NETWORK error, with no response.
            api("http://localhost:1").getItem("1");
            fail("an unreachable server is an error");
        } catch (RetrofitError error) {
            assertEquals(RetrofitError.Kind.NETWORK, error.getKind());
            assertTrue(error.getCause() instanceof IOException);
        }
    }
}
