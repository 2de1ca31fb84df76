/*
 * Mutable event object for one registration step, holding an account string, a registration model
 * number, a step number and an optional user profile. Each value is stored by its setter and
 * returned unchanged by its getter.
 */
package com.zensatra.wallpaper.bean.event;

import com.zensatra.wallpaper.bean.model.UserInfo;

/**
 * @description: 注册步骤事件
 **/
public class RegisterStepEvent {

    private String account;

    private int registerModel;

    private int step;

    public String getAccount() {
        return account;
    }

    public int getRegisterModel() {
        return registerModel;
    }

    public int getStep() {
        return step;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * This is an ordinary field even though it is declared after the getters. It stays null until
     * setUserInfo runs, while the int fields read 0 when unset.
     */
    private UserInfo userInfo;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRegisterModel(int registerModel) {
        this.registerModel = registerModel;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


}
