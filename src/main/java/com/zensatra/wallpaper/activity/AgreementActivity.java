package com.zensatra.wallpaper.activity;

import android.os.Bundle;

import com.zensatra.wallpaper.R;

/**
 * The user agreement text.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }
}
