package com.garrenex.zhxl.videoplay.entity;

import java.util.List;

/**
 * 说明:接口返回(观看历史、抓图地址、在线率/离线数/报警数、收藏与历史写入)
 */
public class NewModuleResponse {
    private int status;
    private String exception;
    private BodyBean body;

    public int getStatus() {
        return status;
    }

    public String getException() {
        return exception;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ItemListBean> jkinfohistoryList;
        private String picUrl;
        /**
         * 整数百分比,如 "85%"
         */
        private String onLinePercent;
        private int downLineNum;
        private int bjEventCount;

        public List<ItemListBean> getJkinfohistoryList() {
            return jkinfohistoryList;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getOnLinePercent() {
            return onLinePercent;
        }

        public int getDownLineNum() {
            return downLineNum;
        }

        public int getBjEventCount() {
            return bjEventCount;
        }

        /**
         * 一条观看历史
         */
        public static class ItemListBean {
            private String CODE;
            private String NAME;
            private String IS_COLLECTION;
            private String SOURCE_TYPE;
            private String PREVIEW_URL;

            public String getCODE() {
                return CODE;
            }

            public String getNAME() {
                return NAME;
            }

            public String getIS_COLLECTION() {
                return IS_COLLECTION;
            }

            public String getSOURCE_TYPE() {
                return SOURCE_TYPE;
            }

            public String getPREVIEW_URL() {
                return PREVIEW_URL;
            }
        }
    }
}
