/*
 * Logs in through RequestApi.login with the trimmed phone number, the password and this device's
 * id, or opens registration. On success the public static onLoggedIn saves the session in
 * PreferenceStore and restarts the app on MainActivity in a cleared task. It takes the activity to
 * finish as a parameter. Errors show the message the request layer passes.
 */
package com.zensatra.wallpaper.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.BaseActivity;
import com.zensatra.wallpaper.bean.model.UserInfo;
import com.zensatra.wallpaper.bean.response.LoginReqData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.DeviceInfo;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

/**
 * Logs in by phone number and password; links to registering.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneView, passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneView = (EditText) findViewById(R.id.login_phone);
        passwordView = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                login();
                break;
            case R.id.login_register:
                ActivityNavigator.openRegisterPhone(this);
                break;
        }
    }

    private void login() {
        String phone = phoneView.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count as part of it.
        String password = passwordView.getText().toString();
        // If either field is empty, a toast is shown and no request goes out.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getString(R.string.account_input_phone_password));
            return;
        }
        RequestApi.login(this, phone, password, new DeviceInfo(this).getDeviceId(), new RequestApi.LoginCallback() {
            @Override
            public void onSuccess(LoginReqData data) {
                // The reply is used here without a code check.
                onLoggedIn(LoginActivity.this, data.getBody().getUserInfo());
            }

            @Override
            public void onFailure(int errCode, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Saves the session of a logged-in user, its user id being the user name the app asks for,
     * and starts the app again on the main screen for that user.
     */
    public static void onLoggedIn(Activity activity, UserInfo user) {
        // Stores the logged-in flag, id, token, name, both icon paths and the maxim in one call.
        PreferenceStore.saveSession(true, user.getUserid(), user.getToken(), user.getUsername(),
                user.getSiconpath(), user.getMaxim(), user.getIconpath());
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot return to
        // the login screen or to screens opened before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The activity passed in is finished as well.
        activity.finish();
    }
}
