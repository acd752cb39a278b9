package com.garrenex.zhxl.videoplay.utils;

import android.view.View;

/**
 * 说明:EventBus 消息。msg 是动作名,msg1/msg2 是附带的名称、编号,msg3 为 "refresh" 时刷新历史
 */
public class ChangeEvent {
    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private DialogListItem.BodyBean.ChannelListBean channelListBean;
    private View view;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    public DialogListItem.BodyBean.ChannelListBean getChannelListBean() {
        return channelListBean;
    }

    public void setChannelListBean(DialogListItem.BodyBean.ChannelListBean channelListBean) {
        this.channelListBean = channelListBean;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
