package com.garrenex.zhxl.videoplay.ui;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import com.garrenex.zhxl.videoplay.utils.PhotoSave;

public class VideoFragment extends Fragment {

    private LiveControl mLiveControl1, mLiveControl2, mLiveControl3, mLiveControl4;

    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.pb_loading1)
    ProgressBar mPbLoading1;
    @BindView(R.id.pb_loading2)
    ProgressBar mPbLoading2;
    @BindView(R.id.pb_loading3)
    ProgressBar mPbLoading3;

    /**
     * One handler carries all four stop runnables. removeCallbacks clears only the runnable it is
     * given, so each channel times out on its own.
     */
    private Handler mStopHandler = new Handler(); // 延迟关闭视频

    private boolean mIsCasCade1 = false, mIsCasCade2 = false,
            mIsCasCade3 = false, mIsCasCade4 = false;

    private String mId1, mId2, mId3, mId4;
    private String mName1, mName2, mName3, mName4;

    /**
     * 处理四路视频的播放状态消息：播放成功时隐藏加载框、记录历史并定时关闭，失败时输出错误码并关闭该路视频
     */
    private final class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Bundle. "pos" picks channel 1 to 4 and "message" the state.
            // Bundle.getInt yields 0 for a missing key, so such a message matches no branch.
            Bundle bundle = (Bundle) msg.obj;
            if (bundle.getInt("pos") == 1) {
                // Only code 2 counts as playing, and only 4 or 5 as failure. Any other code leaves
                // the channel untouched.
                if (bundle.getInt("message") == 2) {
                    // Channel 1 pairs with mPbLoading and mLiveControl1, so each loading bar's
                    // suffix runs one behind its channel number.
                    mPbLoading.setVisibility(View.GONE);
                    changeStatus(true);
                    if (mIsCasCade1) {
                        // For a cascade channel the snapshot is written to the same path that goes
                        // into history. Other channels record an empty path.
                        String picPath = PhotoSave.saveImageToGallery2(getActivity());
                        mLiveControl1.getmPlayerHandler().capturePicture(picPath);
                        insertHistory(mId1, mName1, mIsCasCade1, picPath);
                    }else {
                        insertHistory(mId1, mName1, mIsCasCade1, "");
                    }
                    // Removing the pending close first means a repeated success message restarts
                    // the timer instead of queuing a second close. 300000L ms is 5 × 60 × 1000,
                    // five minutes.
                    mStopHandler.removeCallbacks(mStopRunnable1);
                    mStopHandler.postDelayed(mStopRunnable1, 300000L);// 5分钟后关闭
                } else if (bundle.getInt("message") == 4 || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(1);
                }
            }

            if (bundle.getInt("pos") == 2) {
                if (bundle.getInt("message") == 2) {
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
                    mStopHandler.postDelayed(mStopRunnable2, 300000L);// 5分钟后关闭
                } else if (bundle.getInt("message") == 4 || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(2);
                }
            }

            if (bundle.getInt("pos") == 3) {
                if (bundle.getInt("message") == 2) {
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
                    mStopHandler.postDelayed(mStopRunnable3, 300000L);// 5分钟后关闭
                } else if (bundle.getInt("message") == 4 || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(3);
                }
            }

            if (bundle.getInt("pos") == 4) {
                if (bundle.getInt("message") == 2) {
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
                    mStopHandler.postDelayed(mStopRunnable4, 300000L);// 5分钟后关闭
                } else if (bundle.getInt("message") == 4 || bundle.getInt("message") == 5) {
                    // 错误处理
                    printErrCode(bundle.getInt("errCode"));
                    closeLive(4);
                }
            }
        }
    }
}
