package com.garrenex.zhxl.videoplay.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.adapter.ImageGrid1Adapter;
import com.garrenex.zhxl.videoplay.entity.NewModuleBean;
import com.garrenex.zhxl.videoplay.entity.NewModuleResponse;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import com.garrenex.zhxl.videoplay.view.CustomDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明:监控视频播放
 */
public class VideoFragment extends Fragment {
    //公用界面变量
    private ImageGrid1Adapter mAdapter;
    @BindView(R.layout.activity_modify_pwd)
    ImageView mIvCollect00;
    @BindView(R.layout.activity_rtsp_play)
    ImageView mIvList0;
    @BindView(R.layout.activity_select_location)
    ImageView mIvSound00;
    @BindView(R.layout.activity_mine_profile)
    ImageView mIvAllScreen;
    @BindView(R.layout.activity_test)
    LinearLayout mLl0;
    @BindDimen(R.drawable.bd_ocr_id_card_locator_back)
    int mImageSpacing;
    @BindView(R.layout.fragment_patrol_items)
    RecyclerView mRv;
    @BindView(R.layout.dialog_selectable_list)
    ProgressBar mPbLoading;
    //靶机1界面变量
    private LiveControl mLiveControl1;
    @BindView(R.layout.activity_tile_form_of_person_search)
    LinearLayout mLl1;
    @BindView(R.layout.fragment_personage_jobs)
    RelativeLayout mRv1;
    @BindView(R.layout.item_car_list)
    TextureView mSv1;
    @BindView(R.layout.dialog_support_staff_list)
    ProgressBar mPbLoading1;
    @BindView(R.layout.activity_more_menu)
    ImageView mIvCollection1;
    @BindView(R.layout.activity_self_handle)
    ImageView mIvStop;
    @BindView(R.layout.activity_rtsp_player)
    ImageView mIvList;
    @BindView(R.layout.activity_patrol_record)
    ImageView mIvDirection1;
    @BindView(R.layout.activity_playback)
    ImageView mIvDirection2;
    @BindView(R.layout.activity_popul_detail)
    ImageView mIvDirection3;
    @BindView(R.layout.activity_population_venues)
    ImageView mIvDirection4;
    @BindView(R.layout.item_map)
    TextView mTv1;
    @BindView(R.layout.item_menu_t_b)
    TextView mTv2;
    @BindView(R.layout.item_nine_small)
    TextView mTv3;
    @BindView(R.layout.item_no_data)
    TextView mTv4;
    @BindView(R.layout.fragment_personage_resume)
    RelativeLayout mRv2;
    @BindView(R.layout.activity_map)
    ImageView mIvAdd1;
    @BindView(R.layout.activity_main)
    ImageView mIv1;
    @BindView(R.layout.activity_notice_list)
    ImageView mIvDel1;
    //靶机2界面变量
    private LiveControl mLiveControl2;
    @BindView(R.layout.activity_tile_main)
    LinearLayout mLl2;
    @BindView(R.layout.fragment_photo_picker)
    RelativeLayout mRv3;
    @BindView(R.layout.item_case_list)
    TextureView mSv2;
    @BindView(R.layout.dialog_tips)
    ProgressBar mPbLoading2;
    @BindView(R.layout.activity_multi_call)
    ImageView mIvCollection2;
    @BindView(R.layout.activity_privacy_policy)
    ImageView mIvDirection5;
    @BindView(R.layout.activity_progress_detail)
    ImageView mIvDirection6;
    @BindView(R.layout.activity_progress_web)
    ImageView mIvDirection7;
    @BindView(R.layout.activity_re_handle_detail)
    ImageView mIvDirection8;
    @BindView(R.layout.activity_records)
    ImageView mIvDirection9;
    @BindView(R.layout.activity_patrol_search)
    ImageView mIvDirection10;
    @BindView(R.layout.fragment_query_hous_tab)
    RelativeLayout mRv4;
    @BindView(R.layout.activity_map_location)
    ImageView mIvAdd2;
    @BindView(R.layout.activity_main3)
    ImageView mIv2;
    @BindView(R.layout.activity_open_click)
    ImageView mIvDel2;
    //靶机3界面变量
    private LiveControl mLiveControl3;
    @BindView(R.layout.activity_tile_person_first)
    LinearLayout mLl3;
    @BindView(R.layout.item_case_temp)
    TextureView mSv3;
    @BindView(R.layout.dialog_upload_progress)
    ProgressBar mPbLoading3;
    @BindView(R.layout.activity_my_info)
    ImageView mIvCollection3;
    @BindView(R.layout.activity_patrol_type_edit)
    ImageView mIvDirection11;
    @BindView(R.layout.activity_photo_view)
    ImageView mIvDirection12;
    @BindView(R.layout.activity_media_details)
    ImageView mIvAdd3;
    @BindView(R.layout.activity_main4)
    ImageView mIv3;
    @BindView(R.layout.activity_open_custom_push)
    ImageView mIvDel3;
    //靶机4界面变量
    private LiveControl mLiveControl4;
    @BindView(R.layout.activity_tile_person_info)
    LinearLayout mLl4;
    @BindView(R.layout.item_category)
    TextureView mSv4;
    @BindView(R.layout.activity_no_data)
    ImageView mIvCollection4;
    @BindView(R.layout.activity_message_list)
    ImageView mIvAdd4;
    @BindView(R.layout.activity_main_1)
    ImageView mIv4;
    @BindView(R.layout.activity_patrol_add)
    ImageView mIvDel4;
    //靶机1数据变量
    private String mId1, mUrl1, mName1;
    /**
     * A window starts out not collected and not cascaded until data is loaded into it.
     */
    private boolean mCollect1 = false;
    private boolean mIsCasCade1 = false;
    //靶机2数据变量
    private String mId2, mUrl2, mName2;
    private boolean mCollect2 = false;
    private boolean mIsCasCade2 = false;
    //靶机3数据变量
    private String mId3, mUrl3, mName3;
    private boolean mCollect3 = false;
    private boolean mIsCasCade3 = false;
    //靶机4数据变量
    private String mId4, mUrl4, mName4;
    private boolean mCollect4 = false;
    private boolean mIsCasCade4 = false;
    //界面变量
    private String msg;
    private ChangeEvent changeEvent;
    private DialogListItem.BodyBean.ChannelListBean mChannelListBean;
    private List<NewModuleBean.BodyBean.ChannelListBean> mFolderList = new ArrayList<>();
    private String code;
    @BindView(R.layout.activity_jk_video_main)
    FrameLayout mFl;
    private Handler mStopHandler = new Handler();
    /**
     * 5 * 60 * 1000 = 300000, which is five minutes when read as milliseconds, the unit Handler
     * delays use.
     */
    private static final int MAX_STOP_TIME = 5 * 60 * 1000;
    private Handler mMessageHandler = new MyHandler();
    @BindView(com.garrenex.job.R.layout.design_layout_snackbar)
    LinearLayout mLlTop;
    @BindView(R.layout.activity_way_search_main)
    LinearLayout mLlBottom;
    @BindView(com.garrenex.job.R.layout.design_layout_tab_icon)
    LinearLayout mLlVideoGrid;
    @BindView(R.layout.item_list_query_hous)
    Toolbar mToolbar;
    @BindView(R.layout.item_qualification)
    TextView mTvAll;
    @BindView(R.layout.item_work_exp)
    TextView mTvName;
    private BottomDialog mBottomDialog;
    /**
     * -1 means no window is selected. The values 1–4 choose which of mId1–mId4 and mLiveControl1–4
     * the full-screen and stop logic act on.
     */
    private static final int STATUS_UNSELECTED = -1;
    private static final int STATUS_SELECTED_1 = 1;
    private static final int STATUS_SELECTED_2 = 2;
    private static final int STATUS_SELECTED_3 = 3;
    private static final int STATUS_SELECTED_4 = 4;
    private int mStatus = STATUS_UNSELECTED;
    private boolean mFlag = false;
    private boolean flag = false;
    private static String mType;
    private CustomDialog dialog;
    protected ProgressDialog mProgDialog;


    @BindView(R.layout.layout_toolbar)
    View view1;
    @BindView(R.layout.activity_advice)
    LinearLayout mBackLl3;
    @BindView(R.layout.activity_approval_detail)
    LinearLayout mBackLl4;
    @BindView(R.layout.layout_toolbar_with_back)
    View view2;
    @BindView(R.layout.activity_add_temporary_idcard)
    LinearLayout mBackLl2;
    @BindView(R.layout.layout_toolbar_with_edit)
    View view3;
    @BindView(R.layout.activity_add_s_s_p)
    LinearLayout mBackLl1;
    @BindView(R.layout.layput_case_info)
    View view4;
    @BindView(R.layout.activity_tile_venues_01)
    LinearLayout mLl5;
    @BindView(R.layout.activity_tile_video_player)
    LinearLayout mLl6;

    private ArrayList<String> mSelectAvatarPath = new ArrayList<>();
    private boolean mIsTouchFlag = false;
    private List<NewModuleResponse.BodyBean.ItemListBean> mImageList = new ArrayList<>();
    private PopupWindow mPwMenu = null;
    private PopupWindow mPwMenu1 = null;
    private String mFolderName = "";
    private String mFolderId = "";
    private String type = "";
    private String resCode = "";
    private String url = "";
    private String str = "";
    private String presetId = "";
    private String presetName = "";
    private String presetStatus = "";
    private String presetIndex = "1";
    private List<String> mPresetIdList = new ArrayList<>();
    private List<String> mPresetNameList = new ArrayList<>();
    private List<String> mPresetStatusList = new ArrayList<>();
    private List<String> mPresetIndexList = new ArrayList<>();

    public String userInfoId = "";
    /**
     * Only window 1's stop task also closes the preset menu and clears the selected preset fields,
     * so the preset state is tied to window 1.
     */
    private Runnable mStopRunnable1 = new Runnable() {
        @Override
        public void run() {
            changeStatus(false);
            closeLive(STATUS_SELECTED_1);
            if (mBottomDialog != null) {
                mBottomDialog.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            if (mPwMenu != null && mPwMenu.isShowing()) {
                mPwMenu.dismiss();
                presetId = "";
                presetName = "";
                presetStatus = "";
            }
        }
    };

    private Runnable mStopRunnable2 = new Runnable() {
        @Override
        public void run() {
            changeStatus(false);
            closeLive(STATUS_SELECTED_2);
            if (mBottomDialog != null) {
                mBottomDialog.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private Runnable mStopRunnable3 = new Runnable() {
        @Override
        public void run() {
            changeStatus(false);
            closeLive(STATUS_SELECTED_3);
            if (mBottomDialog != null) {
                mBottomDialog.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private Runnable mStopRunnable4 = new Runnable() {
        @Override
        public void run() {
            changeStatus(false);
            closeLive(STATUS_SELECTED_4);
            if (mBottomDialog != null) {
                mBottomDialog.dismiss();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Creates the fragment with its type stored in the arguments. Use this instead of the
     * constructor, because onCreateView needs the "type" argument.
     */
    public static VideoFragment newInstance(String type) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // mType is static, so it holds the type of the most recently created instance and is
        // shared by all of them; the Bundle copy is what survives when the fragment is recreated.
        mType = type;
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view;
        Bundle args = getArguments();
        // The "type" argument is re-read here so that a recreated fragment gets its type back even
        // though the static field may hold another instance's value. The fragment must be created
        // through newInstance, or getArguments() returns null and this line throws.
        mType = args.getString("type");
        view = inflater.inflate(com.garrenex.zhxl.videoplay.R.layout.fragment_surface_video, container, false);
        // Binding fills every @BindView and @BindDimen field. It must run before initView or
        // anything else that touches those views.
        ButterKnife.bind(this, view);
        // This changes the soft-input mode of the host activity's whole window, not just this
        // fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setUserInfoId(mType);
        initView();
        getRunningActivityName(getActivity());
        return view;
    }


    /**
     * Asks the server whether the user may control this camera, then opens RtspPlayerActivity in
     * full screen. The id, name, URL, collect and cascade state, and the granted permission are
     * passed as extras.
     */
    private void switchFullScreen(final String code, final String url, final String status, final String name, final boolean cascade) {
        // The method stops here only when the passed code is missing (empty or the literal string
        // "null") and all four window ids are empty as well. If any window has an id, the request
        // goes ahead, even with an empty code.
        if (("null".equals(code) || TextUtils.isEmpty(code)) && TextUtils.isEmpty(mId1) && TextUtils.isEmpty(mId2) && TextUtils.isEmpty(mId3) && TextUtils.isEmpty(mId4)) {
            Toast.makeText(getActivity(), "视频code为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // This dialog is dismissed in both callbacks below, so it never stays up after the request
        // ends.
        showProgressDialog("正在打开全屏播放");
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        //判断角色
        params.put("phone", getUserInfoId());
        HttpUtil.post(VideoFragment.this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
            @Override
            public void onDataReceived(DialogListItem response) {
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    // flag holds the control permission from the latest role query. The failure
                    // and error paths reset it to false, so a permission granted earlier is never
                    // passed on after a failed query.
                    flag = response.getBody().isIS_CAN_CTRLJK();
                    Intent intent = new Intent(getActivity(), RtspPlayerActivity.class);
                    // The player gets the selected window's id, not the passed code, whenever a
                    // window 1–4 is selected. The code argument is used only when mStatus is
                    // STATUS_UNSELECTED, but the role query above always sends the argument.
                    if (mStatus == STATUS_SELECTED_1) {
                        intent.putExtra("code", mId1);
                    } else if (mStatus == STATUS_SELECTED_2) {
                        intent.putExtra("code", mId2);
                    } else if (mStatus == STATUS_SELECTED_3) {
                        intent.putExtra("code", mId3);
                    } else if (mStatus == STATUS_SELECTED_4) {
                        intent.putExtra("code", mId4);
                    } else {
                        intent.putExtra("code", code);
                    }
                    // Both "Y"/"N" and "true"/"false" are accepted. Any other status, including
                    // null, leaves "collect" unset, so the player falls back to its own default.
                    if ("Y".equals(status)) {
                        intent.putExtra("collect", true);
                    } else if ("N".equals(status)) {
                        intent.putExtra("collect", false);
                    } else if ("true".equals(status)) {
                        intent.putExtra("collect", true);
                    } else if ("false".equals(status)) {
                        intent.putExtra("collect", false);
                    }
                    intent.putExtra("cascade", cascade);
                    intent.putExtra("name", name);
                    intent.putExtra("extra_url", url);
                    intent.putExtra("userId", getUserInfoId());
                    intent.putExtra("isCanPlay", flag);
                    startActivity(intent);
                } else {
                    flag = false;
                    // Concatenating with "" turns a null exception into the text "null" instead of
                    // throwing.
                    Toast.makeText(getActivity(), response.getException() + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                flag = false;
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the user's viewing history and tells the adapter which of the four windows are
     * currently live.
     */
    private void getHistoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getUserInfoId());
        HttpUtil.post(VideoFragment.this, ServerAddress.GET_HISTORY, params, new ResultCallback<NewModuleResponse>() {
            @Override
            public void onDataReceived(NewModuleResponse response) {
                // This dismisses any progress dialog a caller showed before the request. It
                // happens on both the success and error paths.
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    // The list is cleared before refilling, so each response replaces the history
                    // rather than appending to it.
                    mImageList.clear();
                    mImageList.addAll(response.getBody().getJkinfohistoryList());
                    List<String> list = new ArrayList<>();
                    list.clear();
                    // Only windows that have an id and whose live state is 2 go into the list
                    // passed to the adapter alongside the history. mLiveControlN must be non-null
                    // whenever mIdN is non-empty, or this check throws.
                    if (!TextUtils.isEmpty(mId1) && mLiveControl1.getLiveState() == 2) {
                        list.add(mId1);
                    }
                    if (!TextUtils.isEmpty(mId2) && mLiveControl2.getLiveState() == 2) {
                        list.add(mId2);
                    }
                    if (!TextUtils.isEmpty(mId3) && mLiveControl3.getLiveState() == 2) {
                        list.add(mId3);
                    }
                    if (!TextUtils.isEmpty(mId4) && mLiveControl4.getLiveState() == 2) {
                        list.add(mId4);
                    }
                    mAdapter.setData(mImageList, list);

                } else {
                    Toast.makeText(getActivity(), response.getException() + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
