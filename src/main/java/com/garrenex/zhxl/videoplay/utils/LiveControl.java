/*
 * Wraps one StreamPlayer and tracks its state. startLive sets STARTING and plays the URL last
 * stored by setLiveParams on the given view. The player's listener later moves the state to
 * PLAYING with code 0, or to ERROR with the player's error code. stop halts the player and returns
 * the state to IDLE.
 */
package com.garrenex.zhxl.videoplay.utils;

import android.view.TextureView;

import streamplayer.StreamPlayer;

/**
 * 说明:一路直播的控制。设置地址后在 TextureView 上开始/停止播放,播放器的结果经 LiveCallBack 报告。
 */
public class LiveControl {
    public static final int LIVE_IDLE = 0;
    public static final int LIVE_STARTING = 1;
    public static final int LIVE_PLAYING = 2;
    public static final int LIVE_ERROR = 4;

    private final StreamPlayer mPlayerHandler = new StreamPlayer(new StreamPlayer.Listener() {
        @Override
        public void onPlaying() {
            report(LIVE_PLAYING, 0);
        }

        @Override
        public void onError(int errorCode) {
            report(LIVE_ERROR, errorCode);
        }
    });
    private LiveCallBack mLiveCallBack;
    private String mUrl;
    private int mLiveState = LIVE_IDLE;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        mLiveCallBack = liveCallBack;
    }

    public void setLiveParams(String url) {
        mUrl = url;
    }

    public void startLive(TextureView view) {
        mLiveState = LIVE_STARTING;
        mPlayerHandler.play(mUrl, view);
    }

    public void stop() {
        mPlayerHandler.stop();
        mLiveState = LIVE_IDLE;
    }

    public int getLiveState() {
        return mLiveState;
    }

    public StreamPlayer getmPlayerHandler() {
        return mPlayerHandler;
    }

    /**
     * Called from the player's listener after startLive returns. The state is stored before the
     * optional callback runs; e.g. error code 5 sets ERROR, then sends (4, 5).
     */
    private void report(int state, int value) {
        mLiveState = state;
        if (mLiveCallBack != null) {
            mLiveCallBack.onMessageCallback(state, value);
        }
    }
}
