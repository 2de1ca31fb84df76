/*
 * Holds one WpVideo plus a code and a message as the body type for BaseEntity, with direct getters
 * and setters and no checks on any value.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.WpVideo;

public class UploadVideoRspData extends BaseEntity<UploadVideoRspData.BodyEntity> {

    public class BodyEntity {

        private String code;
        private String message;
        /**
         * Null until setVideo is called; getVideo returns this same object.
         */
        private WpVideo video;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public WpVideo getVideo() {
            return video;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVideo(WpVideo video) {
            this.video = video;
        }
    }
}
