/*
 * Converts dp to pixels by screen density, rounding half up; 10 dp at density 1.5 gives 15.
 */
package com.garrenex.zhxl.videoplay.utils;

import com.garrenex.zhxl.videoplay.ContextAllHelper;

/**
 * 说明:尺寸换算
 */
public class UiHelper {
    public static int dp2px(float dp) {
        return (int) (dp * ContextAllHelper.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
