package com.garrenex.zhxl.videoplay.utils;

/**
 * 说明:直播状态回调。msg 是 LiveControl 的状态(2 播放中,4 播放失败),value 是错误码(成功时为 0)。
 */
public interface LiveCallBack {
    void onMessageCallback(int msg, int value);
}
