/*
 * Shows one avatar full screen from the URL in the USER_HEAD_URL extra, or the default user image
 * when there is none; tapping the image finishes the activity.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.utils.IntentKeys;

/**
 * A user's avatar, full size; a tap closes it.
 */
public class UserIconDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_icon_detail);
        ImageView imageView = (ImageView) findViewById(R.id.user_icon_image);
        String headUrl = getIntent().getStringExtra(IntentKeys.USER_HEAD_URL);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so Glide is
        // only called with a real value.
        if (TextUtils.isEmpty(headUrl)) {
            imageView.setImageResource(R.mipmap.icon_user_image_default);
        } else {
            Glide.with(this).load(headUrl).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
