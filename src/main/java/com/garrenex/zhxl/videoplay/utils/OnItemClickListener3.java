/*
 * Single-method callback that receives the bean of the tapped region or folder row.
 */
package com.garrenex.zhxl.videoplay.utils;

/**
 * 说明:列表条目点击(打开区域或收藏文件夹)
 */
public interface OnItemClickListener3 {
    void click(DialogListItem.BodyBean.ChannelListBean bean);
}
