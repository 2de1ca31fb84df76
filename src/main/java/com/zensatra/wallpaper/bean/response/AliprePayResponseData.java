/*
 * Bundles four strings, code, message, orderInfo and outTradeNo, into the body type passed to
 * BaseEntity; each is stored and returned unchanged.
 */
package com.zensatra.wallpaper.bean.response;

public class AliprePayResponseData extends BaseEntity<AliprePayResponseData.BodyEntity> {

    /**
     * Inner, not static, so a body can only exist with an enclosing AliprePayResponseData
     * instance.
     */
    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Both this and outTradeNo default to null and keep whatever string a setter last stored.
         */
        private String orderInfo;
        private String outTradeNo;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }
    }
}
