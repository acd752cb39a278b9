package com.garrenex.zhxl.videoplay.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 说明:让控件不停闪烁(透明度来回变化),直到 stopFlick。
 */
public class FlashHelper {
    private static final FlashHelper INSTANCE = new FlashHelper();

    private FlashHelper() {
    }

    public static FlashHelper getInstance() {
        return INSTANCE;
    }

    public void startFlick(View view) {
        Animation flick = new AlphaAnimation(1f, 0f);
        flick.setDuration(500);
        flick.setRepeatCount(Animation.INFINITE);
        flick.setRepeatMode(Animation.REVERSE);
        view.startAnimation(flick);
    }

    public void stopFlick(View view) {
        view.clearAnimation();
    }
}
