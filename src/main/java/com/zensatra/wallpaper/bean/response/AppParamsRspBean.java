/*
 * Wraps one AppParams object with a code and a message as the body type for BaseEntity; the
 * accessors store and return references as given.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.AppParams;

public class AppParamsRspBean extends BaseEntity<AppParamsRspBean.BodyEntity> {



    public class BodyEntity {
        private String code;
        private String message;
        /**
         * getAppParams returns this same object, so callers that modify it change this body's
         * state.
         */
        private AppParams appParams;

        public AppParams getAppParams() {
            return appParams;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setAppParams(AppParams appParams) {
            this.appParams = appParams;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
