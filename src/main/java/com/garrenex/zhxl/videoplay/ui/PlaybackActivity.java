package com.garrenex.zhxl.videoplay.ui;

/**
 * 说明:全屏播放 intent 的 url(录像回放地址),显示 name
 */
public class PlaybackActivity extends RtspPlayerActivity {
    @Override
    protected String urlExtra() {
        return "url";
    }
}
