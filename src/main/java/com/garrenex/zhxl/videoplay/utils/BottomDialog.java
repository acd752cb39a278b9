package com.garrenex.zhxl.videoplay.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrenex.zhxl.videoplay.R;
import com.garrenex.zhxl.videoplay.utils.DialogListItem.BodyBean.ChannelListBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 视频页下方弹窗。mode 3 资源树，4 收藏夹，5 云台控制；按钮以 ChangeEvent 通知 VideoFragment
 */
public class BottomDialog extends Dialog {
    private final int mMode;
    private final TextView mTitle;
    private final ArrayAdapter<ChannelListBean> mAdapter;
    // mode 4: "" lists the folders, else the cameras of folder mType
    private String mType = "";
    private OnItemClickListener1 mClick1;
    private OnItemClickListener2 mClick2;
    private OnItemClickListener3 mClick3;
    private OnItemClickListener4 mClick4;

    public BottomDialog(Context context, int mode, int top, View grid, View toolbar) {
        super(context);
        mMode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bottom_dialog);
        // from top px down to the bottom of the screen; the views above stay visible and touchable
        Window w = getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0xff222222));
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        w.getAttributes().y = top;
        w.setGravity(Gravity.TOP);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels - top);

        mTitle = findViewById(R.id.bd_title);
        TextView left = findViewById(R.id.bd_left);
        TextView right = findViewById(R.id.bd_right);
        ListView list = findViewById(R.id.bd_list);
        ViewGroup pad = findViewById(R.id.bd_pad);
        if (mode == 4) {
            left.setText("返回");
            left.setOnClickListener(v -> post("back", null, null));
            right.setText("新建");
            right.setOnClickListener(v -> post("add", null, null));
        } else {
            right.setText("关闭");
            right.setOnClickListener(v -> close());
        }
        if (mode == 3) {
            left.setText("根目录");
            left.setOnClickListener(v -> mClick4.click());
        }
        if (mode == 5) {
            left.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            for (int i = 0; i < pad.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) pad.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    row.getChildAt(j).setOnTouchListener(this::onPadTouch);
                }
            }
        } else {
            pad.setVisibility(View.GONE);
        }
        mAdapter = new ArrayAdapter<ChannelListBean>(context, 0, new ArrayList<>()) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = getLayoutInflater().inflate(R.layout.bottom_dialog_item, parent, false);
                }
                bind(row, getItem(position));
                return row;
            }
        };
        list.setAdapter(mAdapter);
    }

    public BottomDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public BottomDialog addItems(List<ChannelListBean> items) {
        mAdapter.addAll(items);
        return this;
    }

    public BottomDialog itemClick1(OnItemClickListener1 listener) {
        mClick1 = listener;
        return this;
    }

    public BottomDialog itemClick2(OnItemClickListener2 listener) {
        mClick2 = listener;
        return this;
    }

    public BottomDialog itemClick3(OnItemClickListener3 listener) {
        mClick3 = listener;
        return this;
    }

    public BottomDialog itemClick4(OnItemClickListener4 listener) {
        mClick4 = listener;
        return this;
    }

    /**
     * Replaces the rows; type is the collection folder shown (mode 4), "" for the folder list.
     */
    public void setData(List<ChannelListBean> data, String type) {
        mType = type;
        mAdapter.clear();
        mAdapter.addAll(data);
    }

    @Override
    public void onBackPressed() {
        if (mMode == 4) {
            post("back", null, null);
        } else {
            close();
        }
    }

    private void close() {
        dismiss();
        post(mMode == 3 ? "backResource" : "hiddenSelect", null, null);
    }

    private void bind(View row, ChannelListBean bean) {
        ((TextView) row.findViewById(R.id.bd_name)).setText(bean.getNAME());
        TextView b1 = row.findViewById(R.id.bd_b1);
        TextView b2 = row.findViewById(R.id.bd_b2);
        // a camera row: resources with a source type, collections inside a folder
        boolean camera = mMode == 3 ? !TextUtils.isEmpty(bean.getSOURCE_TYPE()) : !TextUtils.isEmpty(mType);
        b1.setVisibility(mMode == 4 || camera ? View.VISIBLE : View.GONE);
        b2.setVisibility(mMode == 4 ? View.VISIBLE : View.GONE);
        if (mMode == 3) {
            boolean collected = "Y".equals(bean.getIS_COLLECTION());
            b1.setText(collected ? "已收藏" : "收藏");
            b1.setTextColor(collected ? 0xffffa000 : 0xff9e9e9e);
            b1.setOnClickListener(v -> post(collected ? "resource1" : "resource", bean, null));
            row.setOnClickListener(v -> {
                if (camera) {
                    mClick2.click(bean);
                } else {
                    mClick3.click(bean);
                }
            });
        } else if (camera) {
            b1.setText("移动");
            b1.setOnClickListener(v -> post("changeCollectCategory", bean, null));
            b2.setOnClickListener(v -> post("deleteCollectItem", bean, null));
            row.setOnClickListener(v -> mClick1.click(bean));
        } else {
            b1.setText("编辑");
            b1.setOnClickListener(v -> post("changeCollectFolder", bean, null));
            b2.setOnClickListener(v -> post("deleteCollectFolder", bean, null));
            row.setOnClickListener(v -> mClick3.click(bean));
        }
    }

    // pad cells: "<tag>Down" on press, "<tag>Up" on release, with the pressed view
    private boolean onPadTouch(View v, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            post(v.getTag() + "Down", null, v);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            post(v.getTag() + "Up", null, v);
        }
        return true;
    }

    // a bean's message also carries its name (msg1) and code (msg2)
    private static void post(String msg, ChannelListBean bean, View view) {
        ChangeEvent event = new ChangeEvent();
        event.setMsg(msg);
        event.setChannelListBean(bean);
        event.setView(view);
        if (bean != null) {
            event.setMsg1(bean.getNAME());
            event.setMsg2(bean.getCODE());
        }
        EventBus.getDefault().post(event);
    }
}
