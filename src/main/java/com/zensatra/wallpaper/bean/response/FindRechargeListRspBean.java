/*
 * Combines a code, a message, a showShareBtn flag and a list of RechargeBean into the body type
 * for BaseEntity, with one getter and one setter per field.
 */
package com.zensatra.wallpaper.bean.response;

import com.zensatra.wallpaper.bean.model.RechargeBean;

import java.util.List;

public class FindRechargeListRspBean extends BaseEntity<FindRechargeListRspBean.BodyEntity> {


    public class BodyEntity {
        private String code;
        private String message;
        /**
         * Primitive boolean, so it reads false when never set and cannot express an absent value.
         */
        private boolean showShareBtn;
        /**
         * Null when unset; getRechargeBeanList returns the stored list itself.
         */
        private List<RechargeBean> rechargeBeanList;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<RechargeBean> getRechargeBeanList() {
            return rechargeBeanList;
        }

        public boolean isShowShareBtn() {
            return showShareBtn;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRechargeBeanList(List<RechargeBean> rechargeBeanList) {
            this.rechargeBeanList = rechargeBeanList;
        }

        public void setShowShareBtn(boolean showShareBtn) {
            this.showShareBtn = showShareBtn;
        }
    }
}
