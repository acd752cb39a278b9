package com.garrenex.zhxl.videoplay.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.garrenex.zhxl.videoplay.R;

/**
 * 说明:启动页,为 intent 的 userId(没有则用设置 default_user_id)打开监控视频页
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String userId = getIntent().getStringExtra("userId");
            if (userId == null) {
                userId = getString(R.string.default_user_id);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, VideoFragment.newInstance(userId))
                    .commit();
        }
    }
}
