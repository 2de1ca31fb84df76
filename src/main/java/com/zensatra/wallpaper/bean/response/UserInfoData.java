/*
 * Pairs a UserInfo object and a hasFollow flag with a code and a message, forming the body type
 * for BaseEntity; each field has one plain getter and setter.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.UserInfo;

public class UserInfoData extends BaseEntity<UserInfoData.BodyEntity> {

    public class BodyEntity {
        private String code;
        private String message;
        private UserInfo userinfo;

        /**
         * Primitive boolean, so it is false whenever no value was set, the same as an explicit
         * false.
         */
        private boolean hasFollow;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public UserInfo getUserinfo() {
            return userinfo;
        }

        public boolean isHasFollow() {
            return hasFollow;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUserinfo(UserInfo userinfo) {
            this.userinfo = userinfo;
        }
    }
}
