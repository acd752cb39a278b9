/*
 * Runs a screen of up to four live camera windows, each played by its own LiveControl. A player's
 * state callback goes through sendMessageCase into MyHandler, which hides the spinner, enables the
 * toolbar, records history and arms a five-minute auto-close. mStatus names the window that
 * toolbar clicks act on, and getVideoPlay fills that window's id, url, name and flags before
 * startLive. Server calls go through HttpUtil.post and share one progress dialog and one
 * bottom-dialog slot. EventBus ChangeEvent messages drive collections, presets, playback and
 * pan-tilt commands, and are dropped unless onResume has stored "MainActivity" under "mActivity",
 * which onDestroy clears.
 */
package com.garrenex.zhxl.videoplay.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.garrenex.zhxl.videoplay.ContextAllHelper;
import com.garrenex.zhxl.videoplay.adapter.BaseRecyclerViewAdapter;
import com.garrenex.zhxl.videoplay.adapter.MarginDecoration;
import com.garrenex.zhxl.videoplay.adapter.VideoFolderAdapter;
import com.garrenex.zhxl.videoplay.utils.DateUtil;
import com.garrenex.zhxl.videoplay.utils.FlashHelper;
import com.garrenex.zhxl.videoplay.utils.LiveCallBack;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener1;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener2;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener3;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener4;
import com.garrenex.zhxl.videoplay.utils.PhotoSave;
import com.garrenex.zhxl.videoplay.utils.SPUtil;
import com.garrenex.zhxl.videoplay.utils.UiHelper;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 说明:监控视频播放
 *
 * Shows up to four live streams side by side, plus a horizontal strip of video sources. Slot N
 * uses mLiveControlN, mSvN, mRvN, mIvAddN, mIvDelN, mIvCollectionN and mBackLlN, and keeps its own
 * id, url and name fields.
 *
 * Screen with four live video windows. Most toolbar actions apply to the window chosen in mStatus.
 * Fields ending in 1 to 4 belong to the window with that number.
 *
 * Holds twelve arrow images: eight direction arrows and four zoom arrows. A direction event makes
 * the matching arrow flicker through FlashHelper and hides the rest.
 *
 * Fragment that reacts to ChangeEvent messages posted through EventBus. Each message string
 * selects one action: toolbar, collection, camera control, preset or playback. It holds up to four
 * live slots, and mStatus picks which slot's name and cascade flag go into playback.
 *
 * Screen for camera control and collections. Collecting uses four fixed slots, each with an id, a
 * collected flag and an icon. Folders are chosen or created in dialogs, and all requests carry
 * userInfoId.
 */
public class VideoFragment extends Fragment {
    //公用界面变量
    private ImageGrid1Adapter mAdapter;
    /**
     * Toolbar collect button. setTopAndBottom sets its image from the selected window's collect
     * flag at the moment the bars are shown. Its click acts only on the selected window, and only
     * if that window holds a camera.
     */
    @BindView(R.id.iv_collect00)
    ImageView mIvCollect00;
    /**
     * Its click finishes the hosting activity.
     */
    @BindView(R.id.iv_list0)
    ImageView mIvList0;
    @BindView(R.id.iv_sound00)
    ImageView mIvSound00;
    /**
     * Its click opens full-screen playback through switchFullScreen, for the window or windows
     * that mStatus and mIsSingle choose.
     */
    @BindView(R.id.iv_all_screen)
    ImageView mIvAllScreen;
    /**
     * Anchor view below which showDashboard drops the camera control popup.
     */
    @BindView(R.id.ll0)
    LinearLayout mLl0;
    /**
     * Spacing read from resources and passed as both values of the MarginDecoration on the history
     * strip.
     */
    @BindDimen(R.dimen.image_spacing)
    int mImageSpacing;
    /**
     * Horizontal strip of recently viewed cameras. initView gives it a horizontal
     * LinearLayoutManager, and getHistoryList refills its adapter from the server.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Spinner of window 1. The spinners are numbered one lower than their windows: mPbLoading1
     * serves window 2, mPbLoading2 window 3 and mPbLoading3 window 4, as startLive, closeLive and
     * MyHandler use them.
     */
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    //靶机1界面变量
    private LiveControl mLiveControl1;
    /**
     * Row holding windows 1 and 2. changeVideo keeps it in single view only when one of those two
     * windows is selected.
     */
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    /**
     * Container of window 1. closeLive repaints its background when the window empties, and a
     * click on it selects window 1 just like a click on mSv1.
     */
    @BindView(R.id.rv1)
    RelativeLayout mRv1;
    /**
     * Surface that window 1's player renders into. It is set INVISIBLE rather than GONE when the
     * window closes or is hidden, so the tile keeps its place in the grid.
     */
    @BindView(R.id.sv1)
    TextureView mSv1;
    /**
     * Spinner of window 2. startLive(2) shows it, and the PLAYING message or closeLive(2) hides
     * it.
     */
    @BindView(R.id.pb_loading1)
    ProgressBar mPbLoading1;
    /**
     * Collect marker of window 1. getVideoPlay, cancelCollectVideo, compareCollection,
     * showCollectFolder and onResume switch its image between the collected and not-collected
     * drawables in step with mCollect1.
     */
    @BindView(R.id.iv_collection1)
    ImageView mIvCollection1;
    /**
     * Its click closes whichever window mStatus selects and leaves both bars hidden.
     */
    @BindView(R.id.iv_stop)
    ImageView mIvStop;
    /**
     * Its click opens CallMainActivity.
     */
    @BindView(R.id.iv_list1)
    ImageView mIvList;
    //方向指示
    @BindView(R.id.iv_direction1)          //left_up
    ImageView mIvDirection1;
    /**
     * showAnimationDirection rotates each arrow about its centre before flickering it, so every
     * arrow is drawn from the same base direction.
     */
    @BindView(R.id.iv_direction2)                //up
    ImageView mIvDirection2;
    @BindView(R.id.iv_direction3)          //right_up
    ImageView mIvDirection3;
    @BindView(R.id.iv_direction4)    //left_down
    ImageView mIvDirection4;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.tv3)
    TextView mTv3;
    /**
     * changeVideo writes the switch label into this view on every toggle.
     */
    @BindView(R.id.tv4)
    TextView mTv4;
    /**
     * Container of window 2. A click on it selects window 2, and changeVideo hides it in single
     * view unless window 2 is the one shown.
     */
    @BindView(R.id.rv2)
    RelativeLayout mRv2;
    /**
     * Add button of window 1, shown while the window is empty. setTopAndBottom shows the bars only
     * when this button is GONE, which startLive ensures.
     */
    @BindView(R.id.iv_add1)
    ImageView mIvAdd1;
    /**
     * Capture icon in the toolbar. changeStatus swaps it between the enabled and disabled
     * drawables at the same time as it changes mLl3's clickability.
     */
    @BindView(R.id.iv1)
    ImageView mIv1;
    /**
     * Delete button of window 1; its click calls closeLive(1). closeLive, setToolbar, the list
     * openers and the pan-tilt path hide it.
     */
    @BindView(R.id.iv_del1)
    ImageView mIvDel1;
    //靶机2界面变量
    private LiveControl mLiveControl2;
    /**
     * Row holding windows 3 and 4. changeVideo keeps it in single view only when window 3 or 4 is
     * selected.
     */
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    @BindView(R.id.rv3)
    RelativeLayout mRv3;
    @BindView(R.id.sv2)
    TextureView mSv2;
    @BindView(R.id.pb_loading2)
    ProgressBar mPbLoading2;
    @BindView(R.id.iv_collection2)
    ImageView mIvCollection2;
    @BindView(R.id.iv_direction5)         //down
    ImageView mIvDirection5;
    @BindView(R.id.iv_direction6)        //right_down
    ImageView mIvDirection6;
    @BindView(R.id.iv_direction7)          //left
    ImageView mIvDirection7;
    @BindView(R.id.iv_direction8)      //right
    ImageView mIvDirection8;
    // mIvDirection9 - mIvDirection12: zoom arrows
    @BindView(R.id.iv_direction9)
    ImageView mIvDirection9;
    @BindView(R.id.iv_direction10)
    ImageView mIvDirection10;
    @BindView(R.id.rv4)
    RelativeLayout mRv4;
    @BindView(R.id.iv_add2)
    ImageView mIvAdd2;
    /**
     * Pan-tilt icon in the toolbar. changeStatus swaps its drawable together with the clickability
     * of mLl4.
     */
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.iv_del2)
    ImageView mIvDel2;
    //靶机3界面变量
    private LiveControl mLiveControl3;
    @BindView(R.id.ll3)
    LinearLayout mLl3;
    @BindView(R.id.sv3)
    TextureView mSv3;
    @BindView(R.id.pb_loading3)
    ProgressBar mPbLoading3;
    @BindView(R.id.iv_collection3)
    ImageView mIvCollection3;
    @BindView(R.id.iv_direction11)
    ImageView mIvDirection11;
    @BindView(R.id.iv_direction12)
    ImageView mIvDirection12;
    @BindView(R.id.iv_add3)
    ImageView mIvAdd3;
    /**
     * Third toolbar icon. changeStatus swaps it between its enabled and disabled drawables.
     */
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.iv_del3)
    ImageView mIvDel3;
    //靶机4界面变量
    private LiveControl mLiveControl4;
    @BindView(R.id.ll4)
    LinearLayout mLl4;
    @BindView(R.id.sv4)
    TextureView mSv4;
    @BindView(R.id.iv_collection4)
    ImageView mIvCollection4;
    @BindView(R.id.iv_add4)
    ImageView mIvAdd4;
    /**
     * Grid toggle icon. initView sets the starting drawable, and changeVideo swaps it on each
     * switch according to the direction of the switch.
     */
    @BindView(R.id.iv4)
    ImageView mIv4;
    @BindView(R.id.iv_del4)
    ImageView mIvDel4;
    //靶机1数据变量
    //直播1
    private String mId1, mUrl1, mName1;
    /**
     * 标识此视频是否收藏
     */
    private boolean mCollect1 = false;
    /**
     * 标识监控点是否是级联
     */
    private boolean mIsCasCade1 = false;
    //靶机2数据变量
    //直播2
    private String mId2, mUrl2, mName2;
    /**
     * The flags of window 2 follow the same rules as mCollect1 and mIsCasCade1. closeLive leaves
     * them set; the next getVideoPlay into window 2 sets them again.
     */
    private boolean mCollect2 = false;
    private boolean mIsCasCade2 = false;
    //靶机3数据变量
    //直播3
    private String mId3, mUrl3, mName3;
    private boolean mCollect3 = false;
    private boolean mIsCasCade3 = false;
    //靶机4数据变量
    //直播4
    private String mId4, mUrl4, mName4;
    private boolean mCollect4 = false;
    private boolean mIsCasCade4 = false;
    //界面变量
    private String msg;
    /**
     * Latest event with a non-empty message, kept after the handler returns. cancelCollectVideo,
     * cancelCollectVideo1, showCollectFolder, setToolbar and onResume read it later to decide
     * which list to reload or which collect result to apply.
     */
    private ChangeEvent changeEvent;
    /**
     * Node or folder last opened in a list dialog. cancelCollectVideo and showCollectFolder use it
     * to reload that same list after a collect change.
     */
    private DialogListItem.BodyBean.ChannelListBean mChannelListBean;
    /**
     * Folders listed in showCollectFolder's dialog. Adapter positions index into this list, so the
     * folder a click picks depends on getFolderList having refilled it.
     */
    private List<NewModuleBean.BodyBean.ChannelListBean> mFolderList = new ArrayList<>();
    /**
     * Camera code of the window last opened for pan-tilt control. Every direction, preset and
     * "playUp" event acts on this code, and onResume checks permission for it when no window is
     * selected.
     */
    private String code;
    @BindView(R.id.fl)
    FrameLayout mFl;
    /**
     * Posts the four auto-close runnables. MyHandler removes and reposts a window's runnable each
     * time that window reports PLAYING.
     */
    private Handler mStopHandler = new Handler(); // 延迟关闭视频
    /**
     * 5 * 60 * 1000 = 300000 ms, so a window closes five minutes after its last PLAYING message.
     */
    private static final int MAX_STOP_TIME = 5 * 60 * 1000;
    /**
     * Receives the player callbacks that sendMessageCase packs, so that MyHandler, not the
     * LiveControl callback itself, performs the view changes.
     */
    private Handler mMessageHandler = new MyHandler();
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_video_grid)
    LinearLayout mLlVideoGrid;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Single slot for the resource, collection and pan-tilt bottom dialogs; each show method
     * replaces it. setTopAndBottom and changeVideo keep the bars hidden while it is showing, and
     * the "back" event dismisses it.
     */
    private BottomDialog mBottomDialog;
    /**
     * Values of mStatus. 1 to 4 name a window. The unselected value lets the toolbar branches in
     * onClick reach every window that has an id, but only while mIsSingle is set.
     */
    private static final int STATUS_UNSELECTED = -1;
    private static final int STATUS_SELECTED_1 = 1;
    private static final int STATUS_SELECTED_2 = 2;
    private static final int STATUS_SELECTED_3 = 3;
    private static final int STATUS_SELECTED_4 = 4;
    /*设备显示状态：-1 点击模块背景   1 直播1画面显示   2 直播2画面显示  3 直播3画面显示   4 直播4画面显示*/
    /**
     * -1：初始状态
     * 1：第一窗口
     * 2：第二窗口
     * 3：第三窗口
     * 4：第四窗口
     */
    private int mStatus = STATUS_UNSELECTED;
    /**
     * With mStatus -1, mIsSingle makes the toolbar actions apply to every window that has an id. While
     * it is set, selecting a window skips setLine and changeStatus. Opening pan-tilt control
     * clears it.
     */
    /**
     * mIsSingle drives the grid/single toggle in changeVideo. mCanControl holds the last permission answer
     * from isCanPlay.
     */
    private boolean mIsSingle = false;
    /**
     * 标识云台是否点亮
     */
    private boolean mCanControl = false;
    /**
     * Static, so every instance shares it and the last newInstance or onCreateView call wins.
     * onCreateView copies the "type" argument into it and then into userInfoId, so that argument
     * is the id sent with requests.
     */
    private static String mType;
    /**
     * Holds whichever folder or confirm dialog opened last; each opener replaces the reference.
     * The auto-close runnables and onDestroy dismiss it.
     */
    private CustomDialog dialog;
    /**
     * Created on first use by showProgressDialog and reused for every later request.
     */
    protected ProgressDialog mProgDialog;

    /**
     * Highlight lines painted by setLine. Each window is marked by one of view1 and view2 together
     * with one of view3 and view4.
     */
    @BindView(R.id.view1)
    View view1;
    /**
     * Back overlay of window 3. closeLive, setToolbar, the list openers and the pan-tilt path hide
     * it.
     */
    @BindView(R.id.ll_back3)
    LinearLayout mBackLl3;
    @BindView(R.id.ll_back4)
    LinearLayout mBackLl4;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.ll_back2)
    LinearLayout mBackLl2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.ll_back1)
    LinearLayout mBackLl1;
    @BindView(R.id.view4)
    View view4;
    /**
     * Playback button. changeStatus makes it clickable only while the toolbar is enabled.
     */
    @BindView(R.id.ll5)
    LinearLayout mLl5;
    /**
     * Grid toggle button. Its click is throttled by DateUtil.isFastClick1 before changeVideo runs.
     */
    @BindView(R.id.ll6)
    LinearLayout mLl6;

    /**
     * insertHistory clears this list and adds one path on every call, so its loop always builds
     * exactly one compression task.
     */
    private ArrayList<String> mSelectAvatarPath = new ArrayList<>();
    /**
     * Bar toggle for setTopAndBottom. True means the bars are hidden and the next call may show
     * them; showing them sets it false, and hiding them sets it true.
     */
    private boolean mIsTouchFlag = false;
    //私有变量
    private List<NewModuleResponse.BodyBean.ItemListBean> mImageList = new ArrayList<>();
    /**
     * Popup shared by the preset menu and showDashboard. The "flagUp" event builds it only when it
     * is null, while showDashboard replaces it on each call. Closing it through the grid
     * background, ll4, "closeCloud" or window 1's auto-close also clears the preset fields.
     */
    private PopupWindow mPwMenu = null;
    /**
     * Menu built by initPopupwindow; onResume drops it so that a later call builds a fresh one.
     */
    private PopupWindow mPwMenu1 = null;
    /**
     * Folder chosen in showCollectFolder's dialog. getFolderList preselects the first folder, and
     * mFolderId is sent as TYPE when collecting. Both keep their last values if the list comes
     * back empty.
     */
    private String mFolderName = "";
    private String mFolderId = "";
    /**
     * Collection folder id shown in the collection dialog; empty means the top level.
     * loadCollectionList stores it, and the "back" event uses it to decide between going up a
     * level and closing the dialog.
     */
    private String type = "";
    /**
     * Resource node shown in the resource dialog. loadResourceList stores it, and
     * compareCollection reloads it after a collect change.
     */
    private String resCode = "";
    /**
     * Preview url of the window opened for pan-tilt control. The "playUp" event does nothing while
     * it is empty.
     */
    private String url = "";
    /**
     * Only logged by onChangeEvent and reset by onPause.
     */
    private String str = "";
    /**
     * Preset currently chosen in the preset wheel. The list reply and the wheel listener set these
     * fields, and they are cleared whenever the preset menu closes.
     */
    private String presetId = "";
    private String presetName = "";
    private String presetStatus = "";
    /**
     * 1-based text index of the wheel selection. The move button reads mPresetIdList at
     * Integer.parseInt(presetIndex) - 1, so wheel item 2 gives "3" and reads list index 2.
     */
    private String presetIndex = "1";         //the first preset is selected by default
    /**
     * Parallel lists filled in the server's preset order. The same position in all four lists
     * describes one preset and matches the wheel position.
     */
    private List<String> mPresetIdList = new ArrayList<>();
    private List<String> mPresetNameList = new ArrayList<>();
    private List<String> mPresetStatusList = new ArrayList<>();
    private List<String> mPresetIndexList = new ArrayList<>();

    /**
     * Sent as APP_USER_ID or phone with the requests and passed as "userId" to started activities.
     * onCreateView sets it from the fragment argument.
     */
    public String userInfoId = "";
    /**
     * Auto-close for window 1, posted five minutes after its last PLAYING message. Besides closing
     * the window it dismisses the bottom and folder dialogs. Only this runnable also closes the
     * preset popup and clears the preset fields.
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

    /**
     * Same as mStopRunnable1, for window 2, except that it leaves the preset popup alone.
     */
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

    /**
     * Same as mStopRunnable2, for window 3.
     */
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

    /**
     * Same as mStopRunnable2, for window 4.
     */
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
     * Builds the fragment with its "type" argument. The value also goes into the static mType at
     * once, before the fragment is attached.
     */
    public static VideoFragment newInstance(String type) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        mType = type;
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Binding must come before setUserInfoId and initView, because initView touches bound views
     * and creates the LiveControls that later callbacks and onResume use. getArguments() is
     * expected to hold the bundle that newInstance sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view;
        Bundle args = getArguments();
        mType = args.getString("type");
        view = inflater.inflate(com.garrenex.zhxl.videoplay.R.layout.fragment_surface_video, container, false);
        ButterKnife.bind(this, view);
        // Makes the window pan for the soft keyboard instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setUserInfoId(mType);
        initView();
        // The returned activity name is only logged.
        getRunningActivityName(getActivity());
        return view;
    }


    /**
     * Opens RtspPlayerActivity for one window after a role query, and passes the query's control
     * permission in the intent. The guard rejects only when code is missing and all four window
     * ids are empty, so code "null" with mId2 set still proceeds.
     */
    private void switchFullScreen(final String code, final String url, final String status, final String name, final boolean cascade) {
        if (("null".equals(code) || TextUtils.isEmpty(code)) && TextUtils.isEmpty(mId1) && TextUtils.isEmpty(mId2) && TextUtils.isEmpty(mId3) && TextUtils.isEmpty(mId4)) {
            Toast.makeText(getActivity(), "视频code为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner stays up until the role reply arrives; both reply paths dismiss it.
        showProgressDialog("正在打开全屏播放");
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        //判断角色
        params.put("phone", getUserInfoId());
        // GETJKROLE, sent with the camera code and the user id, answers whether this user may
        // control that camera.
        HttpUtil.post(VideoFragment.this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
            @Override
            public void onDataReceived(DialogListItem response) {
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    // mCanControl holds the control permission from the latest role query. The failure
                    // and error paths reset it to false, so a permission granted earlier is never
                    // passed on after a failed query.
                    mCanControl = response.getBody().isIS_CAN_CTRLJK();
                    Intent intent = new Intent(getActivity(), RtspPlayerActivity.class);
                    // The code extra comes from the selected window rather than from the code
                    // argument. The argument is used only when mStatus is outside 1 to 4.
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
                    // Callers pass String.valueOf of a collect flag, so "true" and "false" are the
                    // usual inputs; "Y" and "N" are accepted too. Any other value puts no
                    // "collect" extra at all.
                    if ("Y".equals(status)) {
                        intent.putExtra("collect", true);
                    } else if ("N".equals(status)) {
                        intent.putExtra("collect", false);
                    } else if ("true".equals(status)) {
                        intent.putExtra("collect", true);
                    } else if ("false".equals(status)) {
                        intent.putExtra("collect", false);
                    }
                    // Cascade flag, name, url, user id and the fresh permission travel with the
                    // intent; the player screen receives no other state from here.
                    intent.putExtra("cascade", cascade);
                    intent.putExtra("name", name);
                    intent.putExtra("extra_url", url);
                    intent.putExtra("userId", getUserInfoId());
                    intent.putExtra("isCanPlay", mCanControl);
                    startActivity(intent);
                } else {
                    mCanControl = false;
                    Toast.makeText(getActivity(), response.getException() + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                mCanControl = false;
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the history strip and tells the adapter which of its entries are playing right now.
     * The shared progress dialog is dismissed on reply, whichever request opened it.
     */
    private void getHistoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getUserInfoId());
        HttpUtil.post(VideoFragment.this, ServerAddress.GET_HISTORY, params, new ResultCallback<NewModuleResponse>() {
            @Override
            public void onDataReceived(NewModuleResponse response) {
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    // The list is replaced rather than appended to, so adapter positions keep
                    // matching mImageList indices for the click listener set in initView.
                    mImageList.clear();
                    mImageList.addAll(response.getBody().getJkinfohistoryList());
                    List<String> list = new ArrayList<>();
                    // A window counts as playing only if it has an id and its LiveControl reports
                    // PLAYING. A window that is still connecting is left out of the set.
                    if (!TextUtils.isEmpty(mId1) && mLiveControl1.getLiveState() == LiveControl.LIVE_PLAYING) {
                        list.add(mId1);
                    }
                    if (!TextUtils.isEmpty(mId2) && mLiveControl2.getLiveState() == LiveControl.LIVE_PLAYING) {
                        list.add(mId2);
                    }
                    if (!TextUtils.isEmpty(mId3) && mLiveControl3.getLiveState() == LiveControl.LIVE_PLAYING) {
                        list.add(mId3);
                    }
                    if (!TextUtils.isEmpty(mId4) && mLiveControl4.getLiveState() == LiveControl.LIVE_PLAYING) {
                        list.add(mId4);
                    }
                    // The adapter receives the whole history and the playing codes together, in
                    // one call.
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

    /**
     * Wires the four players and the history strip, then starts with window 1 selected and the
     * toolbar disabled. It must run after ButterKnife.bind and before onResume, which calls
     * reloadVideo and getHistoryList on the objects made here.
     */
    private void initView() {
        mIv4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_pic_040);
        //直播1
        mLiveControl1 = new LiveControl();
        mLiveControl1.setLiveCallBack(new LiveCallBack() {
            @Override
            public void onMessageCallback(int msg, int value) {

                // The third argument tags the callback with its window number; MyHandler
                // dispatches on it as "pos". Windows 2 to 4 below pass 2, 3 and 4.
                sendMessageCase(msg, value, 1);
            }
        });

        //直播2
        mLiveControl2 = new LiveControl();
        mLiveControl2.setLiveCallBack(new LiveCallBack() {
            @Override
            public void onMessageCallback(int msg, int value) {

                sendMessageCase(msg, value, 2);
            }
        });

        //直播3
        mLiveControl3 = new LiveControl();
        mLiveControl3.setLiveCallBack(new LiveCallBack() {
            @Override
            public void onMessageCallback(int msg, int value) {

                sendMessageCase(msg, value, 3);
            }
        });

        //直播4
        mLiveControl4 = new LiveControl();
        mLiveControl4.setLiveCallBack(new LiveCallBack() {
            @Override
            public void onMessageCallback(int msg, int value) {

                sendMessageCase(msg, value, 4);
            }
        });


        // A tap on the grid background closes an open preset popup and forgets the chosen preset.
        // It does nothing else.
        mLlVideoGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPwMenu != null && mPwMenu.isShowing()) {
                    mPwMenu.dismiss();
                    presetId = "";
                    presetName = "";
                    presetStatus = "";
                    return;
                }
            }
        });

        // 设置Layout
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        //设置横向排布
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置Adapter
        mAdapter = new ImageGrid1Adapter(getActivity());
        // Tapping a history entry plays that camera in the window mStatus selects, through
        // getVideoPlay.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                    // A missing code, whether it comes back as the text "null" or as no value, is
                    // stopped here with a toast, before any playback is tried.
                    if ("null".equals("" + mImageList.get(position).getCODE())) {
                        Toast.makeText(getActivity(), "视频code为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the collection flag, name, code, source type and preview url are
                    // copied. Without CAMERA_TYPE_NAME, getVideoPlay labels the window with NAME
                    // alone.
                    DialogListItem.BodyBean.ChannelListBean bean = new DialogListItem.BodyBean.ChannelListBean();
                    bean.setIS_COLLECTION(mImageList.get(position).getIS_COLLECTION());
                    bean.setNAME(mImageList.get(position).getNAME());
                    bean.setCODE(mImageList.get(position).getCODE());
                    bean.setSOURCE_TYPE(mImageList.get(position).getSOURCE_TYPE());
                    bean.setPREVIEW_URL(mImageList.get(position).getPREVIEW_URL());
                    getVideoPlay(bean);
            }
        });

        mRv.setLayoutManager(mLayoutManager);
        mRv.setAdapter(mAdapter);
        // The same spacing is passed for both values of the decoration.
        mRv.addItemDecoration(new MarginDecoration(mImageSpacing, mImageSpacing));

        // Window 1 starts selected, so the toolbar targets it before any tap. changeStatus(false)
        // greys the capture, pan-tilt and playback buttons until a stream reports PLAYING.
        mStatus = STATUS_SELECTED_1;
        setLine();
        changeStatus(false);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 开启直播
     *
     */
    private void startLive(int liveNumber) {
        // Starting always stops the window's player first, so reusing a window for another camera
        // replaces the old stream. The spinner stays visible until MyHandler gets PLAYING or
        // closeLive runs. The add button is hidden because setTopAndBottom treats a GONE add
        // button as a filled window.
        if (liveNumber == 1) {
            mLiveControl1.stop();
            mPbLoading.setVisibility(View.VISIBLE);
            // The url must be set before startLive hands over the surface. getVideoPlay stores it,
            // and reloadVideo replays the stored value after onResume.
            mLiveControl1.setLiveParams(mUrl1);
            mSv1.setVisibility(View.VISIBLE);
            mIvAdd1.setVisibility(View.GONE);
            mLiveControl1.startLive(mSv1);
        }

        // Windows 2 to 4 repeat the same steps, each with its own player, url, surface and add
        // button, and with the spinner numbered one lower.
        if (liveNumber == 2) {
            mLiveControl2.stop();
            mPbLoading1.setVisibility(View.VISIBLE);
            mLiveControl2.setLiveParams(mUrl2);
            mSv2.setVisibility(View.VISIBLE);
            mIvAdd2.setVisibility(View.GONE);
            mLiveControl2.startLive(mSv2);
        }

        if (liveNumber == 3) {
            mLiveControl3.stop();
            mPbLoading2.setVisibility(View.VISIBLE);
            mLiveControl3.setLiveParams(mUrl3);
            mSv3.setVisibility(View.VISIBLE);
            mIvAdd3.setVisibility(View.GONE);
            mLiveControl3.startLive(mSv3);
        }

        if (liveNumber == 4) {
            mLiveControl4.stop();
            mPbLoading3.setVisibility(View.VISIBLE);
            mLiveControl4.setLiveParams(mUrl4);
            mSv4.setVisibility(View.VISIBLE);
            mIvAdd4.setVisibility(View.GONE);
            mLiveControl4.startLive(mSv4);
        }

    }

    /**
     * 关闭直播
     */
    private void closeLive(int live) {

        // Only the slot named by live is cleared.
        if (live == 1) {
            // Closing stops the player, restores the tile's empty look, hides its overlays and
            // forgets its id, url and name. The collect and cascade flags are kept until the
            // window is filled again.
            mLiveControl1.stop();
            mPbLoading.setVisibility(View.GONE);
            mRv1.setBackgroundColor(Color.parseColor("#646464"));
            mIvAdd1.setVisibility(View.VISIBLE);
            mIvDel1.setVisibility(View.GONE);
            mSv1.setVisibility(View.INVISIBLE);
            mIvCollection1.setVisibility(View.GONE);
            mBackLl1.setVisibility(View.GONE);

            // All twelve direction arrows are stopped and hidden, whichever window is closing.
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);

            // Empty strings rather than null, so the TextUtils.isEmpty checks and the equals
            // comparisons elsewhere treat the window as free.
            mId1 = "";
            mUrl1 = "";
            mName1 = "";
        }

        // Windows 2 to 4 repeat the same reset with their own views and fields.
        if (live == 2) {
            mLiveControl2.stop();
            mPbLoading1.setVisibility(View.GONE);
            mRv2.setBackgroundColor(Color.parseColor("#646464"));
            mIvAdd2.setVisibility(View.VISIBLE);
            mIvDel2.setVisibility(View.GONE);
            mSv2.setVisibility(View.INVISIBLE);
            mIvCollection2.setVisibility(View.GONE);
            mBackLl2.setVisibility(View.GONE);

            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);

            mId2 = "";
            mUrl2 = "";
            mName2 = "";
        }

        if (live == 3) {
            mLiveControl3.stop();
            mPbLoading2.setVisibility(View.GONE);
            mRv3.setBackgroundColor(Color.parseColor("#646464"));
            mIvAdd3.setVisibility(View.VISIBLE);
            mIvDel3.setVisibility(View.GONE);
            mSv3.setVisibility(View.INVISIBLE);
            mIvCollection3.setVisibility(View.GONE);
            mBackLl3.setVisibility(View.GONE);

            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);

            mId3 = "";
            mUrl3 = "";
            mName3 = "";
        }

        if (live == 4) {
            mLiveControl4.stop();
            mPbLoading3.setVisibility(View.GONE);
            mRv4.setBackgroundColor(Color.parseColor("#646464"));
            mIvAdd4.setVisibility(View.VISIBLE);
            mIvDel4.setVisibility(View.GONE);
            mSv4.setVisibility(View.INVISIBLE);
            mIvCollection4.setVisibility(View.GONE);
            mBackLl4.setVisibility(View.GONE);

            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);

            mId4 = "";
            mUrl4 = "";
            mName4 = "";
        }

        // Greys the toolbar and clears mIsTouchFlag. With the flag false, every path of
        // setTopAndBottom hides both bars and sets the flag back to true.
        changeStatus(false);
        mIsTouchFlag = false;
        setTopAndBottom();
    }

    /**
     * Fetches a playable url for the bean's code and loads it into the window mStatus selects.
     * That window's id, name, cascade flag and collect marker are set before the stream starts.
     * With mStatus outside 1 to 4 the url is fetched but no window is filled.
     */
    private void getVideoPlay(DialogListItem.BodyBean.ChannelListBean channelListBean) {
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("code", channelListBean.getCODE());
        HttpUtil.post(this, ServerAddress.PREVIEW_URL, params, new ResultCallback<DialogListItem>() {

            @Override
            public void onDataReceived(DialogListItem response) {
                dissmissProgressDialog();

                if (response.getStatus() == 200) {
                    // An empty url stops here with a toast and leaves every window as it was.
                    if (TextUtils.isEmpty(response.getBody().getPREVIEW_URL())) {
                        Toast.makeText(getActivity(), "视频播放链接不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mStatus == STATUS_SELECTED_1) {
                        mUrl1 = response.getBody().getPREVIEW_URL();
                        mId1 = channelListBean.getCODE();
                        // The label joins NAME and CAMERA_TYPE_NAME with a full-width colon:
                        // "Gate" and "Dome" give "Gate：Dome". Without a type name the label is
                        // NAME alone.
                        if (channelListBean.getCAMERA_TYPE_NAME() != null && !TextUtils.isEmpty(channelListBean.getCAMERA_TYPE_NAME())) {
                            mName1 = channelListBean.getNAME() + "：" + channelListBean.getCAMERA_TYPE_NAME();
                        } else
                            mName1 = channelListBean.getNAME();

                        // Only "cascade" and "self" change the flag; any other source type keeps
                        // the value left by the last camera in this window. The flag later blocks
                        // pan-tilt control and is passed to the full-screen and playback screens.
                        if (channelListBean.getSOURCE_TYPE().equals("cascade")) {
                            mIsCasCade1 = true;
                        } else if (channelListBean.getSOURCE_TYPE().equals("self")) {
                            mIsCasCade1 = false;
                        }
                        // Started before the collect marker is set. MyHandler's PLAYING message
                        // arrives later, through the handler.
                        startLive(STATUS_SELECTED_1);
                        mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        // mId1 was just set to this code, so the first comparison matches. "Y"
                        // shows the window as collected and sets mCollect1; "N" clears it. Any
                        // other value leaves mCollect1 as it was, while the icon set just above
                        // already shows not collected. A null IS_COLLECTION means not collected.
                        if (channelListBean.getIS_COLLECTION() != null) {
                            if (channelListBean.getCODE().equals(mId1)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect1 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect1 = true;
                                }
                            } else if (TextUtils.isEmpty(mId1)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect1 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect1 = true;
                                }
                            }
                        } else {
                            mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                            mCollect1 = false;
                        }
                        setTopAndBottom();
                    }

                    // Window 2 follows the same steps as window 1, with its own fields and marker.
                    if (mStatus == STATUS_SELECTED_2) {
                        mUrl2 = response.getBody().getPREVIEW_URL();
                        mId2 = channelListBean.getCODE();
                        if (channelListBean.getCAMERA_TYPE_NAME() != null && !TextUtils.isEmpty(channelListBean.getCAMERA_TYPE_NAME())) {
                            mName2 = channelListBean.getNAME() + "：" + channelListBean.getCAMERA_TYPE_NAME();
                        } else
                            mName2 = channelListBean.getNAME();

                        if (channelListBean.getSOURCE_TYPE().equals("cascade")) {
                            mIsCasCade2 = true;
                        } else if (channelListBean.getSOURCE_TYPE().equals("self")) {
                            mIsCasCade2 = false;
                        }
                        startLive(STATUS_SELECTED_2);
                        mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        if (channelListBean.getIS_COLLECTION() != null) {
                            if (channelListBean.getCODE().equals(mId2)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect2 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect2 = true;
                                }
                            } else if (TextUtils.isEmpty(mId2)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect2 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect2 = true;
                                }
                            }
                        } else {
                            mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                            mCollect2 = false;
                        }

                    }
                    // This call, and the two below, sit outside the window branches, so they run
                    // for any mStatus. Each one recomputes the bars from the selected window's
                    // state and the current mIsTouchFlag.
                    setTopAndBottom();

                    if (mStatus == STATUS_SELECTED_3) {

                        mUrl3 = response.getBody().getPREVIEW_URL();
                        mId3 = channelListBean.getCODE();
                        if (channelListBean.getCAMERA_TYPE_NAME() != null && !TextUtils.isEmpty(channelListBean.getCAMERA_TYPE_NAME())) {
                            mName3 = channelListBean.getNAME() + "：" + channelListBean.getCAMERA_TYPE_NAME();
                        } else
                            mName3 = channelListBean.getNAME();

                        if (channelListBean.getSOURCE_TYPE().equals("cascade")) {
                            mIsCasCade3 = true;
                        } else if (channelListBean.getSOURCE_TYPE().equals("self")) {
                            mIsCasCade3 = false;
                        }
                        startLive(STATUS_SELECTED_3);
                        mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        if (channelListBean.getIS_COLLECTION() != null) {
                            if (channelListBean.getCODE().equals(mId3)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect3 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect3 = true;
                                }
                            } else if (TextUtils.isEmpty(mId3)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect3 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect3 = true;
                                }
                            }
                        } else {
                            mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                            mCollect3 = false;
                        }
                    }
                    setTopAndBottom();

                    if (mStatus == STATUS_SELECTED_4) {

                        mUrl4 = response.getBody().getPREVIEW_URL();
                        mId4 = channelListBean.getCODE();
                        if (channelListBean.getCAMERA_TYPE_NAME() != null && !TextUtils.isEmpty(channelListBean.getCAMERA_TYPE_NAME())) {
                            mName4 = channelListBean.getNAME() + "：" + channelListBean.getCAMERA_TYPE_NAME();
                        } else
                            mName4 = channelListBean.getNAME();

                        if (channelListBean.getSOURCE_TYPE().equals("cascade")) {
                            mIsCasCade4 = true;
                        } else if (channelListBean.getSOURCE_TYPE().equals("self")) {
                            mIsCasCade4 = false;
                        }
                        startLive(STATUS_SELECTED_4);
                        mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        if (channelListBean.getIS_COLLECTION() != null) {
                            if (channelListBean.getCODE().equals(mId4)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect4 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect4 = true;
                                }
                            } else if (TextUtils.isEmpty(mId4)) {
                                if (channelListBean.getIS_COLLECTION().equals("N")) {
                                    mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                    mCollect4 = false;
                                } else if (channelListBean.getIS_COLLECTION().equals("Y")) {
                                    mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                    mCollect4 = true;
                                }
                            }
                        } else {
                            mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                            mCollect4 = false;
                        }

                    }
                    setTopAndBottom();

                } else {
                    // A non-200 status shows the server's exception text.
                    Toast.makeText(getActivity(), "" + response.getException(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int e) {
                super.onError(e);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * Loads the children of a resource node into the open bottom dialog. The node code is kept in
     * resCode so later refreshes reopen the same level. Both "phone" and "APP_USER_ID" carry the
     * user id, and "is_show_all" is fixed to "N".
     */
    private void loadResourceList(String resCode) {
        this.resCode = resCode;
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("is_show_all", "N");
        params.put("pcode", resCode);
        params.put("phone", getUserInfoId());
        params.put("APP_USER_ID", getUserInfoId());

        HttpUtil.post(this, ServerAddress.GET_VIDEO_ITEM_LIST, params, new ResultCallback<DialogListItem>() {

            @Override
            public void onDataReceived(DialogListItem response) {
                dissmissProgressDialog();

                if (response.getStatus() == 200) {
                    // Fills the dialog using the current type. mBottomDialog must already exist;
                    // showResourceList creates it before its first load.
                    mBottomDialog.setData(response.getBody().getItemList(), type);

                } else {
                    dissmissProgressDialog();
                    Toast.makeText(getActivity(), "" + response.getException(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(int e) {
                super.onError(e);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * 资源列表弹窗
     */
    private void showResourceList(String code) {
        // Mode 3 builds the resource browser, offset by the grid's bottom plus the toolbar's
        // bottom. It takes three callbacks: a node click descends into that node, a leaf click
        // plays it in the selected window, and the back callback returns to the root code.
        mBottomDialog = new BottomDialog(getActivity(), 3, mLlVideoGrid.getBottom() + mToolbar.getBottom(), mLlVideoGrid, mToolbar)
                .title("资源列表")
                .addItems(new ArrayList<>()
                ).itemClick3(new OnItemClickListener3() {
                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        // The clicked node becomes mChannelListBean, so a later collect change can
                        // reload this same level.
                        mChannelListBean = item;
                        resCode = item.getCODE();
                        loadResourceList(item.getCODE());
                    }
                })
                .itemClick2(new OnItemClickListener2() {

                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        // A leaf is played in the window mStatus selects, through getVideoPlay.
                        getVideoPlay(item);
                    }
                })
                .itemClick4(new OnItemClickListener4() {
                    @Override
                    public void click() {
                        // Root node code; ll9 and the add buttons also open the browser here.
                        resCode = "root000000";
                        loadResourceList("root000000");
                    }
                });
        // The dialog is shown before the first load, so the reply has a dialog to fill. The bars
        // are hidden and mIsTouchFlag is set so that setTopAndBottom can show them again after the
        // dialog closes.
        mBottomDialog.show();
        this.resCode = code;
        mLlTop.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mIsTouchFlag = true;
        loadResourceList(code);
    }

    /**
     * Requests one page of up to 500 collected cameras or folders for the user. TYPE is the folder
     * id, and an empty value asks for the top level. type is stored first, so the dialog and the
     * "back" event know which level is open.
     */
    private void loadCollectionList(String type) {
        showProgressDialog("");
        this.type = type;
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("showCount", "500");
        params.put("APP_USER_ID", getUserInfoId());
        params.put("TYPE", type);

        HttpUtil.post(this, ServerAddress.COLLECTION_LIST_PAGE, params, new ResultCallback<DialogListItem>() {
            @Override
            public void onDataReceived(DialogListItem response) {
                dissmissProgressDialog();

                if (response.getStatus() == 200) {
                    // The host may call newCollectFolder, or post a collection message, before
                    // any list dialog was opened; there is then no list to fill.
                    if (mBottomDialog != null) {
                        // The dialog receives the level's type along with the list.
                        mBottomDialog.setData(response.getBody().getJkinfocollectionList(), type);
                    }

                } else {
                    dissmissProgressDialog();
                    Toast.makeText(getActivity(), "" + response.getException(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int e) {
                super.onError(e);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * 收藏列表弹窗
     */
    private void showCollectionList(String type) {
        // this.type is cleared, and then loadCollectionList stores the requested level again. Mode
        // 4 builds the collection dialog: opening a folder loads it by ID, and picking a video
        // plays it in the selected window.
        this.type = "";
        mBottomDialog = new BottomDialog(getActivity(), 4, mLlVideoGrid.getBottom() + mToolbar.getBottom(), mLlVideoGrid, mToolbar)
                .title("收藏夹")
                .addItems(new ArrayList<>()
                ).itemClick1(new OnItemClickListener1() {
                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        // Picking a collected video first asks PREVIEW_URL itself. It then hands
                        // the bean to getVideoPlay, which asks for the url again and fills the
                        // selected window.
                        Map<String, String> params = new HashMap<>();
                        params.put("code", "" + item.getCODE());
                        HttpUtil.post(this, ServerAddress.PREVIEW_URL, params, new ResultCallback<DialogListItem>() {
                            @Override
                            public void onDataReceived(DialogListItem response) {
                                dissmissProgressDialog();

                                if (response.getStatus() == 200) {
                                    // A missing code, sent above as the text "null", is
                                    // rejected. This is checked after the request has returned.
                                    if ("null".equals("" + item.getCODE())) {
                                        Toast.makeText(getActivity(), "视频code为空", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The toolbar is enabled before playback has started. The item
                                    // is marked "Y" so that getVideoPlay shows the window as
                                    // collected.
                                    changeStatus(true);
                                    item.setPREVIEW_URL(response.getBody().getPREVIEW_URL());
                                    item.setIS_COLLECTION("Y");
                                    getVideoPlay(item);
                                } else {
                                    Toast.makeText(getActivity(), "" + response.getException(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(int e) {
                                super.onError(e);
                                dissmissProgressDialog();
                                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                            }


                        });
                    }
                })
                .itemClick3(new OnItemClickListener3() {
                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        // The opened folder becomes mChannelListBean, which cancelCollectVideo
                        // uses to reload this folder after a removal.
                        mChannelListBean = item;
                        loadCollectionList(item.getID());
                    }
                });
        mBottomDialog.show();
        mLlTop.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mIsTouchFlag = true;
        loadCollectionList(type);
    }

    /**
     * Moves the camera for a fixed time. It sends the command with action "0", and once that reply
     * arrives it schedules the same command with action "1" after time milliseconds. The stop is
     * scheduled even when the start reply is not 200, but not after a network error.
     */
    private void controlCamera(final String code, final String command, int time) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("action", "0");
        map.put("command", command);
        // Speed is fixed at 30 for both the start and the stop request.
        map.put("speed", "30");
        HttpUtil.post(this, ServerAddress.CONTROL_CAMERA, map, new ResultCallback<DialogListItem>() {
            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataReceived(DialogListItem dialogListItem) {//移动摄像头返回的值
                // A failed start only shows a toast; the stop below is still scheduled.
                if (dialogListItem.getStatus() != 200) {
                    Toast.makeText(getActivity(), "" + dialogListItem.getException(), Toast.LENGTH_SHORT).show();
                }
                // after the given delay, send the stop command
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("code", code);
                        map.put("action", "1");
                        map.put("command", command);
                        map.put("speed", "30");
                        HttpUtil.post(this, ServerAddress.CONTROL_CAMERA, map, new ResultCallback<DialogListItem>() {
                            @Override
                            public void onError(int errorCode) {
                                super.onError(errorCode);
                                Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDataReceived(DialogListItem dialogListItem) {//移动摄像头停止返回的值
                                if (dialogListItem.getStatus() != 200) {
                                    Toast.makeText(getActivity(), "" + dialogListItem.getException(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }, time);
            }
        });
    }

    /**
     * Asks the server to grab a still from the camera and saves the returned picture url to the
     * gallery through PhotoSave. An empty url gets a toast instead.
     */
    private void capturePictures(String code) {
        showProgressDialog("\u6b63\u5728\u6293\u53d6\u56fe\u7247");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        HttpUtil.post(this, ServerAddress.CAPTURE_PICTURES, map, new ResultCallback<NewModuleResponse>() {//抓取图片返回的值
            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataReceived(NewModuleResponse newModuleResponse) {
                dissmissProgressDialog();
                if (newModuleResponse.getStatus() == 200) {
                    if (TextUtils.isEmpty(newModuleResponse.getBody().getPicUrl()))
                        Toast.makeText(getActivity(), "\u6293\u53d6\u5931\u8d25,\u83b7\u53d6\u7684\u6293\u53d6\u56fe\u7247\u5730\u5740\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    else
                        PhotoSave.saveImageToGallery(getActivity(), newModuleResponse.getBody().getPicUrl());

                } else {
                    Toast.makeText(getActivity(), "" + newModuleResponse.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Removes a camera from the user's collection, then marks every window showing that code as
     * not collected and resets the markers of empty windows. What it reloads next depends on the
     * last event: "resource1" reloads mChannelListBean's resource node, while "collect" or
     * "deleteCollectItem" reload mChannelListBean's folder or, without one, the top level.
     */
    private void cancelCollectVideo(final String code, boolean isCollection) {
        showProgressDialog("\u6b63\u5728\u53d6\u6d88\u6536\u85cf");
        Map<String, String> params = new HashMap<>();

        params.put("CODE", code);
        params.put("APP_USER_ID", getUserInfoId());

        HttpUtil.post(this, ServerAddress.DELECT_COLLECTION, params, new ResultCallback<NewModuleResponse>() {
            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataReceived(NewModuleResponse response) {
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    Toast.makeText(getActivity(), "\u5df2\u53d6\u6d88\u6536\u85cf", Toast.LENGTH_SHORT).show();
                    // A window whose id matches loses its marker and an empty window is reset too;
                    // a window holding another camera is left alone.
                    if (code.equals(mId1)) {
                        mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect1 = false;
                    } else if (TextUtils.isEmpty(mId1)) {
                        mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect1 = false;
                    }
                    if (code.equals(mId2)) {
                        mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect2 = false;
                    } else if (TextUtils.isEmpty(mId2)) {
                        mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect2 = false;
                    }
                    if (code.equals(mId3)) {
                        mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect3 = false;
                    } else if (TextUtils.isEmpty(mId3)) {
                        mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect3 = false;
                    }
                    if (code.equals(mId4)) {
                        mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect4 = false;
                    } else if (TextUtils.isEmpty(mId4)) {
                        mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect4 = false;
                    }
                    setTopAndBottom();
                    if (changeEvent != null) {
                        if ("resource1".equals(changeEvent.getMsg())) {
                            // mChannelListBean is set when a node is opened in the resource
                            // browser, and this path reads it.
                            resCode = mChannelListBean.getCODE();
                            loadResourceList(mChannelListBean.getCODE());
                        } else if ("collect".equals(changeEvent.getMsg()) || "deleteCollectItem".equals(changeEvent.getMsg())) {
                            if (mChannelListBean != null) {
                                loadCollectionList(mChannelListBean.getID());
                            } else {
                                loadCollectionList("");
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "" + response.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Same removal as cancelCollectVideo, but taken from a list bean. The folder reload uses the
     * stored type: a non-empty type reloads that folder, and an empty one reloads the top level.
     */
    private void cancelCollectVideo1(final DialogListItem.BodyBean.ChannelListBean bean,
                                     boolean isCollection) {

        showProgressDialog("\u6b63\u5728\u53d6\u6d88\u6536\u85cf");
        Map<String, String> params = new HashMap<>();
        params.put("CODE", bean.getCODE());
        params.put("APP_USER_ID", getUserInfoId());

        HttpUtil.post(this, ServerAddress.DELECT_COLLECTION, params, new ResultCallback<NewModuleResponse>() {
            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataReceived(NewModuleResponse response) {
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    Toast.makeText(getActivity(), "\u5df2\u53d6\u6d88\u6536\u85cf", Toast.LENGTH_SHORT).show();
                    if (bean.getCODE().equals(mId1)) {
                        mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect1 = false;
                    } else if (TextUtils.isEmpty(mId1)) {
                        mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect1 = false;
                    }
                    if (bean.getCODE().equals(mId2)) {
                        mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect2 = false;
                    } else if (TextUtils.isEmpty(mId2)) {
                        mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect2 = false;
                    }
                    if (bean.getCODE().equals(mId3)) {
                        mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect3 = false;
                    } else if (TextUtils.isEmpty(mId3)) {
                        mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect3 = false;
                    }
                    if (bean.getCODE().equals(mId4)) {
                        mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect4 = false;
                    } else if (TextUtils.isEmpty(mId4)) {
                        mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        mCollect4 = false;
                    }
                    setTopAndBottom();
                    if (changeEvent != null) {
                        if ("resource1".equals(changeEvent.getMsg())) {
                            resCode = mChannelListBean.getCODE();
                            loadResourceList(mChannelListBean.getCODE());
                        } else if ("collect".equals(changeEvent.getMsg()) || "deleteCollectItem".equals(changeEvent.getMsg())) {
                            if (!TextUtils.isEmpty(type) && bean != null) {
                                loadCollectionList(type);
                            } else if (TextUtils.isEmpty(type)) {
                                loadCollectionList("");
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "" + response.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * One handler for all the bound clicks, dispatched on the view id. Toolbar actions read
     * mStatus, with the precedence described at the full-screen branch; window taps and add
     * buttons change mStatus first.
     */
    @OnClick({R.id.ll_bottom, R.id.ll_top, R.id.iv_stop, R.id.iv_collect00, R.id.iv_all_screen, R.id.ll11, R.id.iv_list0, R.id.iv_list1,
            R.id.iv_collect1, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.iv_del1,
            R.id.iv_collect2, R.id.iv_del2,
            R.id.iv_collect3, R.id.iv_del3,
            R.id.iv_collect4, R.id.iv_del4,
            R.id.ll8, R.id.ll9, R.id.ll7, R.id.iv_add1, R.id.iv_add2, R.id.iv_add3, R.id.iv_add4,
            R.id.rv1, R.id.rv2, R.id.rv3, R.id.rv4,
            R.id.sv1, R.id.sv2, R.id.sv3, R.id.sv4,
    })
    void onClick(View view) {
        if (view.getId() == R.id.ll_bottom) {
            if (mLlBottom.getVisibility() == View.VISIBLE) {
                mLlBottom.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.ll_top) {
            if (mLlTop.getVisibility() == View.VISIBLE) {
                mLlTop.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.iv_stop) {
            // setTopAndBottom runs while the selected window still holds its stream; the lines
            // after closeLive force the bars hidden either way.
            setTopAndBottom();
            if (mStatus == STATUS_SELECTED_1) {
                closeLive(STATUS_SELECTED_1);
            } else if (mStatus == STATUS_SELECTED_2) {
                closeLive(STATUS_SELECTED_2);
            } else if (mStatus == STATUS_SELECTED_3) {
                closeLive(STATUS_SELECTED_3);
            } else if (mStatus == STATUS_SELECTED_4) {
                closeLive(STATUS_SELECTED_4);
            }
            mLlTop.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mIsTouchFlag = true;
        } else if (view.getId() == R.id.iv_collect00) {
            setTopAndBottom();
            // Acts only on the selected window, and only if it holds a camera. If it is not
            // collected, the folder picker opens with type "collect"; if it is collected,
            // cancelCollectVideo removes it.
            if (mStatus == STATUS_SELECTED_1 && !TextUtils.isEmpty(mId1)) {
                if (!mCollect1) {// 未收藏
                    Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                    intent.putExtra("code", mId1);
                    intent.putExtra("name", mName1);
                    intent.putExtra("type", "collect");
                    intent.putExtra("userId", getUserInfoId());
                    startActivity(intent);
                } else {// 取消收藏
                    cancelCollectVideo(mId1, false);
                }
            } else if (mStatus == STATUS_SELECTED_2 && !TextUtils.isEmpty(mId2)) {
                if (!mCollect2) {// 未收藏
                    Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                    intent.putExtra("code", mId2);
                    intent.putExtra("name", mName2);
                    intent.putExtra("type", "collect");
                    intent.putExtra("userId", getUserInfoId());
                    startActivity(intent);
                } else {// 取消收藏
                    cancelCollectVideo(mId2, false);
                }
            } else if (mStatus == STATUS_SELECTED_3 && !TextUtils.isEmpty(mId3)) {
                if (!mCollect3) {// 未收藏
                    Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                    intent.putExtra("code", mId3);
                    intent.putExtra("name", mName3);
                    intent.putExtra("type", "collect");
                    intent.putExtra("userId", getUserInfoId());
                    startActivity(intent);
                } else {// 取消收藏
                    cancelCollectVideo(mId3, false);
                }
            } else if (mStatus == STATUS_SELECTED_4 && !TextUtils.isEmpty(mId4)) {
                if (!mCollect4) {// 未收藏
                    Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                    intent.putExtra("code", mId4);
                    intent.putExtra("name", mName4);
                    intent.putExtra("type", "collect");
                    intent.putExtra("userId", getUserInfoId());
                    startActivity(intent);
                } else {// 取消收藏
                    cancelCollectVideo(mId4, false);
                }
            }
        } else if (view.getId() == R.id.iv_all_screen) {
            // && binds tighter than ||, so this reads (mId1 non-empty and mStatus is -1 and mIsSingle)
            // or mStatus is 1. With mStatus -1 and mIsSingle set, every window with a non-empty id
            // passes, so several of these branches can run on one click. With a window selected,
            // only its branch runs, even if its id is empty.
            if (!TextUtils.isEmpty(mId1) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_1) {
                switchFullScreen(mId1, mUrl1, String.valueOf(mCollect1), mName1, mIsCasCade1);
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_2) {
                switchFullScreen(mId2, mUrl2, String.valueOf(mCollect2), mName2, mIsCasCade2);
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_3) {
                switchFullScreen(mId3, mUrl3, String.valueOf(mCollect3), mName3, mIsCasCade3);
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_4) {
                switchFullScreen(mId4, mUrl4, String.valueOf(mCollect4), mName4, mIsCasCade4);
            }
        } else if (view.getId() == R.id.ll11) {
            // Access to the GIS map depends on IS_CAN_LOOKJK from VIDEO_ROLE. These toasts use the
            // application context rather than getActivity().
            Map<String, String> params6 = new HashMap<>();
            params6.put("phone", "" + getUserInfoId());
            HttpUtil.post(this, ServerAddress.VIDEO_ROLE, params6, new ResultCallback<DialogListItem>() {
                @Override
                public void onDataReceived(DialogListItem data) {
                    if (data.getStatus() == 200) {
                        if (data.getBody().isIS_CAN_LOOKJK()) {
                            Intent intent = new Intent(getActivity(), OnlineLiveActivity.class);
                            intent.putExtra("title", "GIS地图");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ContextAllHelper.getAppContext(), "暂无权限访问此功能", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ContextAllHelper.getAppContext(), data.getException() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int error) {
                    super.onError(error);
                    Toast.makeText(ContextAllHelper.getAppContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (view.getId() == R.id.iv_list0) {// 返回
            getActivity().finish();
        } else if (view.getId() == R.id.iv_list1) {
            startActivity(new Intent(getActivity(), CallMainActivity.class));
        } else if (view.getId() == R.id.iv_del1) {
            // Each delete button closes its own window, whatever mStatus is.
            closeLive(STATUS_SELECTED_1);
        } else if (view.getId() == R.id.iv_del2) {
            closeLive(STATUS_SELECTED_2);
        } else if (view.getId() == R.id.iv_del3) {
            closeLive(STATUS_SELECTED_3);
        } else if (view.getId() == R.id.iv_del4) {
            closeLive(STATUS_SELECTED_4);
        } else if (view.getId() == R.id.iv_collect1) {
            // Unlike the toolbar collect button, this one does not check that mId1 is set before
            // opening the folder picker.
            if (!mCollect1) {// 未收藏
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                intent.putExtra("code", mId1);
                intent.putExtra("name", mName1);
                intent.putExtra("type", "collect");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else {// 取消收藏
                cancelCollectVideo(mId1, false);
            }
        } else if (view.getId() == R.id.iv_collect2) {
            if (!mCollect2) {// 未收藏
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                intent.putExtra("code", mId2);
                intent.putExtra("name", mName2);
                intent.putExtra("type", "collect");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else {// 取消收藏
                cancelCollectVideo(mId2, false);
            }
        } else if (view.getId() == R.id.iv_collect3) {
            if (!mCollect3) {// 未收藏
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                intent.putExtra("code", mId3);
                intent.putExtra("name", mName3);
                intent.putExtra("type", "collect");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else {// 取消收藏
                cancelCollectVideo(mId3, false);
            }
        } else if (view.getId() == R.id.iv_collect4) {
            if (!mCollect4) {// 未收藏
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                intent.putExtra("code", mId4);
                intent.putExtra("name", mName4);
                intent.putExtra("type", "collect");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else {// 取消收藏
                cancelCollectVideo(mId4, false);
            }
        } else if (view.getId() == R.id.ll3) {// 抓拍
            // Same precedence as the full-screen branch. With mStatus 1 the capture runs on window
            // 1 without checking mId1. With mStatus -1 and mIsSingle set, each window that has an id
            // gets its own capture.
            if (!TextUtils.isEmpty(mId1) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_1) {
                // The capture goes through the window's player handler to a new gallery path from
                // PhotoSave.saveImageToGallery1.
                mLiveControl1.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_2) {
                mLiveControl2.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_3) {
                mLiveControl3.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_4) {
                mLiveControl4.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
        } else if (view.getId() == R.id.ll4) {// 云台
            // A second tap while the preset popup is open only closes it and forgets the chosen
            // preset.
            if (mPwMenu != null && mPwMenu.isShowing()) {
                mPwMenu.dismiss();
                presetId = "";
                presetName = "";
                presetStatus = "";
                return;
            }
            // Each branch posts its own permission request, so with mStatus -1 and mIsSingle set
            // several can be in flight at once. A cascade window returns from onClick and skips
            // the windows after it, but requests already posted for earlier windows still
            // complete.
            if (!TextUtils.isEmpty(mId1) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_1) {
                // Cascade cameras refuse pan-tilt control with a toast before any request is sent.
                if (mIsCasCade1) {
                    Toast.makeText(getActivity(), "级联不支持该操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every branch puts up the shared progress dialog; when several branches run, the
                // later calls only change its message.
                showProgressDialog("正在打开云台");
                Map<String, String> params = new HashMap<>();
                params.put("code", mId1);
                params.put("phone", getUserInfoId());
                HttpUtil.post(this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
                    @Override
                    public void onDataReceived(DialogListItem data) {
                        dissmissProgressDialog();
                        if (data.getStatus() == 200) {
                            // mCanControl takes the server's control permission only on status 200. Every
                            // other outcome, including onError, forces it to false.
                            mCanControl = data.getBody().isIS_CAN_CTRLJK();
                            if (mCanControl) {
                                // With permission granted, mIsSingle is cleared before changeVideo
                                // runs. The window's code and url are recorded before the
                                // dashboard dialog opens. Then this window's back, collect and
                                // delete overlays are hidden.
                                mIsSingle = false;
                                changeVideo();
                                code = mId1;
                                url = mUrl1;
                                showDashboardDialog(mId1);
                                mBackLl1.setVisibility(View.GONE);
                                mIvCollection1.setVisibility(View.GONE);
                                mIvDel1.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getActivity(), "您暂无云台操控权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mCanControl = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        mCanControl = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_2) {
                if (mIsCasCade2) {
                    Toast.makeText(getActivity(), "级联不支持该操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog("正在打开云台");
                Map<String, String> params = new HashMap<>();
                params.put("code", mId2);
                params.put("phone", getUserInfoId());
                HttpUtil.post(this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
                    @Override
                    public void onDataReceived(DialogListItem data) {
                        dissmissProgressDialog();
                        if (data.getStatus() == 200) {
                            mCanControl = data.getBody().isIS_CAN_CTRLJK();
                            if (mCanControl) {
                                mIsSingle = false;
                                changeVideo();
                                code = mId2;
                                url = mUrl2;
                                showDashboardDialog(mId2);
                                mBackLl2.setVisibility(View.GONE);
                                mIvCollection2.setVisibility(View.GONE);
                                mIvDel2.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getActivity(), "您暂无云台操控权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mCanControl = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        mCanControl = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_3) {
                if (mIsCasCade3) {
                    Toast.makeText(getActivity(), "级联不支持该操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog("正在打开云台");
                Map<String, String> params = new HashMap<>();
                params.put("code", mId3);
                params.put("phone", getUserInfoId());
                HttpUtil.post(this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
                    @Override
                    public void onDataReceived(DialogListItem data) {
                        dissmissProgressDialog();
                        if (data.getStatus() == 200) {
                            mCanControl = data.getBody().isIS_CAN_CTRLJK();
                            if (mCanControl) {
                                mIsSingle = false;
                                changeVideo();
                                code = mId3;
                                url = mUrl3;
                                showDashboardDialog(mId3);
                                mBackLl3.setVisibility(View.GONE);
                                mIvCollection3.setVisibility(View.GONE);
                                mIvDel3.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getActivity(), "您暂无云台操控权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mCanControl = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        mCanControl = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_4) {
                if (mIsCasCade4) {
                    Toast.makeText(getActivity(), "级联不支持该操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog("正在打开云台");
                Map<String, String> params = new HashMap<>();
                params.put("code", mId4);
                params.put("phone", getUserInfoId());
                HttpUtil.post(this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
                    @Override
                    public void onDataReceived(DialogListItem data) {
                        dissmissProgressDialog();
                        if (data.getStatus() == 200) {
                            mCanControl = data.getBody().isIS_CAN_CTRLJK();
                            if (mCanControl) {
                                mIsSingle = false;
                                changeVideo();
                                code = mId4;
                                url = mUrl4;
                                showDashboardDialog(mId4);
                                mBackLl4.setVisibility(View.GONE);
                                mIvCollection4.setVisibility(View.GONE);
                                mIvDel4.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getActivity(), "您暂无云台操控权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mCanControl = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        mCanControl = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (view.getId() == R.id.ll6) {
            // A false result from DateUtil.isFastClick1 means the tap came too soon, and the
            // toggle is refused with a toast.
            if (!DateUtil.isFastClick1()) {
                Toast.makeText(getActivity(), "点击过快，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            changeVideo();
        } else if (view.getId() == R.id.ll5) {// 回放
            // Playback uses the same window choice as capture and full screen; each matching
            // window gets its own request.
            if (!TextUtils.isEmpty(mId1) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_1) {
                playbackVideo(mId1);
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_2) {
                playbackVideo(mId2);
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_3) {
                playbackVideo(mId3);
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == STATUS_UNSELECTED && mIsSingle || mStatus == STATUS_SELECTED_4) {
                playbackVideo(mId4);
            }
        } else if (view.getId() == R.id.ll7) {// 无操作
        } else if (view.getId() == R.id.ll8) {// 视频收藏
            // The collection dialog opens at the top level, and every window's back, collect and
            // delete overlays are hidden while it is up.
            showCollectionList("");
            mBackLl1.setVisibility(View.GONE);
            mIvCollection1.setVisibility(View.GONE);
            mIvDel1.setVisibility(View.GONE);
            mBackLl2.setVisibility(View.GONE);
            mIvCollection2.setVisibility(View.GONE);
            mIvDel2.setVisibility(View.GONE);
            mBackLl3.setVisibility(View.GONE);
            mIvCollection3.setVisibility(View.GONE);
            mIvDel3.setVisibility(View.GONE);
            mBackLl4.setVisibility(View.GONE);
            mIvCollection4.setVisibility(View.GONE);
            mIvDel4.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll9) {// 视频资源
            // The resource browser opens at the root node, with the window overlays hidden as for
            // collections.
            showResourceList("root000000");
            mBackLl1.setVisibility(View.GONE);
            mIvCollection1.setVisibility(View.GONE);
            mIvDel1.setVisibility(View.GONE);
            mBackLl2.setVisibility(View.GONE);
            mIvCollection2.setVisibility(View.GONE);
            mIvDel2.setVisibility(View.GONE);
            mBackLl3.setVisibility(View.GONE);
            mIvCollection3.setVisibility(View.GONE);
            mIvDel3.setVisibility(View.GONE);
            mBackLl4.setVisibility(View.GONE);
            mIvCollection4.setVisibility(View.GONE);
            mIvDel4.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_add1) {
            // mStatus is set before the resource list opens, so the choice made there targets this
            // window. With mIsSingle set, setLine is skipped.
            mStatus = STATUS_SELECTED_1;
            showResourceList("root000000");
            if (mIsSingle) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.iv_add2) {
            mStatus = STATUS_SELECTED_2;
            showResourceList("root000000");
            if (mIsSingle) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.iv_add3) {
            mStatus = STATUS_SELECTED_3;
            showResourceList("root000000");
            if (mIsSingle) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.iv_add4) {
            mStatus = STATUS_SELECTED_4;
            showResourceList("root000000");
            if (mIsSingle) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.sv1 || view.getId() == R.id.rv1) {
            // Touching a window's surface selects it for the toolbar actions. With mIsSingle set, only
            // mStatus and the top and bottom bars change. Otherwise setLine runs, and changeStatus
            // receives whether this window's live state equals 2.
            mStatus = STATUS_SELECTED_1;
            setTopAndBottom();
            if (mIsSingle) {
                return;
            }
            setLine();
            changeStatus(mLiveControl1.getLiveState() == LiveControl.LIVE_PLAYING);
        } else if (view.getId() == R.id.sv2 || view.getId() == R.id.rv2) {
            mStatus = STATUS_SELECTED_2;
            setTopAndBottom();
            if (mIsSingle) {
                return;
            }
            setLine();
            changeStatus(mLiveControl2.getLiveState() == LiveControl.LIVE_PLAYING);
        } else if (view.getId() == R.id.sv3 || view.getId() == R.id.rv3) {
            mStatus = STATUS_SELECTED_3;
            setTopAndBottom();
            if (mIsSingle) {
                return;
            }
            setLine();
            changeStatus(mLiveControl3.getLiveState() == LiveControl.LIVE_PLAYING);
        } else if (view.getId() == R.id.sv4 || view.getId() == R.id.rv4) {
            mStatus = STATUS_SELECTED_4;
            setTopAndBottom();
            if (mIsSingle) {
                return;
            }
            setLine();
            changeStatus(mLiveControl4.getLiveState() == LiveControl.LIVE_PLAYING);
        }
    }

    /**
     * Asks the server whether this user may control the camera with the given code. The callback
     * sets mCanControl to the body's IS_CAN_CTRLJK value only on status 200; any other status or a
     * network error sets it to false and shows a toast.
     */
    private boolean isCanPlay(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("phone", getUserInfoId());
        HttpUtil.post(this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
            @Override
            public void onDataReceived(DialogListItem result) {
                dissmissProgressDialog();
                if (result.getStatus() == 200) {
                    mCanControl = result.getBody().isIS_CAN_CTRLJK();
                } else {
                    mCanControl = false;
                    Toast.makeText(getActivity(), "" + result.getException(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                mCanControl = false;
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The request is asynchronous, so this returns whatever mCanControl holds at the moment of the
        // call.
        return mCanControl;
    }

    /**
     * Asks for today's playback url for the code and opens PlaybackActivity. beginTime and endTime
     * are sent as "yyyy-MM-dd HH:mm:ss" text, while the activity receives epoch milliseconds. Its
     * endTime is taken when the reply arrives, so it is a little later than the one sent.
     */
    private void playbackVideo(String code) {
        Calendar calendar = Calendar.getInstance();
        // The time of day is reset to midnight; the date part stays today, so the query window
        // never spans more than the current day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginTime = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
        String endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        //查询回放地址
        HttpUtil.post(this, ServerAddress.GET_PLAY_BACK_URL, params, new ResultCallback<DialogListItem>() {
            @Override
            public void onDataReceived(DialogListItem result) {
                dissmissProgressDialog();
                // Success is read from the body's success text rather than from the status code.
                if (result.getBody().getSuccess().equals("true")) {
                    if (TextUtils.isEmpty(result.getBody().getPLAYBACK_URL())) {
                        Toast.makeText(getActivity(), "回放地址为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                    intent.putExtra("url", "" + result.getBody().getPLAYBACK_URL());
                    // The activity gets the range as epoch milliseconds: midnight today from
                    // calendar, and the time of the reply.
                    intent.putExtra("startTime", calendar.getTimeInMillis());
                    intent.putExtra("endTime", System.currentTimeMillis());
                    intent.putExtra("userId", getUserInfoId());
                    // Name and cascade flag come from the selected window; with mStatus outside 1
                    // to 4 neither extra is put.
                    if (mStatus == STATUS_SELECTED_1) {
                        intent.putExtra("casCade", mIsCasCade1);
                        intent.putExtra("name", mName1);
                    } else if (mStatus == STATUS_SELECTED_2) {
                        intent.putExtra("casCade", mIsCasCade2);
                        intent.putExtra("name", mName2);
                    } else if (mStatus == STATUS_SELECTED_3) {
                        intent.putExtra("casCade", mIsCasCade3);
                        intent.putExtra("name", mName3);
                    } else if (mStatus == STATUS_SELECTED_4) {
                        intent.putExtra("casCade", mIsCasCade4);
                        intent.putExtra("name", mName4);
                    }
                    intent.putExtra("code", code);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "" + result.getBody().getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Shows or hides the top and bottom bars and keeps the result in mIsTouchFlag. The bars appear
     * only if the selected window has an id, reports PLAYING and has its add button GONE, and
     * mIsTouchFlag was true; the window's name and collect icon are then copied into the bars.
     * Every other case hides them, so two taps on a playing selected window first show the bars
     * and then hide them.
     */
    private void setTopAndBottom() {
        if (mStatus == STATUS_SELECTED_1 && mLiveControl1.getLiveState() == LiveControl.LIVE_PLAYING && !TextUtils.isEmpty(mId1)) {
            if (mIsTouchFlag) {
                if (mIvAdd1.getVisibility() == View.GONE) {
                    mIsTouchFlag = false;
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlTop.setVisibility(View.VISIBLE);
                    // The title and collect icon are copied from window 1 only at the moment the
                    // bars are shown.
                    mTvName.setText("" + mName1);
                    if (mCollect1) {
                        mIvCollect00.setImageResource(R.drawable.ic_collected1);
                    } else {
                        mIvCollect00.setImageResource(R.drawable.ic_collection1);
                    }
                } else {
                    mIsTouchFlag = true;
                    mLlBottom.setVisibility(View.GONE);
                    mLlTop.setVisibility(View.GONE);
                }

            } else {
                mIsTouchFlag = true;
                mLlBottom.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);

            }

        } else if (mStatus == STATUS_SELECTED_2 && mLiveControl2.getLiveState() == LiveControl.LIVE_PLAYING && !TextUtils.isEmpty(mId2)) {

            // Windows 2 to 4 follow the same rule with their own add button, name and collect
            // flag.
            if (mIsTouchFlag) {
                if (mIvAdd2.getVisibility() == View.GONE) {
                    mIsTouchFlag = false;
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlTop.setVisibility(View.VISIBLE);

                    mTvName.setText("" + mName2);
                    if (mCollect2) {
                        mIvCollect00.setImageResource(R.drawable.ic_collected1);
                    } else {
                        mIvCollect00.setImageResource(R.drawable.ic_collection1);
                    }
                } else {
                    mIsTouchFlag = true;
                    mLlBottom.setVisibility(View.GONE);
                    mLlTop.setVisibility(View.GONE);
                }
            } else {
                mIsTouchFlag = true;
                mLlBottom.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);

            }

        } else if (mStatus == STATUS_SELECTED_3 && mLiveControl3.getLiveState() == LiveControl.LIVE_PLAYING && !TextUtils.isEmpty(mId3)) {

            if (mIsTouchFlag) {
                if (mIvAdd3.getVisibility() == View.GONE) {
                    mIsTouchFlag = false;
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlTop.setVisibility(View.VISIBLE);
                    mTvName.setText("" + mName3);
                    if (mCollect3) {
                        mIvCollect00.setImageResource(R.drawable.ic_collected1);
                    } else {
                        mIvCollect00.setImageResource(R.drawable.ic_collection1);
                    }
                } else {
                    mIsTouchFlag = true;
                    mLlBottom.setVisibility(View.GONE);
                    mLlTop.setVisibility(View.GONE);
                }
            } else {
                mIsTouchFlag = true;
                mLlBottom.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);
            }

        } else if (mStatus == STATUS_SELECTED_4 && mLiveControl4.getLiveState() == LiveControl.LIVE_PLAYING && !TextUtils.isEmpty(mId4)) {

            if (mIsTouchFlag) {
                if (mIvAdd4.getVisibility() == View.GONE) {
                    mIsTouchFlag = false;
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlTop.setVisibility(View.VISIBLE);
                    mTvName.setText("" + mName4);
                    if (mCollect4) {
                        mIvCollect00.setImageResource(R.drawable.ic_collected1);
                    } else {
                        mIvCollect00.setImageResource(R.drawable.ic_collection1);
                    }
                } else {
                    mIsTouchFlag = true;
                    mLlBottom.setVisibility(View.GONE);
                    mLlTop.setVisibility(View.GONE);
                }
            } else {
                mIsTouchFlag = true;
                mLlBottom.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);
            }

        } else {
            mIsTouchFlag = true;
            mLlBottom.setVisibility(View.GONE);
            mLlTop.setVisibility(View.GONE);
        }

        // An open bottom dialog always wins: the bars are hidden even if a branch above has just
        // shown them.
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mIsTouchFlag = true;
            mLlBottom.setVisibility(View.GONE);
            mLlTop.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the pan-tilt bottom dialog in mode 5 over the grid and hides the bars. mIsTouchFlag is
     * set so that setTopAndBottom can show the bars again once the dialog is gone.
     */
    private void showDashboardDialog(String type) {
        mBottomDialog = new BottomDialog(getActivity(), 5, mLlVideoGrid.getBottom() + mToolbar.getBottom(), mLlVideoGrid, mToolbar);

        mBottomDialog = mBottomDialog.title("云台控制").addItems(new ArrayList<>());

        mBottomDialog.show();
        mLlTop.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mIsTouchFlag = true;


    }

    /**
     * Marks the selected window with two red lines and paints the other two black. view1 is red
     * for windows 1 and 3, view2 for 2 and 4, view3 for 1 and 2, and view4 for 3 and 4; mStatus 4,
     * for example, turns view2 and view4 red. Any other mStatus leaves the lines as they were.
     */
    private void setLine() {
        if (mStatus == STATUS_SELECTED_1) {
            view1.setBackgroundColor(Color.RED);
            view2.setBackgroundColor(Color.BLACK);
            view3.setBackgroundColor(Color.RED);
            view4.setBackgroundColor(Color.BLACK);
        }
        if (mStatus == STATUS_SELECTED_2) {
            view1.setBackgroundColor(Color.BLACK);
            view2.setBackgroundColor(Color.RED);
            view3.setBackgroundColor(Color.RED);
            view4.setBackgroundColor(Color.BLACK);
        }
        if (mStatus == STATUS_SELECTED_3) {
            view1.setBackgroundColor(Color.RED);
            view2.setBackgroundColor(Color.BLACK);
            view3.setBackgroundColor(Color.BLACK);
            view4.setBackgroundColor(Color.RED);
        }
        if (mStatus == STATUS_SELECTED_4) {
            view1.setBackgroundColor(Color.BLACK);
            view2.setBackgroundColor(Color.RED);
            view3.setBackgroundColor(Color.BLACK);
            view4.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Hides the back, delete and collect overlays of all four windows. Every branch below sets the
     * same views GONE, so the result does not depend on mStatus, the last event or the bottom
     * dialog.
     */
    private void setToolbar() {
        mIvDel4.setVisibility(View.GONE);
        mIvDel3.setVisibility(View.GONE);
        mIvDel1.setVisibility(View.GONE);
        mIvDel2.setVisibility(View.GONE);
        mIvCollection1.setVisibility(View.GONE);
        mIvCollection2.setVisibility(View.GONE);
        mIvCollection3.setVisibility(View.GONE);
        mIvCollection4.setVisibility(View.GONE);
        mBackLl1.setVisibility(View.GONE);
        mBackLl2.setVisibility(View.GONE);
        mBackLl3.setVisibility(View.GONE);
        mBackLl4.setVisibility(View.GONE);


        if (mStatus == STATUS_SELECTED_1 && mLiveControl1.getLiveState() == LiveControl.LIVE_PLAYING) {

            if (changeEvent == null || !("select1".equals(changeEvent.getMsg()))) {
                if (mBottomDialog == null || !mBottomDialog.isShowing()) {
                    mBackLl1.setVisibility(View.GONE);
                    mIvDel1.setVisibility(View.GONE);
                    mIvCollection1.setVisibility(View.GONE);
                } else {
                    mBackLl1.setVisibility(View.GONE);
                    mIvDel1.setVisibility(View.GONE);
                    mIvCollection1.setVisibility(View.GONE);
                }
            } else {
                mBackLl1.setVisibility(View.GONE);
                mIvDel1.setVisibility(View.GONE);
                mIvCollection1.setVisibility(View.GONE);
            }
        }
        if (mStatus == STATUS_SELECTED_2 && mLiveControl2.getLiveState() == LiveControl.LIVE_PLAYING) {
            if (changeEvent == null || !("select2".equals(changeEvent.getMsg()))) {
                if (mBottomDialog == null || !mBottomDialog.isShowing()) {
                    mBackLl2.setVisibility(View.GONE);
                    mIvDel2.setVisibility(View.GONE);
                    mIvCollection2.setVisibility(View.GONE);
                } else {
                    mBackLl2.setVisibility(View.GONE);
                    mIvDel2.setVisibility(View.GONE);
                    mIvCollection2.setVisibility(View.GONE);
                }
            } else {
                mBackLl2.setVisibility(View.GONE);
                mIvDel2.setVisibility(View.GONE);
                mIvCollection2.setVisibility(View.GONE);
            }
        }
        if (mStatus == STATUS_SELECTED_3 && mLiveControl3.getLiveState() == LiveControl.LIVE_PLAYING) {
            if (changeEvent == null || !("select3".equals(changeEvent.getMsg()))) {
                if (mBottomDialog == null || !mBottomDialog.isShowing()) {
                    mBackLl3.setVisibility(View.GONE);
                    mIvDel3.setVisibility(View.GONE);
                    mIvCollection3.setVisibility(View.GONE);
                } else {
                    mBackLl3.setVisibility(View.GONE);
                    mIvDel3.setVisibility(View.GONE);
                    mIvCollection3.setVisibility(View.GONE);
                }
            } else {
                mBackLl3.setVisibility(View.GONE);
                mIvDel3.setVisibility(View.GONE);
                mIvCollection3.setVisibility(View.GONE);
            }
        }
        if (mStatus == STATUS_SELECTED_4 && mLiveControl4.getLiveState() == LiveControl.LIVE_PLAYING) {
            if (changeEvent == null || !("select4".equals(changeEvent.getMsg()))) {
                if (mBottomDialog == null || !mBottomDialog.isShowing()) {
                    mBackLl4.setVisibility(View.GONE);
                    mIvDel4.setVisibility(View.GONE);
                    mIvCollection4.setVisibility(View.GONE);
                } else {
                    mBackLl4.setVisibility(View.GONE);
                    mIvDel4.setVisibility(View.GONE);
                    mIvCollection4.setVisibility(View.GONE);
                }
            } else {
                mBackLl4.setVisibility(View.GONE);
                mIvDel4.setVisibility(View.GONE);
                mIvCollection4.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Switches between the four-tile grid and the single selected tile. mIsSingle true on entry means
     * "show the grid". It is inverted at the end, so consecutive calls alternate. Example: mIsSingle
     * false and mStatus 2 gives only mLl1 and mRv2 visible. The next call shows all four tiles.
     */
    private void changeVideo() {
        mTv4.setText("画面切换");
        // Each surface is hidden first and made visible again below only if its window has a url
        // and stays on screen in the new layout.
        mSv1.setVisibility(View.INVISIBLE);
        mSv2.setVisibility(View.INVISIBLE);
        mSv3.setVisibility(View.INVISIBLE);
        mSv4.setVisibility(View.INVISIBLE);
        mLl2.setVisibility((mIsSingle || mStatus == STATUS_SELECTED_3 || mStatus == STATUS_SELECTED_4) ? View.VISIBLE : View.GONE);
        mLl1.setVisibility((mIsSingle || mStatus == STATUS_SELECTED_1 || mStatus == STATUS_SELECTED_2) ? View.VISIBLE : View.GONE);
        mRv1.setVisibility((mIsSingle || mStatus == STATUS_SELECTED_1) ? View.VISIBLE : View.GONE);
        mRv2.setVisibility((mIsSingle || mStatus == STATUS_SELECTED_2) ? View.VISIBLE : View.GONE);
        mRv3.setVisibility((mIsSingle || mStatus == STATUS_SELECTED_3) ? View.VISIBLE : View.GONE);
        mRv4.setVisibility((mIsSingle || mStatus == STATUS_SELECTED_4) ? View.VISIBLE : View.GONE);
        if (mIsSingle) {
            // Going back to the grid restores the selected window's lines through setLine and
            // shows every surface whose window has a url.
            setLine();
            mIv4.setImageResource(R.drawable.ic_pic_040);
            mSv1.setVisibility(!TextUtils.isEmpty(mUrl1) ? View.VISIBLE : View.INVISIBLE);
            mSv2.setVisibility(!TextUtils.isEmpty(mUrl2) ? View.VISIBLE : View.INVISIBLE);
            mSv3.setVisibility(!TextUtils.isEmpty(mUrl3) ? View.VISIBLE : View.INVISIBLE);
            mSv4.setVisibility(!TextUtils.isEmpty(mUrl4) ? View.VISIBLE : View.INVISIBLE);
            // The all-views label is hidden in the grid and shown in single view, but only while
            // the bottom bar is visible.
            if (mLlBottom.getVisibility() == View.VISIBLE) {
                mTvAll.setVisibility(View.GONE);
            }
        } else {
            // Single view clears all the highlight lines and shows only the selected window's
            // surface, and only if that window has a url.
            view1.setBackgroundColor(Color.BLACK);
            view2.setBackgroundColor(Color.BLACK);
            view3.setBackgroundColor(Color.BLACK);
            view4.setBackgroundColor(Color.BLACK);

            mIv4.setImageResource(R.drawable.ic_pic_010);
            mSv1.setVisibility(!TextUtils.isEmpty(mUrl1) && mStatus == STATUS_SELECTED_1 ? View.VISIBLE : View.INVISIBLE);
            mSv2.setVisibility(!TextUtils.isEmpty(mUrl2) && mStatus == STATUS_SELECTED_2 ? View.VISIBLE : View.INVISIBLE);
            mSv3.setVisibility(!TextUtils.isEmpty(mUrl3) && mStatus == STATUS_SELECTED_3 ? View.VISIBLE : View.INVISIBLE);
            mSv4.setVisibility(!TextUtils.isEmpty(mUrl4) && mStatus == STATUS_SELECTED_4 ? View.VISIBLE : View.INVISIBLE);
            if (mLlBottom.getVisibility() == View.VISIBLE) {
                mTvAll.setVisibility(View.VISIBLE);
            }
            // In single view an open bottom dialog keeps the bars hidden and sets mIsTouchFlag for
            // the next setTopAndBottom call.
            if (mBottomDialog != null && mBottomDialog.isShowing()) {
                mLlBottom.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);
                mIsTouchFlag = true;
            }
        }
        mIsSingle = !mIsSingle;
    }

    /**
     * Starts (true) or closes (false) every window that has a url. onResume calls it with true to
     * bring back the streams that onStop stopped; windows without a url are left alone.
     */
    private void reloadVideo(boolean isReload) {
        if (!TextUtils.isEmpty(mUrl1)) {
            startOrCloseLive(isReload, STATUS_SELECTED_1);
        }
        if (!TextUtils.isEmpty(mUrl2)) {
            startOrCloseLive(isReload, STATUS_SELECTED_2);
        }
        if (!TextUtils.isEmpty(mUrl3)) {
            startOrCloseLive(isReload, STATUS_SELECTED_3);
        }
        if (!TextUtils.isEmpty(mUrl4)) {
            startOrCloseLive(isReload, STATUS_SELECTED_4);
        }
    }

    /**
     * Routes one window to startLive or to closeLive.
     */
    private void startOrCloseLive(boolean isStart, int id) {
        if (isStart) {
            startLive(id);
        } else {
            closeLive(id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Storing "MainActivity" under "mActivity" opens the gate in onChangeEvent. Registering
        // only when not yet registered lets onResume run many times without a second registration.
        SPUtil.setString("mActivity", "MainActivity");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Drops the menu built by initPopupwindow so that a later call builds a fresh one.
        mPwMenu1 = null;
        // Restarts every window that has a url and then reloads the history strip.
        reloadVideo(true);
        getHistoryList();

        // mStatus picks the slot whose id is checked (1 to 4). Any other value, including the
        // initial -1, falls back to code. A slot with an empty id leaves mCanControl unchanged.
        if (mStatus == STATUS_SELECTED_1) {
            if (!TextUtils.isEmpty(mId1)) {
                mCanControl = isCanPlay(mId1);
            }
        } else if (mStatus == STATUS_SELECTED_2) {
            if (!TextUtils.isEmpty(mId2)) {
                mCanControl = isCanPlay(mId2);
            }
        } else if (mStatus == STATUS_SELECTED_3) {
            if (!TextUtils.isEmpty(mId3)) {
                mCanControl = isCanPlay(mId3);
            }
        } else if (mStatus == STATUS_SELECTED_4) {
            if (!TextUtils.isEmpty(mId4)) {
                mCanControl = isCanPlay(mId4);
            }
        } else {
            if (!TextUtils.isEmpty(code)) {
                mCanControl = isCanPlay(code);
            }
        }

        // Applies the result of the folder-picker screen: "collect2" marks each window showing
        // getMsg2() as not collected, and "collect1" marks it as collected. The event stays in
        // changeEvent, so the same result is applied again on every resume until another event
        // replaces it.
        if (changeEvent != null) {//判断收藏状态
            if ("collect2".equals(changeEvent.getMsg())) {
                if (changeEvent.getMsg2().equals(mId1)) {
                    mCollect1 = false;
                    mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                }
                if (changeEvent.getMsg2().equals(mId2)) {
                    mCollect2 = false;
                    mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                }
                if (changeEvent.getMsg2().equals(mId3)) {
                    mCollect3 = false;
                    mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                }
                if (changeEvent.getMsg2().equals(mId4)) {
                    mCollect4 = false;
                    mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                }
                setTopAndBottom();
            } else if ("collect1".equals(changeEvent.getMsg())) {
                if (changeEvent.getMsg2().equals(mId1)) {
                    mCollect1 = true;
                    mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                }
                if (changeEvent.getMsg2().equals(mId2)) {
                    mCollect2 = true;
                    mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                }
                if (changeEvent.getMsg2().equals(mId3)) {
                    mCollect3 = true;
                    mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                }
                if (changeEvent.getMsg2().equals(mId4)) {
                    mCollect4 = true;
                    mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                }
                setTopAndBottom();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The streams stop while the screen is not seen; onResume starts each window that has a
        // URL again.
        mLiveControl1.stop();
        mLiveControl2.stop();
        mLiveControl3.stop();
        mLiveControl4.stop();
    }

    /**
     * Enables (yes true) or disables the capture, pan-tilt and playback buttons together with
     * their icons, then hides the window overlays through setToolbar. The buttons are made
     * clickable first and turned off again when yes is false.
     */
    private void changeStatus(boolean yes) {
        mIv1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_catch_camera2);

        mIv2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_cloud2);

        mIv3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_all_screen);

        mLl3.setClickable(true);
        mLl4.setClickable(true);
        mLl5.setClickable(true);
        if (!yes) {
            mLl3.setClickable(false);
            mLl4.setClickable(false);
            mLl5.setClickable(false);

            mIv1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_catch_camera0);

            mIv2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_cloud1);

            mIv3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_all_screen0);
        }
        setToolbar();
    }

    /**
     * Shows the player's error code in hexadecimal, so 255 appears as "ff" and -1 as "ffffffff".
     */
    private void printErrCode(int errorCode) {
        String text = "播放器发生异常，错误码：{0}";
        Toast.makeText(getActivity(), MessageFormat.format(text, Integer.toHexString(errorCode)), Toast.LENGTH_SHORT).show();
    }

    /**
     * Records a view in the user's history. For a cascade camera (camera true) the picture at path
     * is compressed with Luban and uploaded with the record to INSERT_CADE_HISTORY; otherwise only
     * code, name and user go to INSERT_HISTORY. A successful reply reloads the history strip.
     */
    private void insertHistory(String cameraCode, String cameraName, boolean camera, String path) {
        Map<String, String> params = new HashMap<>();
        params.put("CODE", cameraCode);
        params.put("NAME", cameraName);
        params.put("APP_USER_ID", getUserInfoId());
        if (camera) {//判断是否需要压缩
            final Handler mHandler = new Handler();
            // Compression runs one task at a time. Each success pops and posts the next task, and
            // the last success uploads every compressed path. A compression error is only logged,
            // so no upload follows it.
            final LinkedList<Runnable> taskList = new LinkedList<>();
            final List<String> newList = new ArrayList<String>();
            mSelectAvatarPath.clear();
            mSelectAvatarPath.add(path);
            for (String tmpPath : mSelectAvatarPath) {
                class CompressTask implements Runnable {
                    String path;

                    CompressTask(String path) {
                        this.path = path;
                    }

                    public void run() {
                        // Luban compresses the file at its third gear, and the listener receives
                        // the compressed file or the error.
                        Luban.with(getActivity())
                                .load(new File(path))
                                .putGear(Luban.THIRD_GEAR)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        newList.add(file.getPath());
                                        if (!taskList.isEmpty()) {
                                            Runnable r = taskList.pop();
                                            mHandler.post(r);
                                        } else {
                                            String[] arr = newList.toArray(new String[newList.size()]);
                                            HttpUtil.postPicture(this, ServerAddress.INSERT_CADE_HISTORY, params,
                                                    arr, new ResultCallback<NewModuleResponse>() {
                                                        @Override
                                                        public void onDataReceived(NewModuleResponse data) {
                                                            dissmissProgressDialog();
                                                            if (data.getStatus() == 200) {
                                                                getHistoryList();
                                                                // After a successful upload, the "zhxly" folder
                                                                // under external storage is deleted together with
                                                                // its files.
                                                                File file = new File(Environment.getExternalStorageDirectory(), "zhxly");
                                                                PhotoSave.deleteDirWihtFile(file);
                                                            } else {
                                                                Toast.makeText(getActivity(), "" + data.getException(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(int responseCode) {
                                                            super.onError(responseCode);
                                                            dissmissProgressDialog();
                                                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.i("compressImage", "" + e.getMessage());
                                    }
                                }).launch();
                    }
                }
                taskList.add(new CompressTask(tmpPath));
            }
            // The first task is popped before it is posted, so with one path the list is already
            // empty when its success arrives and the upload starts at once.
            mHandler.post(taskList.pop());
        } else {
            HttpUtil.post(this, ServerAddress.INSERT_HISTORY, params, new ResultCallback<NewModuleResponse>() {
                @Override
                public void onDataReceived(NewModuleResponse data) {
                    dissmissProgressDialog();
                    if (data.getStatus() == 200) {
                        getHistoryList();
                    } else {
                        Toast.makeText(getActivity(), "" + data.getException(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int responseCode) {
                    super.onError(responseCode);
                    dissmissProgressDialog();
                    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the on-screen camera control popup for a code and drops it below mLl0. Each button
     * sends one timed command through controlCamera: 8000 ms for moves, diagonals, focus and iris,
     * and 1500 ms for zoom. mPwMenu is replaced, so the preset-menu code sees this popup
     * afterwards.
     */
    public void showDashboard(final String code) {
        View pview = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.pop_video_cloud, null);
        mPwMenu = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPwMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is created non-focusable and then switched to focusable and outside-touchable,
        // with a transparent background.
        mPwMenu.setFocusable(true);
        mPwMenu.setOutsideTouchable(true);
        mPwMenu.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
        LinearLayout leftLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_left);
        LinearLayout rightLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_right);
        LinearLayout upLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_up);
        LinearLayout downLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_down);

        LinearLayout zoomInLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_zoom_in);
        LinearLayout zoomOutLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_zoom_out);

        LinearLayout leftupLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_left_up);
        LinearLayout leftdownLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_left_down);
        LinearLayout rightupLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_right_up);
        LinearLayout rightdownLayout = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_right_down);

        LinearLayout focusNear = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_focus_near);
        LinearLayout focusFar = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_focus_far);

        LinearLayout irisEnlarge = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_iris_enlarge);
        LinearLayout irisReduce = pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_iris_reduce);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "LEFT", 8000);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "RIGHT", 8000);
            }
        });

        downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "DOWN", 8000);
            }
        });
        upLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "UP", 8000);
            }
        });
        zoomInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom runs for 1.5 s before the stop is sent, against 8 s for the other commands.
                controlCamera(code, "ZOOM_IN", 1500);
            }
        });
        zoomOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "ZOOM_OUT", 1500);
            }
        });
        leftupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "LEFT_UP", 8000);
            }
        });

        leftdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "LEFT_DOWN", 8000);
            }
        });
        rightupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "RIGHT_UP", 8000);
            }
        });
        rightdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "RIGHT_DOWN", 8000);
            }
        });
        focusFar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "FOCUS_FAR", 8000);
            }
        });
        focusNear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "FOCUS_NEAR", 8000);
            }
        });
        irisEnlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "IRIS_ENLARGE", 8000);
            }
        });
        irisReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCamera(code, "IRIS_REDUCE", 8000);
            }
        });
        mPwMenu.showAsDropDown(mLl0);
    }

    /**
     * Gives visual feedback for a camera command. Status "0" shows and flickers the command's
     * arrow, "1" stops and hides it, and any other status leaves its visibility alone. The arrow
     * is rotated about its centre, and every other arrow is stopped and hidden.
     */
    private void showAnimationDirection(String direction, String status) {

        if ("ZOOM_OUT".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection9.setVisibility(View.VISIBLE);
                mIvDirection10.setVisibility(View.VISIBLE);
                mIvDirection11.setVisibility(View.VISIBLE);
                mIvDirection12.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection9);
                FlashHelper.getInstance().startFlick(mIvDirection10);
                FlashHelper.getInstance().startFlick(mIvDirection11);
                FlashHelper.getInstance().startFlick(mIvDirection12);
                FlashHelper.getInstance().stopFlick(mIvDirection1);
                mIvDirection1.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection2);
                mIvDirection2.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection3);
                mIvDirection3.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection4);
                mIvDirection4.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection5);
                mIvDirection5.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection6);
                mIvDirection6.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection7);
                mIvDirection7.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection8);
                mIvDirection8.setVisibility(View.INVISIBLE);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection9);
                FlashHelper.getInstance().stopFlick(mIvDirection10);
                FlashHelper.getInstance().stopFlick(mIvDirection11);
                FlashHelper.getInstance().stopFlick(mIvDirection12);
                mIvDirection9.setVisibility(View.INVISIBLE);
                mIvDirection10.setVisibility(View.INVISIBLE);
                mIvDirection11.setVisibility(View.INVISIBLE);
                mIvDirection12.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection1);
                mIvDirection1.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection2);
                mIvDirection2.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection3);
                mIvDirection3.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection4);
                mIvDirection4.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection5);
                mIvDirection5.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection6);
                mIvDirection6.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection7);
                mIvDirection7.setVisibility(View.INVISIBLE);
                FlashHelper.getInstance().stopFlick(mIvDirection8);
                mIvDirection8.setVisibility(View.INVISIBLE);
            }
            // Pivots sit at the centre by integer division, so a width of 45 gives 22. Zoom out
            // turns each zoom arrow 180 degrees away from zoom in: 225 here for mIvDirection9,
            // against 45 for zoom in.
            mIvDirection9.setPivotX(mIvDirection9.getWidth() / 2);
            mIvDirection9.setPivotY(mIvDirection9.getHeight() / 2);
            mIvDirection9.setRotation(225F);
            mIvDirection10.setPivotX(mIvDirection10.getWidth() / 2);
            mIvDirection10.setPivotY(mIvDirection10.getHeight() / 2);
            mIvDirection10.setRotation(315F);
            mIvDirection11.setPivotX(mIvDirection11.getWidth() / 2);
            mIvDirection11.setPivotY(mIvDirection11.getHeight() / 2);
            mIvDirection11.setRotation(135F);
            mIvDirection12.setPivotX(mIvDirection12.getWidth() / 2);
            mIvDirection12.setPivotY(mIvDirection12.getHeight() / 2);
            mIvDirection12.setRotation(45F);
        }else if ("ZOOM_IN".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection9.setVisibility(View.VISIBLE);
                mIvDirection10.setVisibility(View.VISIBLE);
                mIvDirection11.setVisibility(View.VISIBLE);
                mIvDirection12.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection9);
                FlashHelper.getInstance().startFlick(mIvDirection10);
                FlashHelper.getInstance().startFlick(mIvDirection11);
                FlashHelper.getInstance().startFlick(mIvDirection12);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection9);
                FlashHelper.getInstance().stopFlick(mIvDirection10);
                FlashHelper.getInstance().stopFlick(mIvDirection11);
                FlashHelper.getInstance().stopFlick(mIvDirection12);
                mIvDirection9.setVisibility(View.INVISIBLE);
                mIvDirection10.setVisibility(View.INVISIBLE);
                mIvDirection11.setVisibility(View.INVISIBLE);
                mIvDirection12.setVisibility(View.INVISIBLE);
            }
            // Unlike ZOOM_OUT, this branch stops the eight move arrows after the rotation,
            // whatever the status.
            mIvDirection9.setPivotX(mIvDirection9.getWidth() / 2);
            mIvDirection9.setPivotY(mIvDirection9.getHeight() / 2);
            mIvDirection9.setRotation(45F);
            mIvDirection10.setPivotX(mIvDirection10.getWidth() / 2);
            mIvDirection10.setPivotY(mIvDirection10.getHeight() / 2);
            mIvDirection10.setRotation(135F);
            mIvDirection11.setPivotX(mIvDirection11.getWidth() / 2);
            mIvDirection11.setPivotY(mIvDirection11.getHeight() / 2);
            mIvDirection11.setRotation(315F);
            mIvDirection12.setPivotX(mIvDirection12.getWidth() / 2);
            mIvDirection12.setPivotY(mIvDirection12.getHeight() / 2);
            mIvDirection12.setRotation(225F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
        }  else if ("LEFT".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection7.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection7);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection7);
                mIvDirection7.setVisibility(View.INVISIBLE);
            }
            // Rotation angles are clockwise from the drawable's own direction: LEFT 0, UP 90,
            // RIGHT 180 and DOWN 270, with the diagonals in between, such as LEFT_UP 45 and
            // RIGHT_UP 135.
            mIvDirection7.setPivotX(mIvDirection7.getWidth() / 2);
            mIvDirection7.setPivotY(mIvDirection7.getHeight() / 2);
            mIvDirection7.setRotation(0F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("RIGHT".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection8.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection8);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection8);
                mIvDirection8.setVisibility(View.INVISIBLE);
            }
            mIvDirection8.setPivotX(mIvDirection8.getWidth() / 2);
            mIvDirection8.setPivotY(mIvDirection8.getHeight() / 2);
            mIvDirection8.setRotation(180F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("UP".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection2.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection2);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection2);
                mIvDirection2.setVisibility(View.INVISIBLE);
            }
            mIvDirection2.setPivotX(mIvDirection2.getWidth() / 2);
            mIvDirection2.setPivotY(mIvDirection2.getHeight() / 2);
            mIvDirection2.setRotation(90F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("DOWN".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection5.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection5);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection5);
                mIvDirection5.setVisibility(View.INVISIBLE);
            }
            mIvDirection5.setPivotX(mIvDirection5.getWidth() / 2);
            mIvDirection5.setPivotY(mIvDirection5.getHeight() / 2);
            mIvDirection5.setRotation(270F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("RIGHT_UP".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection3.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection3);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection3);
                mIvDirection3.setVisibility(View.INVISIBLE);
            }
            mIvDirection3.setPivotX(mIvDirection3.getWidth() / 2);
            mIvDirection3.setPivotY(mIvDirection3.getHeight() / 2);
            mIvDirection3.setRotation(135F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("RIGHT_DOWN".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection6.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection6);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection6);
                mIvDirection6.setVisibility(View.INVISIBLE);
            }
            mIvDirection6.setPivotX(mIvDirection6.getWidth() / 2);
            mIvDirection6.setPivotY(mIvDirection6.getHeight() / 2);
            mIvDirection6.setRotation(225F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("LEFT_UP".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection1.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection1);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection1);
                mIvDirection1.setVisibility(View.INVISIBLE);
            }
            mIvDirection1.setPivotX(mIvDirection1.getWidth() / 2);
            mIvDirection1.setPivotY(mIvDirection1.getHeight() / 2);
            mIvDirection1.setRotation(45F);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection4);
            mIvDirection4.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        } else if ("LEFT_DOWN".equals(direction)) {
            if ("0".equals(status)) { // 开始
                mIvDirection4.setVisibility(View.VISIBLE);
                FlashHelper.getInstance().startFlick(mIvDirection4);
            } else if ("1".equals(status)) { // 结束
                FlashHelper.getInstance().stopFlick(mIvDirection4);
                mIvDirection4.setVisibility(View.INVISIBLE);
            }
            mIvDirection4.setPivotX(mIvDirection4.getWidth() / 2);
            mIvDirection4.setPivotY(mIvDirection4.getHeight() / 2);
            mIvDirection4.setRotation(315F);
            FlashHelper.getInstance().stopFlick(mIvDirection1);
            mIvDirection1.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection2);
            mIvDirection2.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection3);
            mIvDirection3.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection5);
            mIvDirection5.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection6);
            mIvDirection6.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection7);
            mIvDirection7.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection8);
            mIvDirection8.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection9);
            mIvDirection9.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection10);
            mIvDirection10.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection11);
            mIvDirection11.setVisibility(View.INVISIBLE);
            FlashHelper.getInstance().stopFlick(mIvDirection12);
            mIvDirection12.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the text that onChangeEvent logs.
     */
    @Override
    public void onPause() {
        super.onPause();
        str = "";
    }

    /**
     * 保存预置点名称
     */
    private void addPresetFolder(String name, String id, View anchor, int position, int windowHeight1, LoopView listWheel, TextView tv_dy, TextView tv_sc) {
        // Opens a popup to name the preset selected on the wheel, prefilled with its current name.
        // On confirm it saves the name and the 1-based index for the controlled camera and reloads
        // the list. It then patches the selected entry, so the wheel shows the typed name and move
        // and delete are enabled without waiting for the next "flagUp".
        View inflate = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.edit_preset_name,
                null);

        // The popup is focusable, so its text field can take keyboard input.
        final PopupWindow editMenu = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        editMenu.setOutsideTouchable(true);
        editMenu.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
        editMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        editMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        editMenu.setFocusable(true);
        editMenu.update();
        editMenu.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout ll_ok = inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
        LinearLayout ll_cancel = inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);
        final EditText mEtFloder = inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.et_folder);

        TextView mTvTitle = inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_title);
        mTvTitle.setText("");

        // The wheel's selected position indexes the parallel lists directly.
        mEtFloder.setText(mPresetNameList.get(listWheel.getSelectedItem()));

        // 设置PopupWindow显示在锚点下方
        editMenu.showAsDropDown(anchor);
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mEtFloder.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入预置点保存名称", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog("");
                    Map<String, String> params = new HashMap<>();
                    params.put("CODE", code);
                    // The index is 1-based: wheel item 0 is sent as "1".
                    params.put("PRESET_INDEX", (listWheel.getSelectedItem() + 1) + "");
                    params.put("PRESET_NAME", mEtFloder.getText().toString());
                    HttpUtil.post(this, ServerAddress.INSERT_JKINFO_PRESET, params, new ResultCallback<DialogListItem>() {
                        @Override
                        public void onDataReceived(DialogListItem response) {
                            dissmissProgressDialog();
                            // Success is read from the body's success text; the failure toast uses
                            // the response's message.
                            if (response.getBody().getSuccess().equals("true")) {
                                //重新查询预置点列表
                                Map<String, String> params = new HashMap<>();
                                params.put("CODE", code);
                                HttpUtil.post(this, ServerAddress.GET_JKINFO_PRESET_LIST, params, new ResultCallback<DialogListItem>() {
                                    @Override
                                    public void onDataReceived(DialogListItem response) {
                                        dissmissProgressDialog();
                                        if (response.getStatus() == 200) {
                                            // The lists are rebuilt from the reload so that they
                                            // match the server before the local patch is applied.
                                            mPresetIdList.clear();
                                            mPresetNameList.clear();
                                            mPresetStatusList.clear();
                                            mPresetIndexList.clear();

                                            for (int i = 0; i < response.getBody().getJkinfopresetList().size(); i++) {
                                                mPresetIdList.add(response.getBody().getJkinfopresetList().get(i).getID());
                                            }

                                            for (int i = 0; i < response.getBody().getJkinfopresetList().size(); i++) {
                                                mPresetNameList.add(response.getBody().getJkinfopresetList().get(i).getPRESET_NAME());
                                            }

                                            for (int i = 0; i < response.getBody().getJkinfopresetList().size(); i++) {
                                                mPresetStatusList.add(response.getBody().getJkinfopresetList().get(i).getIS_SAVEED());
                                            }

                                            for (int i = 0; i < response.getBody().getJkinfopresetList().size(); i++) {
                                                mPresetIndexList.add(response.getBody().getJkinfopresetList().get(i).getPRESET_INDEX());
                                            }

                                            mPresetNameList.set(listWheel.getSelectedItem(), mEtFloder.getText().toString());
                                            mPresetStatusList.set(listWheel.getSelectedItem(), "Y");
                                            mPresetIndexList.set(listWheel.getSelectedItem(), mPresetIndexList.get(listWheel.getSelectedItem()));
                                            // The wheel listener normally keeps presetIndex equal
                                            // to the selection plus one, so this index points at
                                            // the selected position itself.
                                            mPresetIdList.set(listWheel.getSelectedItem(), mPresetIdList.get(Integer.parseInt(presetIndex) - 1));

                                            // Setting the items again and reselecting the same
                                            // position keeps the wheel on the edited preset.
                                            listWheel.setItems(mPresetNameList);
                                            listWheel.setItemsVisibleCount(7);
                                            listWheel.setCurrentPosition(listWheel.getSelectedItem());
                                            listWheel.setInitPosition(listWheel.getSelectedItem());

                                            presetId = mPresetIdList.get(Integer.parseInt(presetIndex) - 1);
                                            presetName = mEtFloder.getText().toString();
                                            presetStatus = "Y";
                                            // Move and delete are re-enabled because the entry is
                                            // now saved.
                                            tv_dy.setEnabled(true);
                                            tv_dy.setClickable(true);
                                            tv_sc.setEnabled(true);
                                            tv_sc.setClickable(true);
                                            tv_dy.setTextColor(Color.WHITE);
                                            tv_sc.setTextColor(Color.WHITE);
                                            editMenu.dismiss();
                                        } else {
                                            Toast.makeText(getActivity(), response.getException() + "", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(int error) {
                                        super.onError(error);
                                        dissmissProgressDialog();
                                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), response.getMessage() + "", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(int error) {
                            super.onError(error);
                            dissmissProgressDialog();
                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editMenu.dismiss();
            }
        });
    }


    /**
     * 删除收藏分类
     */
    private void deleteCollectItem(String id) {
        // Deletes a collection folder by ID and reloads the top level on success. A non-200 reply
        // only closes the progress dialog.
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getUserInfoId());
        params.put("ID", id);
        HttpUtil.post(this, ServerAddress.DELETE_COLLECTION_TYPE, params, new ResultCallback<NewModuleBean>() {
            @Override
            public void onDataReceived(NewModuleBean response) {
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    Toast.makeText(getActivity(), "删除分类成功", Toast.LENGTH_SHORT).show();
                    loadCollectionList("");
                }
            }

            @Override
            public void onError(int error) {
                super.onError(error);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 编辑收藏分类
     */
    private void changeCollectItem(String id, String name) {
        // Renames a folder to name and reloads the top level on success; the "changeItem" event
        // uses it.
        showProgressDialog("");

        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getUserInfoId());
        params.put("ID", id);
        params.put("NAME", name);
        HttpUtil.post(this, ServerAddress.UPDATE_COLLECTION_TYPE, params, new ResultCallback<NewModuleBean>() {
            @Override
            public void onDataReceived(NewModuleBean response) {
                dissmissProgressDialog();
                if (response.getStatus() == 200) {
                    Toast.makeText(getActivity(), "修改分类名称成功", Toast.LENGTH_SHORT).show();
                    loadCollectionList("");
                }
            }

            @Override
            public void onError(int error) {
                super.onError(error);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 编辑收藏分类
     */
    private void changeCollectFolder(String id, String name) {
        // Opens a rename dialog prefilled with the folder's name. An empty name is refused with a
        // toast, and the dialog closes only on a 200 reply.
        dialog = new CustomDialog(getActivity());
        dialog.setContentView(com.garrenex.zhxl.videoplay.R.layout.dialog_new_folder);
        dialog.show();

        LinearLayout ll_ok = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
        LinearLayout ll_cancel = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);
        final EditText mEtFloder = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.et_folder);
        mEtFloder.setText(name);

        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mEtFloder.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入文件夹名称", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog("");

                    Map<String, String> params = new HashMap<>();
                    params.put("APP_USER_ID", getUserInfoId());
                    params.put("ID", id);
                    params.put("NAME", mEtFloder.getText().toString());
                    HttpUtil.post(this, ServerAddress.UPDATE_COLLECTION_TYPE, params, new ResultCallback<NewModuleBean>() {
                        @Override
                        public void onDataReceived(NewModuleBean response) {
                            dissmissProgressDialog();
                            if (response.getStatus() == 200) {
                                Toast.makeText(getActivity(), "修改分类名称成功", Toast.LENGTH_SHORT).show();
                                loadCollectionList("");
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(int error) {
                            super.onError(error);
                            dissmissProgressDialog();
                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 确认删除收藏视频或收藏分类
     */
    public void deleteCollectVideo(DialogListItem.BodyBean.ChannelListBean channelListBean, String type) {
        // Asks for confirmation, then dispatches on type: "deleteCollectItem" removes the video
        // from the collection through cancelCollectVideo1, and "deleteCollectFolder" deletes the
        // folder by ID. Any other type only closes the dialog.
        dialog = new CustomDialog(getActivity());
        dialog.setContentView(com.garrenex.zhxl.videoplay.R.layout.dialog_confirm);
        dialog.show();

        TextView tv_title = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_title);
        LinearLayout tv_ok = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_ok);
        LinearLayout tv_cancel = dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_cancel);
        tv_title.setText("是否确认删除");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, whatever the outcome.
                dialog.dismiss();
                if ("deleteCollectItem".equals(type)) {
                    cancelCollectVideo1(channelListBean, false);
                } else if ("deleteCollectFolder".equals(type)) {
                    deleteCollectItem(channelListBean.getID());
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 比较收藏id是否相同
     */
    private void compareCollection(String id) {
        // Marks every window whose id equals id as collected and resets the empty windows; a
        // window holding another camera keeps its marker. The resource list is then reloaded, if a
        // bottom dialog exists and a node is stored.
        if (id.equals(mId1)) {
            mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
            mCollect1 = true;
        } else if (TextUtils.isEmpty(mId1)) {
            mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
            mCollect1 = false;
        }
        if (id.equals(mId2)) {
            mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
            mCollect2 = true;
        } else if (TextUtils.isEmpty(mId2)) {
            mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
            mCollect2 = false;
        }
        if (id.equals(mId3)) {
            mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
            mCollect3 = true;
        } else if (TextUtils.isEmpty(mId3)) {
            mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
            mCollect3 = false;
        }
        if (id.equals(mId4)) {
            mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
            mCollect4 = true;
        } else if (TextUtils.isEmpty(mId4)) {
            mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
            mCollect4 = false;
        }
        setTopAndBottom();
        if (mBottomDialog != null && !TextUtils.isEmpty(resCode))
            loadResourceList(resCode);
    }


    /**
     * Main-thread EventBus entry for ChangeEvent. Events are ignored unless SPUtil holds
     * "MainActivity" under "mActivity", which onResume writes and onDestroy clears. A non-empty
     * message is stored in changeEvent before dispatch, so later callbacks can read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(final ChangeEvent event) {
        Log.e("VideoFragment", "msg: " + event.getMsg() + "   " + str);
        if (!"MainActivity".equals(SPUtil.getString("mActivity"))) {
            return;
        }
        if (!TextUtils.isEmpty(event.getMsg())) {
            changeEvent = event;
            msg = event.getMsg();
            if ("hiddenSelect".equals(msg)) {
                // Both "hiddenSelect" and "backResource" only hide the window overlays.
                setToolbar();
            } else if ("backResource".equals(msg)) {
                setToolbar();
            } else if ("select1".equals(msg)) {
                // In single view, window selection from events is ignored, as it is for window
                // taps in onClick.
                if (mIsSingle) {
                    return;
                }
                mStatus = STATUS_SELECTED_1;
                setLine();
                changeStatus(mLiveControl1.getLiveState() == LiveControl.LIVE_PLAYING);
            } else if ("select2".equals(msg)) {
                if (mIsSingle) {
                    return;
                }
                mStatus = STATUS_SELECTED_2;
                setLine();
                changeStatus(mLiveControl2.getLiveState() == LiveControl.LIVE_PLAYING);
            } else if ("select3".equals(msg)) {
                if (mIsSingle) {
                    return;
                }
                mStatus = STATUS_SELECTED_3;
                setLine();
                changeStatus(mLiveControl3.getLiveState() == LiveControl.LIVE_PLAYING);
            } else if ("select4".equals(msg)) {
                if (mIsSingle) {
                    return;
                }
                mStatus = STATUS_SELECTED_4;
                setLine();
                changeStatus(mLiveControl4.getLiveState() == LiveControl.LIVE_PLAYING);
            } else if ("refreshResource".equals(msg)) {
                if (mBottomDialog != null) {
                    loadCollectionList(type);
                }
            } else if ("changeCollectCategory".equals(msg)) {
                // Opens the folder picker with type "change" to move a camera that is already
                // collected.
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                intent.putExtra("code", event.getChannelListBean().getCODE());
                intent.putExtra("name", event.getChannelListBean().getNAME());
                intent.putExtra("type", "change");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else if ("refreshCollection".equals(msg)) {
                // getMsg1() carries the code that was just collected; compareCollection marks
                // matching windows and reloads the resource node.
                compareCollection(event.getMsg1());
            } else if ("deleteCollectItem".equals(msg)) {
                deleteCollectVideo(changeEvent.getChannelListBean(), "deleteCollectItem");
            } else if ("deleteCollectFolder".equals(msg)) {
                deleteCollectVideo(changeEvent.getChannelListBean(), "deleteCollectFolder");
            } else if ("changeCollectFolder".equals(msg)) {
                changeCollectFolder(changeEvent.getChannelListBean().getID(), changeEvent.getChannelListBean().getNAME());
            } else if ("cameraPlay".equals(msg)) {
                // The bean is marked "Y" so getVideoPlay shows the window as collected.
                changeEvent.getChannelListBean().setIS_COLLECTION("Y");
                getVideoPlay(changeEvent.getChannelListBean());
            } else if ("cameraList".equals(msg)) {
                // Opens the folder whose ID the event carries.
                loadCollectionList(changeEvent.getChannelListBean().getID());
            } else if ("add".equals(msg)) {
                newCollectFolder();
            } else if ("deleteItem".equals(msg)) {
                deleteCollectItem(event.getChannelListBean().getID());
            } else if ("changeItem".equals(msg)) {
                changeCollectItem(event.getChannelListBean().getID(), event.getMsg1());
            } else if ("back".equals(msg)) {
                // With no folder open, "back" closes the dialog, which must exist; inside a folder
                // it returns to the top level instead.
                if (TextUtils.isEmpty(type)) {
                    mBottomDialog.dismiss();
                    setToolbar();
                } else {
                    type = "";
                    loadCollectionList("");
                }
            } else if ("collect".equals(msg)) {
                // Named "collect", but it removes the camera given in getMsg2() from the
                // collection. The follow-up reload in cancelCollectVideo then sees "collect" in
                // changeEvent.
                cancelCollectVideo(event.getMsg2(), true);
            } else if ("resource".equals(event.getMsg())) {
                //collect
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                // msg2 carries the camera code and msg1 its name.
                intent.putExtra("code", event.getMsg2());
                intent.putExtra("name", event.getMsg1());
                intent.putExtra("type", "collect");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else if ("resource1".equals(event.getMsg())) {
                //cancel collection
                cancelCollectVideo(event.getMsg2(), false);
            } else if ("other".equals(event.getMsg())) {
                // Opens camera search for this user.
                Intent intent = new Intent(getActivity(), SearchCameraActivity.class);
                intent.putExtra("userId", getUserInfoId());
                getActivity().startActivity(intent);
            } else if ("play".equals(event.getMsg())) {
                if (changeEvent.getChannelListBean() != null) {
                    getVideoPlay(changeEvent.getChannelListBean());
                }
            } else if ("leftDown".equals(event.getMsg())) {
                // Press and release pairs: a "...Down" message starts the command with action "0",
                // and the matching "...Up" message stops it with "1". All of them act on code, the
                // window opened for pan-tilt control; "small" maps to ZOOM_OUT and "large" to
                // ZOOM_IN.
                controlCamera(code, "LEFT", "0");
            } else if ("leftUp".equals(event.getMsg())) {
                controlCamera(code, "LEFT", "1");
            } else if ("rightDown".equals(event.getMsg())) {
                controlCamera(code, "RIGHT", "0");
            } else if ("rightUp".equals(event.getMsg())) {
                controlCamera(code, "RIGHT", "1");
            } else if ("smallDown".equals(event.getMsg())) {
                controlCamera(code, "ZOOM_OUT", "0");
            } else if ("smallUp".equals(event.getMsg())) {
                controlCamera(code, "ZOOM_OUT", "1");
            } else if ("largeDown".equals(event.getMsg())) {
                controlCamera(code, "ZOOM_IN", "0");
            } else if ("largeUp".equals(event.getMsg())) {
                controlCamera(code, "ZOOM_IN", "1");
            } else if ("flagDown".equals(event.getMsg())) {

            } else if ("closeCloud".equals(event.getMsg())) {
                // Closing the cloud panel hides the window overlays before the preset menu is
                // checked.
                setToolbar();
                // Clearing the preset fields here keeps a closed menu from leaving a selected
                // preset behind. Before the first "flagUp" there is no menu to close.
                if (mPwMenu != null && mPwMenu.isShowing()) {
                    mPwMenu.dismiss();
                    presetId = "";
                    presetName = "";
                    presetStatus = "";

                }

            } else if ("flagUp".equals(event.getMsg())) {
                //preset point menu
                View view = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.dialog_wheel_view, null);
                // Preset menu. The view and its listeners are new on each "flagUp", and the reply
                // decides whether to show the popup or, if it is already open, to close it.
                TextView mTvDy = view.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_dy);
                TextView mTvSz = view.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_sz);
                TextView mTvSc = view.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_sc);

                ImageView mIvDel = view.findViewById(com.garrenex.zhxl.videoplay.R.id.iv_del);
                LoopView loopView = view.findViewById(com.garrenex.zhxl.videoplay.R.id.loopView);

                int[] location = new int[2];

                mLlVideoGrid.getLocationOnScreen(location);

                // The popup is built on the first "flagUp" and reused on later ones, each showing
                // the view inflated and loaded here.
                if (mPwMenu == null) {
                    // The focusable true passed here is turned off again by setFocusable(false)
                    // below.
                    mPwMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//not dismissed by touches outside
                    mPwMenu.setOutsideTouchable(false);
                    mPwMenu.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
                    mPwMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mPwMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPwMenu.setFocusable(false);
                    mPwMenu.update();
                    //transparent background
                    mPwMenu.setBackgroundDrawable(new BitmapDrawable());
                }

                // The lists are emptied before the request. With no controlled code they stay
                // empty, and the method stops before any popup is shown.
                mPresetIdList.clear();
                mPresetNameList.clear();
                mPresetStatusList.clear();
                mPresetIndexList.clear();

                if (TextUtils.isEmpty(code)) {
                    return;
                }
                showProgressDialog("");
                Map<String, String> param2 = new HashMap<>();
                param2.put("CODE", code);
                HttpUtil.post(this, ServerAddress.GET_JKINFO_PRESET_LIST, param2, new ResultCallback<DialogListItem>() {
                    @Override
                    public void onDataReceived(DialogListItem returnBean) {
                        dissmissProgressDialog();
                        if (returnBean.getStatus() == 200) {
                            // Four passes fill the parallel lists in the same server order.
                            for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                mPresetIdList.add(returnBean.getBody().getJkinfopresetList().get(i).getID());
                            }
                            for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                mPresetNameList.add(returnBean.getBody().getJkinfopresetList().get(i).getPRESET_NAME());
                            }
                            for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                mPresetStatusList.add(returnBean.getBody().getJkinfopresetList().get(i).getIS_SAVEED());
                            }
                            for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                mPresetIndexList.add(returnBean.getBody().getJkinfopresetList().get(i).getPRESET_INDEX());
                            }

                            loopView.setItems(mPresetNameList);
                            loopView.setItemsVisibleCount(7);

                            mTvDy.setEnabled(false);
                            mTvDy.setClickable(false);
                            mTvSc.setEnabled(false);
                            mTvSc.setClickable(false);
                            mTvDy.setTextColor(Color.GRAY);
                            mTvSc.setTextColor(Color.GRAY);


                            // The menu always opens on the first preset, so presetIndex restarts
                            // at "1".
                            loopView.setCurrentPosition(0);
                            loopView.setInitPosition(0);

                            presetId = mPresetIdList.get(loopView.getSelectedItem());
                            presetName = mPresetNameList.get(loopView.getSelectedItem());
                            presetStatus = mPresetStatusList.get(loopView.getSelectedItem());

                            presetIndex = "" + (loopView.getSelectedItem() + 1);

                            // Move and delete stay disabled unless the first preset is saved
                            // ("Y").
                            if ("N".equals(presetStatus)) {
                                //not saved: move/delete disabled
                                mTvDy.setEnabled(false);
                                mTvDy.setClickable(false);
                                mTvSc.setEnabled(false);
                                mTvSc.setClickable(false);
                                mTvDy.setTextColor(Color.GRAY);
                                mTvSc.setTextColor(Color.GRAY);
                            } else if ("Y".equals(presetStatus)) {
                                //saved: move/delete enabled
                                mTvDy.setEnabled(true);
                                mTvDy.setClickable(true);
                                mTvSc.setEnabled(true);
                                mTvSc.setClickable(true);
                                mTvDy.setTextColor(Color.WHITE);
                                mTvSc.setTextColor(Color.WHITE);
                            }

                            // Arriving here with the popup open closes it instead of showing the
                            // new content; the next "flagUp" shows it again.
                            if (mPwMenu.isShowing()) {
                                mPwMenu.dismiss();

                                presetId = "";
                                presetName = "";
                                presetStatus = "";
                            } else {
                                // No gravity, at x 0. The y offset centers the content against the
                                // grid height, e.g. grid 800 and content 300 give (800 - 300) / 2
                                // = 250.
                                mPwMenu.setContentView(view);
                                mPwMenu.showAtLocation(event.getView(), Gravity.NO_GRAVITY, 0, (mLlVideoGrid.getHeight() - view.getHeight()) / 2);
                            }
                        } else {
                            Toast.makeText(getActivity(), returnBean.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        super.onError(errorCode);
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                });


                // The close icon only closes the popup and forgets the chosen preset.
                mIvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPwMenu.isShowing()) {
                            mPwMenu.dismiss();

                            presetId = "";
                            presetName = "";
                            presetStatus = "";

                        }
                    }
                });

                loopView.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Any wheel movement updates the chosen preset, and move and delete are
                        // enabled only for a saved entry.
                        presetId = mPresetIdList.get(index);
                        presetName = mPresetNameList.get(index);
                        presetStatus = mPresetStatusList.get(index);

                        //preset indexes are 1-based
                        presetIndex = "" + (index + 1);


                        if (presetStatus != null && !TextUtils.isEmpty(presetStatus)) {
                            if ("N".equals(presetStatus)) {
                                //not saved: move/delete disabled
                                mTvDy.setEnabled(false);
                                mTvDy.setClickable(false);
                                mTvSc.setEnabled(false);
                                mTvSc.setClickable(false);
                                mTvDy.setTextColor(Color.GRAY);
                                mTvSc.setTextColor(Color.GRAY);
                            } else if ("Y".equals(presetStatus)) {
                                //saved: move/delete enabled
                                mTvDy.setEnabled(true);
                                mTvDy.setClickable(true);
                                mTvSc.setEnabled(true);
                                mTvSc.setClickable(true);
                                mTvDy.setTextColor(Color.WHITE);
                                mTvSc.setTextColor(Color.WHITE);
                            }
                        }
                    }
                });

                mTvDy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //move to the selected preset
                        showProgressDialog("");
                        Map<String, String> param = new HashMap<>();
                        // presetIndex "3" reads list index 2, for example.
                        param.put("PRESET_ID", mPresetIdList.get(Integer.parseInt(presetIndex) - 1));
                        HttpUtil.post(this, ServerAddress.GO_BACK_PRESET, param, new ResultCallback<DialogListItem>() {
                            @Override
                            public void onDataReceived(DialogListItem returnBean) {
                                dissmissProgressDialog();
                                if (returnBean.getStatus() != 200) {
                                    Toast.makeText(getActivity(), returnBean.getException() + "", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                                super.onError(errorCode);
                                dissmissProgressDialog();
                                Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                mTvSz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //save preset
                        addPresetFolder(presetId, presetName, mPwMenu.getContentView(), 0, mLlVideoGrid.getHeight(), loopView, mTvDy, mTvSc);
                    }
                });

                mTvSc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //delete preset
                        View views = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.delete_preset_name, null);
                        // A new popup is built on every delete tap, and unlike the preset menu it
                        // closes on outside touches and takes focus.
                        PopupWindow deleteMenu = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//dismissed by touches outside

                        // A new popup is built on every delete tap and dropped below the preset
                        // menu's content.
                        deleteMenu.setOutsideTouchable(true);
                        deleteMenu.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
                        deleteMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        deleteMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        deleteMenu.setFocusable(true);
                        deleteMenu.update();
                        //transparent background
                        deleteMenu.setBackgroundDrawable(new BitmapDrawable());
                        LinearLayout mLlOk = views.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
                        LinearLayout mLlCancel = views.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);

                        deleteMenu.showAsDropDown(mPwMenu.getContentView());

                        mLlOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("");
                                Map<String, String> param = new HashMap<>();
                                // Deletes the preset at the wheel's selected position.
                                param.put("PRESET_ID", mPresetIdList.get(loopView.getSelectedItem()));
                                HttpUtil.post(this, ServerAddress.DELETE_JKINFO_PRESET, param, new ResultCallback<DialogListItem>() {
                                    @Override
                                    public void onDataReceived(DialogListItem returnBean) {
                                        dissmissProgressDialog();
                                        if (returnBean.getStatus() == 200) {
                                            //reload the preset list after deleting
                                            Map<String, String> param2 = new HashMap<>();
                                            param2.put("CODE", code);
                                            HttpUtil.post(this, ServerAddress.GET_JKINFO_PRESET_LIST, param2, new ResultCallback<DialogListItem>() {
                                                @Override
                                                public void onDataReceived(DialogListItem returnBean) {
                                                    dissmissProgressDialog();
                                                    if (returnBean.getStatus() == 200) {
                                                        mPresetIdList.clear();
                                                        mPresetNameList.clear();
                                                        mPresetStatusList.clear();
                                                        mPresetIndexList.clear();

                                                        for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                                            mPresetIdList.add(returnBean.getBody().getJkinfopresetList().get(i).getID());
                                                        }

                                                        for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                                            mPresetNameList.add(returnBean.getBody().getJkinfopresetList().get(i).getPRESET_NAME());
                                                        }

                                                        for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                                            mPresetStatusList.add(returnBean.getBody().getJkinfopresetList().get(i).getIS_SAVEED());
                                                        }

                                                        for (int i = 0; i < returnBean.getBody().getJkinfopresetList().size(); i++) {
                                                            mPresetIndexList.add(returnBean.getBody().getJkinfopresetList().get(i).getPRESET_INDEX());
                                                        }

                                                        // The deleted entry gets a fixed label followed by
                                                        // its 1-based number, status "N" and id "0", and
                                                        // move and delete are greyed again.
                                                        mPresetNameList.set(loopView.getSelectedItem(), "\u9884\u7f6e\u70b9" + (loopView.getSelectedItem() + 1));
                                                        mPresetStatusList.set(loopView.getSelectedItem(), "N");
                                                        mPresetIndexList.set(loopView.getSelectedItem(), mPresetIndexList.get(loopView.getSelectedItem()));
                                                        mPresetIdList.set(loopView.getSelectedItem(), "0");

                                                        loopView.setItems(mPresetNameList);
                                                        loopView.setItemsVisibleCount(7);
                                                        //keep the deleted preset selected
                                                        loopView.setCurrentPosition(loopView.getSelectedItem());
                                                        loopView.setInitPosition(loopView.getSelectedItem());

                                                        presetId = "0";
                                                        presetName = mPresetNameList.get(loopView.getSelectedItem());
                                                        presetStatus = "N";

                                                        mTvDy.setEnabled(false);
                                                        mTvDy.setClickable(false);
                                                        mTvSc.setEnabled(false);
                                                        mTvSc.setClickable(false);
                                                        mTvDy.setTextColor(Color.GRAY);
                                                        mTvSc.setTextColor(Color.GRAY);

                                                        // The confirm popup closes only after the reload
                                                        // succeeds.
                                                        deleteMenu.dismiss();

                                                    } else {
                                                        Toast.makeText(getActivity(), returnBean.getException() + "", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onError(int errorCode) {
                                                    super.onError(errorCode);
                                                    dissmissProgressDialog();
                                                    Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            Toast.makeText(getActivity(), returnBean.getException() + "", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        super.onError(errorCode);
                                        dissmissProgressDialog();
                                        Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                        mLlCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteMenu.dismiss();
                            }
                        });
                    }
                });
            } else if ("playDown".equals(event.getMsg())) {

            } else if ("playUp".equals(event.getMsg())) {
                //open playback from the start of today until now
                if (!TextUtils.isEmpty(url)) {

                    // The begin time is midnight of today: run at 14:37:22, it is formatted as
                    // 00:00:00 of today.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String beginTime = df.format(new Date(calendar.getTimeInMillis()));
                    String endTime = df.format(new Date(System.currentTimeMillis()));

                    showProgressDialog("");
                    Map<String, String> param = new HashMap<>();
                    param.put("code", code);
                    param.put("beginTime", beginTime);
                    param.put("endTime", endTime);

                    // Same request and launch as playbackVideo, but for code rather than for a
                    // window chosen by mStatus. The name and cascade flag still follow mStatus.
                    HttpUtil.post(this, ServerAddress.GET_PLAY_BACK_URL, param, new ResultCallback<DialogListItem>() {
                        @Override
                        public void onDataReceived(DialogListItem returnBean) {
                            dissmissProgressDialog();
                            if (returnBean.getBody().getSuccess().equals("true")) {
                                if (TextUtils.isEmpty(returnBean.getBody().getPLAYBACK_URL())) {
                                    Toast.makeText(getActivity(), "\u56de\u653e\u5730\u5740\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                                intent.putExtra("url", returnBean.getBody().getPLAYBACK_URL() + "");
                                intent.putExtra("startTime", calendar.getTimeInMillis());
                                intent.putExtra("endTime", System.currentTimeMillis());
                                intent.putExtra("userId", getUserInfoId());
                                if (mStatus == STATUS_SELECTED_1) {
                                    intent.putExtra("casCade", mIsCasCade1);
                                    intent.putExtra("name", mName1);
                                } else if (mStatus == STATUS_SELECTED_2) {
                                    intent.putExtra("casCade", mIsCasCade2);
                                    intent.putExtra("name", mName2);
                                } else if (mStatus == STATUS_SELECTED_3) {
                                    intent.putExtra("casCade", mIsCasCade3);
                                    intent.putExtra("name", mName3);
                                } else if (mStatus == STATUS_SELECTED_4) {
                                    intent.putExtra("casCade", mIsCasCade4);
                                    intent.putExtra("name", mName4);
                                }
                                intent.putExtra("code", code);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), returnBean.getBody().getMessage() + "", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            super.onError(errorCode);
                            dissmissProgressDialog();
                            Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else if ("leftUpUp".equals(event.getMsg())) {
                controlCamera(code, "LEFT_UP", "1");
            } else if ("leftUpDown".equals(event.getMsg())) {
                controlCamera(code, "LEFT_UP", "0");
            } else if ("rightUpUp".equals(event.getMsg())) {
                controlCamera(code, "RIGHT_UP", "1");
            } else if ("rightUpDown".equals(event.getMsg())) {
                controlCamera(code, "RIGHT_UP", "0");
            } else if ("leftDownUp".equals(event.getMsg())) {
                controlCamera(code, "LEFT_DOWN", "1");
            } else if ("leftDownDown".equals(event.getMsg())) {
                controlCamera(code, "LEFT_DOWN", "0");
            } else if ("rightDownUp".equals(event.getMsg())) {
                controlCamera(code, "RIGHT_DOWN", "1");
            } else if ("rightDownDown".equals(event.getMsg())) {
                controlCamera(code, "RIGHT_DOWN", "0");
            } else if ("downUp".equals(event.getMsg())) {
                controlCamera(code, "DOWN", "1");
            } else if ("upUp".equals(event.getMsg())) {
                controlCamera(code, "UP", "1");
            } else if ("downDown".equals(event.getMsg())) {
                controlCamera(code, "DOWN", "0");
            } else if ("upDown".equals(event.getMsg())) {
                controlCamera(code, "UP", "0");
            }
        }
        // Any accepted event that carries "refresh" in msg3 reloads the history strip, even one
        // with an empty message.
        if (!TextUtils.isEmpty(event.getMsg3()) && event.getMsg3().equals("refresh")) {
            getHistoryList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing "mActivity" closes the gate in onChangeEvent. The bottom dialog is dismissed so
        // that it does not stay up after the fragment is destroyed.
        SPUtil.setString("mActivity","");
        if(mBottomDialog!=null){
            mBottomDialog.dismiss();
        }
        // The same holds for the folder dialogs and the progress dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        dissmissProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Packs a player callback into a Message bundle with the keys "message", "errCode" and "pos"
     * and sends it to mMessageHandler, whose handleMessage does the view work. Message.obtain
     * takes the message from the shared pool.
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
        // The arrow animation starts before the request, so feedback is immediate. A non-200 reply
        // or a network error applies the stop state "1", which hides the arrow: "leftDown"
        // flickers mIvDirection7, and a failed reply hides it again.
        showAnimationDirection(command,action);
        Map<String, String> params = new HashMap<>();
        params.put("code", id);
        params.put("action", action);
        params.put("command", command);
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
     * Collect dialog for a camera. It lists the user's folders with the first one preselected,
     * lets the user create a folder by name, and collects the camera into the chosen folder. The
     * dialog is dismissed right after the collect request is posted, before the reply.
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

        // The folder list loads in the background while the dialog is already on screen.
        getFolderList(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.check(position);
                // The choice is read from mFolderList at the clicked position.
                mFolderId = mFolderList.get(position).getID();
                mFolderName =  mFolderList.get(position).getNAME();
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name is required only for creating a folder; collecting does not read this
                // field.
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
                            // A new folder appears after the whole list reloads, which also resets
                            // the choice to the first folder.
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
                // TYPE is the chosen folder id. If no list has arrived yet, it is the value left
                // by the last dialog, or empty.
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
                                // code; a slot with an empty id is shown as not collected, as in
                                // compareCollection.
                                mCollect1 = true;
                            } else if (TextUtils.isEmpty(mId1)) {
                                mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                mCollect1 = false;
                            }
                            if (code.equals(mId2)) {
                                mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect2 = true;
                            } else if (TextUtils.isEmpty(mId2)) {
                                mIvCollection2.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                mCollect2 = false;
                            }
                            if (code.equals(mId3)) {
                                mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect3 = true;
                            } else if (TextUtils.isEmpty(mId3)) {
                                mIvCollection3.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                mCollect3 = false;
                            }
                            if (code.equals(mId4)) {
                                mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collected1);
                                mCollect4 = true;
                            } else if (TextUtils.isEmpty(mId4)) {
                                mIvCollection4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                                mCollect4 = false;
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

    /**
     * Reloads the user's folders into the adapter. mFolderList is emptied at once, before the
     * reply; on 200 it is refilled and the first folder becomes the default choice.
     */
    private void getFolderList(VideoFolderAdapter adapter){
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
                    // With no folders returned, nothing is preselected and mFolderId keeps its
                    // previous value.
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
        // Dialog to create a folder by name. It closes on any reply, and on 200 the collection
        // level stored in type is reloaded.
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
                        // The dialog closes before the status is checked, so a failed create also
                        // closes it.
                        dialog.dismiss();
                        if (user.getStatus() == 200) {
                            Toast.makeText(getActivity(), "文件夹新建成功", Toast.LENGTH_SHORT).show();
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


    /**
     * Builds the 260 dp wide menu held in mPwMenu1; UiHelper.dp2px converts the width to pixels.
     * Two of its entries close the menu and start OnlineLiveActivity or CallPliceActivity as new
     * tasks.
     */
    public void initPopupwindow() {
        View popupwindowView = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.pop, null);
        mPwMenu1 = new PopupWindow(popupwindowView, UiHelper.dp2px(260.0F), ViewGroup.LayoutParams.WRAP_CONTENT , false);
        mPwMenu1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

    /**
     * Returns the simple class name of the top activity in the most recent task.
     * ActivityManager.getRunningTasks is deprecated, and on newer Android versions it reports only
     * the caller's own tasks.
     */
    public static String getRunningActivityName(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        // Keeps the text after the last dot, so "com.example.MainActivity" gives "MainActivity". A
        // name without a dot has lastIndexOf -1, and the whole string is kept.
        String result = runningActivity.substring(runningActivity.lastIndexOf(".") + 1);
        Log.d("lixx", "当前应用:" + result);
        return result;
    }


    /**
     * One spinner serves all requests. If it is already up, only its message changes, so
     * overlapping requests share one dialog and the first reply that calls dissmissProgressDialog
     * closes it for all of them.
     */
    public void showProgressDialog(String msg) {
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

    /**
     * Does nothing when no dialog exists or it is not showing.
     */
    public void dissmissProgressDialog() {
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
    }

    /**
     * 处理四路视频的播放状态消息：播放成功时隐藏加载框、记录历史并定时关闭，失败时输出错误码并关闭该路视频
     */
    private final class MyHandler extends Handler {

        /**
         * The bundle comes from sendMessageCase. "pos" picks the window, and only the PLAYING and
         * error messages act.
         */
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = (Bundle) msg.obj;
            if (bundle.getInt("pos") == 1) {
                if (bundle.getInt("message") == LiveControl.LIVE_PLAYING) {
                    mPbLoading.setVisibility(View.GONE);
                    // Any window reaching PLAYING enables the toolbar, whichever window is
                    // selected.
                    changeStatus(true);
                    // For a cascade window, a frame is captured to a gallery path and that path
                    // goes to insertHistory for upload. Other windows record history without a
                    // picture.
                    if (mIsCasCade1) {
                        String picPath = PhotoSave.saveImageToGallery2(getActivity());
                        mLiveControl1.getmPlayerHandler().capturePicture(picPath);
                        insertHistory(mId1, mName1, mIsCasCade1, picPath);
                    }else {
                        insertHistory(mId1, mName1, mIsCasCade1, "");
                    }
                    // Removing the pending close first means a repeated success message restarts
                    // the timer instead of queuing a second close.
                    mStopHandler.removeCallbacks(mStopRunnable1);
                    mStopHandler.postDelayed(mStopRunnable1, MAX_STOP_TIME);// 5分钟后关闭
                } else if (bundle.getInt("message") == LiveControl.LIVE_ERROR || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(STATUS_SELECTED_1);
                }
            }

            if (bundle.getInt("pos") == 2) {
                // Windows 2 to 4 repeat these steps with their own spinner, player, fields and
                // auto-close runnable.
                if (bundle.getInt("message") == LiveControl.LIVE_PLAYING) {
                    mPbLoading1.setVisibility(View.GONE);
                    changeStatus(true);
                    if (mIsCasCade2) {
                        String picPath = PhotoSave.saveImageToGallery2(getActivity());
                        mLiveControl2.getmPlayerHandler().capturePicture(picPath);
                        insertHistory(mId2, mName2, mIsCasCade2, picPath);
                    }else {
                        insertHistory(mId2, mName2, mIsCasCade2, "");
                    }
                    mStopHandler.removeCallbacks(mStopRunnable2);
                    mStopHandler.postDelayed(mStopRunnable2, MAX_STOP_TIME);// 5分钟后关闭
                } else if (bundle.getInt("message") == LiveControl.LIVE_ERROR || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(STATUS_SELECTED_2);
                }
            }

            if (bundle.getInt("pos") == 3) {
                if (bundle.getInt("message") == LiveControl.LIVE_PLAYING) {
                    mPbLoading2.setVisibility(View.GONE);
                    changeStatus(true);
                    if (mIsCasCade3) {
                        String picPath = PhotoSave.saveImageToGallery2(getActivity());
                        mLiveControl3.getmPlayerHandler().capturePicture(picPath);
                        insertHistory(mId3, mName3, mIsCasCade3, picPath);
                    }else {
                        insertHistory(mId3, mName3, mIsCasCade3, "");
                    }
                    mStopHandler.removeCallbacks(mStopRunnable3);
                    mStopHandler.postDelayed(mStopRunnable3, MAX_STOP_TIME);// 5分钟后关闭
                } else if (bundle.getInt("message") == LiveControl.LIVE_ERROR || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(STATUS_SELECTED_3);
                }
            }

            if (bundle.getInt("pos") == 4) {
                if (bundle.getInt("message") == LiveControl.LIVE_PLAYING) {
                    mPbLoading3.setVisibility(View.GONE);
                    changeStatus(true);
                    if (mIsCasCade4) {
                        String picPath = PhotoSave.saveImageToGallery2(getActivity());
                        mLiveControl4.getmPlayerHandler().capturePicture(picPath);
                        insertHistory(mId4, mName4, mIsCasCade4, picPath);
                    }else {
                        insertHistory(mId4, mName4, mIsCasCade4, "");
                    }
                    mStopHandler.removeCallbacks(mStopRunnable4);
                    mStopHandler.postDelayed(mStopRunnable4, MAX_STOP_TIME);// 5分钟后关闭
                } else if (bundle.getInt("message") == LiveControl.LIVE_ERROR || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(STATUS_SELECTED_4);
                }
            }
        }
    }
}
