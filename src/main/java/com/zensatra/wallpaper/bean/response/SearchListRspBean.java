/*
 * Reply wrapper whose body holds a code, a message and a list of UserInfo.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.UserInfo;

import java.util.List;

public class SearchListRspBean extends BaseEntity<SearchListRspBean.BodyEntity> {

    /**
     * Non-static inner class, needing an enclosing SearchListRspBean instance when built in code.
     */
    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Holds whatever list was set and is null before that, not an empty list.
         */
        private List<UserInfo> users;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<UserInfo> getUsers() {
            return users;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUsers(List<UserInfo> users) {
            this.users = users;
        }
    }
}
