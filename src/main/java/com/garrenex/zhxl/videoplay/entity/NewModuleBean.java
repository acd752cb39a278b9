package com.garrenex.zhxl.videoplay.entity;

import java.util.List;

/**
 * 说明:接口返回(收藏文件夹列表,新建、修改、删除文件夹)
 */
public class NewModuleBean {
    private int status;
    private BodyBean body;

    public int getStatus() {
        return status;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ChannelListBean> jkinfocollectiontypeList;

        public List<ChannelListBean> getJkinfocollectiontypeList() {
            return jkinfocollectiontypeList;
        }

        /**
         * 收藏文件夹
         */
        public static class ChannelListBean {
            private String ID;
            private String NAME;

            public String getID() {
                return ID;
            }

            public String getNAME() {
                return NAME;
            }
        }
    }
}
