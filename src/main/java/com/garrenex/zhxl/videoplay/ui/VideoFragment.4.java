package com.garrenex.zhxl.videoplay.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.entity.NewModuleResponse;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.PhotoSave;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import java.util.HashMap;
import java.util.Map;

public class VideoFragment extends Fragment {
    @BindView(R.layout.activity_more_menu)
    ImageView mIvCollection1;
    @BindView(R.layout.activity_multi_call)
    ImageView mIvCollection2;
    @BindView(R.layout.activity_my_info)
    ImageView mIvCollection3;
    @BindView(R.layout.activity_no_data)
    ImageView mIvCollection4;

    /**
     * Slot state for the four icons. mCollectN, mIvCollectionN and mIdN with the same number
     * belong to the same slot.
     */
    private boolean mCollect1 = false;
    private boolean mCollect2 = false;
    private boolean mCollect3 = false;
    private boolean mCollect4 = false;
    private String type = "";
    private DialogListItem.BodyBean.ChannelListBean mChannelListBean;

    /**
     * Moving the camera takes two requests: this one starts the motion (action "0") and a second
     * one stops it (action "1"). Both use a fixed speed of 30. The stop request is only scheduled
     * once the start request gets a reply, so a network error here means no stop is ever sent.
     */
    private void controlCamera(final String code, final String command, int time) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("action", "0");
        map.put("command", command);
        map.put("speed", "30");
        HttpUtil.post(this, ServerAddress.CONTROL_CAMERA, map, new ResultCallback<DialogListItem>() {
            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDataReceived(DialogListItem dialogListItem) {//移动摄像头返回的值
                // A non-200 status only shows the server's exception text. It does not return
                // early, so the stop command is still scheduled after the delay.
                if (dialogListItem.getStatus() != 200) {
                    Toast.makeText(getActivity(), "" + dialogListItem.getException(), Toast.LENGTH_SHORT).show();
                }
                // after the given delay, send the stop command
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The stop request must carry the same code and command as the start
                        // request. Only the action differs. The delay comes from time, in
                        // milliseconds (for example, 500 stops the move half a second after the
                        // start reply).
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
     * The progress dialog is dismissed in both callbacks, so every outcome closes it. The picture
     * is saved to the gallery only when the status is 200 and the returned picUrl is non-empty.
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

    private ChangeEvent changeEvent;
    /**
     * Codes of the videos in the four slots. They are compared with the cancelled code, and an
     * empty value marks a slot as having no video.
     */
    private String mId1;
    private String mId2;
    private String mId3;
    private String mId4;
    /**
     * Channel code most recently used to reload the resource list after a cancel.
     */
    private String resCode = "";

    /**
     * Removes the favourite for code under the current user. On success it resets the icon and
     * flag of each slot whose id equals code. It also resets any slot whose id is empty, so an
     * empty slot always ends up shown as not collected. The list is then reloaded according to the
     * last change event.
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
                    // Each slot is checked on its own, not as an else chain, so every slot holding
                    // the same code is cleared.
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
                    // Called after all four flags are updated, so it sees the final state.
                    setTopAndBottom();
                    // With no event, or any other message, nothing is reloaded. For "resource1"
                    // the resource list is reloaded by the channel code, which is also kept in
                    // resCode. For the collection messages the list is filtered by the channel ID,
                    // or by "" when no channel is set.
                    if (changeEvent != null) {
                        if ("resource1".equals(changeEvent.getMsg())) {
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
     * Same request and icon reset as cancelCollectVideo, keyed by bean's code. The only difference
     * is the collection reload, which filters by type instead of the channel ID.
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
                            // A non-empty type reloads that filter, and an empty type reloads with
                            // "".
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
}
