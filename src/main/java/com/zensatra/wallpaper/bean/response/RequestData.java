/*
 * Reply wrapper whose body holds a code, a message and an int videoNums.
 * RegisterPhoneActivity.verifySmsCode reads only code and message, moving on when code is "1" and
 * toasting message otherwise.
 */
package com.zensatra.wallpaper.bean.response;

public class RequestData extends BaseEntity<RequestData.BodyEntity> {

    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Plain int, 0 until set.
         */
        private int videoNums;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getVideoNums() {
            return videoNums;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVideoNums(int videoNums) {
            this.videoNums = videoNums;
        }
    }
}
