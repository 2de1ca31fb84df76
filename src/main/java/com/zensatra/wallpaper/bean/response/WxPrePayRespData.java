/*
 * Wraps one WxPrePayBean with a code and a message as the body type for BaseEntity; the accessors
 * assign and return the fields directly with no validation.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.WxPrePayBean;

public class WxPrePayRespData extends BaseEntity<WxPrePayRespData.BodyEntity> {
    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Null until setPrePayBean runs; the getter returns this same object.
         */
        private WxPrePayBean prePayBean;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public WxPrePayBean getPrePayBean() {
            return prePayBean;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPrePayBean(WxPrePayBean prePayBean) {
            this.prePayBean = prePayBean;
        }
    }

}
