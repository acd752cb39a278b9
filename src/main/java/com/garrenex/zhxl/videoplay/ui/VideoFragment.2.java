package com.garrenex.zhxl.videoplay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.adapter.BaseRecyclerViewAdapter;
import com.garrenex.zhxl.videoplay.adapter.ImageGrid1Adapter;
import com.garrenex.zhxl.videoplay.adapter.MarginDecoration;
import com.garrenex.zhxl.videoplay.entity.NewModuleResponse;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.FlashHelper;
import com.garrenex.zhxl.videoplay.utils.LiveCallBack;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to four live streams side by side, plus a horizontal strip of video sources. Slot N
 * uses mLiveControlN, mSvN, mRvN, mIvAddN, mIvDelN, mIvCollectionN and mBackLlN, and keeps its own
 * id, url and name fields.
 */
public class VideoFragment extends Fragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    //私有变量
    private List<NewModuleResponse.BodyBean.ItemListBean> mImageList = new ArrayList<NewModuleResponse.BodyBean.ItemListBean>();
    private ImageGrid1Adapter mAdapter;
    private PopupWindow mPwMenu = null;
    //直播1
    private String mId1, mUrl1, mName1;
    private LiveControl mLiveControl1;

    @BindView(R.id.rv1)
    RelativeLayout mRv1;
    @BindView(R.id.sv1)
    TextureView mSv1;
    @BindView(R.id.ll_back1)
    LinearLayout mBackLl1;
    @BindView(R.id.iv_del1)
    ImageView mIvDel1;
    /**
     * The progress bars are numbered one lower than their slots: slot 1 uses mPbLoading, slot 2
     * mPbLoading1, slot 3 mPbLoading2 and slot 4 mPbLoading3.
     */
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.iv_collection1)
    ImageView mIvCollection1;
    @BindView(R.id.iv_add1)
    ImageView mIvAdd1;
    //直播2
    private String mId2, mUrl2, mName2;
    private LiveControl mLiveControl2;

    @BindView(R.id.rv2)
    RelativeLayout mRv2;
    @BindView(R.id.sv2)
    TextureView mSv2;
    @BindView(R.id.ll_back2)
    LinearLayout mBackLl2;
    @BindView(R.id.iv_del2)
    ImageView mIvDel2;
    @BindView(R.id.pb_loading1)
    ProgressBar mPbLoading1;
    @BindView(R.id.iv_collection2)
    ImageView mIvCollection2;
    @BindView(R.id.iv_add2)
    ImageView mIvAdd2;
    //直播3
    private String mId3, mUrl3, mName3;
    private LiveControl mLiveControl3;

    @BindView(R.id.rv3)
    RelativeLayout mRv3;
    @BindView(R.id.sv3)
    TextureView mSv3;
    @BindView(R.id.ll_back3)
    LinearLayout mBackLl3;
    @BindView(R.id.iv_del3)
    ImageView mIvDel3;
    @BindView(R.id.pb_loading2)
    ProgressBar mPbLoading2;
    @BindView(R.id.iv_collection3)
    ImageView mIvCollection3;
    @BindView(R.id.iv_add3)
    ImageView mIvAdd3;
    //直播4
    private String mId4, mUrl4, mName4;
    private LiveControl mLiveControl4;

    @BindView(R.id.rv4)
    RelativeLayout mRv4;
    @BindView(R.id.sv4)
    TextureView mSv4;
    @BindView(R.id.ll_back4)
    LinearLayout mBackLl4;
    @BindView(R.id.iv_del4)
    ImageView mIvDel4;
    @BindView(R.id.pb_loading3)
    ProgressBar mPbLoading3;
    @BindView(R.id.iv_collection4)
    ImageView mIvCollection4;
    @BindView(R.id.iv_add4)
    ImageView mIvAdd4;
    @BindView(R.layout.activity_main_1)
    ImageView mIv4;

    @BindDimen(R.drawable.bd_ocr_id_card_locator_back)
    int mImageSpacing;
    /**
     * Tapping this background closes the preset popup, if it is open.
     */
    @BindView(R.id.ll_video_grid)
    LinearLayout mLlVideoGrid;

    //方向指示
    @BindView(R.layout.activity_patrol_record)
    ImageView mIvDirection1;
    @BindView(R.layout.activity_playback)
    ImageView mIvDirection2;
    @BindView(R.layout.activity_popul_detail)
    ImageView mIvDirection3;
    @BindView(R.layout.activity_population_venues)
    ImageView mIvDirection4;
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
    @BindView(R.layout.activity_patrol_type_edit)
    ImageView mIvDirection11;
    @BindView(R.layout.activity_photo_view)
    ImageView mIvDirection12;

    /**
     * These stay "" while no preset is chosen. Closing the popup from the grid background resets
     * them to "".
     */
    private String presetId = "", presetName = "", presetStatus = "";
    /*设备显示状态：-1 点击模块背景   1 直播1画面显示   2 直播2画面显示  3 直播3画面显示   4 直播4画面显示*/
    private int mStatus = -1;
    /**
     * closeLive always resets this to false.
     */
    private boolean mIsTouchFlag = false;

    /**
     * Builds one LiveControl per slot, wires up the grid and the source list, then selects slot 1.
     * The bound views must exist before this runs, since every step here uses them.
     */
    private void initView() {
        mIv4.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_pic_040);
        //直播1
        mLiveControl1 = new LiveControl();
        // All four callbacks go through sendMessageCase. Only the last argument differs, and it
        // names the slot (1 to 4) the message came from.
        mLiveControl1.setLiveCallBack(new LiveCallBack() {
            @Override
            public void onMessageCallback(int msg, int value) {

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


        mLlVideoGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is dismissed and the preset fields cleared in the same step, so the
                // popup and the fields never disagree. A tap while no popup is showing does
                // nothing.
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
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                    // The check is against the four-letter text "null", not a Java null. A missing
                    // code that comes back as that text is stopped here with a toast, before any
                    // playback is tried.
                    if ("null".equals(mImageList.get(position).getCODE())) {
                        Toast.makeText(getActivity(), "视频code为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The clicked item is copied field by field into a channel bean, so
                    // getVideoPlay gets the same shape the dialog list uses. Each get(position)
                    // expects mImageList to be in the same order as the adapter's rows.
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
        mRv.addItemDecoration(new MarginDecoration(mImageSpacing, mImageSpacing));

        // Slot 1 is the selected slot at start. setLine and changeStatus(false) then run with that
        // selection.
        mStatus = 1;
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
        // Each block is checked on its own, so a number outside 1 to 4 does nothing. In every
        // block the running stream is stopped before the new URL is set. Then the progress bar and
        // the video surface are shown and the add icon is hidden. Only after that is the view
        // handed to startLive.
        if (liveNumber == 1) {
            mLiveControl1.stop();
            mPbLoading.setVisibility(View.VISIBLE);
            mLiveControl1.setLiveParams(mUrl1);
            mSv1.setVisibility(View.VISIBLE);
            mIvAdd1.setVisibility(View.GONE);
            mLiveControl1.startLive(mSv1);
        }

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

        // A slot is cleared when it is the one named by live or the one mStatus selects. One call
        // can therefore clear two slots. For example, closeLive(2) while mStatus is 1 clears both
        // slot 1 and slot 2.
        if (live == 1 || mStatus == 1) {
            mLiveControl1.stop();
            mPbLoading.setVisibility(View.GONE);
            // The gray background and the visible add icon mark the slot as empty. The delete,
            // collection and back controls are hidden because an empty slot has nothing to act on.
            mRv1.setBackgroundColor(Color.parseColor("#646464"));
            mIvAdd1.setVisibility(View.VISIBLE);
            mIvDel1.setVisibility(View.GONE);
            mSv1.setVisibility(View.INVISIBLE);
            mIvCollection1.setVisibility(View.GONE);
            mBackLl1.setVisibility(View.GONE);

            // All twelve direction indicators are shared by every slot. Closing any slot stops
            // their flashing and hides all of them, not just the ones tied to this slot.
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

            // The slot's id, url and name are reset to "" so that it reads as empty. Any later
            // start needs a new URL first.
            mId1 = "";
            mUrl1 = "";
            mName1 = "";
        }

        // Same reset as slot 1, using slot 2's own views and fields.
        if (live == 2 || mStatus == 2) {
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

        // Same reset as slot 1, using slot 3's own views and fields.
        if (live == 3 || mStatus == 3) {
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

        // Same reset as slot 1, using slot 4's own views and fields.
        if (live == 4 || mStatus == 4) {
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

        // These last steps run once per call, however many slots were cleared, and even when no
        // slot matched.
        changeStatus(false);
        mIsTouchFlag = false;
        setTopAndBottom();
    }
}
