/*
 * Keeps three VideoAlbum lists, collectAlbumList, myAlbumList and recommendAlbumList, alongside a
 * code and a message, as the body type for BaseEntity. The lists are stored independently, and
 * setting one never touches the others.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.VideoAlbum;

import java.util.List;

public class UserAlbumListRspBean extends BaseEntity<UserAlbumListRspBean.BodyEntity> {


    /**
     * Non-static inner class, so each instance is bound to an enclosing UserAlbumListRspBean.
     */
    public class BodyEntity {
        private String code;
        private String message;
        /**
         * All three lists start null, and each getter returns the stored list itself rather than a
         * copy.
         */
        private List<VideoAlbum> collectAlbumList;
        private List<VideoAlbum> myAlbumList;
        private List<VideoAlbum> recommendAlbumList;

        public String getCode() {
            return code;
        }

        public List<VideoAlbum> getCollectAlbumList() {
            return collectAlbumList;
        }

        public String getMessage() {
            return message;
        }

        public List<VideoAlbum> getMyAlbumList() {
            return myAlbumList;
        }

        public List<VideoAlbum> getRecommendAlbumList() {
            return recommendAlbumList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCollectAlbumList(List<VideoAlbum> collectAlbumList) {
            this.collectAlbumList = collectAlbumList;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMyAlbumList(List<VideoAlbum> myAlbumList) {
            this.myAlbumList = myAlbumList;
        }

        public void setRecommendAlbumList(List<VideoAlbum> recommendAlbumList) {
            this.recommendAlbumList = recommendAlbumList;
        }
    }
}
