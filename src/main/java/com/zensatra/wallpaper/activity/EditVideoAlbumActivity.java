/*
 * Lets the user change the album passed in the intent, in two independent ways. A new cover takes
 * three steps: an image is picked through a content chooser, the file is uploaded, and the
 * returned URLs are then saved for the album. The name and description go out in a single request.
 * Each path posts an EventBus event only when the response code is "1", and only the name and
 * description save closes the screen. The progress dialog opened by the upload is dismissed by the
 * upload's failure callback or by the outcome of the cover request.
 */
package com.zensatra.wallpaper.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.event.EditAlbumCoverEvent;
import com.zensatra.wallpaper.bean.event.EditAlbumInfoEvent;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.callback.DownloadCallback;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.FileUploader;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Edits an album: a new cover is uploaded and saved as soon as it is picked; the name and the
 * description are saved with the save button.
 */
public class EditVideoAlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the result of the image chooser.
     */
    private static final int REQUEST_PICK_COVER = 1;

    /**
     * Read in onCreate and used afterwards without null checks; its id keys every request and
     * event here.
     */
    private VideoAlbum album;
    private ImageView coverView;
    private EditText nameEdit;
    private EditText descEdit;
    /**
     * Created in uploadCover and shared with the callbacks of both the upload and the cover
     * request, which are the ones that dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video_album);
        // The album must arrive as a serializable extra under VIDEO_ALBUM, because the lines below
        // dereference it directly.
        album = (VideoAlbum) getIntent().getSerializableExtra(IntentKeys.VIDEO_ALBUM);

        coverView = (ImageView) findViewById(R.id.edit_album_cover);
        nameEdit = (EditText) findViewById(R.id.edit_album_name);
        descEdit = (EditText) findViewById(R.id.edit_album_desc);
        coverView.setOnClickListener(this);
        findViewById(R.id.edit_album_save).setOnClickListener(this);

        nameEdit.setText(album.getAlbumName());
        descEdit.setText(album.getAlbumDesc());
        // The preview shows the album's thumbnail URL, not the full cover image.
        showCover(album.getThumbUrl());
    }

    /**
     * A null or empty URL shows the default album icon instead of a Glide load.
     */
    private void showCover(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(coverView);
        } else {
            coverView.setImageResource(R.mipmap.default_album_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_album_cover:
                // Any app that can supply an image can answer this request, and its result comes
                // back to onActivityResult under REQUEST_PICK_COVER.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_COVER);
                break;
            case R.id.edit_album_save:
                saveInfo();
                break;
            default:
                break;
        }
    }

    private void saveInfo() {
        // Both values are trimmed, so a name made only of spaces counts as empty and is rejected
        // below; the trimmed values are also the ones placed in the event.
        final String name = nameEdit.getText().toString().trim();
        final String desc = descEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.album_name_empty));
            return;
        }
        RequestApi.editAlbumInfo(this, album.getAlbumId(), name, desc, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                // The server message is shown whatever the code; only "1" posts the event and
                // closes the screen, so on any other code the edits stay on screen for another
                // try.
                if ("1".equals(data.getBody().getCode())) {
                    EditAlbumInfoEvent event = new EditAlbumInfoEvent();
                    event.setAlbumId(album.getAlbumId());
                    event.setAlbumName(name);
                    event.setAlbumDesc(desc);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            // On a failed request nothing is shown and the screen stays open with the edited
            // values.
            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser gives a result code other than RESULT_OK, and data or its URI may be
        // null, so all of these checks must pass before a path is looked up.
        if (requestCode == REQUEST_PICK_COVER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The content URI is turned into a file path by VideoUploadActivity's helper; an empty
            // result skips the upload without any message.
            String path = VideoUploadActivity.getPath(this, data.getData());
            if (!TextUtils.isEmpty(path)) {
                uploadCover(new File(path));
            }
        }
    }

    private void uploadCover(File file) {
        // The dialog stays up across both requests, the upload and then saveCover, until one of
        // their callbacks dismisses it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.album_uploading));
        // The file is uploaded under the stored user name; onResult passes both returned URLs on
        // to the second request.
        FileUploader.uploadUserIcon(this, PreferenceStore.getUserName(), file, new DownloadCallback() {
            // FileUploader reports a failed upload through onStart.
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
                saveCover(url, thumbUrl);
            }
        });
    }

    /**
     * coverImg is the full image URL and thumbUrl is the thumbnail; both are sent to the server
     * and both are placed in the event.
     */
    private void saveCover(final String coverImg, final String thumbUrl) {
        RequestApi.editAlbumCover(this, album.getAlbumId(), coverImg, thumbUrl, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                progressDialog.dismiss();
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    // The preview switches to the new thumbnail only after the server accepts it,
                    // and the screen stays open for further edits.
                    showCover(thumbUrl);
                    EditAlbumCoverEvent event = new EditAlbumCoverEvent();
                    event.setAlbumId(album.getAlbumId());
                    event.setCoverImg(coverImg);
                    event.setThumbUrl(thumbUrl);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Only the dialog is dismissed; no message is shown.
                progressDialog.dismiss();
            }
        });
    }
}
