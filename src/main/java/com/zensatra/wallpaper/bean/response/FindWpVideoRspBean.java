/*
 * Reply wrapper whose body holds a code, a message and one WpVideo.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.WpVideo;

public class FindWpVideoRspBean extends BaseEntity<FindWpVideoRspBean.BodyEntity> {

    /**
     * Inner and non-static, so building one in code needs an enclosing FindWpVideoRspBean.
     */
    public class BodyEntity {
        private String code;
        private String message;
        /**
         * A single WpVideo, null until setVideo is called.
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
