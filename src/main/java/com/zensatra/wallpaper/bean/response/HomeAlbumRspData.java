/*
 * Holds three separate VideoAlbum lists, recommendAlbums, vipAlbums and weeklyAlbums, beside a
 * code and a message, as the body type for BaseEntity. Each list has its own getter and setter,
 * and none is derived from another.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.VideoAlbum;

import java.util.List;

public class HomeAlbumRspData extends BaseEntity<HomeAlbumRspData.BodyEntity> {


    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Each of these three lists is independent and null until its own setter runs; the getters
         * return the stored lists directly, so edits through a returned list affect this body.
         */
        private List<VideoAlbum> recommendAlbums;
        private List<VideoAlbum> vipAlbums;
        private List<VideoAlbum> weeklyAlbums;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<VideoAlbum> getRecommendAlbums() {
            return recommendAlbums;
        }

        public List<VideoAlbum> getVipAlbums() {
            return vipAlbums;
        }

        public List<VideoAlbum> getWeeklyAlbums() {
            return weeklyAlbums;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRecommendAlbums(List<VideoAlbum> recommendAlbums) {
            this.recommendAlbums = recommendAlbums;
        }

        public void setVipAlbums(List<VideoAlbum> vipAlbums) {
            this.vipAlbums = vipAlbums;
        }

        public void setWeeklyAlbums(List<VideoAlbum> weeklyAlbums) {
            this.weeklyAlbums = weeklyAlbums;
        }
    }
}
