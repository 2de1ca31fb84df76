package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.utils.DeviceInfo;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView nameView = findViewById(R.id.about_name);
        nameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        TextView versionView = findViewById(R.id.about_version);
        versionView.setText(getString(R.string.browse_version, DeviceInfo.getVersionName()));
    }
}
