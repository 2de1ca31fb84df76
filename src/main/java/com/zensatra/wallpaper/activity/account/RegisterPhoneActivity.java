/*
 * Runs a sign-up flow on one screen by reusing a single EditText, with currentStep holding the
 * step number plus the account and user info gathered so far. A tap on the next button sends the
 * trimmed input to the RequestApi call that matches the step. When a reply's body code is "1", its
 * callback builds the next RegisterStepEvent and posts it on EventBus, and onRegisterStepEvent
 * stores it and reconfigures the field. Any other code, or a failure, only shows a toast and keeps
 * the step, so the same input can be sent again.
 */
package com.zensatra.wallpaper.activity.account;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.BaseActivity;
import com.zensatra.wallpaper.bean.event.RegisterStepEvent;
import com.zensatra.wallpaper.bean.model.UserInfo;
import com.zensatra.wallpaper.bean.response.GetSmsCodeRspBean;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.bean.response.UserInfoData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.DeviceInfo;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers by phone in four steps, one field each: phone number (an SMS code is asked for), the
 * code, a password, then a name. Each step that the server accepts posts the RegisterStepEvent of
 * the next one; the last step logs the new user in.
 */
public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Step numbers held in RegisterStepEvent; submit and onRegisterStepEvent both switch on them,
     * so a new step needs a case in each.
     */
    private static final int STEP_PHONE = 1;
    private static final int STEP_SMS_CODE = 2;
    private static final int STEP_PASSWORD = 3;
    private static final int STEP_NAME = 4;

    /**
     * Phone registration, as the isPhone flag of RequestApi.register.
     */
    private static final int REGISTER_MODEL_PHONE = 1;

    /**
     * The SMS code type of a registration.
     */
    private static final int SMS_TYPE_REGISTER = 1;

    /**
     * The single input field for every step; onRegisterStepEvent changes its hint and input type.
     */
    private EditText inputView;

    /**
     * Replaced, never edited, by each event, so it always holds what the last accepted step
     * produced: the phone as account from step 2 on, and the UserInfo from step 4.
     */
    private RegisterStepEvent currentStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        inputView = (EditText) findViewById(R.id.register_input);
        findViewById(R.id.register_next).setOnClickListener(this);
        findViewById(R.id.register_agreement).setOnClickListener(this);
        EventBus.getDefault().register(this);

        // Starts at the phone step with no account; the field's first hint and type come from the
        // layout, since onRegisterStepEvent has no STEP_PHONE case.
        currentStep = new RegisterStepEvent();
        currentStep.setStep(STEP_PHONE);
        currentStep.setRegisterModel(REGISTER_MODEL_PHONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction stops events posted by late network callbacks from
        // reaching this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_next:
                submit();
                break;
            case R.id.register_agreement:
                ActivityNavigator.openAgreement(this);
                break;
        }
    }

    private void submit() {
        // Trimmed, so input of only spaces counts as empty, and outer spaces of a password are
        // dropped.
        String input = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showToast(getString(R.string.account_input_empty));
            return;
        }
        // A step number outside 1 to 4 matches no case and the tap does nothing.
        switch (currentStep.getStep()) {
            case STEP_PHONE:
                requestSmsCode(input);
                break;
            case STEP_SMS_CODE:
                verifySmsCode(input);
                break;
            case STEP_PASSWORD:
                register(input);
                break;
            case STEP_NAME:
                completeRegistration(input);
                break;
        }
    }

    private void requestSmsCode(final String phone) {
        RequestApi.getSmsCode(this, SMS_TYPE_REGISTER, phone, new RequestApi.SmsCodeCallback() {
            @Override
            public void onSuccess(GetSmsCodeRspBean data) {
                // The server's message is shown on every reply, success or not.
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    // Only code "1" moves on; the typed phone becomes the account of the SMS-code
                    // step.
                    postStep(STEP_SMS_CODE, phone, null);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void verifySmsCode(String smsCode) {
        // The phone comes from currentStep, since the field now holds the code.
        RequestApi.verifySmsCode(this, currentStep.getAccount(), smsCode, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                if ("1".equals(data.getBody().getCode())) {
                    // Carries the phone forward; the UserInfo stays null until register succeeds.
                    postStep(STEP_PASSWORD, currentStep.getAccount(), null);
                } else {
                    ToastUtil.showToast(data.getBody().getMessage());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void register(String password) {
        // Sends the model carried since onCreate, the phone as account, the password and this
        // device's id.
        RequestApi.register(this, currentStep.getRegisterModel(), currentStep.getAccount(), password,
                new DeviceInfo(this).getDeviceId(), new RequestApi.UserInfoCallback() {
                    @Override
                    public void onSuccess(UserInfoData data) {
                        if ("1".equals(data.getBody().getCode())) {
                            // The new UserInfo travels in the event so the name step can read its
                            // user id.
                            postStep(STEP_NAME, currentStep.getAccount(), data.getBody().getUserinfo());
                        } else {
                            ToastUtil.showToast(data.getBody().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    private void completeRegistration(String userName) {
        // Reads the user id from the UserInfo that the password step stored in currentStep.
        RequestApi.completeRegistration(this, currentStep.getUserInfo().getUserid(), userName, "", "",
                new RequestApi.UserInfoCallback() {
                    @Override
                    public void onSuccess(UserInfoData data) {
                        if ("1".equals(data.getBody().getCode())) {
                            // On success the flow ends here and LoginActivity.onLoggedIn gets the
                            // final user info; no further step is posted.
                            LoginActivity.onLoggedIn(RegisterPhoneActivity.this, data.getBody().getUserinfo());
                        } else {
                            ToastUtil.showToast(data.getBody().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * Builds a new event instead of editing currentStep and copies the register model, so the
     * model set in onCreate survives every step. Posting on the default bus reaches every
     * RegisterStepEvent subscriber, this activity included.
     */
    private void postStep(int step, String account, UserInfo userInfo) {
        RegisterStepEvent event = new RegisterStepEvent();
        event.setStep(step);
        event.setAccount(account);
        event.setRegisterModel(currentStep.getRegisterModel());
        event.setUserInfo(userInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Shows the field of the step the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterStepEvent(RegisterStepEvent event) {
        // Storing the event is what makes the next submit run the next step; clearing the field
        // keeps the last step's value out of the new one.
        currentStep = event;
        inputView.setText("");
        switch (event.getStep()) {
            case STEP_SMS_CODE:
                inputView.setHint(R.string.account_sms_code_hint);
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case STEP_PASSWORD:
                inputView.setHint(R.string.account_set_password_hint);
                // The password variation hides the typed characters.
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case STEP_NAME:
                inputView.setHint(R.string.account_name_hint);
                inputView.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }
}
