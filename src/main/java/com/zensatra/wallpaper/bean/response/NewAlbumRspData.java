/*
 * Carries a single VideoAlbum with a code and a message as the body type for BaseEntity; setters
 * overwrite and getters return the stored references.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.VideoAlbum;

public class NewAlbumRspData extends BaseEntity<NewAlbumRspData.BodyEntity> {

    /**
     * Needs an enclosing NewAlbumRspData to be instantiated, being a non-static inner class.
     */
    public class BodyEntity {


        private String code;
        private String message;
        private VideoAlbum album;

        public VideoAlbum getAlbum() {
            return album;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setAlbum(VideoAlbum album) {
            this.album = album;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
