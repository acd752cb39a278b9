package com.garrenex.zhxl.videoplay.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrenex.zhxl.videoplay.utils.LiveControl;

/**
 * 说明:全屏播放 intent 的 extra_url,显示 name
 */
public class RtspPlayerActivity extends Activity {
    private final LiveControl mLiveControl = new LiveControl();
    private TextureView mSv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundColor(Color.BLACK);
        mSv = new TextureView(this);
        fl.addView(mSv);
        TextView tv = new TextView(this);
        tv.setTextColor(Color.WHITE);
        tv.setText(getIntent().getStringExtra("name"));
        fl.addView(tv);
        setContentView(fl);
        mLiveControl.setLiveParams(getIntent().getStringExtra(urlExtra()));
    }

    /**
     * The intent extra that holds the stream address.
     */
    protected String urlExtra() {
        return "extra_url";
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLiveControl.startLive(mSv);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLiveControl.stop();
    }
}
