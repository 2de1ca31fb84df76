/*
 * Pairs a code and a message with a list of WordBean, forming the body type given to BaseEntity;
 * nothing is checked or copied on the way in or out.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.WordBean;

import java.util.List;

public class AlbumWordListRspData extends BaseEntity<AlbumWordListRspData.BodyEntity> {

    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Null, not empty, when setAlbumWords was never called.
         */
        private List<WordBean> albumWords;

        public List<WordBean> getAlbumWords() {
            return albumWords;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setAlbumWords(List<WordBean> albumWords) {
            this.albumWords = albumWords;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
