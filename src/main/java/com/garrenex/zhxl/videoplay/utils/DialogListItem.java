package com.garrenex.zhxl.videoplay.utils;

import java.util.List;

/**
 * 说明:接口返回(权限、播放地址、回放地址、资源树、收藏列表、预置点)
 */
public class DialogListItem {
    private int status;
    private String exception;
    private String message;
    private BodyBean body;

    public int getStatus() {
        return status;
    }

    public String getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private boolean IS_CAN_CTRLJK;
        private boolean IS_CAN_LOOKJK;
        private String PREVIEW_URL;
        private String PLAYBACK_URL;
        /**
         * "true" 表示成功
         */
        private String success;
        private String message;
        private List<ChannelListBean> itemList;
        private List<ChannelListBean> jkinfocollectionList;
        private List<JkinfopresetListBean> jkinfopresetList;

        public boolean isIS_CAN_CTRLJK() {
            return IS_CAN_CTRLJK;
        }

        public boolean isIS_CAN_LOOKJK() {
            return IS_CAN_LOOKJK;
        }

        public String getPREVIEW_URL() {
            return PREVIEW_URL;
        }

        public String getPLAYBACK_URL() {
            return PLAYBACK_URL;
        }

        public String getSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public List<ChannelListBean> getItemList() {
            return itemList;
        }

        public List<ChannelListBean> getJkinfocollectionList() {
            return jkinfocollectionList;
        }

        public List<JkinfopresetListBean> getJkinfopresetList() {
            return jkinfopresetList;
        }

        /**
         * 资源树的区域或摄像头(摄像头有 SOURCE_TYPE self/cascade),收藏夹的文件夹或摄像头
         */
        public static class ChannelListBean {
            private String CODE;
            private String NAME;
            private String ID;
            /**
             * "Y" 已收藏,"N" 未收藏
             */
            private String IS_COLLECTION;
            private String SOURCE_TYPE;
            private String PREVIEW_URL;
            private String CAMERA_TYPE_NAME;

            public String getCODE() {
                return CODE;
            }

            public void setCODE(String CODE) {
                this.CODE = CODE;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getID() {
                return ID;
            }

            public String getIS_COLLECTION() {
                return IS_COLLECTION;
            }

            public void setIS_COLLECTION(String IS_COLLECTION) {
                this.IS_COLLECTION = IS_COLLECTION;
            }

            public String getSOURCE_TYPE() {
                return SOURCE_TYPE;
            }

            public void setSOURCE_TYPE(String SOURCE_TYPE) {
                this.SOURCE_TYPE = SOURCE_TYPE;
            }

            public void setPREVIEW_URL(String PREVIEW_URL) {
                this.PREVIEW_URL = PREVIEW_URL;
            }

            public String getCAMERA_TYPE_NAME() {
                return CAMERA_TYPE_NAME;
            }
        }

        /**
         * 预置点:IS_SAVEED "Y" 已保存,"N" 未保存;PRESET_INDEX 从 1 开始
         */
        public static class JkinfopresetListBean {
            private String ID;
            private String PRESET_NAME;
            private String IS_SAVEED;
            private String PRESET_INDEX;

            public String getID() {
                return ID;
            }

            public String getPRESET_NAME() {
                return PRESET_NAME;
            }

            public String getIS_SAVEED() {
                return IS_SAVEED;
            }

            public String getPRESET_INDEX() {
                return PRESET_INDEX;
            }
        }
    }
}
