/*
 * Edits one video's title and description, or deletes the video. Saving sends both fields and
 * closes the screen when the code is "1". Deleting first asks for confirmation, then on code "1"
 * posts a VideoDeleteEvent carrying the id and closes. Both requests show the server message
 * whatever the code, and both ignore transport failures.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.event.VideoDeleteEvent;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.CollectUtils;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits a video's title and description (VIDEO_ID, VIDEO_TITLE, VIDEO_DESCRIBE) and saves them
 * with updateVideoInfo, or deletes the video after a confirmation.
 */
public class EditVideoInfoActivity extends BaseActivity {

    /**
     * This is 0 when the intent has no VIDEO_ID, and the requests are still sent with that value.
     */
    private long videoId;
    private EditText titleView;
    private EditText describeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video_info);
        setTitle(R.string.preview_edit_video);
        videoId = getIntent().getLongExtra(IntentKeys.VIDEO_ID, 0L);
        titleView = (EditText) findViewById(R.id.edit_video_title);
        describeView = (EditText) findViewById(R.id.edit_video_describe);
        // A missing extra gives null, which leaves the field empty.
        titleView.setText(getIntent().getStringExtra(IntentKeys.VIDEO_TITLE));
        describeView.setText(getIntent().getStringExtra(IntentKeys.VIDEO_DESCRIBE));
        findViewById(R.id.edit_video_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.edit_video_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delete runs only when the confirmation dialog invokes this callback, so a
                // dismissed dialog sends nothing.
                CollectUtils.showDeleteConfirm(EditVideoInfoActivity.this, R.string.preview_delete_confirm, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        delete();
                    }
                });
            }
        });
    }

    private void delete() {
        RequestApi.deleteVideo(this, videoId, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    // Other screens learn of the deletion only through this event, which is posted
                    // before the screen closes.
                    EventBus.getDefault().post(new VideoDeleteEvent(videoId));
                    finish();
                }
            }

            // A failed request shows nothing and leaves the screen open.
            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    private void save() {
        // The fields are sent exactly as typed, without trimming or an emptiness check.
        RequestApi.updateVideoInfo(this, videoId, titleView.getText().toString(), describeView.getText().toString(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    // No event is posted here, unlike delete, so other screens receive nothing
                    // about the new title or description from this activity.
                    finish();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }
}
