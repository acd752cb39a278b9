package com.garrenex.zhxl.videoplay;

import android.app.Application;
import android.content.Context;

/**
 * 说明:应用入口,保存全局 Context
 */
public class ContextAllHelper extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }
}
