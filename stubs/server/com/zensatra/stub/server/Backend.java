// Stand-in for the app's server: its users, albums, videos, likes, collections, words and uploaded
// files in memory, and its answer to each method the app sends.
package com.zensatra.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in's state and answers. Each request's data parameter is Base64 of the request JSON
 * ({@code method}, {@code uid}, {@code extendArgs}); the answer is {@code {"body":{"code":"1",...}}}
 * in the app's bean field names, another code with a message when the call is refused. Uploads
 * (multipart) answer a flat object. Lists are paged by 12, pages counted from 1.
 */
final class Backend implements HttpHandler {

    static final String IMAGES = "http://www.app-server.example:" + StubServer.PORT + "/superplan/images/";

    private static final int PAGE_SIZE = 12;

    private final Random random = new Random();

    private Map<String, JsonObject> users;
    private Map<String, String> passwords;
    private Map<Long, JsonObject> albums;
    private Map<Long, List<Long>> albumVideos;
    private Map<Long, JsonObject> videos;
    private Map<Long, JsonObject> words;
    private Map<String, Set<Long>> likes;
    private Map<String, Set<Long>> albumCollects;
    private Map<String, Set<Long>> wordCollects;
    private Map<String, String> smsCodes;
    private Map<String, byte[]> files;
    private JsonArray classifications;
    private JsonObject appParams;
    private JsonObject appVersion;
    private long nextId;

    Backend() {
        reset();
    }

    // ---- state ----

    private synchronized void reset() {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile().toPath()), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the seed " + seedFile(), e);
        }
        users = new LinkedHashMap<>();
        passwords = new HashMap<>();
        albums = new LinkedHashMap<>();
        albumVideos = new HashMap<>();
        videos = new LinkedHashMap<>();
        words = new LinkedHashMap<>();
        likes = new HashMap<>();
        albumCollects = new HashMap<>();
        wordCollects = new HashMap<>();
        smsCodes = new HashMap<>();
        files = new HashMap<>();
        nextId = 1000;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            passwords.put(str(u, "userid"), str(u.remove("password")));
            JsonArray liked = (JsonArray) u.remove("likes");
            JsonArray collected = (JsonArray) u.remove("collectAlbums");
            JsonObject user = newUser(str(u, "userid"));
            for (String key : u.keySet()) {
                user.add(key, u.get(key));
            }
            users.put(str(user, "userid"), user);
            for (JsonElement id : liked == null ? new JsonArray() : liked) {
                set(likes, str(user, "userid")).add(id.getAsLong());
            }
            for (JsonElement id : collected == null ? new JsonArray() : collected) {
                set(albumCollects, str(user, "userid")).add(id.getAsLong());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            videos.put(v.get("videoId").getAsLong(), v);
        }
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            List<Long> list = new ArrayList<>();
            for (JsonElement id : (JsonArray) a.remove("videos")) {
                list.add(id.getAsLong());
            }
            albums.put(a.get("albumId").getAsLong(), a);
            albumVideos.put(a.get("albumId").getAsLong(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            words.put(w.get("wordId").getAsLong(), w);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        classifications = seed.getAsJsonArray("classifications").deepCopy();
        appParams = seed.getAsJsonObject("appParams").deepCopy();
        appVersion = seed.getAsJsonObject("appVersion").deepCopy();
    }

    private static File seedFile() {
        String path = System.getProperty("stub.seed");
        return new File(path != null ? path : "stubs/server/seed.json").getAbsoluteFile();
    }

    private static JsonObject newUser(String userId) {
        JsonObject u = new JsonObject();
        u.addProperty("userid", userId);
        u.addProperty("username", userId);
        u.addProperty("phonenumber", "");
        u.addProperty("deviceid", "");
        u.addProperty("gender", "");
        u.addProperty("iconpath", "");
        u.addProperty("siconpath", "");
        u.addProperty("headerbanner", "");
        u.addProperty("maxim", "");
        u.addProperty("token", "");
        u.addProperty("status", 0);
        u.addProperty("vip", 0);
        u.addProperty("vipendtime", "");
        u.addProperty("level", 0);
        u.addProperty("epvalue", 0);
        u.addProperty("follownum", 0);
        u.addProperty("befollownum", 0);
        u.addProperty("supervisenum", 0);
        return u;
    }

    private static <K> Set<Long> set(Map<K, Set<Long>> map, K key) {
        Set<Long> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }

    private JsonObject findUser(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject u = users.get(id);
        if (u == null) {
            for (JsonObject candidate : users.values()) {
                if (id.equals(str(candidate, "phonenumber"))) {
                    return candidate;
                }
            }
        }
        return u;
    }

    private JsonObject albumJson(JsonObject a, String uid) {
        long id = a.get("albumId").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("itemType", 1);
        o.addProperty("albumId", id);
        for (String key : new String[]{"albumName", "albumDesc", "coverImg", "thumbUrl", "userid"}) {
            o.add(key, a.get(key));
        }
        o.addProperty("videoNums", albumVideos.get(id).size());
        o.addProperty("hasCollect", uid != null && set(albumCollects, uid).contains(id));
        return o;
    }

    private JsonObject videoJson(long id, Long albumId, String uid) {
        JsonObject v = videos.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("itemType", 0);
        o.addProperty("videoId", id);
        if (albumId == null) {
            for (Map.Entry<Long, List<Long>> e : albumVideos.entrySet()) {
                if (e.getValue().contains(id)) {
                    albumId = e.getKey();
                    break;
                }
            }
        }
        o.addProperty("albumId", albumId);
        for (String key : new String[]{"videoUrl", "thumbUrl", "videoTitle", "videoDesc", "userid", "useNum", "downloadNum"}) {
            o.add(key, v.get(key));
        }
        JsonObject owner = users.get(str(v, "userid"));
        o.addProperty("userHead", owner == null ? "" : str(owner, "siconpath"));
        int likeNum = 0;
        for (Set<Long> s : likes.values()) {
            likeNum += s.contains(id) ? 1 : 0;
        }
        o.addProperty("likeNum", likeNum);
        o.addProperty("hasLike", uid != null && set(likes, uid).contains(id));
        return o;
    }

    private JsonObject wordJson(JsonObject w, String uid) {
        JsonObject o = w.deepCopy();
        o.addProperty("collect", uid != null && set(wordCollects, uid).contains(w.get("wordId").getAsLong()));
        return o;
    }

    private JsonArray videoPage(List<Long> ids, int page, Long albumId, String uid) {
        JsonArray out = new JsonArray();
        for (Long id : page(ids, page)) {
            out.add(videoJson(id, albumId, uid));
        }
        return out;
    }

    private JsonArray albumList(List<JsonObject> list, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            out.add(albumJson(a, uid));
        }
        return out;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= list.size() ? Collections.<T>emptyList() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> flaggedAlbums(String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : albums.values()) {
            if (a.has(flag) && a.get(flag).getAsBoolean()) {
                list.add(a);
            }
        }
        return list;
    }

    private int collectCount(long albumId) {
        int n = 0;
        for (Set<Long> s : albumCollects.values()) {
            n += s.contains(albumId) ? 1 : 0;
        }
        return n;
    }

    private String store(String fileName, byte[] content) {
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        String name = "u" + (nextId++) + ext;
        files.put(name, content);
        return IMAGES + name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---- answers ----

    private static JsonObject ok(String message) {
        JsonObject b = new JsonObject();
        b.addProperty("code", "1");
        b.addProperty("message", message);
        return b;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject b = new JsonObject();
        b.addProperty("code", code);
        b.addProperty("message", message);
        return b;
    }

    private static JsonObject notLoggedIn() {
        return fail("0", "请先登录");
    }

    private static JsonObject noRight() {
        return fail("0", "没有权限");
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long id(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsLong();
    }

    private static int num(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Answers one app call; null when the path and method name nothing here. */
    synchronized JsonObject call(String service, String method, String uid, JsonObject a) {
        JsonObject me = findUser(uid);
        String myId = me == null ? null : str(me, "userid");
        if (a == null) {
            a = new JsonObject();
        }
        switch (service + ":" + method) {
            // account
            case "account:dologin": {
                if (me == null) {
                    return fail("2", "用户不存在");
                }
                if (!passwords.get(myId).equals(str(a, "password"))) {
                    return fail("3", "密码错误");
                }
                me.addProperty("deviceid", str(a, "deviceid"));
                me.addProperty("token", Long.toHexString(random.nextLong()));
                JsonObject b = ok("登录成功");
                b.add("userInfo", me.deepCopy());
                return b;
            }
            case "account:doRegister": {
                String userId = str(a, "userId");
                if (empty(userId) || empty(str(a, "password"))) {
                    return fail("0", "账号和密码不能为空");
                }
                if (findUser(userId) != null) {
                    return fail("2", "该账号已注册");
                }
                JsonObject user = newUser(userId);
                user.addProperty("deviceid", str(a, "deviceid"));
                if (num(a, "isPhone") == 1) {
                    user.addProperty("phonenumber", userId);
                }
                users.put(userId, user);
                passwords.put(userId, str(a, "password"));
                JsonObject b = ok("注册成功");
                b.add("userinfo", user.deepCopy());
                return b;
            }
            case "account:registerComplete": {
                JsonObject user = findUser(str(a, "userId"));
                if (user == null) {
                    return fail("2", "用户不存在");
                }
                if (!empty(str(a, "userName"))) {
                    user.addProperty("username", str(a, "userName"));
                }
                if (!empty(str(a, "avatarUrl"))) {
                    user.addProperty("iconpath", str(a, "avatarUrl"));
                    user.addProperty("siconpath", empty(str(a, "avatarThumbUrl")) ? str(a, "avatarUrl") : str(a, "avatarThumbUrl"));
                }
                JsonObject b = ok("注册完成");
                b.add("userinfo", user.deepCopy());
                return b;
            }
            // user
            case "finduser:getSmsCode": {
                String phone = str(a, "phonenumber");
                if (empty(phone)) {
                    return fail("0", "手机号不能为空");
                }
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                // No real SMS: the answer's message carries the code, so the screen's toast shows it.
                return ok("验证码已发送：" + code);
            }
            case "finduser:verifySmsCode": {
                String code = smsCodes.get(str(a, "phonenumber"));
                return code != null && code.equals(str(a, "smscode")) ? ok("验证成功") : fail("0", "验证码错误");
            }
            case "finduser:finduserinfo": {
                JsonObject user = findUser(str(a, "tarUserId"));
                if (user == null) {
                    return fail("2", "用户不存在");
                }
                JsonObject b = ok("");
                b.add("userinfo", user.deepCopy());
                b.addProperty("hasFollow", false);
                return b;
            }
            // albums
            case "album:findUserAlbumList": {
                String tar = str(a, "tarUserId");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject album : albums.values()) {
                    if (album.get("userid").getAsString().equals(tar)) {
                        mine.add(album);
                    }
                }
                List<JsonObject> collected = new ArrayList<>();
                for (Long albumId : newestFirst(set(albumCollects, tar))) {
                    collected.add(albums.get(albumId));
                }
                JsonObject b = ok("");
                b.add("myAlbumList", albumList(newestFirst(mine), myId));
                b.add("collectAlbumList", albumList(collected, myId));
                return b;
            }
            case "album:findHomeRecommendAlbumList":
            case "album:findVipAlbumList": {
                List<JsonObject> list = page(flaggedAlbums(method.equals("findVipAlbumList") ? "vip" : "recommend"), num(a, "pageIndex"));
                JsonObject b = ok("");
                b.add("myAlbumList", albumList(list, myId));
                b.add("recommendAlbumList", albumList(list, myId));
                return b;
            }
            case "album:findHome": {
                List<JsonObject> weekly = flaggedAlbums("recommend");
                Collections.sort(weekly, (x, y) -> collectCount(y.get("albumId").getAsLong()) - collectCount(x.get("albumId").getAsLong()));
                JsonObject b = ok("");
                b.add("weeklyAlbums", albumList(weekly.subList(0, Math.min(1, weekly.size())), myId));
                List<JsonObject> recommend = flaggedAlbums("recommend");
                b.add("recommendAlbums", albumList(recommend.subList(0, Math.min(6, recommend.size())), myId));
                List<JsonObject> vip = flaggedAlbums("vip");
                b.add("vipAlbums", albumList(vip.subList(0, Math.min(6, vip.size())), myId));
                return b;
            }
            case "album:findClassificationList": {
                JsonObject b = ok("");
                b.add("classificationBeans", classifications.deepCopy());
                return b;
            }
            case "album:createVideoAlbum": {
                if (me == null) {
                    return notLoggedIn();
                }
                if (empty(str(a, "albumName"))) {
                    return fail("0", "专辑名不能为空");
                }
                JsonObject album = new JsonObject();
                long albumId = nextId++;
                album.addProperty("albumId", albumId);
                album.addProperty("userid", myId);
                album.addProperty("albumName", str(a, "albumName"));
                album.addProperty("albumDesc", str(a, "albumDesc"));
                album.addProperty("coverImg", "");
                album.addProperty("thumbUrl", "");
                albums.put(albumId, album);
                albumVideos.put(albumId, new ArrayList<Long>());
                JsonObject b = ok("创建成功");
                b.add("album", albumJson(album, myId));
                return b;
            }
            case "album:findVideoAlbum":
            case "album:findAlbumVideoCount":
            case "album:findAlbumVideoList653":
            case "album:collectAlbum":
            case "album:unCollectAlbum":
            case "album:deleteVideoAlbum":
            case "album:updateVideoAlbumInfo":
            case "album:updateAlbumCoverImg":
            case "album:collectVideoToAlbum":
            case "album:deleteAlbumVideo":
            case "word:addAlbumWord":
            case "word:findAlbumWordList":
                return albumCall(method, me, myId, a);
            case "album:uploadVideo": {
                if (me == null) {
                    return notLoggedIn();
                }
                Long albumId = id(a, "albumId");
                JsonObject album = albumId == null ? null : albums.get(albumId);
                if (albumId != null && (album == null || !myId.equals(str(album, "userid")))) {
                    return noRight();
                }
                if (empty(str(a, "videoUrl"))) {
                    return fail("0", "视频地址不能为空");
                }
                JsonObject video = new JsonObject();
                long videoId = nextId++;
                video.addProperty("videoId", videoId);
                video.addProperty("userid", myId);
                for (String key : new String[]{"videoTitle", "videoDesc", "videoUrl", "thumbUrl"}) {
                    video.addProperty(key, str(a, key) == null ? "" : str(a, key));
                }
                video.addProperty("classificationId", 0);
                video.addProperty("useNum", 0);
                video.addProperty("downloadNum", 0);
                videos.put(videoId, video);
                if (album != null) {
                    albumVideos.get(albumId).add(videoId);
                }
                JsonObject b = ok("上传成功");
                b.add("video", videoJson(videoId, albumId, myId));
                return b;
            }
            case "album:deleteVideo":
            case "album:updateVideoInfo":
            case "video:likeVideo":
            case "video:unLikeVideo":
            case "video:useVideo":
            case "video:downloadVideo":
            case "video:findWpVideo":
                return videoCall(method, me, myId, a);
            // videos
            case "video:findUserVideos": {
                List<Long> ids = new ArrayList<>();
                for (JsonObject v : videos.values()) {
                    if (v.get("userid").getAsString().equals(str(a, "tarUserId"))) {
                        ids.add(v.get("videoId").getAsLong());
                    }
                }
                JsonObject b = ok("");
                b.add("videos", videoPage(newestFirst(ids), num(a, "pageIndex"), null, myId));
                return b;
            }
            case "video:findUserLikeVideos": {
                JsonObject b = ok("");
                b.add("videos", videoPage(newestFirst(set(likes, str(a, "tarUserId"))), num(a, "pageIndex"), null, myId));
                return b;
            }
            case "video:findSelectedVideoList":
            case "video:findClassificationVideoList": {
                List<Long> ids = new ArrayList<>();
                for (JsonObject v : videos.values()) {
                    if (method.equals("findSelectedVideoList") || num(v, "classificationId") == num(a, "classificationId")) {
                        ids.add(v.get("videoId").getAsLong());
                    }
                }
                JsonObject b = ok("");
                b.add("videos", videoPage(newestFirst(ids), num(a, "pageIndex"), null, myId));
                return b;
            }
            case "video:exitApp":
                return ok("");
            // app
            case "main:appParams": {
                JsonObject b = ok("");
                b.add("appParams", appParams.deepCopy());
                return b;
            }
            case "checkupdate:douinCheckupdate": {
                JsonObject b = ok("");
                for (String key : appVersion.keySet()) {
                    b.add(key, appVersion.get(key));
                }
                return b;
            }
            case "search:wallPaperSearch": {
                String name = str(a, "searchname");
                JsonArray found = new JsonArray();
                for (JsonObject u : users.values()) {
                    if (!empty(name) && (str(u, "userid").toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))
                            || String.valueOf(str(u, "username")).toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT)))) {
                        found.add(u.deepCopy());
                    }
                }
                JsonObject b = ok("");
                b.add("users", found);
                return b;
            }
            // words
            case "word:deleteAlbumWord":
            case "word:updateAlbumWord":
            case "word:collectWord":
            case "word:unCollectWord":
                return wordCall(method, me, myId, a);
            case "word:findCollectWords": {
                if (me == null) {
                    return notLoggedIn();
                }
                JsonArray list = new JsonArray();
                for (Long wordId : page(newestFirst(set(wordCollects, myId)), num(a, "pageIndex"))) {
                    list.add(wordJson(words.get(wordId), myId));
                }
                JsonObject b = ok("");
                b.add("albumWords", list);
                return b;
            }
            default:
                return null;
        }
    }

    private JsonObject albumCall(String method, JsonObject me, String myId, JsonObject a) {
        Long albumId = id(a, "albumId");
        JsonObject album = albumId == null ? null : albums.get(albumId);
        if (album == null) {
            return fail("2", "专辑不存在");
        }
        boolean owner = myId != null && myId.equals(str(album, "userid"));
        switch (method) {
            case "findVideoAlbum": {
                JsonObject b = ok("");
                b.add("album", albumJson(album, myId));
                return b;
            }
            case "findAlbumVideoCount": {
                JsonObject b = ok("");
                b.addProperty("videoNums", albumVideos.get(albumId).size());
                return b;
            }
            case "findAlbumVideoList653": {
                JsonObject b = ok("");
                JsonArray list = new JsonArray();
                for (Long videoId : albumVideos.get(albumId)) {
                    list.add(videoJson(videoId, albumId, myId));
                }
                b.add("videos", list);
                return b;
            }
            case "findAlbumWordList": {
                JsonArray list = new JsonArray();
                for (JsonObject w : words.values()) {
                    if (albumId.equals(id(w, "albumId"))) {
                        list.add(wordJson(w, myId));
                    }
                }
                JsonObject b = ok("");
                b.add("albumWords", list);
                return b;
            }
            case "collectAlbum":
                if (me == null) {
                    return notLoggedIn();
                }
                return set(albumCollects, myId).add(albumId) ? ok("收藏成功") : fail("2", "已经收藏过了");
            case "unCollectAlbum":
                if (me == null) {
                    return notLoggedIn();
                }
                return set(albumCollects, myId).remove(albumId) ? ok("已取消收藏") : fail("2", "还没有收藏");
            default:
                break;
        }
        if (me == null) {
            return notLoggedIn();
        }
        if (!owner) {
            return noRight();
        }
        switch (method) {
            case "deleteVideoAlbum":
                albums.remove(albumId);
                albumVideos.remove(albumId);
                for (Set<Long> s : albumCollects.values()) {
                    s.remove(albumId);
                }
                words.values().removeIf(w -> albumId.equals(id(w, "albumId")));
                return ok("删除成功");
            case "updateVideoAlbumInfo":
                if (empty(str(a, "albumName"))) {
                    return fail("0", "专辑名不能为空");
                }
                album.addProperty("albumName", str(a, "albumName"));
                album.addProperty("albumDesc", str(a, "albumDesc"));
                return ok("修改成功");
            case "updateAlbumCoverImg":
                album.addProperty("coverImg", str(a, "coverImg"));
                album.addProperty("thumbUrl", str(a, "thumbUrl"));
                return ok("修改成功");
            case "collectVideoToAlbum": {
                Long videoId = id(a, "videoId");
                if (videoId == null || !videos.containsKey(videoId)) {
                    return fail("2", "视频不存在");
                }
                List<Long> list = albumVideos.get(albumId);
                if (list.contains(videoId)) {
                    return fail("2", "视频已在该专辑中");
                }
                list.add(videoId);
                return ok("收藏成功");
            }
            case "deleteAlbumVideo":
                return albumVideos.get(albumId).remove(id(a, "videoId")) ? ok("移除成功") : fail("2", "视频不在该专辑中");
            case "addAlbumWord": {
                if (empty(str(a, "enWord"))) {
                    return fail("0", "单词不能为空");
                }
                JsonObject w = new JsonObject();
                long wordId = nextId++;
                w.addProperty("wordId", wordId);
                w.addProperty("albumId", albumId);
                for (String key : new String[]{"enWord", "phoneticSymbol", "explanation", "audioUrl"}) {
                    w.addProperty(key, str(a, key) == null ? "" : str(a, key));
                }
                w.addProperty("addTime", now());
                words.put(wordId, w);
                JsonObject b = ok("添加成功");
                b.add("albumWord", wordJson(w, myId));
                return b;
            }
            default:
                return null;
        }
    }

    private JsonObject videoCall(String method, JsonObject me, String myId, JsonObject a) {
        Long videoId = id(a, "videoId");
        JsonObject video = videoId == null ? null : videos.get(videoId);
        if (video == null) {
            return fail("2", "视频不存在");
        }
        switch (method) {
            case "findWpVideo": {
                JsonObject b = ok("");
                b.add("video", videoJson(videoId, null, myId));
                return b;
            }
            case "useVideo":
            case "downloadVideo": {
                String key = method.equals("useVideo") ? "useNum" : "downloadNum";
                video.addProperty(key, num(video, key) + 1);
                return ok("");
            }
            default:
                break;
        }
        if (me == null) {
            return notLoggedIn();
        }
        switch (method) {
            case "likeVideo":
                return set(likes, myId).add(videoId) ? ok("喜欢成功") : fail("2", "已经喜欢过了");
            case "unLikeVideo":
                return set(likes, myId).remove(videoId) ? ok("已取消喜欢") : fail("2", "还没有喜欢");
            default:
                break;
        }
        if (!myId.equals(str(video, "userid"))) {
            return noRight();
        }
        if (method.equals("deleteVideo")) {
            videos.remove(videoId);
            for (List<Long> list : albumVideos.values()) {
                list.remove(videoId);
            }
            for (Set<Long> s : likes.values()) {
                s.remove(videoId);
            }
            return ok("删除成功");
        }
        video.addProperty("videoTitle", str(a, "videoTitle"));
        video.addProperty("videoDesc", str(a, "videoDesc"));
        return ok("修改成功");
    }

    private JsonObject wordCall(String method, JsonObject me, String myId, JsonObject a) {
        Long wordId = id(a, "wordId");
        JsonObject word = wordId == null ? null : words.get(wordId);
        if (word == null) {
            return fail("2", "单词不存在");
        }
        if (me == null) {
            return notLoggedIn();
        }
        switch (method) {
            case "collectWord":
                return set(wordCollects, myId).add(wordId) ? ok("收藏成功") : fail("2", "已经收藏过了");
            case "unCollectWord":
                return set(wordCollects, myId).remove(wordId) ? ok("已取消收藏") : fail("2", "还没有收藏");
            default:
                break;
        }
        JsonObject album = albums.get(id(word, "albumId"));
        if (album == null || !myId.equals(str(album, "userid"))) {
            return noRight();
        }
        if (method.equals("deleteAlbumWord")) {
            words.remove(wordId);
            for (Set<Long> s : wordCollects.values()) {
                s.remove(wordId);
            }
            return ok("删除成功");
        }
        if (empty(str(a, "enWord"))) {
            return fail("0", "单词不能为空");
        }
        for (String key : new String[]{"enWord", "phoneticSymbol", "explanation", "audioUrl"}) {
            word.addProperty(key, str(a, key) == null ? "" : str(a, key));
        }
        return ok("修改成功");
    }

    /** uploadfile: stores the file part and answers its URL; the thumbnail is the same file. */
    private synchronized JsonObject upload(Map<String, Part> parts) {
        JsonObject o = new JsonObject();
        Part file = parts.get("file");
        if (file == null || file.fileName == null) {
            o.addProperty("code", 0);
            o.addProperty("message", "没有文件");
            return o;
        }
        String url = store(file.fileName, file.content);
        o.addProperty("code", 1);
        o.addProperty("message", "上传成功");
        o.addProperty("url", url);
        o.addProperty("thumUrl", url);
        return o;
    }

    /** savepersonalinfo: name and maxim (URL-encoded text), avatar and header banner files. */
    private synchronized JsonObject savePersonalInfo(Map<String, Part> parts) throws Exception {
        JsonObject o = new JsonObject();
        JsonObject user = findUser(parts.containsKey("userid") ? parts.get("userid").text() : null);
        if (user == null) {
            o.addProperty("code", 0);
            o.addProperty("message", "用户不存在");
            return o;
        }
        if (parts.containsKey("username") && !empty(URLDecoder.decode(parts.get("username").text(), "UTF-8"))) {
            user.addProperty("username", URLDecoder.decode(parts.get("username").text(), "UTF-8"));
        }
        if (parts.containsKey("maxim")) {
            user.addProperty("maxim", URLDecoder.decode(parts.get("maxim").text(), "UTF-8"));
        }
        if (parts.containsKey("avatar")) {
            String url = store(parts.get("avatar").fileName, parts.get("avatar").content);
            user.addProperty("iconpath", url);
            user.addProperty("siconpath", url);
        }
        if (parts.containsKey("headerbanner")) {
            user.addProperty("headerbanner", store(parts.get("headerbanner").fileName, parts.get("headerbanner").content));
        }
        o.addProperty("code", 1);
        o.addProperty("message", "保存成功");
        for (String key : new String[]{"username", "maxim", "iconpath", "siconpath", "headerbanner"}) {
            o.add(key, user.get(key));
        }
        return o;
    }

    /** The /stub/ paths: test hooks and read-only views of the state. */
    private synchronized JsonObject control(String op, Map<String, String> q) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        switch (op) {
            case "ping":
                break;
            case "reset":
                reset();
                break;
            case "ban": {
                JsonObject user = findUser(q.get("userId"));
                if (user == null) {
                    return fail("2", "no such user");
                }
                user.addProperty("status", 4);
                break;
            }
            case "version":
                appVersion.addProperty("versionCode", Integer.parseInt(q.get("versionCode")));
                appVersion.addProperty("versionName", q.get("versionName"));
                break;
            case "user": {
                JsonObject user = findUser(q.get("userId"));
                o.add("item", user == null ? null : user.deepCopy());
                break;
            }
            case "album": {
                JsonObject album = albums.get(Long.valueOf(q.get("albumId")));
                o.add("item", album == null ? null : albumJson(album, null));
                break;
            }
            case "video": {
                long videoId = Long.parseLong(q.get("videoId"));
                o.add("item", videos.containsKey(videoId) ? videoJson(videoId, null, null) : null);
                break;
            }
            case "sms":
                o.addProperty("item", smsCodes.get(q.get("phonenumber")));
                break;
            case "snapshot": {
                JsonObject s = new JsonObject();
                JsonArray us = new JsonArray();
                for (JsonObject u : users.values()) {
                    us.add(u.deepCopy());
                }
                s.add("users", us);
                s.add("albums", albumList(new ArrayList<>(albums.values()), null));
                JsonArray vs = new JsonArray();
                for (Long videoId : videos.keySet()) {
                    vs.add(videoJson(videoId, null, null));
                }
                s.add("videos", vs);
                JsonArray ws = new JsonArray();
                for (JsonObject w : words.values()) {
                    ws.add(w.deepCopy());
                }
                s.add("words", ws);
                s.add("likes", new com.google.gson.Gson().toJsonTree(likes));
                s.add("albumCollects", new com.google.gson.Gson().toJsonTree(albumCollects));
                s.add("wordCollects", new com.google.gson.Gson().toJsonTree(wordCollects));
                o.add("item", s);
                break;
            }
            default:
                return null;
        }
        return o;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/superplan/images/")) {
                byte[] content;
                synchronized (this) {
                    content = files.get(path.substring("/superplan/images/".length()));
                }
                if (content == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, type(path), content);
                }
                return;
            }
            JsonObject answer;
            if (path.startsWith("/stub/")) {
                answer = control(path.substring("/stub/".length()), query);
            } else if (path.equals("/superplan/upload/file.do")) {
                answer = upload(parseMultipart(body, contentType));
            } else if (path.equals("/superplan/plan/savepersonalinfo.do")) {
                answer = savePersonalInfo(parseMultipart(body, contentType));
            } else {
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    query.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
                }
                JsonObject request = query.containsKey("data")
                        ? JsonParser.parseString(new String(Base64.getDecoder().decode(query.get("data")), StandardCharsets.UTF_8)).getAsJsonObject()
                        : new JsonObject();
                String service = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
                JsonElement args = request.get("extendArgs");
                JsonObject result = call(service, str(request, "method"), str(request, "uid"),
                        args != null && args.isJsonObject() ? args.getAsJsonObject() : null);
                if (result == null) {
                    answer = null;
                } else {
                    answer = new JsonObject();
                    answer.add("body", result);
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                exchange.close();
            }
        }
    }

    private static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length);
        OutputStream out = exchange.getResponseBody();
        out.write(content);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    static final class Part {
        String fileName;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body into its parts by name. */
    private static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                String name = attribute(headers, "name");
                part.fileName = attribute(headers, "filename");
                int end = next - 2; // the CRLF before the delimiter
                part.content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4));
                if (name != null) {
                    parts.put(name, part);
                }
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        String marker = "; " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
