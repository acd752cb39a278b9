/*
 * Single-method callback that receives the tapped collection camera row's bean.
 */
package com.garrenex.zhxl.videoplay.utils;

/**
 * 说明:列表条目点击(收藏夹的摄像头)
 */
public interface OnItemClickListener1 {
    void click(DialogListItem.BodyBean.ChannelListBean bean);
}
