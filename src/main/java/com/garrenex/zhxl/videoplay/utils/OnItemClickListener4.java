/*
 * Callback with no arguments for the button that returns to the tree root.
 */
package com.garrenex.zhxl.videoplay.utils;

/**
 * 说明:按钮点击(回到资源树根)
 */
public interface OnItemClickListener4 {
    void click();
}
