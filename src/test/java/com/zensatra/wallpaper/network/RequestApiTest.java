package com.zensatra.wallpaper.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.prefs.store.PrefStore;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.ApiUrls;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.bean.response.ClassificationListRspData;
import com.zensatra.wallpaper.bean.response.LoginReqData;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.bean.response.UserInfoData;
import com.zensatra.wallpaper.callback.DownloadCallback;
import com.zensatra.wallpaper.callback.SimpleDownloadCallback;
import com.zensatra.wallpaper.utils.FileUploader;
import com.zensatra.wallpaper.utils.PreferenceStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** RequestApi and FileUploader against the server stand-in (seed users 13800000001..3, password 123456). */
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
        server.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @AfterClass
    public static void putSeedBack() {
        StubServer.start().reset();
    }

    private Object await() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the stand-in", result.get());
        return result.getAndSet(null);
    }

    private RequestApi.LoginCallback login() {
        return new RequestApi.LoginCallback() {
            @Override
            public void onSuccess(LoginReqData data) {
                result.set(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                result.set("fail:" + msg);
            }
        };
    }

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

    private RequestApi.AlbumVideosCallback videos() {
        return new RequestApi.AlbumVideosCallback() {
            @Override
            public void onSuccess(AlbumVideoListRspData data) {
                result.set(data.getBody().getVideos());
            }

            @Override
            public void onFailure(int errCode, String msg) {
                result.set("fail:" + msg);
            }
        };
    }

    @Test
    public void loginChecksCodeAndBan() throws Exception {
        RequestApi.login(context, LIN, "123456", "dev", login());
        LoginReqData data = (LoginReqData) await();
        assertEquals(LIN, data.getBody().getUserInfo().getUserid());

        RequestApi.login(context, LIN, "wrong", "dev", login());
        assertEquals("fail:密码错误", await());
        RequestApi.login(context, "13899999999", "123456", "dev", login());
        assertEquals("fail:用户不存在", await());

        server.banUser(LIN);
        RequestApi.login(context, LIN, "123456", "dev", login());
        assertEquals("fail:此账号已被封禁", await());
        assertEquals("您的账号存在违规行为，此账号已被封禁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getUserInfo2StoresLevelOnlyOnCodeOne() throws Exception {
        server.banUser(CHEN);
        RequestApi.getUserInfo2(context, CHEN, userInfo());
        assertEquals(4, ((UserInfoData) await()).getBody().getUserinfo().getStatus());
        assertEquals(4, PrefStore.get("accountLimitLevel", -1));

        RequestApi.getUserInfo2(context, "nobody", userInfo());
        assertEquals("fail:0", await());
        assertEquals(4, PrefStore.get("accountLimitLevel", -1));

        // An answer that does not parse (a PNG where JSON belongs) also ends in onFailure.
        String userUrl = ApiUrls.UserApi.userUrl;
        ApiUrls.UserApi.userUrl = ApiUrls.getImagesUrl() + "red.png";
        try {
            RequestApi.getUserInfo2(context, LIN, userInfo());
            assertEquals("fail:" + com.zensatra.wallpaper.httpmanager.RequestManager.ERROR_PARSE, await());
        } finally {
            ApiUrls.UserApi.userUrl = userUrl;
        }
        assertEquals(4, PrefStore.get("accountLimitLevel", -1));
    }

    @Test
    public void getAndPostReachTheServer() throws Exception {
        RequestApi.getClassifications(context, new RequestApi.ClassificationCallback() {
            @Override
            public void onSuccess(ClassificationListRspData data) {
                result.set(data.getBody().getClassificationBeans());
            }

            @Override
            public void onFailure(int errCode, String msg) {
                result.set("fail:" + msg);
            }
        });
        List<?> classes = (List<?>) await();
        assertEquals(14, classes.size());

        PreferenceStore.saveSession(true, CHEN, "", "", "", "", "");
        RequestApi.fetchVideoStats(context, 7L, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                result.set(data.getBody().getCode());
            }

            @Override
            public void onFailure(int errCode, String msg) {
                result.set("fail:" + msg);
            }
        });
        assertEquals("1", await());
        RequestApi.getUserVideoFeed(context, CHEN, 1, videos());
        List<WpVideo> liked = (List<WpVideo>) await();
        assertEquals(Long.valueOf(7), liked.get(0).getVideoId());
        assertTrue(liked.get(0).getHasLike());

        RequestApi.getPagedVideos(context, 1, videos());
        assertEquals(10, ((List<?>) await()).size());
        RequestApi.getClassificationVideos(context, 1, 103, videos());
        List<WpVideo> stars = (List<WpVideo>) await();
        assertEquals(2, stars.size());
        RequestApi.getPagedVideos(context, 2, videos());
        assertEquals(0, ((List<?>) await()).size());
    }

    @Test
    public void uploadsAnswerUrlsAndSaveInfo() throws Exception {
        File file = File.createTempFile("icon", ".png");
        byte[] content = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), content);
        FileUploader.uploadUserIcon(context, "1", file, new DownloadCallback() {
            @Override
            public void onStart() {
                result.set("fail:start");
            }

            @Override
            public void onProgress(long bytesReaded, long totalSize) {
            }

            @Override
            public void onResult(String filePath, String fileUrl) {
                result.set(new String[]{filePath, fileUrl});
            }
        });
        String[] urls = (String[]) await();
        assertTrue(urls[0].startsWith(ApiUrls.getImagesUrl()));
        assertNotNull(urls[1]);
        try (InputStream in = new URL(urls[0]).openStream()) {
            assertArrayEquals(content, readAll(in));
        }

        PreferenceStore.saveSession(true, LIN, "", "", "", "", "");
        FileUploader.uploadUserInfo(context, "New name", "a b", null, file, new SimpleDownloadCallback() {
            @Override
            public void onStart() {
                result.set("fail:start");
            }

            @Override
            public void onProgress(long downloadSize, long totalSize) {
            }

            @Override
            public void onError(String body) {
                result.set(body);
            }
        });
        assertEquals(1, JSONObject.parseObject((String) await()).getIntValue("code"));
        assertEquals("New name", server.user(LIN).get("username").getAsString());
        assertEquals("a b", server.user(LIN).get("maxim").getAsString());
        assertTrue(server.user(LIN).get("headerbanner").getAsString().startsWith(ApiUrls.getImagesUrl()));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
