package com.garrenex.zhxl.videoplay.ui;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.adapter.BaseRecyclerViewAdapter;
import com.garrenex.zhxl.videoplay.adapter.VideoFolderAdapter;
import com.garrenex.zhxl.videoplay.entity.NewModuleBean;
import com.garrenex.zhxl.videoplay.entity.NewModuleResponse;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.SPUtil;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import com.garrenex.zhxl.videoplay.utils.UiHelper;
import com.garrenex.zhxl.videoplay.view.CustomDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for camera control and collections. Collecting uses four fixed slots, each with an id, a
 * collected flag and an icon. Folders are chosen or created in dialogs, and all requests carry
 * userInfoId.
 */
public class VideoFragment extends Fragment {
    @BindView(R.layout.activity_more_menu)
    ImageView mIvCollection1;
    @BindView(R.layout.activity_multi_call)
    ImageView mIvCollection2;
    @BindView(R.layout.activity_my_info)
    ImageView mIvCollection3;
    @BindView(R.layout.activity_no_data)
    ImageView mIvCollection4;

    protected ProgressDialog mProgDialog;
    private List<NewModuleBean.BodyBean.ChannelListBean> mFolderList = new ArrayList<>();
    private Handler mMessageHandler = new MyHandler();

    private ChangeEvent changeEvent;

    private DialogListItem.BodyBean.ChannelListBean mChannelListBean;

    private String mId1;
    private String mId2;
    private String mId3;
    private String mId4;
    /**
     * Each flag records whether the matching collection slot shows the collected icon. Each flag
     * is paired with mId1 to mId4 and mIvCollection1 to mIvCollection4.
     */
    private boolean mCollect1 = false;
    private boolean mCollect2 = false;
    private boolean mCollect3 = false;
    private boolean mCollect4 = false;


    private PopupWindow mPwMenu1 = null;


    /**
     * These hold the folder chosen in showCollectFolder and are used as TYPE when collecting. Both
     * start empty.
     */
    private String mFolderName= "";
    private String mFolderId = "";
    private String type = "";
    private String resCode = "";
    /**
     * Empty until setUserInfoId is called. Every request sends it as APP_USER_ID.
     */
    public String userInfoId = "";
    private BottomDialog mBottomDialog;

    private CustomDialog dialog;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored "mActivity" marker so it no longer names this screen once the fragment
        // is gone.
        SPUtil.setString("mActivity","");
        // The bottom dialog is dismissed here so its window is not left attached after the
        // fragment is destroyed.
        if(mBottomDialog!=null){
            mBottomDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The three values travel in a Bundle set as msg.obj, not in what/arg1/arg2, so the handler
     * must read them from obj under the keys "message", "errCode" and "pos". Nothing is sent when
     * no handler exists.
     */
    private void sendMessageCase(int message, int errorCode, int pos) {
        if (mMessageHandler != null) {
            Bundle data = new Bundle();
            data.putInt("message", message);
            data.putInt("errCode", errorCode);
            data.putInt("pos", pos);

            Message msg = Message.obtain();
            msg.obj = data;
            mMessageHandler.sendMessage(msg);
        }
    }
    //控制摄像机方向
    private void controlCamera(String id, String command, String action){
        // The direction animation starts before the request. A non-200 status or a network error
        // repeats the call with action "1" for the same command.
        showAnimationDirection(command,action);
        Map<String, String> params = new HashMap<>();
        params.put("code", id);
        params.put("action", action);
        params.put("command", command);
        // Speed is always sent as "30"; callers cannot change it.
        params.put("speed", "30");
        HttpUtil.post(this, ServerAddress.CONTROL_CAMERA, params, new ResultCallback<DialogListItem>() {

            @Override
            public void onDataReceived(DialogListItem user) {
                if (user.getStatus() != 200) {
                    showAnimationDirection(command, "1");
                }
            }

            @Override
            public void onError(int code) {
                super.onError(code);
                showAnimationDirection(command, "1");
            }
        });
    }

    /**
     * Shows the collect dialog. The folder list loads on open, tapping a row selects it, and the
     * top button creates a folder from the typed name. ll_ok collects code and name into the
     * selected folder.
     */
    public void showCollectFolder(String code, String name) {
        dialog = new CustomDialog(getActivity());
        dialog.setContentView(com.garrenex.zhxl.videoplay.R.layout.dialog_edit_catogry);
        dialog.show();
        LinearLayout mLlOk = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
        LinearLayout mLlCancel = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);
        EditText mEtFloder = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.et_folder);
        TextView mTvOk = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_ok);
        RecyclerView rv = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.rv);

        VideoFolderAdapter adapter = new VideoFolderAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        getFolderList(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.check(position);
                mFolderId = mFolderList.get(position).getID();
                mFolderName =  mFolderList.get(position).getNAME();
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mEtFloder.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入文件夹名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog("");
                Map<String, String> params = new HashMap<>();
                params.put("APP_USER_ID", getUserInfoId());
                params.put("NAME", mEtFloder.getText().toString());
                HttpUtil.post(this, ServerAddress.INSERT_COLLECTION_TYPE, params, new ResultCallback<NewModuleBean>() {
                    @Override
                    public void onDataReceived(NewModuleBean user) {
                        dissmissProgressDialog();
                        if (user.getStatus() == 200) {
                            Toast.makeText(getActivity(), "文件夹新建成功", Toast.LENGTH_SHORT).show();
                            // Reloading after creating a folder also moves the selection back to
                            // the first entry.
                            getFolderList(adapter);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        super.onError(code);
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });
        mLlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog("正在收藏");
                Map<String, String> params = new HashMap<>();
                params.put("CODE", code);
                params.put("NAME", name);
                // mFolderId is the folder picked in the list, or the first one loaded by
                // getFolderList. It starts as "", so TYPE is an empty string if no folder list
                // ever arrived.
                params.put("TYPE", mFolderId);
                params.put("APP_USER_ID", getUserInfoId());
                HttpUtil.post(this, ServerAddress.INSERT_COLLECTION, params, new ResultCallback<NewModuleResponse>() {
                    @Override
                    public void onDataReceived(NewModuleResponse user) {
                        dissmissProgressDialog();
                        if (user.getStatus() == 200) {
                            Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                            //刷新收藏资源列表
                            if(changeEvent!=null&&"resource".equals(changeEvent.getMsg())){
                                resCode = mChannelListBean.getCODE();
                                loadResourceList(mChannelListBean.getCODE());
                            }
                            if (code.equals(mId1)) {
                                mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                // A slot is marked collected when its id matches the collected
                                // code, and also whenever its id is empty. So one success can mark
                                // several empty slots at once, not just the one holding this code.
                                mCollect1 = true;
                            } else if (TextUtils.isEmpty(mId1)) {
                                mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect1 = true;
                            }
                            if (code.equals(mId2)) {
                                mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect2 = true;
                            } else if (TextUtils.isEmpty(mId2)) {
                                mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect2 = true;
                            }
                            if (code.equals(mId3)) {
                                mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect3 = true;
                            } else if (TextUtils.isEmpty(mId3)) {
                                mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect3 = true;
                            }
                            if (code.equals(mId4)) {
                                mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect4 = true;
                            } else if (TextUtils.isEmpty(mId4)) {
                                mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect4 = true;
                            }
                            setTopAndBottom();
                        } else {
                            Toast.makeText(getActivity(), "" + user.getException(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        super.onError(code);
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();

                    }
                });
                // The dialog closes as soon as the request is posted, so the outcome only shows as
                // a toast and in the slot icons.
                dialog.dismiss();
            }
        });
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    private void getFolderList(VideoFolderAdapter adapter){
        // The list is cleared before the request, so a failed request leaves it empty rather than
        // showing stale folders.
        mFolderList.clear();
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getUserInfoId());
        HttpUtil.post(this, ServerAddress.COLLECTION_TYPE_LIST, params, new ResultCallback<NewModuleBean>() {
            @Override
            public void onDataReceived(NewModuleBean user) {
                dissmissProgressDialog();
                if (user.getStatus() == 200) {
                    mFolderList.addAll(user.getBody().getJkinfocollectiontypeList());
                    adapter.setData(mFolderList);
                    // A successful load always resets the selection to the first folder,
                    // discarding any earlier pick. An empty result keeps whatever mFolderId and
                    // mFolderName held before.
                    if(mFolderList.size()>0){
                        adapter.setDefaultCheckedItemPosition(0);
                        mFolderId = mFolderList.get(0).getID();
                        mFolderName = mFolderList.get(0).getNAME();
                    }
                }
            }
            @Override
            public void onError(int code) {
                super.onError(code);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //创建文件夹
    public void newCollectFolder() {
        dialog = new CustomDialog(getActivity());
        dialog.setContentView(com.garrenex.zhxl.videoplay.R.layout.dialog_new_folder);
        dialog.show();
        LinearLayout mLlOk = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
        LinearLayout mLlCancel = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);
        EditText mEtFloder = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.et_folder);
        mLlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mEtFloder.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入文件夹名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog("");
                Map<String, String> params = new HashMap<>();
                params.put("APP_USER_ID", getUserInfoId());
                params.put("NAME", mEtFloder.getText().toString());
                HttpUtil.post(this, ServerAddress.INSERT_COLLECTION_TYPE, params, new ResultCallback<NewModuleBean>() {
                    @Override
                    public void onDataReceived(NewModuleBean user) {
                        dissmissProgressDialog();
                        // The dialog closes on any server reply, even a non-200 one. On a network
                        // error it stays open so the name can be sent again.
                        dialog.dismiss();
                        if (user.getStatus() == 200) {
                            Toast.makeText(getActivity(), "文件夹新建成功", Toast.LENGTH_SHORT).show();
                            // The collection list is reloaded with the current type filter, so the
                            // new folder shows up in the same view.
                            loadCollectionList(type);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        super.onError(code);
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }


    public void initPopupwindow() {
        View popupwindowView = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.pop, null);
        mPwMenu1 = new PopupWindow(popupwindowView, UiHelper.dp2px(260.0F), ViewGroup.LayoutParams.WRAP_CONTENT , false);
        // A non-null transparent background is set so that outside touches can dismiss the window.
        // Width is fixed at 260dp, and the window is not focusable.
        mPwMenu1.setBackgroundDrawable(new ColorDrawable(0));
        mPwMenu1.setOutsideTouchable(true);
        mPwMenu1.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
        LinearLayout mLlIntroduce = popupwindowView.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_introduce);
        LinearLayout mLlManagment = popupwindowView.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_managment);
        LinearLayout mLlAdd = popupwindowView.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_add);
        mLlIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwMenu1.dismiss();
                Intent intent = new Intent(getActivity(), OnlineLiveActivity.class);
                intent.putExtra("title", "实时路况");
                // NEW_TASK lets the start succeed even from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        mLlManagment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwMenu1.dismiss();
                Intent intent = new Intent(getActivity(), CallPliceActivity.class);
                intent.putExtra("title", "报警信息");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
    }

    public static String getRunningActivityName(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the top activity of the most recent task. Since Android 5.0 getRunningTasks
        // reports only the caller's own tasks. get(0) throws if no task is returned.
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        // Keeps the simple class name after the last dot, e.g. "com.a.b.VideoActivity" gives
        // "VideoActivity".
        String result = runningActivity.substring(runningActivity.lastIndexOf(".") + 1);
        Log.d("lixx", "当前应用:" + result);
        return result;
    }


    public void showProgressDialog(String msg) {
        // One dialog is created lazily and reused. If it is already showing, only its message
        // changes. Overlapping requests therefore share it, and the first dismiss hides it for all
        // of them.
        if(mProgDialog == null) {
            mProgDialog = new ProgressDialog(getActivity());
        }
        if (mProgDialog.isShowing()) {
            mProgDialog.setMessage(msg);
            return;
        }
        mProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgDialog.setIndeterminate(false);
        mProgDialog.setMessage(msg);
        mProgDialog.show();
    }

    public void dissmissProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden, so every callback may
        // call it unconditionally.
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
    }
}
