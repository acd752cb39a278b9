/*
 * Dialog themed as the device-default light dialog without an action bar.
 */
package com.garrenex.zhxl.videoplay.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 说明:无标题对话框,内容由调用方 setContentView 设置
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }
}
