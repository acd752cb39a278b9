package com.garrenex.zhxl.videoplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrenex.zhxl.videoplay.R;
import com.garrenex.zhxl.videoplay.entity.NewModuleResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:观看历史条,每个摄像头一项,正在播放的标红
 */
public class ImageGrid1Adapter extends BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.Holder> {
    private final LayoutInflater mInflater;
    private List<NewModuleResponse.BodyBean.ItemListBean> mList = new ArrayList<>();
    private List<String> mLiveCodes = new ArrayList<>();

    public ImageGrid1Adapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * liveCodes: 正在播放的摄像头 CODE
     */
    public void setData(List<NewModuleResponse.BodyBean.ItemListBean> list, List<String> liveCodes) {
        mList = list;
        mLiveCodes = liveCodes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) mInflater.inflate(R.layout.item_image_grid1, parent, false));
    }

    @Override
    protected void bind(Holder holder, int position) {
        NewModuleResponse.BodyBean.ItemListBean item = mList.get(position);
        holder.name.setText(item.getNAME());
        holder.name.setBackgroundColor(mLiveCodes.contains(item.getCODE()) ? 0xFFD32F2F : 0xFF505050);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
