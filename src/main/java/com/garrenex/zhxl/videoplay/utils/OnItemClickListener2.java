/*
 * Single-method callback that receives the tapped resource-tree camera row's bean.
 */
package com.garrenex.zhxl.videoplay.utils;

/**
 * 说明:列表条目点击(资源树的摄像头)
 */
public interface OnItemClickListener2 {
    void click(DialogListItem.BodyBean.ChannelListBean bean);
}
