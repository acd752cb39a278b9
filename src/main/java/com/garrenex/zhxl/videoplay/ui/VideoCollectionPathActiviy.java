package com.garrenex.zhxl.videoplay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrenex.zhxl.videoplay.R;
import com.garrenex.zhxl.videoplay.adapter.VideoFolderAdapter;
import com.garrenex.zhxl.videoplay.entity.NewModuleBean;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明:选择收藏文件夹(extras code, name, type collect/change, userId),确定后收藏到该文件夹
 */
public class VideoCollectionPathActiviy extends Activity {
    private final List<NewModuleBean.BodyBean.ChannelListBean> mFolderList = new ArrayList<>();
    private VideoFolderAdapter mAdapter;
    private String mFolderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_catogry);
        EditText etFolder = findViewById(R.id.et_folder);
        RecyclerView rv = findViewById(R.id.rv);
        mAdapter = new VideoFolderAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position) -> {
            mAdapter.check(position);
            mFolderId = mFolderList.get(position).getID();
        });
        getFolderList();
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (TextUtils.isEmpty(etFolder.getText().toString())) {
                Toast.makeText(this, "请输入文件夹名称", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> params = userParams();
            params.put("NAME", etFolder.getText().toString());
            HttpUtil.post(this, ServerAddress.INSERT_COLLECTION_TYPE, params, new Callback() {
                @Override
                public void onDataReceived(NewModuleBean data) {
                    if (data.getStatus() == 200) {
                        etFolder.setText("");
                        getFolderList();
                    } else {
                        super.onDataReceived(data);
                    }
                }
            });
        });
        findViewById(R.id.ll_ok).setOnClickListener(v -> {
            String code = getIntent().getStringExtra("code");
            Map<String, String> params = userParams();
            params.put("CODE", code);
            params.put("NAME", getIntent().getStringExtra("name"));
            params.put("TYPE", mFolderId);
            HttpUtil.post(this, ServerAddress.INSERT_COLLECTION, params, new Callback() {
                @Override
                public void onDataReceived(NewModuleBean data) {
                    if (data.getStatus() == 200) {
                        Toast.makeText(VideoCollectionPathActiviy.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        ChangeEvent event = new ChangeEvent();
                        event.setMsg("refreshCollection");
                        event.setMsg1(code);
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        super.onDataReceived(data);
                    }
                }
            });
        });
        findViewById(R.id.ll_cancel).setOnClickListener(v -> finish());
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getIntent().getStringExtra("userId"));
        return params;
    }

    private void getFolderList() {
        HttpUtil.post(this, ServerAddress.COLLECTION_TYPE_LIST, userParams(), new Callback() {
            @Override
            public void onDataReceived(NewModuleBean data) {
                if (data.getStatus() == 200) {
                    mFolderList.clear();
                    mFolderList.addAll(data.getBody().getJkinfocollectiontypeList());
                    mAdapter.setData(mFolderList);
                    if (mFolderList.size() > 0) {
                        mAdapter.setDefaultCheckedItemPosition(0);
                        mFolderId = mFolderList.get(0).getID();
                    }
                } else {
                    super.onDataReceived(data);
                }
            }
        });
    }

    /**
     * 非200时提示"操作失败",网络错误时提示"网络连接失败"
     */
    private class Callback extends ResultCallback<NewModuleBean> {
        @Override
        public void onDataReceived(NewModuleBean data) {
            Toast.makeText(VideoCollectionPathActiviy.this, "操作失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int code) {
            super.onError(code);
            Toast.makeText(VideoCollectionPathActiviy.this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }
}
