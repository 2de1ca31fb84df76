/*
 * Reply wrapper whose body holds a code, a message and one UserInfo.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.UserInfo;

public class LoginReqData extends BaseEntity<LoginReqData.BodyEntity> {

    /**
     * Non-static inner class; code that builds one needs an enclosing LoginReqData instance.
     */
    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Null until setUserInfo is called; read it as getBody().getUserInfo().
         */
        private UserInfo userInfo;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
