package com.garrenex.zhxl.videoplay.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener1;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener2;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener3;
import com.garrenex.zhxl.videoplay.utils.OnItemClickListener4;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoFragment extends Fragment {

    @BindView(com.garrenex.job.R.layout.design_layout_snackbar)
    LinearLayout mLlTop;
    @BindView(com.garrenex.job.R.layout.design_layout_tab_icon)
    LinearLayout mLlVideoGrid;
    @BindView(R.layout.activity_way_search_main)
    LinearLayout mLlBottom;
    @BindView(R.layout.item_list_query_hous)
    Toolbar mToolbar;
    @BindView(R.layout.activity_more_menu)
    ImageView mIvCollection1;
    @BindView(R.layout.activity_multi_call)
    ImageView mIvCollection2;
    @BindView(R.layout.activity_my_info)
    ImageView mIvCollection3;
    @BindView(R.layout.activity_no_data)
    ImageView mIvCollection4;


    /**
     * Selects which of the four video slots the next played channel goes into. -1 selects none, so
     * getVideoPlay then writes no slot.
     */
    private int mStatus = -1;
    private boolean mCollect1 = false;
    private String mName1;
    private String mUrl1;
    private String mId1;
    private boolean mIsCasCade1 = false;

    private boolean mCollect2 = false;
    private String mName2;
    private String mUrl2;
    private String mId2;
    private boolean mIsCasCade2 = false;

    private boolean mCollect3 = false;
    private String mName3;
    private String mUrl3;
    private String mId3;
    private boolean mIsCasCade3 = false;

    private boolean mCollect4 = false;
    private String mName4;
    private String mUrl4;
    private String mId4;
    private boolean mIsCasCade4 = false;

    private DialogListItem.BodyBean.ChannelListBean mChannelListBean;

    private boolean mIsTouchFlag = false;

    /**
     * Collection type last requested. Passed to setData with both resource and collection results.
     */
    private String type = "";

    /**
     * Parent code of the resource level currently shown.
     */
    private String resCode = "";

    private BottomDialog mBottomDialog;

    /**
     * Requests a playable link for one channel and loads it into the slot chosen by mStatus (1 to
     * 4). On failure or an empty link, no slot field is changed.
     */
    private void getVideoPlay(DialogListItem.BodyBean.ChannelListBean channelListBean) {
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("code", channelListBean.getCODE());
        HttpUtil.post(this, ServerAddress.PREVIEW_URL, params, new ResultCallback<DialogListItem>() {

            @Override
            public void onDataReceived(DialogListItem response) {
                dissmissProgressDialog();

                // Only status 200 counts as success. Any other status shows the exception text,
                // and string concatenation turns a null exception into the text "null".
                if (response.getStatus() == 200) {
                    // Returns before touching any slot, so the slot keeps its previous stream,
                    // name and collection state.
                    if (TextUtils.isEmpty(response.getBody().getPREVIEW_URL())) {
                        Toast.makeText(getActivity(), "视频播放链接不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Slot 1 block. Slots 2 to 4 below repeat the same steps on their own fields,
                    // so a change here must be made in all four.
                    if (mStatus == 1) {
                        mUrl1 = response.getBody().getPREVIEW_URL();
                        mId1 = channelListBean.getCODE();
                        // The display name is NAME plus a full-width colon plus the camera type
                        // when one is present. For example, "Gate" and "Dome" give "Gate：Dome";
                        // with no camera type the name is just "Gate".
                        if (channelListBean.getCAMERA_TYPE_NAME() != null && !TextUtils.isEmpty(channelListBean.getCAMERA_TYPE_NAME())) {
                            mName1 = channelListBean.getNAME() + "：" + channelListBean.getCAMERA_TYPE_NAME();
                        } else
                            mName1 = channelListBean.getNAME();

                        // Only "cascade" and "self" set the flag. Any other SOURCE_TYPE leaves the
                        // value from the channel played before in this slot. getSOURCE_TYPE() must
                        // not be null here.
                        if (channelListBean.getSOURCE_TYPE().equals("cascade")) {
                            mIsCasCade1 = true;
                        } else if (channelListBean.getSOURCE_TYPE().equals("self")) {
                            mIsCasCade1 = false;
                        }
                        // Runs after URL, id, name and cascade flag are stored, so the slot
                        // already holds the new channel's values when startLive(1) is called.
                        startLive(1);
                        // Resets to the not-collected icon first, so a null or unknown
                        // IS_COLLECTION never leaves the previous channel's icon showing.
                        mIvCollection1.setImageResource(com.garrenex.zhxl.videoplay.R.drawable.ic_collection1);
                        // "Y" means collected (filled icon, mCollect1 true) and "N" means not
                        // collected. For any other non-null value the outline icon stays and
                        // mCollect1 keeps its old value.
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

                    if (mStatus == 2) {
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
                        startLive(2);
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
                    setTopAndBottom();

                    if (mStatus == 3) {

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
                        startLive(3);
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

                    if (mStatus == 4) {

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
                        startLive(4);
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
                    Toast.makeText(getActivity(), "" + response.getException(), Toast.LENGTH_SHORT).show();
                }
            }

            // The super call runs before the progress dialog is dismissed and the failure toast
            // shown. The same order is used in every callback in this class.
            @Override
            public void onError(int e) {
                super.onError(e);
                dissmissProgressDialog();
                Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * Loads the children of resCode into the open resource dialog. The code is stored first, so
     * later callbacks know which level is shown.
     */
    private void loadResourceList(String resCode) {
        this.resCode = resCode;
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        // "N" is sent as is_show_all. The user id goes both as phone and as APP_USER_ID.
        params.put("is_show_all", "N");
        params.put("pcode", resCode);
        params.put("phone", getUserInfoId());
        params.put("APP_USER_ID", getUserInfoId());

        HttpUtil.post(this, ServerAddress.GET_VIDEO_ITEM_LIST, params, new ResultCallback<DialogListItem>() {

            @Override
            public void onDataReceived(DialogListItem response) {
                dissmissProgressDialog();

                if (response.getStatus() == 200) {
                    // Requires mBottomDialog to exist already. showResourceList creates it before
                    // calling this method. The current collection type is passed along with the
                    // items.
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
        // Mode 3 is the resource browser. It is placed below the grid and toolbar, at the sum of
        // their bottom edges in pixels; for example, 900 + 120 gives 1020.
        mBottomDialog = new BottomDialog(getActivity(), 3, mLlVideoGrid.getBottom() + mToolbar.getBottom(), mLlVideoGrid, mToolbar)
                .title("资源列表")
                .addItems(new ArrayList<>()
                ).itemClick3(new OnItemClickListener3() {
                    // Drills down one level: the tapped item becomes the parent and its children
                    // are loaded.
                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        mChannelListBean = item;
                        resCode = item.getCODE();
                        loadResourceList(item.getCODE());
                    }
                })
                .itemClick2(new OnItemClickListener2() {

                    // Plays the tapped channel in the slot currently selected by mStatus.
                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        getVideoPlay(item);
                    }
                })
                .itemClick4(new OnItemClickListener4() {
                    // Jumps back to the top level, whose parent code is "root000000".
                    @Override
                    public void click() {
                        resCode = "root000000";
                        loadResourceList("root000000");
                    }
                });
        // The dialog is shown before the first load, so setData in the callback fills this new
        // dialog and not one left over from an earlier call.
        mBottomDialog.show();
        this.resCode = code;
        mLlTop.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        // Set when a list dialog opens, while the top and bottom bars are hidden.
        mIsTouchFlag = true;
        loadResourceList(code);
    }

    /**
     * Fetches one page of collections of the given type. Page 1 with showCount 500 means at most
     * 500 entries are listed.
     */
    private void loadCollectionList(String type) {
        showProgressDialog("");
        // Stored before the request, so setData receives the same type that was requested.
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
                    mBottomDialog.setData(response.getBody().getJkinfocollectionList(), type);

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
        // Cleared first. loadCollectionList below stores the requested type again.
        this.type = "";
        // Mode 4 is the collection folder dialog, placed at the same offset as the resource
        // dialog.
        mBottomDialog = new BottomDialog(getActivity(), 4, mLlVideoGrid.getBottom() + mToolbar.getBottom(), mLlVideoGrid, mToolbar)
                .title("收藏夹")
                .addItems(new ArrayList<>()
                ).itemClick1(new OnItemClickListener1() {
                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        // "" + CODE always yields a string, so a null code is sent as the text
                        // "null".
                        Map<String, String> params = new HashMap<>();
                        params.put("code", "" + item.getCODE());
                        HttpUtil.post(this, ServerAddress.PREVIEW_URL, params, new ResultCallback<DialogListItem>() {
                            @Override
                            public void onDataReceived(DialogListItem response) {
                                dissmissProgressDialog();

                                if (response.getStatus() == 200) {
                                    // Only a code equal to the literal text "null" is rejected.
                                    // This is checked after the request has returned.
                                    if ("null".equals(item.getCODE())) {
                                        Toast.makeText(getActivity(), "视频code为空", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    changeStatus(true);
                                    // The item is marked "Y" because it comes from the collection
                                    // list, so getVideoPlay shows the slot's collected icon and
                                    // sets its flag.
                                    item.setPREVIEW_URL(response.getBody().getPREVIEW_URL());
                                    item.setIS_COLLECTION("Y");
                                    // getVideoPlay requests the preview link again with this
                                    // item's code and stores the link from that second response.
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
                    // Opens a collection folder. The folder's ID is sent as TYPE for the next
                    // collection request.
                    @Override
                    public void click(DialogListItem.BodyBean.ChannelListBean item) {
                        mChannelListBean = item;
                        loadCollectionList(item.getID());
                    }
                });
        mBottomDialog.show();
        mLlTop.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mIsTouchFlag = true;
        // Unlike the resource dialog, this entry point does not set resCode. Only the type is
        // tracked for collections.
        loadCollectionList(type);
    }

}
