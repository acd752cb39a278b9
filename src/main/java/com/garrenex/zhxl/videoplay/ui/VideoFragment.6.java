package com.garrenex.zhxl.videoplay.ui;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.videoplay.R;
import com.garrenex.zhxl.videoplay.R2;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoFragment extends Fragment {

    @BindView(R2.id.mSv1)
    TextureView mSv1;
    @BindView(R2.id.mSv2)
    TextureView mSv2;
    @BindView(R2.id.mSv3)
    TextureView mSv3;
    @BindView(R2.id.mSv4)
    TextureView mSv4;
    @BindView(R2.id.mLl_video_grid)
    LinearLayout mLlVideoGrid;
    @BindView(R2.id.mTv_name)
    TextView mTvName;
    @BindView(R2.id.mIv_collect00)
    ImageView mIvCollect00;
    @BindView(R2.id.mIv_collection1)
    ImageView mIvCollection1;
    @BindView(R2.id.mIv_collection2)
    ImageView mIvCollection2;
    @BindView(R2.id.mIv_collection3)
    ImageView mIvCollection3;
    @BindView(R2.id.mIv_collection4)
    ImageView mIvCollection4;
    @BindView(R2.id.mIv_del1)
    ImageView mIvDel1;
    @BindView(R2.id.mIv_del2)
    ImageView mIvDel2;
    @BindView(R2.id.mIv_del3)
    ImageView mIvDel3;
    @BindView(R2.id.mIv_del4)
    ImageView mIvDel4;
    @BindView(R2.id.mLl_top)
    LinearLayout mLlTop;
    @BindView(R2.id.mLl_bottom)
    LinearLayout mLlBottom;
    @BindView(R2.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R2.id.mIv_add1)
    ImageView mIvAdd1;
    @BindView(R2.id.mIv_add2)
    ImageView mIvAdd2;
    @BindView(R2.id.mIv_add3)
    ImageView mIvAdd3;
    @BindView(R2.id.mIv_add4)
    ImageView mIvAdd4;
    @BindView(R2.id.mRv1)
    RelativeLayout mRv1;
    @BindView(R2.id.mRv2)
    RelativeLayout mRv2;
    @BindView(R2.id.mRv3)
    RelativeLayout mRv3;
    @BindView(R2.id.mRv4)
    RelativeLayout mRv4;
    @BindView(R2.id.mLl1)
    LinearLayout mLl1;
    @BindView(R2.id.mLl2)
    LinearLayout mLl2;
    @BindView(R2.id.mTv4)
    TextView mTv4;
    @BindView(R2.id.mIv4)
    ImageView mIv4;
    @BindView(R2.id.mTv_all)
    TextView mTvAll;
    @BindView(R2.id.view1)
    View view1;
    @BindView(R2.id.view2)
    View view2;
    @BindView(R2.id.view3)
    View view3;
    @BindView(R2.id.view4)
    View view4;
    @BindView(R2.id.mBackLl1)
    LinearLayout mBackLl1;
    @BindView(R2.id.mBackLl2)
    LinearLayout mBackLl2;
    @BindView(R2.id.mBackLl3)
    LinearLayout mBackLl3;
    @BindView(R2.id.mBackLl4)
    LinearLayout mBackLl4;


    private String mId1, mId2, mId3, mId4;
    private String mName1, mName2, mName3, mName4;
    private String mUrl1, mUrl2, mUrl3, mUrl4;
    private LiveControl mLiveControl1, mLiveControl2, mLiveControl3, mLiveControl4;
    /**
     * Selected tile, 1 to 4. It stays -1 until a tile is chosen, and in that state none of the
     * per-tile branches match.
     */
    private int mStatus = -1;
    private BottomDialog mBottomDialog;
    /**
     * mFlag drives the grid/single toggle in changeVideo. flag holds the last permission answer
     * from isCanPlay.
     */
    private boolean mFlag = false, flag = false;
    private boolean mCollect1 = false;
    private boolean mCollect2 = false;
    private boolean mCollect3 = false;
    private boolean mCollect4 = false;
    private ChangeEvent changeEvent;
    private boolean mIsCasCade1 = false, mIsCasCade2 = false, mIsCasCade3 = false, mIsCasCade4 = false;

    /**
     * True while the top and bottom bars are hidden. Every place that hides them also sets this,
     * so setTopAndBottom can tell which way to toggle.
     */
    private boolean mIsTouchFlag = false;

    /**
     * Asks the server whether this user may control the camera with the given code. The callback
     * sets flag to the body's IS_CAN_CTRLJK value only on status 200; any other status or a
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
                    flag = result.getBody().isIS_CAN_CTRLJK();
                } else {
                    flag = false;
                    Toast.makeText(getActivity(), "" + result.getException(), Toast.LENGTH_SHORT).show();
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
        // The request is asynchronous, so this returns whatever flag holds at the moment of the
        // call.
        return flag;
    }

    /**
     * Looks up a playback URL covering today from local midnight up to now, then opens
     * PlaybackActivity with it.
     */
    private void playbackVideo(String code) {
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute are reset; the date part stays today, so the query window never
        // spans more than the current day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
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
                // Any success value other than "true" shows the server's message instead of
                // opening playback.
                if (result.getBody().getSuccess().equals("true")) {
                    // An empty URL stops here, so PlaybackActivity never starts without a URL.
                    if (TextUtils.isEmpty(result.getBody().getPLAYBACK_URL())) {
                        Toast.makeText(getActivity(), "回放地址为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                    intent.putExtra("url", "" + result.getBody().getPLAYBACK_URL());
                    intent.putExtra("startTime", calendar.getTimeInMillis());
                    intent.putExtra("endTime", System.currentTimeMillis());
                    intent.putExtra("userId", getUserInfoId());
                    // The cascade flag and name come from the selected tile (mStatus 1 to 4). For
                    // any other mStatus, neither extra is added.
                    if (mStatus == 1) {
                        intent.putExtra("casCade", mIsCasCade1);
                        intent.putExtra("name", mName1);
                    } else if (mStatus == 2) {
                        intent.putExtra("casCade", mIsCasCade2);
                        intent.putExtra("name", mName2);
                    } else if (mStatus == 3) {
                        intent.putExtra("casCade", mIsCasCade3);
                        intent.putExtra("name", mName3);
                    } else if (mStatus == 4) {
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
     * Toggles the top and bottom control bars on a tap. mIsTouchFlag true means the bars are
     * currently hidden. They are shown only when the selected tile's player is in live state 2, it
     * has a camera id, and its add icon is GONE. In every other case the bars are hidden and the
     * flag is set back to true.
     */
    private void setTopAndBottom() {
        if (mStatus == 1 && mLiveControl1.getLiveState() == 2 && !TextUtils.isEmpty(mId1)) {
            if (mIsTouchFlag) {
                if (mIvAdd1.getVisibility() == View.GONE) {
                    mIsTouchFlag = false;
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlTop.setVisibility(View.VISIBLE);
                    // The shared top bar shows the selected tile's name and favourite state, so it
                    // must be refreshed each time it is shown.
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

        } else if (mStatus == 2 && mLiveControl2.getLiveState() == 2 && !TextUtils.isEmpty(mId2)) {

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

        } else if (mStatus == 3 && mLiveControl3.getLiveState() == 2 && !TextUtils.isEmpty(mId3)) {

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

        } else if (mStatus == 4 && mLiveControl4.getLiveState() == 2 && !TextUtils.isEmpty(mId4)) {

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
            // No tile selected (mStatus -1), or the selected tile is not live or empty: keep the
            // bars hidden.
            mIsTouchFlag = true;
            mLlBottom.setVisibility(View.GONE);
            mLlTop.setVisibility(View.GONE);
        }

        // This runs after the per-tile branches so that an open bottom dialog always wins and the
        // bars stay hidden under it.
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mIsTouchFlag = true;
            mLlBottom.setVisibility(View.GONE);
            mLlTop.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the pan-tilt control dialog just below the video grid and toolbar. The bars are hidden
     * and mIsTouchFlag is set true to match, so the next tap starts from the hidden state.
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
     * Colours the four divider views to mark the selected tile in grid mode. Status 1 reds view1
     * and view3, 2 reds view2 and view3, 3 reds view1 and view4, and 4 reds view2 and view4. Any
     * other status leaves the colours unchanged.
     */
    private void setLine() {
        if (mStatus == 1) {
            view1.setBackgroundColor(Color.RED);
            view2.setBackgroundColor(Color.BLACK);
            view3.setBackgroundColor(Color.RED);
            view4.setBackgroundColor(Color.BLACK);
        }
        if (mStatus == 2) {
            view1.setBackgroundColor(Color.BLACK);
            view2.setBackgroundColor(Color.RED);
            view3.setBackgroundColor(Color.RED);
            view4.setBackgroundColor(Color.BLACK);
        }
        if (mStatus == 3) {
            view1.setBackgroundColor(Color.RED);
            view2.setBackgroundColor(Color.BLACK);
            view3.setBackgroundColor(Color.BLACK);
            view4.setBackgroundColor(Color.RED);
        }
        if (mStatus == 4) {
            view1.setBackgroundColor(Color.BLACK);
            view2.setBackgroundColor(Color.RED);
            view3.setBackgroundColor(Color.BLACK);
            view4.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Resets every per-tile back, delete and favourite control to GONE before the per-tile checks
     * run.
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


        if (mStatus == 1 && mLiveControl1.getLiveState() == 2) {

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
        if (mStatus == 2 && mLiveControl2.getLiveState() == 2) {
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
        if (mStatus == 3 && mLiveControl3.getLiveState() == 2) {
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
        if (mStatus == 4 && mLiveControl4.getLiveState() == 2) {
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
     * Switches between the four-tile grid and the single selected tile. mFlag true on entry means
     * "show the grid". It is inverted at the end, so consecutive calls alternate. Example: mFlag
     * false and mStatus 2 gives only mLl1 and mRv2 visible. The next call shows all four tiles.
     */
    private void changeVideo() {
        mTv4.setText("画面切换");
        // Hide every surface first so that only those with a non-empty URL are made visible again
        // below. INVISIBLE, rather than GONE, keeps each tile's size in the layout.
        mSv1.setVisibility(View.INVISIBLE);
        mSv2.setVisibility(View.INVISIBLE);
        mSv3.setVisibility(View.INVISIBLE);
        mSv4.setVisibility(View.INVISIBLE);
        // The row containing tiles 3 and 4 is needed in single mode only when one of them is
        // selected. The line below does the same for tiles 1 and 2.
        mLl2.setVisibility((mFlag || mStatus == 3 || mStatus == 4) ? View.VISIBLE : View.GONE);
        mLl1.setVisibility((mFlag || mStatus == 1 || mStatus == 2) ? View.VISIBLE : View.GONE);
        mRv1.setVisibility((mFlag || mStatus == 1) ? View.VISIBLE : View.GONE);
        mRv2.setVisibility((mFlag || mStatus == 2) ? View.VISIBLE : View.GONE);
        mRv3.setVisibility((mFlag || mStatus == 3) ? View.VISIBLE : View.GONE);
        mRv4.setVisibility((mFlag || mStatus == 4) ? View.VISIBLE : View.GONE);
        if (mFlag) {
            // Only grid mode marks the selection with red dividers. Single mode resets them all to
            // black below.
            setLine();
            mIv4.setImageResource(R.drawable.ic_pic_040);
            mSv1.setVisibility(!TextUtils.isEmpty(mUrl1) ? View.VISIBLE : View.INVISIBLE);
            mSv2.setVisibility(!TextUtils.isEmpty(mUrl2) ? View.VISIBLE : View.INVISIBLE);
            mSv3.setVisibility(!TextUtils.isEmpty(mUrl3) ? View.VISIBLE : View.INVISIBLE);
            mSv4.setVisibility(!TextUtils.isEmpty(mUrl4) ? View.VISIBLE : View.INVISIBLE);
            // The "all" label is tied to the bottom bar being visible. It is hidden in grid mode
            // and shown in single mode.
            if (mLlBottom.getVisibility() == View.VISIBLE) {
                mTvAll.setVisibility(View.GONE);
            }
        } else {
            view1.setBackgroundColor(Color.BLACK);
            view2.setBackgroundColor(Color.BLACK);
            view3.setBackgroundColor(Color.BLACK);
            view4.setBackgroundColor(Color.BLACK);

            mIv4.setImageResource(R.drawable.ic_pic_010);
            mSv1.setVisibility(!TextUtils.isEmpty(mUrl1) && mStatus == 1 ? View.VISIBLE : View.INVISIBLE);
            mSv2.setVisibility(!TextUtils.isEmpty(mUrl2) && mStatus == 2 ? View.VISIBLE : View.INVISIBLE);
            mSv3.setVisibility(!TextUtils.isEmpty(mUrl3) && mStatus == 3 ? View.VISIBLE : View.INVISIBLE);
            mSv4.setVisibility(!TextUtils.isEmpty(mUrl4) && mStatus == 4 ? View.VISIBLE : View.INVISIBLE);
            if (mLlBottom.getVisibility() == View.VISIBLE) {
                mTvAll.setVisibility(View.VISIBLE);
            }
            // An open control dialog keeps the bars hidden in single mode. mIsTouchFlag is kept in
            // step with them.
            if (mBottomDialog != null && mBottomDialog.isShowing()) {
                mLlBottom.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);
                mIsTouchFlag = true;
            }
        }
        // Must stay last. Every check above reads the value from before this call.
        mFlag = !mFlag;
    }
}
