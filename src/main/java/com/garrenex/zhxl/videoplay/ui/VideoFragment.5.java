package com.garrenex.zhxl.videoplay.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import butterknife.BindView;
import butterknife.OnClick;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.ContextAllHelper;
import com.garrenex.zhxl.videoplay.utils.DateUtil;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import com.garrenex.zhxl.videoplay.utils.PhotoSave;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen with four live video windows. Most toolbar actions apply to the window chosen in mStatus.
 * Fields ending in 1 to 4 belong to the window with that number.
 */
public class VideoFragment extends Fragment {
    @BindView(R.layout.activity_way_search_main)
    LinearLayout mLlBottom;
    @BindView(com.garrenex.job.R.layout.design_layout_snackbar)
    LinearLayout mLlTop;
    @BindView(R.layout.activity_notice_list)
    ImageView mIvDel1;
    @BindView(R.layout.activity_more_menu)
    ImageView mIvCollection1;
    @BindView(R.layout.activity_add_s_s_p)
    LinearLayout mBackLl1;
    @BindView(R.layout.activity_open_click)
    ImageView mIvDel2;
    @BindView(R.layout.activity_multi_call)
    ImageView mIvCollection2;
    @BindView(R.layout.activity_add_temporary_idcard)
    LinearLayout mBackLl2;
    @BindView(R.layout.activity_open_custom_push)
    ImageView mIvDel3;
    @BindView(R.layout.activity_my_info)
    ImageView mIvCollection3;
    @BindView(R.layout.activity_advice)
    LinearLayout mBackLl3;
    @BindView(R.layout.activity_patrol_add)
    ImageView mIvDel4;
    @BindView(R.layout.activity_no_data)
    ImageView mIvCollection4;
    @BindView(R.layout.activity_approval_detail)
    LinearLayout mBackLl4;
    /**
     * One player control per window, numbered like the other per-window fields.
     */
    private LiveControl mLiveControl1, mLiveControl2, mLiveControl3, mLiveControl4;
    /**
     * Set to the window's camera id when pan-tilt control opens for it.
     */
    private String code;
    /**
     * -1：初始状态
     * 1：第一窗口
     * 2：第二窗口
     * 3：第三窗口
     * 4：第四窗口
     */
    private int mStatus = -1;
    /**
     * With mStatus -1, mFlag makes the toolbar actions apply to every window that has an id. While
     * it is set, selecting a window skips setLine and changeStatus. Opening pan-tilt control
     * clears it.
     */
    private boolean mFlag = false;
    /**
     * 标识云台是否点亮
     */
    private boolean flag = false;
    /**
     * 标识此视频是否收藏
     */
    private boolean mCollect1 = false, mCollect2 = false, mCollect3 = false, mCollect4 = false;
    /**
     * 标识监控点是否是级联
     */
    private boolean mIsCasCade1 = false, mIsCasCade2 = false, mIsCasCade3 = false, mIsCasCade4 = false;

    /**
     * Set when the stop button hides the top and bottom bars.
     */
    private boolean mIsTouchFlag = false;
    /**
     * Camera id per window. An empty id marks a window that the toolbar actions skip when no
     * window is selected.
     */
    private String mId1, mId2, mId3, mId4;
    private PopupWindow mPwMenu = null;
    /**
     * Url of the window whose pan-tilt control was opened last.
     */
    private String url = "";
    /**
     * Reset to "" together with the other preset fields whenever the toolbar button dismisses the
     * pan-tilt menu.
     */
    private String presetId = "";
    private String presetName = "";
    private String presetStatus = "";
    private String mName1, mName2, mName3, mName4;
    private String mUrl1, mUrl2, mUrl3, mUrl4;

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
            // Stops only the selected window. With mStatus -1 no window is closed, but both bars
            // still hide and mIsTouchFlag is still set.
            setTopAndBottom();
            if (mStatus == 1) {
                closeLive(1);
            } else if (mStatus == 2) {
                closeLive(2);
            } else if (mStatus == 3) {
                closeLive(3);
            } else if (mStatus == 4) {
                closeLive(4);
            }
            mLlTop.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mIsTouchFlag = true;
        } else if (view.getId() == R.id.iv_collect00) {
            setTopAndBottom();
            // Acts only on the selected window, and only if it holds a camera id. An uncollected
            // camera opens the collection path screen with its id, name and user id. A collected
            // one is cancelled through cancelCollectVideo with false. mCollect1 to mCollect4 are
            // not changed here.
            if (mStatus == 1 && !TextUtils.isEmpty(mId1)) {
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
            } else if (mStatus == 2 && !TextUtils.isEmpty(mId2)) {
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
            } else if (mStatus == 3 && !TextUtils.isEmpty(mId3)) {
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
            } else if (mStatus == 4 && !TextUtils.isEmpty(mId4)) {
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
            // && binds tighter than ||, so this reads (mId1 non-empty and mStatus is -1 and mFlag)
            // or mStatus is 1. With mStatus -1 and mFlag set, every window with a non-empty id
            // passes, so several of these branches can run on one click. With a window selected,
            // only its branch runs, even if its id is empty.
            if (!TextUtils.isEmpty(mId1) && mStatus == -1 && mFlag || mStatus == 1) {
                // The collected state is passed on as the string "true" or "false".
                switchFullScreen(mId1, mUrl1, String.valueOf(mCollect1), mName1, mIsCasCade1);
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == -1 && mFlag || mStatus == 2) {
                switchFullScreen(mId2, mUrl2, String.valueOf(mCollect2), mName2, mIsCasCade2);
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == -1 && mFlag || mStatus == 3) {
                switchFullScreen(mId3, mUrl3, String.valueOf(mCollect3), mName3, mIsCasCade3);
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == -1 && mFlag || mStatus == 4) {
                switchFullScreen(mId4, mUrl4, String.valueOf(mCollect4), mName4, mIsCasCade4);
            }
        } else if (view.getId() == R.id.ll11) {
            Map<String, String> params6 = new HashMap<>();
            // The "" prefix turns the user id into a string, so a null id would be sent as "null".
            params6.put("phone", "" + getUserInfoId());
            HttpUtil.post(this, ServerAddress.VIDEO_ROLE, params6, new ResultCallback<DialogListItem>() {
                @Override
                public void onDataReceived(DialogListItem data) {
                    // The GIS map opens only when the request returns status 200 and the body
                    // allows viewing. Otherwise the exception text or a no-permission message is
                    // shown.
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
            // Finishes the host activity, which closes this fragment with it.
            getActivity().finish();
        } else if (view.getId() == R.id.iv_list1) {
            startActivity(new Intent(getActivity(), CallMainActivity.class));
        } else if (view.getId() == R.id.iv_del1) {
            closeLive(1);
        } else if (view.getId() == R.id.iv_del2) {
            closeLive(2);
        } else if (view.getId() == R.id.iv_del3) {
            closeLive(3);
        } else if (view.getId() == R.id.iv_del4) {
            closeLive(4);
        } else if (view.getId() == R.id.iv_collect1) {
            // The per-window collect buttons act on their own window whatever mStatus is. They use
            // the same collect-or-cancel split as the toolbar button.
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
            // 1 without checking mId1. With mStatus -1 and mFlag set, each window that has an id
            // gets its own capture.
            if (!TextUtils.isEmpty(mId1) && mStatus == -1 && mFlag || mStatus == 1) {
                mLiveControl1.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == -1 && mFlag || mStatus == 2) {
                mLiveControl2.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == -1 && mFlag || mStatus == 3) {
                mLiveControl3.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == -1 && mFlag || mStatus == 4) {
                mLiveControl4.getmPlayerHandler().capturePicture(PhotoSave.saveImageToGallery1(getActivity()));
            }
        } else if (view.getId() == R.id.ll4) {// 云台
            // The button toggles. A second press while the pan-tilt menu is showing only dismisses
            // it and clears the preset fields, and sends no request.
            if (mPwMenu != null && mPwMenu.isShowing()) {
                mPwMenu.dismiss();
                presetId = "";
                presetName = "";
                presetStatus = "";
                return;
            }
            // Each branch posts its own permission request, so with mStatus -1 and mFlag set
            // several can be in flight at once. A cascade window returns from onClick and skips
            // the windows after it, but requests already posted for earlier windows still
            // complete.
            if (!TextUtils.isEmpty(mId1) && mStatus == -1 && mFlag || mStatus == 1) {
                if (mIsCasCade1) {
                    Toast.makeText(getActivity(), "级联不支持该操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog("正在打开云台");
                Map<String, String> params = new HashMap<>();
                params.put("code", mId1);
                params.put("phone", getUserInfoId());
                HttpUtil.post(this, ServerAddress.GETJKROLE, params, new ResultCallback<DialogListItem>() {
                    @Override
                    public void onDataReceived(DialogListItem data) {
                        dissmissProgressDialog();
                        if (data.getStatus() == 200) {
                            // flag takes the server's control permission only on status 200. Every
                            // other outcome, including onError, forces it to false.
                            flag = data.getBody().isIS_CAN_CTRLJK();
                            if (flag) {
                                // With permission granted, mFlag is cleared before changeVideo
                                // runs. The window's code and url are recorded before the
                                // dashboard dialog opens. Then this window's back, collect and
                                // delete overlays are hidden.
                                mFlag = false;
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
                            flag = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        flag = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == -1 && mFlag || mStatus == 2) {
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
                            flag = data.getBody().isIS_CAN_CTRLJK();
                            if (flag) {
                                mFlag = false;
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
                            flag = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        flag = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == -1 && mFlag || mStatus == 3) {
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
                            flag = data.getBody().isIS_CAN_CTRLJK();
                            if (flag) {
                                mFlag = false;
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
                            flag = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        flag = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == -1 && mFlag || mStatus == 4) {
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
                            flag = data.getBody().isIS_CAN_CTRLJK();
                            if (flag) {
                                mFlag = false;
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
                            flag = false;
                            Toast.makeText(getActivity(), data.getException() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        flag = false;
                        dissmissProgressDialog();
                        Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (view.getId() == R.id.ll6) {
            // When isFastClick1 returns false, the press is rejected with a toast and changeVideo
            // does not run.
            if (!DateUtil.isFastClick1()) {
                Toast.makeText(getActivity(), "点击过快，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            changeVideo();
        } else if (view.getId() == R.id.ll5) {// 回放
            if (!TextUtils.isEmpty(mId1) && mStatus == -1 && mFlag || mStatus == 1) {
                playbackVideo(mId1);
            }
            if (!TextUtils.isEmpty(mId2) && mStatus == -1 && mFlag || mStatus == 2) {
                playbackVideo(mId2);
            }
            if (!TextUtils.isEmpty(mId3) && mStatus == -1 && mFlag || mStatus == 3) {
                playbackVideo(mId3);
            }
            if (!TextUtils.isEmpty(mId4) && mStatus == -1 && mFlag || mStatus == 4) {
                playbackVideo(mId4);
            }
        } else if (view.getId() == R.id.ll7) {// 无操作
        } else if (view.getId() == R.id.ll8) {// 视频收藏
            // Opening the collection list hides the back, collect and delete overlays of all four
            // windows.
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
            // Opens the resource tree from the same root id the add buttons use, and hides the
            // per-window overlays as the collection list does.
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
            // window. With mFlag set, setLine is skipped.
            mStatus = 1;
            showResourceList("root000000");
            if (mFlag) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.iv_add2) {
            mStatus = 2;
            showResourceList("root000000");
            if (mFlag) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.iv_add3) {
            mStatus = 3;
            showResourceList("root000000");
            if (mFlag) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.iv_add4) {
            mStatus = 4;
            showResourceList("root000000");
            if (mFlag) {
                return;
            }
            setLine();
        } else if (view.getId() == R.id.sv1 || view.getId() == R.id.rv1) {
            // Touching a window's surface selects it for the toolbar actions. With mFlag set, only
            // mStatus and the top and bottom bars change. Otherwise setLine runs, and changeStatus
            // receives whether this window's live state equals 2.
            mStatus = 1;
            setTopAndBottom();
            if (mFlag) {
                return;
            }
            setLine();
            changeStatus(mLiveControl1.getLiveState() == 2);
        } else if (view.getId() == R.id.sv2 || view.getId() == R.id.rv2) {
            mStatus = 2;
            setTopAndBottom();
            if (mFlag) {
                return;
            }
            setLine();
            changeStatus(mLiveControl2.getLiveState() == 2);
        } else if (view.getId() == R.id.sv3 || view.getId() == R.id.rv3) {
            mStatus = 3;
            setTopAndBottom();
            if (mFlag) {
                return;
            }
            setLine();
            changeStatus(mLiveControl3.getLiveState() == 2);
        } else if (view.getId() == R.id.sv4 || view.getId() == R.id.rv4) {
            mStatus = 4;
            setTopAndBottom();
            if (mFlag) {
                return;
            }
            setLine();
            changeStatus(mLiveControl4.getLiveState() == 2);
        }
    }

}
