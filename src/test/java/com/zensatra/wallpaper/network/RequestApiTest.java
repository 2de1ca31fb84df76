/*
 * Calls RequestApi.getUserInfo against StubServer and checks both the callback it reaches and the
 * accountLimitLevel it leaves in PrefStore. One callback shape writes into the shared result
 * reference, and await pumps the main looper until something arrives, then clears it so the next
 * call starts empty. A banned user's success stores level 4, and the two failures that follow, an
 * unknown user and an answer that does not parse, leave 4 in place.
 */
package com.zensatra.wallpaper.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.prefs.store.PrefStore;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.ApiUrls;
import com.zensatra.wallpaper.bean.response.UserInfoData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** RequestApi's getUserInfo against the server stand-in (seed users 13800000001..3). */
@RunWith(RobolectricTestRunner.class)
public class RequestApiTest {

    private static final String LIN = "13800000001";
    private static final String CHEN = "13800000002";

    private StubServer server;
    private Context context;
    /** What the callback under test got: its data on success, "fail:" + message on failure. */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void setUp() {
        server = StubServer.start();
        // Each test starts from the seed, so the ban below is the only change.
        server.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @AfterClass
    public static void putSeedBack() {
        // Runs once after the class so later test classes no longer see the banned user.
        StubServer.start().reset();
    }

    /**
     * Waits up to five seconds, idling the main looper so the callback posted from the network
     * thread runs; getAndSet clears the result so the next await cannot see a stale answer.
     */
    private Object await() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the stand-in", result.get());
        return result.getAndSet(null);
    }

    /**
     * Successes store the data object, failures the text fail: plus the error code, so a failure
     * can be compared as a string such as fail:0.
     */
    private RequestApi.UserInfoCallback userInfo() {
        return new RequestApi.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoData data) {
                result.set(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                result.set("fail:" + errCode);
            }
        };
    }

    @Test
    public void getUserInfoStoresLevelOnlyOnCodeOne() throws Exception {
        // After the ban the server's answer for this user carries status 4, which getUserInfo
        // stores as accountLimitLevel.
        server.banUser(CHEN);
        RequestApi.getUserInfo(context, CHEN, userInfo());
        assertEquals(4, ((UserInfoData) await()).getBody().getUserinfo().getStatus());
        assertEquals(4, PrefStore.get("accountLimitLevel", -1));

        // An unknown number ends in onFailure with code 0, and the stored level stays at 4 from
        // the call before.
        RequestApi.getUserInfo(context, "nobody", userInfo());
        assertEquals("fail:0", await());
        assertEquals(4, PrefStore.get("accountLimitLevel", -1));

        // An answer that does not parse (a PNG where JSON belongs) also ends in onFailure.
        String userUrl = ApiUrls.UserApi.userUrl;
        // The image URL answers with a PNG, so parsing fails with RequestManager.ERROR_PARSE; the
        // static field is restored in finally because other tests read it.
        ApiUrls.UserApi.userUrl = ApiUrls.getImagesUrl() + "red.png";
        try {
            RequestApi.getUserInfo(context, LIN, userInfo());
            assertEquals("fail:" + com.zensatra.wallpaper.httpmanager.RequestManager.ERROR_PARSE, await());
        } finally {
            ApiUrls.UserApi.userUrl = userUrl;
        }
        assertEquals(4, PrefStore.get("accountLimitLevel", -1));
    }
}
