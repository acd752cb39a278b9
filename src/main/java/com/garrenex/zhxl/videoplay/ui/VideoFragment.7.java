package com.garrenex.zhxl.videoplay.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.entity.NewModuleResponse;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.PhotoSave;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.SPUtil;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class VideoFragment extends Fragment {

    @BindView(R.layout.activity_main)
    ImageView mIv1;
    @BindView(R.layout.activity_main3)
    ImageView mIv2;
    @BindView(R.layout.activity_main4)
    ImageView mIv3;
    @BindView(R.layout.activity_more_menu)
    ImageView mIvCollection1;
    @BindView(R.layout.activity_multi_call)
    ImageView mIvCollection2;
    @BindView(R.layout.activity_my_info)
    ImageView mIvCollection3;
    @BindView(R.layout.activity_no_data)
    ImageView mIvCollection4;

    @BindView(R.layout.activity_test)
    LinearLayout mLl0;
    @BindView(R.layout.activity_tile_person_first)
    LinearLayout mLl3;
    @BindView(R.layout.activity_tile_person_info)
    LinearLayout mLl4;
    @BindView(R.layout.activity_tile_venues_01)
    LinearLayout mLl5;

    /**
     * Holds the paths waiting to be compressed; insertHistory clears it first, so it never carries
     * paths from an earlier call.
     */
    private ArrayList<String> mSelectAvatarPath = new ArrayList<>();
    /**
     * -1 means no slot is selected; onResume then checks code instead of a slot id.
     */
    private int mStatus = -1;
    private boolean flag = false;
    private String mUrl1;
    private String mUrl2;
    private String mUrl3;
    private String mUrl4;
    private String mId1;
    private String mId2;
    private String mId3;
    private String mId4;
    /**
     * These follow the collection icons: true goes with ic_collected1 and false with
     * ic_collection1.
     */
    private boolean mCollect1 = false;
    private boolean mCollect2 = false;
    private boolean mCollect3 = false;
    private boolean mCollect4 = false;
    private PopupWindow mPwMenu = null;
    private PopupWindow mPwMenu1 = null;

    private String code;
    private ChangeEvent changeEvent;

    /**
     * Runs once for each of the four slots whose URL is non-empty; true starts the stream, false
     * closes it. Empty slots are skipped.
     */
    private void reloadVideo(boolean isReload) {
        if (!TextUtils.isEmpty(mUrl1)) {
            startOrCloseLive(isReload, 1);
        }
        if (!TextUtils.isEmpty(mUrl2)) {
            startOrCloseLive(isReload, 2);
        }
        if (!TextUtils.isEmpty(mUrl3)) {
            startOrCloseLive(isReload, 3);
        }
        if (!TextUtils.isEmpty(mUrl4)) {
            startOrCloseLive(isReload, 4);
        }
    }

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
        SPUtil.setString("mActivity", "MainActivity");
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already in place, even though this runs on every resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cleared on each resume, so the next use of this menu has to build a new popup.
        mPwMenu1 = null;
        // Every slot with a URL is started again on each resume.
        reloadVideo(true);
        getHistoryList();

        // mStatus picks the slot whose id is checked (1 to 4). Any other value, including the
        // initial -1, falls back to code. A slot with an empty id leaves flag unchanged.
        if (mStatus == 1) {
            if (!TextUtils.isEmpty(mId1)) {
                flag = isCanPlay(mId1);
            }
        } else if (mStatus == 2) {
            if (!TextUtils.isEmpty(mId2)) {
                flag = isCanPlay(mId2);
            }
        } else if (mStatus == 3) {
            if (!TextUtils.isEmpty(mId3)) {
                flag = isCanPlay(mId3);
            }
        } else if (mStatus == 4) {
            if (!TextUtils.isEmpty(mId4)) {
                flag = isCanPlay(mId4);
            }
        } else {
            if (!TextUtils.isEmpty(code)) {
                flag = isCanPlay(code);
            }
        }

        // The last ChangeEvent is replayed on each resume. "collect2" clears and "collect1" sets
        // the collected state. Every slot whose id matches msg2 is updated, so two slots showing
        // the same camera both change.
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
                // Called only when the message is one of the two collect values, after the slot
                // icons have changed.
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
    }

    /**
     * All three controls are first set to enabled with their active icons. When yes is false they
     * are switched back to disabled with the greyed icons, so the last assignment always matches
     * yes.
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
        // Runs in both cases, after the icons and clickability are settled.
        setToolbar();
    }

    private void printErrCode(int errorCode) {
        String text = "播放器发生异常，错误码：{0}";
        // The code is shown as hex, so 255 appears as "ff" and -1 as "ffffffff".
        Toast.makeText(getActivity(), MessageFormat.format(text, Integer.toHexString(errorCode)), Toast.LENGTH_SHORT).show();
    }

    /**
     * CODE, NAME and APP_USER_ID are sent on both branches; only the camera branch also attaches
     * image files.
     */
    private void insertHistory(String cameraCode, String cameraName, boolean camera, String path) {
        Map<String, String> params = new HashMap<>();
        params.put("CODE", cameraCode);
        params.put("NAME", cameraName);
        params.put("APP_USER_ID", getUserInfoId());
        // Only the camera path compresses first and uploads a file; the else branch posts the
        // three text fields alone.
        if (camera) {//判断是否需要压缩
            final Handler mHandler = new Handler();
            final LinkedList<Runnable> taskList = new LinkedList<>();
            final List<String> newList = new ArrayList<String>();
            // The shared list is reset to this one path, so the chain below holds exactly one
            // compression task per call.
            mSelectAvatarPath.clear();
            mSelectAvatarPath.add(path);
            for (String tmpPath : mSelectAvatarPath) {
                // Each task keeps its own path, so the posted Runnable does not depend on the loop
                // variable after the loop moves on.
                class CompressTask implements Runnable {
                    String path;

                    CompressTask(String path) {
                        this.path = path;
                    }

                    public void run() {
                        Luban.with(getActivity())
                                .load(new File(path))
                                .putGear(Luban.THIRD_GEAR)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // Compressions run one after another: each success records
                                        // its output and posts the next queued task. The upload
                                        // starts only once the queue is empty, so every compressed
                                        // path is in the array.
                                        newList.add(file.getPath());
                                        if (!taskList.isEmpty()) {
                                            Runnable r = taskList.pop();
                                            mHandler.post(r);
                                        } else {
                                            // The array is sized from the list, so it holds every
                                            // compressed path in the order the tasks finished.
                                            String[] arr = newList.toArray(new String[newList.size()]);
                                            HttpUtil.postPicture(this, ServerAddress.INSERT_CADE_HISTORY, params,
                                                    arr, new ResultCallback<NewModuleResponse>() {
                                                        @Override
                                                        public void onDataReceived(NewModuleResponse data) {
                                                            dissmissProgressDialog();
                                                            // Only status 200 refreshes the history and deletes
                                                            // the zhxly folder under external storage; any other
                                                            // status keeps the files and shows the server's
                                                            // exception text.
                                                            if (data.getStatus() == 200) {
                                                                getHistoryList();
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
                                        // A failed compression only logs: no further task is
                                        // posted, the upload is not sent, and the progress dialog
                                        // is not dismissed here.
                                        Log.i("compressImage", "" + e.getMessage());
                                    }
                                }).launch();
                    }
                }
                Runnable r = new CompressTask(tmpPath);
                taskList.add(r);
            }
            // Starts the chain with the first task; the rest are started from onSuccess.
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
     * Each call builds a new popup and replaces mPwMenu; the buttons act on the code passed in,
     * not on the field of the same name.
     */
    public void showDashboard(final String code) {
        View pview = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.pop_video_cloud, null);
        mPwMenu = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that outside touches dismiss the popup on older Android
        // versions; transparent keeps it invisible.
        mPwMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPwMenu.setFocusable(true);
        mPwMenu.setOutsideTouchable(true);
        mPwMenu.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
        LinearLayout leftLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_left);
        LinearLayout rightLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_right);
        LinearLayout upLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_up);
        LinearLayout downLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_down);

        LinearLayout zoomInLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_zoom_in);
        LinearLayout zoomOutLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_zoom_out);

        LinearLayout leftupLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_left_up);
        LinearLayout leftdownLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_left_down);
        LinearLayout rightupLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_right_up);
        LinearLayout rightdownLayout = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_right_down);

        LinearLayout focusNear = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_focus_near);
        LinearLayout focusFar = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_focus_far);

        LinearLayout irisEnlarge = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_iris_enlarge);
        LinearLayout irisReduce = (LinearLayout) pview.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_iris_reduce);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pan, tilt, focus and iris commands all pass 8000; only the two zoom commands
                // pass 1500.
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
                // Zoom passes 1500, a smaller value than the 8000 used by the other commands.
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
        // The popup is anchored below mLl0 and fills the screen width.
        mPwMenu.showAsDropDown(mLl0);
    }

}
