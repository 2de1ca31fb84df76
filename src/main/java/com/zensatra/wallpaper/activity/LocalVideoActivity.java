/*
 * Hosts LocalFragment directly in android.R.id.content, with no layout of its own.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;

import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.fragment.LocalFragment;

/**
 * The device's videos: LocalFragment under the action bar, whose up arrow closes the screen.
 */
public class LocalVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.preview_local_video);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would place a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new LocalFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true tells the framework that up navigation was handled.
        return true;
    }
}
