/*
 * Uploads a user icon or profile data as multipart POST requests. Each upload builds its parts,
 * serializes a new BaseRequest to JSON, then encrypts and URL-encodes it into the data= query
 * parameter before handing the URL and parts to a posting helper. The helper runs the request on a
 * new thread and reports back through a Handler. Message 1 carries the body of an HTTP 200
 * response to onError, and message 0 reports any other status or exception through onStart.
 */
package com.zensatra.wallpaper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zensatra.wallpaper.ApiUrls;
import com.zensatra.wallpaper.callback.DownloadCallback;
import com.zensatra.wallpaper.callback.ProgressListener;
import com.zensatra.wallpaper.callback.SimpleDownloadCallback;
import com.zensatra.wallpaper.httpmanager.BaseRequest;
import com.zensatra.wallpaper.httpmanager.ProgressMultipartEntity;
import com.zensatra.wallpaper.httpmanager.RequestEncryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class FileUploader {

    /**
     * This is built once when the class loads, from FileUtils.getRootPath() plus the
     * douinwallpaper and usericons folders, so a later change of root path does not update it.
     */
    public static String userIconPath = FileUtils.getRootPath() + File.separator + "douinwallpaper" + File.separator + "usericons";

    /**
     * Sends userid from PreferenceStore.getUserName(), the userId argument under the type field,
     * and the file. Start and progress are forwarded to callback, and the parsed response is
     * mapped to onResult or onStart.
     */
    public static void uploadUserIcon(final Context context, String userId, File file, final DownloadCallback callback) {
        // If the file cannot be opened, parts stays empty and the exception is only logged. The
        // request is still sent, with no parts, and the server's refusal comes back as a failure.
        Part[] parts = new Part[]{};
        try {
            FilePart filePart = new FilePart("file", file);
            filePart.setCharSet("UTF-8");
            parts = new Part[] {
                    new StringPart("userid", PreferenceStore.getUserName()),
                    new StringPart("type", userId),
                    filePart
            };
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        BaseRequest request = new BaseRequest();

        // The serialized request is a fresh BaseRequest with nothing set here, so its content
        // comes only from its own constructor.
        String data = new Gson().toJson(request);

        String ecStr = RequestEncryptor.encrypt(data);
        try {
            // The encrypted string goes into the query string, so it is percent-encoded to keep
            // any reserved characters in it, such as +, / or =, intact.
            ecStr = URLEncoder.encode(ecStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The progress variant is used here, so this upload gets progress reporting and the
        // 30-second connection timeout.
        postMultipartWithProgress(ApiUrls.uploadFileUrl + "data=" + ecStr, parts, new SimpleDownloadCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onProgress(long current, long count) {
                if (callback != null) {
                    callback.onProgress(current, count);
                }
            }

            // The worker posts the body of an HTTP 200 response as message 1, and that message
            // arrives here. The body is parsed as JSON: with code 1 its url and thumUrl fields are
            // passed to onResult, any other code is a failure and goes to onStart.
            @Override
            public void onError(String result) {
                if (callback != null) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    int code = jsonObject.getIntValue("code");
                    String url = jsonObject.getString("url");
                    String thumUrl = jsonObject.getString("thumUrl");
                    if (code == 1) {
                        callback.onResult(url, thumUrl);
                    } else {
                        callback.onStart();
                    }
                }
            }
        });

    }

    /**
     * The text fields source, userid, username and maxim are sent in every case. The avatar and
     * header banner file parts are included only when their File is non-null, which gives the four
     * branches below.
     */
    public static void uploadUserInfo(Context context, String userName, String maxim, File file, File headerbanner, final SimpleDownloadCallback callback) {
        PreferenceStore preferenceStore = new PreferenceStore(context);

        // If URL-encoding or opening a file throws, the catch leaves parts as this empty array and
        // the request still goes out with no fields. For example, a null userName makes
        // URLEncoder.encode throw a NullPointerException.
        Part[] parts = new Part[]{};
        try {
            if (file != null && headerbanner != null) {
                // username and maxim are URL-encoded before becoming parts, so "a b" is sent as
                // "a+b".
                parts = new Part[]{
                        new StringPart("source", "android"),
                        new StringPart("userid", PreferenceStore.getUserName()),
                        new StringPart("username", URLEncoder.encode(userName, "utf-8")),
                        new StringPart("maxim", URLEncoder.encode(maxim, "utf-8")),
                        new FilePart("avatar", file),
                        new FilePart("headerbanner", headerbanner)
                };
            } else if (file != null) {
                parts = new Part[]{
                        new StringPart("source", "android"),
                        new StringPart("userid", PreferenceStore.getUserName()),
                        new StringPart("username", URLEncoder.encode(userName, "utf-8")),
                        new StringPart("maxim", URLEncoder.encode(maxim, "utf-8")),
                        new FilePart("avatar", file)
                };
            } else if (headerbanner != null){
                parts = new Part[]{
                        new StringPart("source", "android"),
                        new StringPart("userid", PreferenceStore.getUserName()),
                        new StringPart("username", URLEncoder.encode(userName, "utf-8")),
                        new StringPart("maxim", URLEncoder.encode(maxim, "utf-8")),
                        new FilePart("headerbanner" , headerbanner)
                };
            } else {
                parts = new Part[]{
                        new StringPart("source", "android"),
                        new StringPart("userid", PreferenceStore.getUserName()),
                        new StringPart("username", URLEncoder.encode(userName, "utf-8")),
                        new StringPart("maxim", URLEncoder.encode(maxim, "utf-8"))
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseRequest request = new BaseRequest();

        String data = new Gson().toJson(request);

        String ecStr = RequestEncryptor.encrypt(data);
        try {
            ecStr = URLEncoder.encode(ecStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Unlike uploadUserIcon, the callback is passed straight through, so the caller gets the
        // raw response body in onError and failures in onStart.
        postMultipart(ApiUrls.getSavePersonalInfoUrl() + "data=" + ecStr, parts, callback);
    }

    public static void postMultipart(final String url, final Part[] parts, final SimpleDownloadCallback callback) {
        final String TAG = "NetUtil";
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The callbacks then run on that thread, not on the
        // upload thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (callback != null) {
                            callback.onStart();
                        }
                        break;
                    case 1:
                            if (callback != null) {
                                callback.onError((String) msg.obj);
                            }
                        break;
                    default:
                        break;
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                PostMethod method = new PostMethod(url);
                try {
                    method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));

                    HttpClient httpClient = new HttpClient();
                    // 设置连接超时5秒
                    httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
                    // executeMethod blocks this worker thread until the status is read. Only 200
                    // counts as success, so any other status, such as 201 or 302, is reported as
                    // message 0.
                    int status = httpClient.executeMethod(method);
                    if (status == 200) {
                        Log.d(TAG, "上传文件成功");
                        // The body is read here, before the finally block releases the connection
                        // and the unread response becomes unavailable.
                        String resultJSON = method.getResponseBodyAsString();
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = resultJSON;
                        handler.sendMessage(message);

                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Exceptions from building the entity, connecting or reading are logged and
                    // turned into message 0, so the caller sees them the same way as a non-200
                    // status.
                    Log.e(TAG, e.getLocalizedMessage(), e);
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                } finally {
                    // Releasing in finally frees the connection after success, an error status or
                    // an exception alike.
                    method.releaseConnection();
                }
            }
        }).start();
    }

    /**
     * This follows the same flow as postMultipart, but the entity reports upload progress and the
     * connection timeout is 30 seconds.
     */
    private static void postMultipartWithProgress(final String url, final Part[] parts, final SimpleDownloadCallback callback) {
        final String TAG = "NetUtil";
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (callback != null) {
                           callback.onStart();
                        }
                        break;
                    case 1:
                        if (callback != null) {
                            callback.onError((String) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                PostMethod method = new PostMethod(url);
                try {
                    ProgressListener progressListener = new ProgressListener() {

                        @Override
                        public void onProgress(long num, long count) {
                            // This call is not routed through the handler, so it runs on whichever
                            // thread ProgressMultipartEntity calls it from, not the caller's
                            // thread. A receiver that updates views must post back to the main
                            // thread itself.
                            callback.onProgress(num, count);
                        }
                    };
                    method.setRequestEntity(new ProgressMultipartEntity(parts, method.getParams(), progressListener));

                    HttpClient httpClient = new HttpClient();
                    // 设置超时30秒
                    httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);

                    int status = httpClient.executeMethod(method);
                    if (status == 200) {
                        Log.d(TAG, "上传文件成功");
                        String resultJSON = method.getResponseBodyAsString();
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = resultJSON;
                        handler.sendMessage(message);

                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                } finally {
                    method.releaseConnection();
                }
            }
        }).start();
    }


}
