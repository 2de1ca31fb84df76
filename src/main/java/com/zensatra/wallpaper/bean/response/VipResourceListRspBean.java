/*
 * Holds a code, a message and a list of VideoBean as the body type given to BaseEntity, storing
 * and returning each value unchanged.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.VideoBean;

import java.util.List;

public class VipResourceListRspBean extends BaseEntity<VipResourceListRspBean.BodyEntity> {

    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Null when setResources was never called; getResources returns this list, not a copy, so
         * changes a caller makes land here too.
         */
        private List<VideoBean> resources;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<VideoBean> getResources() {
            return resources;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResources(List<VideoBean> resources) {
            this.resources = resources;
        }
    }
}
