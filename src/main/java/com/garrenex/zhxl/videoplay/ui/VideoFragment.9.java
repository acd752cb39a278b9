package com.garrenex.zhxl.videoplay.ui;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import butterknife.BindView;

import com.garrenex.zhxl.m.R;
import com.garrenex.zhxl.videoplay.entity.NewModuleBean;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.DialogListItem;
import com.garrenex.zhxl.videoplay.utils.HttpUtil;
import com.garrenex.zhxl.videoplay.utils.ResultCallback;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;
import com.garrenex.zhxl.videoplay.view.CustomDialog;
import com.weigan.loopview.LoopView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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


    private List<String> mPresetIdList = new ArrayList<>();
    private List<String> mPresetNameList = new ArrayList<>();
    private List<String> mPresetStatusList = new ArrayList<>();
    private List<String> mPresetIndexList = new ArrayList<>();

    private BottomDialog mBottomDialog;

    private String code;


    private CustomDialog dialog;

    private boolean mCollect1 = false, mCollect2 = false, mCollect3 = false, mCollect4 = false;

    private String mId1, mId2, mId3, mId4;

    private String resCode = "";

    private String str = "";

    private String presetId = "";
    private String presetName = "";
    private String presetStatus = "";
    /**
     * The preset index is 1-based, and "1" is the first preset.
     */
    private String presetIndex = "1";

    @Override
    public void onPause() {
        super.onPause();
        // The text held in str is dropped whenever the fragment is paused.
        str = "";
    }

    /**
     * 保存预置点名称
     */
    private void addPresetFolder(String name, String id, View anchor, int position, int windowHeight1, LoopView listWheel, TextView tv_dy, TextView tv_sc) {
        View inflate = getLayoutInflater().inflate(com.garrenex.zhxl.videoplay.R.layout.edit_preset_name,
                null);

        // The popup is focusable so the EditText can take keyboard input.
        final PopupWindow mPwMenu = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPwMenu.setOutsideTouchable(true);
        mPwMenu.setAnimationStyle(com.garrenex.zhxl.videoplay.R.style.popwin_anim_style);
        mPwMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPwMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPwMenu.setFocusable(true);
        mPwMenu.update();
        // A background drawable is set so that touches outside the popup dismiss it.
        mPwMenu.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout ll_ok = (LinearLayout) inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
        LinearLayout ll_cancel = (LinearLayout) inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);
        final EditText mEtFloder = (EditText) inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.et_folder);

        TextView mTvTitle = (TextView) inflate.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_title);
        mTvTitle.setText("");

        // Precondition: mPresetNameList already holds an entry at the wheel's selected position.
        // An empty or shorter list throws here, before the popup is shown.
        mEtFloder.setText(mPresetNameList.get(listWheel.getSelectedItem()));

        // 设置PopupWindow显示在锚点下方
        mPwMenu.showAsDropDown(anchor);
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected before any request is made, and the popup stays open.
                if (TextUtils.isEmpty(mEtFloder.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入预置点保存名称", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog("");
                    Map<String, String> params = new HashMap<>();
                    params.put("CODE", code);
                    // The wheel position is 0-based and the server index is 1-based. Selecting the
                    // first wheel item sends "1", the fifth sends "5".
                    params.put("PRESET_INDEX", (listWheel.getSelectedItem() + 1) + "");
                    params.put("PRESET_NAME", mEtFloder.getText().toString());
                    HttpUtil.post(this, ServerAddress.INSERT_JKINFO_PRESET, params, new ResultCallback<DialogListItem>() {
                        @Override
                        public void onDataReceived(DialogListItem response) {
                            dissmissProgressDialog();
                            // Only the exact string "true" counts as success. Any other value
                            // shows the server message and skips the reload.
                            if (response.getBody().getSuccess().equals("true")) {
                                //重新查询预置点列表
                                Map<String, String> params = new HashMap<>();
                                params.put("CODE", code);
                                HttpUtil.post(this, ServerAddress.GET_JKINFO_PRESET_LIST, params, new ResultCallback<DialogListItem>() {
                                    @Override
                                    public void onDataReceived(DialogListItem response) {
                                        // The progress dialog was already dismissed after the
                                        // first response. This call repeats it for the second
                                        // request.
                                        dissmissProgressDialog();
                                        if (response.getStatus() == 200) {
                                            // All four lists are cleared and refilled from the
                                            // same server list in the same order. This keeps
                                            // position i pointing at the same preset in every
                                            // list, and the wheel position is used as an index
                                            // into all of them.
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

                                            // The selected slot is overwritten with the typed name
                                            // and the saved flag "Y". The selected position must
                                            // still exist in the reloaded list, or set() throws.
                                            mPresetNameList.set(listWheel.getSelectedItem(), mEtFloder.getText().toString());
                                            mPresetStatusList.set(listWheel.getSelectedItem(), "Y");
                                            mPresetIndexList.set(listWheel.getSelectedItem(), mPresetIndexList.get(listWheel.getSelectedItem()));
                                            // The id is taken from position presetIndex - 1, not
                                            // from the wheel's selected position. With the default
                                            // presetIndex of "1" that is position 0. A non-numeric
                                            // presetIndex throws NumberFormatException, and one
                                            // larger than the reloaded list size throws
                                            // IndexOutOfBoundsException.
                                            mPresetIdList.set(listWheel.getSelectedItem(), mPresetIdList.get(Integer.parseInt(presetIndex) - 1));

                                            listWheel.setItems(mPresetNameList);
                                            listWheel.setItemsVisibleCount(7);
                                            // setItems replaces the wheel contents, so the
                                            // position is set again to keep the same item
                                            // selected.
                                            listWheel.setCurrentPosition(listWheel.getSelectedItem());
                                            listWheel.setInitPosition(listWheel.getSelectedItem());

                                            // This uses the same presetIndex - 1 lookup as above,
                                            // so presetId matches the id just written into the
                                            // selected slot.
                                            presetId = mPresetIdList.get(Integer.parseInt(presetIndex) - 1);
                                            presetName = mEtFloder.getText().toString();
                                            presetStatus = "Y";
                                            // Once a preset is saved, both action buttons are
                                            // enabled and drawn white.
                                            tv_dy.setEnabled(true);
                                            tv_dy.setClickable(true);
                                            tv_sc.setEnabled(true);
                                            tv_sc.setClickable(true);
                                            tv_dy.setTextColor(Color.WHITE);
                                            tv_sc.setTextColor(Color.WHITE);
                                            // The popup is dismissed only after the reload
                                            // succeeds. A failed save or reload leaves it open
                                            // with the typed name.
                                            mPwMenu.dismiss();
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
                mPwMenu.dismiss();
            }
        });
    }


    /**
     * 删除收藏分类
     */
    private void deleteCollectItem(String id) {
        showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getUserInfoId());
        params.put("ID", id);
        HttpUtil.post(this, ServerAddress.DELETE_COLLECTION_TYPE, params, new ResultCallback<NewModuleBean>() {
            @Override
            public void onDataReceived(NewModuleBean response) {
                dissmissProgressDialog();
                // A non-200 status only hides the progress dialog. No message is shown and the
                // list is not reloaded.
                if (response.getStatus() == 200) {
                    Toast.makeText(getActivity(), "删除分类成功", Toast.LENGTH_SHORT).show();
                    // After a delete, the collection list is reloaded so it reflects the server
                    // state.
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
        // This posts the new name directly. changeCollectFolder asks for the name in a dialog
        // first.
        showProgressDialog("");

        Map<String, String> params = new HashMap<>();
        params.put("APP_USER_ID", getUserInfoId());
        params.put("ID", id);
        params.put("NAME", name);
        HttpUtil.post(this, ServerAddress.UPDATE_COLLECTION_TYPE, params, new ResultCallback<NewModuleBean>() {
            @Override
            public void onDataReceived(NewModuleBean response) {
                dissmissProgressDialog();
                // A non-200 status only hides the progress dialog, with no message and no reload.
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
        // The dialog lives in the shared field, so the dismiss calls in the callbacks close
        // whichever dialog the field holds when they run.
        dialog = new CustomDialog(getActivity());
        dialog.setContentView(com.garrenex.zhxl.videoplay.R.layout.dialog_new_folder);
        dialog.show();

        LinearLayout ll_ok = (LinearLayout) dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_ok);
        LinearLayout ll_cancel = (LinearLayout) dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.ll_cancel);
        final EditText mEtFloder = (EditText) dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.et_folder);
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
                                // The dialog closes only on status 200. Otherwise it stays open
                                // with the typed name so the user can try again.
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
        dialog = new CustomDialog(getActivity());
        dialog.setContentView(com.garrenex.zhxl.videoplay.R.layout.dialog_confirm);
        dialog.show();

        TextView tv_title = (TextView) dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_title);
        LinearLayout tv_ok = (LinearLayout) dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_ok);
        LinearLayout tv_cancel = (LinearLayout) dialog.findViewById(com.garrenex.zhxl.videoplay.R.id.tv_cancel);
        tv_title.setText("是否确认删除");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation closes before the type is checked, so a type matching neither
                // branch only closes it.
                dialog.dismiss();
                // The type string picks the action. "deleteCollectItem" goes to
                // cancelCollectVideo1, and "deleteCollectFolder" deletes the category by its ID.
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
        // Each of the four slots is checked on its own. A matching id marks the slot collected,
        // and an empty or null slot id marks it uncollected. A non-empty id that does not match
        // leaves that slot's icon and flag unchanged. id itself must be non-null.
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
        // The resource list is reloaded only when the bottom dialog has been created and a
        // resource code has been recorded.
        if (mBottomDialog != null && !TextUtils.isEmpty(resCode))
            loadResourceList(resCode);
    }

}
