/*
 * Reply to an SMS code request, with a body of code and message. RegisterPhoneActivity toasts the
 * message on every reply and advances only when code equals "1".
 */
package com.zensatra.wallpaper.bean.response;

public class GetSmsCodeRspBean extends BaseEntity<GetSmsCodeRspBean.BodyEntity> {

    public class BodyEntity {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
