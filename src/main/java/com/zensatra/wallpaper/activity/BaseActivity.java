package com.zensatra.wallpaper.activity;

import android.support.v7.app.AppCompatActivity;

import com.zensatra.wallpaper.WallApplication;

/**
 * Base of the app's screens: each open screen is known to WallApplication, so exitApp can close
 * them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        WallApplication.removeActivity(this);
        super.onDestroy();
    }
}
