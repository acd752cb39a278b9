package com.garrenex.zhxl.videoplay.ui;

/**
 * 说明:监控点搜索页(大程序里的页面,这里同 OnlineLiveActivity 只显示 intent 的 title,没有则显示类名)
 */
public class SearchCameraActivity extends OnlineLiveActivity {
}
