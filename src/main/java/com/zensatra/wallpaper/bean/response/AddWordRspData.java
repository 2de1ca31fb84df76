/*
 * Groups a code, a message and one WordBean into the body type that BaseEntity is parameterised
 * with; the fields are plain storage with no checks.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.WordBean;

public class AddWordRspData extends BaseEntity<AddWordRspData.BodyEntity> {

    /**
     * Non-static inner class, so each instance belongs to an enclosing AddWordRspData and must be
     * created as outer.new BodyEntity().
     */
    public class BodyEntity {
        private String code;
        private String message;
        private WordBean albumWord;

        public WordBean getAlbumWord() {
            return albumWord;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setAlbumWord(WordBean albumWord) {
            this.albumWord = albumWord;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
