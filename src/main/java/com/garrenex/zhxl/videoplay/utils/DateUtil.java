package com.garrenex.zhxl.videoplay.utils;

import android.os.SystemClock;

/**
 * 说明:防止连续点击
 */
public class DateUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * true: 距上一次被接受的点击已过 1 秒,本次被接受;false: 点击过快
     */
    public static boolean isFastClick1() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
