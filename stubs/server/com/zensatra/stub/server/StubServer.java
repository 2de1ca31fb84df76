// Stand-in for the app's server (ApiUrls' www.app-server.example:8080): a JDK HTTP server on the
// loopback address, used by the tests and the start command only.
package com.zensatra.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's server: one HTTP server on 127.0.0.1, on the port ApiUrls names, with its
 * state in memory (see {@link Backend}). The app reaches it as www.app-server.example through the
 * hosts file stubs/hosts, given to the JVM as -Djdk.net.hosts.file.
 *
 * <p>{@link #start()} starts it once per JVM. Test class loaders (Robolectric keeps one per
 * sandbox) and other processes that find the port taken talk to the running one: the test hooks go
 * over HTTP to its /stub/ paths, which the app never calls.
 *
 * <p>The tests start it (StubServer.start()); main() starts it alone, from the project folder, e.g.
 * after mvn test-compile: java -Djdk.net.hosts.file=stubs/hosts -cp target/test-classes:GSON_JAR
 * com.zensatra.stub.server.StubServer. It reads its seed from stubs/server/seed.json (or the file
 * that -Dstub.seed names).
 */
public final class StubServer {

    public static final int PORT = 8080;

    private static StubServer instance;

    private HttpServer server;

    private StubServer() {
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer stub = new StubServer();
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
                http.createContext("/", new Backend());
                http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }
                }));
                http.start();
                stub.server = http;
            } catch (BindException e) {
                // Already served by another class loader of this JVM or by another process.
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (!stub.control("ping").has("ok")) {
                throw new IllegalStateException("port " + PORT + " is taken by something else");
            }
            instance = stub;
        }
        return instance;
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server listening on 127.0.0.1:" + PORT);
    }

    /** Puts the seed state back: users, albums, videos, words, files; drops everything since. */
    public void reset() {
        control("reset");
    }

    /** Sets the user's status to 4 (banned). */
    public void banUser(String userId) {
        control("ban", "userId", userId);
    }

    /** Publishes a new app version, which the check for update then answers. */
    public void publishVersion(int versionCode, String versionName) {
        control("version", "versionCode", String.valueOf(versionCode), "versionName", versionName);
    }

    /** The user as the server holds it (the userinfo shape), or null. */
    public JsonObject user(String userId) {
        return item(control("user", "userId", userId));
    }

    /** The album in the VideoAlbum shape, as seen by nobody in particular, or null. */
    public JsonObject album(long albumId) {
        return item(control("album", "albumId", String.valueOf(albumId)));
    }

    /** The video in the WpVideo shape, as seen by nobody in particular, or null. */
    public JsonObject video(long videoId) {
        return item(control("video", "videoId", String.valueOf(videoId)));
    }

    /** The last SMS code the server made for the phone number, or null. */
    public String smsCode(String phonenumber) {
        JsonObject answer = control("sms", "phonenumber", phonenumber);
        return answer.has("item") ? answer.get("item").getAsString() : null;
    }

    /** The whole state: users, albums, videos, words, likes and collections. */
    public JsonObject snapshot() {
        return item(control("snapshot"));
    }

    private static JsonObject item(JsonObject answer) {
        return answer.has("item") && answer.get("item").isJsonObject() ? answer.getAsJsonObject("item") : null;
    }

    private JsonObject control(String op, String... args) {
        try {
            StringBuilder url = new StringBuilder("http://127.0.0.1:" + PORT + "/stub/" + op + "?");
            for (int i = 0; i + 1 < args.length; i += 2) {
                url.append(args[i]).append('=').append(URLEncoder.encode(args[i + 1], "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8");
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }
}
