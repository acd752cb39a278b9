package com.garrenex.zhxl.videoplay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 说明:实时路况/GIS地图页(大程序里的页面,这里只显示 intent 的 title,没有则显示类名)
 */
public class OnlineLiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        TextView tv = new TextView(this);
        tv.setText(title != null ? title : getClass().getSimpleName());
        setContentView(tv);
    }
}
