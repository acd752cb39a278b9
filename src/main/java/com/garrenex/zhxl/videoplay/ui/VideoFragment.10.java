package com.garrenex.zhxl.videoplay.ui;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.SPUtil;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that reacts to ChangeEvent messages posted through EventBus. Each message string
 * selects one action: toolbar, collection, camera control, preset or playback. It holds up to four
 * live slots, and mStatus picks which slot's name and cascade flag go into playback.
 */
public class VideoFragment extends Fragment {

    /**
     * Selected slot, 1 to 4, set only by the "select" messages. It stays -1 until one arrives, and
     * while it is -1 playback starts without "casCade" and "name" extras.
     */
    private int mStatus = -1;

    /**
     * While true, every "select" message returns before mStatus changes, so the current slot stays
     * selected.
     */
    private boolean mFlag = false;

    private boolean mIsCasCade1 = false;
    private boolean mIsCasCade2 = false;
    private boolean mIsCasCade3 = false;
    private boolean mIsCasCade4 = false;

    private PopupWindow mPwMenu = null;
    private PopupWindow mPwMenu1 = null;

    private String type = "";
    private String url = "";
    private String str = "";

    private String presetId = "";
    private String presetName = "";
    private String presetStatus = "";
    /**
     * Preset position as a 1-based decimal string. The go-to request parses it and subtracts 1 to
     * index mPresetIdList, so it must stay numeric and within the list size.
     */
    private String presetIndex = "" + 1;         //the first preset is selected by default

    /**
     * These four lists are parallel: one position means one preset from one server response. They
     * are always cleared and refilled together, and LoopView positions index straight into them.
     */
    private List<String> mPresetIdList = new ArrayList<>();
    private List<String> mPresetNameList = new ArrayList<>();
    private List<String> mPresetStatusList = new ArrayList<>();
    private List<String> mPresetIndexList = new ArrayList<>();

    private String code;

    @BindView(R.layout.layout_toolbar_with_back)
    View view2;

    @BindView(R.layout.layout_toolbar_with_edit)
    View view3;

    @BindView(com.garrenex.job.R.layout.design_layout_tab_icon)
    LinearLayout mLlVideoGrid;


    private String msg;
    private BottomDialog mBottomDialog;
    private LiveControl mLiveControl1;
    private LiveControl mLiveControl2;
    private LiveControl mLiveControl3;
    private LiveControl mLiveControl4;


    private String mName1;
    private String mName2;
    private String mName3;
    private String mName4;

    private ChangeEvent changeEvent;


    /**
     * Runs on the main thread. Each message is matched against the chain below, and at most one
     * branch runs. Unmatched messages and "flagDown"/"playDown" do nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(final ChangeEvent event) {
        Log.e("VideoFragment", "msg: " + event.getMsg() + "   " + str);
        // Events are ignored unless SPUtil's "mActivity" value is exactly "MainActivity". This
        // return also skips the msg3 refresh at the end.
        if (!"MainActivity".equals(SPUtil.getString("mActivity"))) {
            return;
        }
        if (!TextUtils.isEmpty(event.getMsg())) {
            // Stored before dispatch, so branches that read changeEvent see this same event's
            // bean.
            changeEvent = event;
            msg = event.getMsg();
            if ("hiddenSelect".equals(msg)) {
                setToolbar();
            } else if ("backResource".equals(msg)) {
                setToolbar();
            } else if ("select1".equals(msg)) {
                // This return leaves the handler entirely, so the msg3 "refresh" check below does
                // not run for this event either.
                if (mFlag) {
                    return;
                }
                mStatus = 1;
                setLine();
                // changeStatus receives true only when the chosen slot's live state equals 2.
                changeStatus(mLiveControl1.getLiveState() == 2);
            } else if ("select2".equals(msg)) {
                if (mFlag) {
                    return;
                }
                mStatus = 2;
                setLine();
                changeStatus(mLiveControl2.getLiveState() == 2);
            } else if ("select3".equals(msg)) {
                if (mFlag) {
                    return;
                }
                mStatus = 3;
                setLine();
                changeStatus(mLiveControl3.getLiveState() == 2);
            } else if ("select4".equals(msg)) {
                if (mFlag) {
                    return;
                }
                mStatus = 4;
                setLine();
                changeStatus(mLiveControl4.getLiveState() == 2);
            } else if ("refreshResource".equals(msg)) {
                if (mBottomDialog != null) {
                    // The list reloads only after the bottom dialog has been created; before that
                    // the message has no effect.
                    loadCollectionList(type);
                }
            } else if ("changeCollectCategory".equals(msg)) {
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                intent.putExtra("code", event.getChannelListBean().getCODE());
                intent.putExtra("name", event.getChannelListBean().getNAME());
                intent.putExtra("type", "change");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else if ("refreshCollection".equals(msg)) {
                compareCollection(event.getMsg1());
            } else if ("deleteCollectItem".equals(msg)) {
                deleteCollectVideo(changeEvent.getChannelListBean(), "deleteCollectItem");
            } else if ("deleteCollectFolder".equals(msg)) {
                deleteCollectVideo(changeEvent.getChannelListBean(), "deleteCollectFolder");
            } else if ("changeCollectFolder".equals(msg)) {
                changeCollectFolder(changeEvent.getChannelListBean().getID(), changeEvent.getChannelListBean().getNAME());
            } else if ("cameraPlay".equals(msg)) {
                changeEvent.getChannelListBean().setIS_COLLECTION("Y");
                getVideoPlay(changeEvent.getChannelListBean());
            } else if ("cameraList".equals(msg)) {
                loadCollectionList(changeEvent.getChannelListBean().getID());
            } else if ("add".equals(msg)) {
                newCollectFolder();
            } else if ("deleteItem".equals(msg)) {
                deleteCollectItem(event.getChannelListBean().getID());
            } else if ("changeItem".equals(msg)) {
                changeCollectItem(event.getChannelListBean().getID(), event.getMsg1());
            } else if ("back".equals(msg)) {
                // An empty type means the top level, so "back" closes the dialog. Otherwise it
                // clears type and reloads the top-level list with "".
                if (TextUtils.isEmpty(type)) {
                    mBottomDialog.dismiss();
                    setToolbar();
                } else {
                    type = "";
                    loadCollectionList("");
                }
            } else if ("collect".equals(msg)) {
                // "collect" and "resource1" both cancel the collection for msg2. Only the boolean
                // differs: true here, false below.
                cancelCollectVideo(event.getMsg2(), true);
            } else if ("resource".equals(event.getMsg())) {
                //collect
                Intent intent = new Intent(getActivity(), VideoCollectionPathActiviy.class);
                intent.putExtra("code", event.getMsg2());
                intent.putExtra("name", event.getMsg1());
                intent.putExtra("type", "collect");
                intent.putExtra("userId", getUserInfoId());
                startActivity(intent);
            } else if ("resource1".equals(event.getMsg())) {
                //cancel collection
                cancelCollectVideo(event.getMsg2(), false);
            } else if ("other".equals(event.getMsg())) {
                Intent intent = new Intent(getActivity(), SearchCameraActivity.class);
                intent.putExtra("userId", getUserInfoId());
                getActivity().startActivity(intent);
            } else if ("play".equals(event.getMsg())) {
                if (changeEvent.getChannelListBean() != null) {
                    getVideoPlay(changeEvent.getChannelListBean());
                }
            } else if ("leftDown".equals(event.getMsg())) {
                // For every direction and zoom message, the suffix decides the flag: "...Down"
                // sends "0" and "...Up" sends "1" for the same command. "small" maps to ZOOM_OUT
                // and "large" to ZOOM_IN.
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
                setToolbar();
                // Clearing the preset fields here keeps a closed menu from leaving a selected
                // preset behind.
                if (mPwMenu.isShowing()) {
                    mPwMenu.dismiss();
                    presetId = "";
                    presetName = "";
                    presetStatus = "";

                }

            } else if ("flagUp".equals(event.getMsg())) {
                //preset point menu
                View view = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.dialog_wheel_view, null);
                TextView mTvDy = (TextView) view.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_dy);
                TextView mTvSz = (TextView) view.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_sz);
                TextView mTvSc = (TextView) view.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_sc);

                ImageView mIvDel = (ImageView) view.findViewById(com.garrenex.zhxl.videoplay.R.id.iv_del);
                LoopView loopView = (LoopView) view.findViewById(com.garrenex.zhxl.videoplay.R.id.loopView);

                int[] location = new int[2];

                mLlVideoGrid.getLocationOnScreen(location);

                // The popup is built only on the first "flagUp" and is reused on later ones.
                if (mPwMenu == null) {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The focusable true passed here
                    // is turned off again by setFocusable(false) below.
                    mPwMenu = new PopupWindow(view, -1, -2, true);//not dismissed by touches outside
                    mPwMenu.setOutsideTouchable(false);
                    mPwMenu.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
                    mPwMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mPwMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPwMenu.setFocusable(false);
                    mPwMenu.update();
                    //transparent background
                    mPwMenu.setBackgroundDrawable(new BitmapDrawable());
                }

                // The lists are emptied before the request, so a failed or non-200 reply leaves no
                // stale presets from an earlier camera.
                mPresetIdList.clear();
                mPresetNameList.clear();
                mPresetStatusList.clear();
                mPresetIndexList.clear();

                // Without a camera code no request is sent, and the popup is neither shown nor
                // dismissed.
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
                            // Lists are filled in server order. The reply must hold at least one
                            // preset, because position 0 is read right after.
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

                            // Move and delete start disabled, and the selected preset's status
                            // then decides. A status other than "N" or "Y" leaves them disabled.
                            // The same color value is used wherever they are disabled.
                            mTvDy.setEnabled(false);
                            mTvDy.setClickable(false);
                            mTvSc.setEnabled(false);
                            mTvSc.setClickable(false);
                            mTvDy.setTextColor(-7829368);
                            mTvSc.setTextColor(-7829368);


                            // Each load resets the wheel to the first preset.
                            loopView.setCurrentPosition(0);
                            loopView.setInitPosition(0);

                            presetId = mPresetIdList.get(loopView.getSelectedItem());
                            presetName = mPresetNameList.get(loopView.getSelectedItem());
                            presetStatus = mPresetStatusList.get(loopView.getSelectedItem());

                            if (mPwMenu == null) {
                                presetIndex = "" + 1;
                            } else {
                                presetIndex = presetIndex;
                            }

                            if ("N".equals(presetStatus)) {
                                //not saved: move/delete disabled
                                mTvDy.setEnabled(false);
                                mTvDy.setClickable(false);
                                mTvSc.setEnabled(false);
                                mTvSc.setClickable(false);
                                mTvDy.setTextColor(-7829368);
                                mTvSc.setTextColor(-7829368);
                            } else if ("Y".equals(presetStatus)) {
                                //saved: move/delete enabled
                                mTvDy.setEnabled(true);
                                mTvDy.setClickable(true);
                                mTvSc.setEnabled(true);
                                mTvSc.setClickable(true);
                                mTvDy.setTextColor(0xffffffff);
                                mTvSc.setTextColor(0xffffffff);
                            }

                            // "flagUp" toggles the menu: a showing menu is closed and its
                            // selection cleared, otherwise it is shown.
                            if (mPwMenu.isShowing()) {
                                mPwMenu.dismiss();

                                presetId = "";
                                presetName = "";
                                presetStatus = "";
                            } else {
                                // Gravity 0 at x 0. The y offset centers the content against the
                                // grid height, e.g. grid 800 and content 300 give (800 - 300) / 2
                                // = 250.
                                mPwMenu.showAtLocation(event.getView(), 0, 0, (mLlVideoGrid.getHeight() - view.getHeight()) / 2);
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


                // Closing from the delete icon clears the selection the same way as the toggle.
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
                        // The wheel index is used directly as the position in all three lists.
                        presetId = mPresetIdList.get(index);
                        presetName = mPresetNameList.get(index);
                        presetStatus = mPresetStatusList.get(index);

                        //preset indexes are 1-based
                        presetIndex = "" + (index + 1);


                        // Empty or null status leaves the buttons as they were for the previous
                        // item.
                        if (presetStatus != null && !TextUtils.isEmpty(presetStatus)) {
                            if ("N".equals(presetStatus)) {
                                //not saved: move/delete disabled
                                mTvDy.setEnabled(false);
                                mTvDy.setClickable(false);
                                mTvSc.setEnabled(false);
                                mTvSc.setClickable(false);
                                mTvDy.setTextColor(-7829368);
                                mTvSc.setTextColor(-7829368);
                            } else if ("Y".equals(presetStatus)) {
                                //saved: move/delete enabled
                                mTvDy.setEnabled(true);
                                mTvDy.setClickable(true);
                                mTvSc.setEnabled(true);
                                mTvSc.setClickable(true);
                                mTvDy.setTextColor(0xffffffff);
                                mTvSc.setTextColor(0xffffffff);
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
                        // Converts the 1-based presetIndex back to a list position, e.g. "3" reads
                        // mPresetIdList.get(2).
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
                        // This local popup hides the mPwMenu1 field. A new one is built on every
                        // delete tap, and unlike the preset menu it closes on outside touches and
                        // takes focus.
                        PopupWindow mPwMenu1 = new PopupWindow(views, -1, -2, true);//dismissed by touches outside

                        mPwMenu1.setOutsideTouchable(true);
                        mPwMenu1.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
                        mPwMenu1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        mPwMenu1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPwMenu1.setFocusable(true);
                        mPwMenu1.update();
                        //transparent background
                        mPwMenu1.setBackgroundDrawable(new BitmapDrawable());
                        LinearLayout mLlOk = (LinearLayout) views.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
                        LinearLayout mLlCancel = (LinearLayout) views.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);

                        // Anchored directly below the preset menu's content view.
                        mPwMenu1.showAsDropDown(mPwMenu.getContentView());

                        mLlOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("");
                                Map<String, String> param = new HashMap<>();
                                // Delete takes the wheel's current item, not presetIndex.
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

                                                        // The deleted position is overwritten locally
                                                        // whatever the reload returned for it: a fixed
                                                        // prefix plus the 1-based position as name, status
                                                        // "N" and id "0". Example: selected item 2 gets
                                                        // suffix 3.
                                                        mPresetNameList.set(loopView.getSelectedItem(), "\u9884\u7f6e\u70b9" + (loopView.getSelectedItem() + 1));
                                                        mPresetStatusList.set(loopView.getSelectedItem(), "N");
                                                        mPresetIndexList.set(loopView.getSelectedItem(), mPresetIndexList.get(loopView.getSelectedItem()));
                                                        mPresetIdList.set(loopView.getSelectedItem(), "0");

                                                        loopView.setItems(mPresetNameList);
                                                        loopView.setItemsVisibleCount(7);
                                                        //keep the deleted preset selected
                                                        loopView.setCurrentPosition(loopView.getSelectedItem());
                                                        loopView.setInitPosition(loopView.getSelectedItem());

                                                        // The fields mirror that overwrite, so a following
                                                        // save at this position sends id "0".
                                                        presetId = "0";
                                                        presetName = mPresetNameList.get(loopView.getSelectedItem());
                                                        presetStatus = "N";

                                                        mTvDy.setEnabled(false);
                                                        mTvDy.setClickable(false);
                                                        mTvSc.setEnabled(false);
                                                        mTvSc.setClickable(false);
                                                        mTvDy.setTextColor(-7829368);
                                                        mTvSc.setTextColor(-7829368);

                                                        // The confirmation popup closes only when both
                                                        // requests succeed. On any failure it stays open
                                                        // behind the toast.
                                                        mPwMenu1.dismiss();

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
                                mPwMenu1.dismiss();
                            }
                        });
                    }
                });
            } else if ("playDown".equals(event.getMsg())) {

            } else if ("playUp".equals(event.getMsg())) {
                //open playback from the start of today until now
                if (!TextUtils.isEmpty(url)) {

                    // Only the hour and minute are zeroed, so seconds and milliseconds keep their
                    // current values. Run at 14:37:22, the begin time is formatted as 00:00:22 of
                    // today.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    // Formatted in the device's default locale and time zone.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String beginTime = df.format(new Date(calendar.getTimeInMillis()));
                    String endTime = df.format(new Date(System.currentTimeMillis()));

                    showProgressDialog("");
                    Map<String, String> param = new HashMap<>();
                    param.put("code", code);
                    param.put("beginTime", beginTime);
                    param.put("endTime", endTime);

                    HttpUtil.post(this, ServerAddress.GET_PLAY_BACK_URL, param, new ResultCallback<DialogListItem>() {
                        @Override
                        public void onDataReceived(DialogListItem returnBean) {
                            dissmissProgressDialog();
                            // Success is a string compare against "true"; any other value shows
                            // the server message.
                            if (returnBean.getBody().getSuccess().equals("true")) {
                                if (TextUtils.isEmpty(returnBean.getBody().getPLAYBACK_URL())) {
                                    Toast.makeText(getActivity(), "\u56de\u653e\u5730\u5740\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                                intent.putExtra("url", returnBean.getBody().getPLAYBACK_URL() + "");
                                // These extras are milliseconds read when the reply arrives:
                                // startTime from the same calendar, endTime from a new clock
                                // reading. The request above sent formatted text taken before it
                                // was sent.
                                intent.putExtra("startTime", calendar.getTimeInMillis());
                                intent.putExtra("endTime", System.currentTimeMillis());
                                intent.putExtra("userId", getUserInfoId());
                                // mStatus picks the slot whose cascade flag and name go with the
                                // playback. With no slot selected both extras are left out.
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
        // Checked after the dispatch for every event, including ones with an empty msg, but not
        // when a branch above returned early.
        if (!TextUtils.isEmpty(event.getMsg3()) && event.getMsg3().equals("refresh")) {
            getHistoryList();
        }
    }

}
