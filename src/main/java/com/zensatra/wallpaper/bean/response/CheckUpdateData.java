/*
 * Reply wrapper whose body, like the other replies here, has a code and a message, and adds
 * versionCode, versionName and downloadUrl.
 */
package com.zensatra.wallpaper.bean.response;

public class CheckUpdateData extends BaseEntity<CheckUpdateData.BodyEntity> {

    /**
     * A non-static inner class, so creating one in code needs an enclosing CheckUpdateData
     * instance.
     */
    public class BodyEntity {
        private String code;
        private String message;
        /**
         * A plain int, so it reads 0 until set, while the string fields read null.
         */
        private int versionCode;
        private String versionName;
        private String downloadUrl;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
