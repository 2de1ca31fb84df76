/*
 * Holds a code, a message and a list of ClassificationBean, supplying the body type BaseEntity is
 * declared over; every accessor is a direct field read or write.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.ClassificationBean;

import java.util.List;

public class ClassificationListRspData extends BaseEntity<ClassificationListRspData.BodyEntity> {


    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Null until setClassificationBeans is called, and the getter returns this very list
         * rather than a copy, so callers have to handle null before iterating.
         */
        private List<ClassificationBean> classificationBeans;

        public List<ClassificationBean> getClassificationBeans() {
            return classificationBeans;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setClassificationBeans(List<ClassificationBean> classificationBeans) {
            this.classificationBeans = classificationBeans;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
