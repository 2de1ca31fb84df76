/*
 * Lets the user pick a video and saves its first frame as a JPEG; on submit it uploads the video
 * file, then the frame, then saves the video's record with both URLs and the typed title and
 * description. The steps chain through DownloadCallback: each upload's result starts the next
 * step. One progress dialog spans them all until saveVideo's reply or a failed upload dismisses
 * it. album stays null in this class, so the video is saved with no album id; a subclass sets
 * album and albumView and overrides postUploadEvent to tell more screens.
 */
package com.zensatra.wallpaper.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.event.UploadVideoEvent;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.UploadVideoRspData;
import com.zensatra.wallpaper.callback.DownloadCallback;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.FileUploader;
import com.zensatra.wallpaper.utils.FileUtils;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Uploads a video picked from the device, with a title and a description, into my works:
 * the video file, then its first frame as thumbnail, then the video's record.
 */
public class VideoUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches against the picker's result.
     */
    private static final int REQUEST_PICK_VIDEO = 1;

    /**
     * Null in this class; a subclass fills it so saveVideo can send its album id.
     */
    protected VideoAlbum album;
    protected TextView albumView;
    private ImageView thumbView;
    private EditText titleEdit;
    private EditText descEdit;
    /**
     * Both are set by onActivityResult; submit will not start unless both are non-empty.
     */
    private String videoPath;
    private String thumbPath;
    /**
     * Created in submit and dismissed by whichever step ends the chain.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        thumbView = (ImageView) findViewById(R.id.upload_video_thumb);
        titleEdit = (EditText) findViewById(R.id.upload_video_title);
        descEdit = (EditText) findViewById(R.id.upload_video_desc);
        albumView = (TextView) findViewById(R.id.upload_video_album);
        thumbView.setOnClickListener(this);
        findViewById(R.id.upload_video_submit).setOnClickListener(this);
    }

    /**
     * Tells the screens that show the new video.
     */
    protected void postUploadEvent(WpVideo video) {
        UploadVideoEvent event = new UploadVideoEvent();
        event.setVideo(video);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_video_thumb:
                // Any app that handles ACTION_GET_CONTENT for video types can answer; the chosen
                // uri comes back to onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_PICK_VIDEO);
                break;
            case R.id.upload_video_submit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a uri are ignored.
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getPath(this, data.getData());
            // When no file path can be found, the earlier pick, if any, is kept.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            videoPath = path;
            // The old thumbnail is dropped first, so a video whose frame cannot be read leaves
            // thumbPath null and submit refuses it.
            thumbPath = null;
            try {
                Bitmap frame = ImageUtils.getVideoFrame(path);
                if (frame != null) {
                    thumbView.setImageBitmap(frame);
                    // The frame file goes under FileUploader.userIconPath, named by the current
                    // time in milliseconds plus .jpg.
                    thumbPath = FileUploader.userIconPath + File.separator + System.currentTimeMillis() + ".jpg";
                    FileUtils.saveBitmap(frame, thumbPath);
                }
            } catch (IOException e) {
                // The exception is only printed; the screen stays as it is.
                e.printStackTrace();
            }
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(thumbPath)) {
            ToastUtil.showToast(getString(R.string.album_pick_video));
            return;
        }
        // Shown before the first upload; the failure paths and saveVideo's reply dismiss it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.album_uploading));
        // The video goes first; its URL is held by the inner callback until the thumbnail's URL
        // arrives. The second URL of each result is not used.
        upload(new File(videoPath), new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long bytesReaded, long totalSize) {
            }

            @Override
            public void onResult(final String videoUrl, String videoThumbUrl) {
                upload(new File(thumbPath), new DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long bytesReaded, long totalSize) {
                    }

                    @Override
                    public void onResult(String thumbUrl, String thumbThumbUrl) {
                        // The video's record is saved only once both files are up.
                        saveVideo(videoUrl, thumbUrl);
                    }
                });
            }
        });
    }

    /**
     * One file through FileUploader; a failed upload (reported through onStart) ends the whole
     * submission.
     */
    private void upload(File file, final DownloadCallback next) {
        // Both files go through the same uploader call with the stored user name; progress reports
        // are dropped, and only onResult passes on.
        FileUploader.uploadUserIcon(this, PreferenceStore.getUserName(), file, new DownloadCallback() {
            @Override
            public void onStart() {
                progressDialog.dismiss();
                ToastUtil.showToast(getString(R.string.album_upload_failed));
            }

            @Override
            public void onProgress(long bytesReaded, long totalSize) {
            }

            @Override
            public void onResult(String url, String thumbUrl) {
                // Hands the uploaded file's URL and its thumbnail URL to the step that asked.
                next.onResult(url, thumbUrl);
            }
        });
    }

    private void saveVideo(String videoUrl, String thumbUrl) {
        String title = titleEdit.getText().toString().trim();
        String desc = descEdit.getText().toString().trim();
        // When no album is set, a null album id is sent.
        RequestApi.uploadVideo(this, album == null ? null : album.getAlbumId(), title, desc, videoUrl, thumbUrl, new RequestApi.UploadVideoCallback() {
            @Override
            public void onSuccess(UploadVideoRspData data) {
                progressDialog.dismiss();
                ToastUtil.showToast(data.getBody().getMessage());
                // The server's message is shown either way; only code "1" with a returned video
                // posts the event and closes the screen, otherwise the form stays open.
                if ("1".equals(data.getBody().getCode()) && data.getBody().getVideo() != null) {
                    postUploadEvent(data.getBody().getVideo());
                    finish();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // On a failed request only the dialog is closed; no message is shown.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The file path behind a picked content: a file uri's own path, or the media store's DATA
     * column.
     */
    static String getPath(Context context, Uri uri) {
        // A file uri already carries the path, so the content resolver is not asked.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks for the DATA column only and takes the first row; no cursor or no row gives null,
        // which onActivityResult treats as no pick.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
