/*
 * Carries a code, a message and a list of WpVideo as the body type for BaseEntity, with plain
 * getters and setters and no validation.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.WpVideo;

import java.util.List;

public class AlbumVideoListRspData extends BaseEntity<AlbumVideoListRspData.BodyEntity> {

    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Stays null until setVideos runs; the getter hands back this same list, so changes a
         * caller makes to it show up here as well.
         */
        private List<WpVideo> videos;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<WpVideo> getVideos() {
            return videos;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVideos(List<WpVideo> videos) {
            this.videos = videos;
        }
    }
}
