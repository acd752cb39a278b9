package com.garrenex.zhxl.videoplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrenex.zhxl.videoplay.R;
import com.garrenex.zhxl.videoplay.entity.NewModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:收藏文件夹列表,单选,选中的一行高亮
 */
public class VideoFolderAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.Holder> {
    private final LayoutInflater mInflater;
    private List<NewModuleBean.BodyBean.ChannelListBean> mList = new ArrayList<>();
    private int mChecked = -1;

    public VideoFolderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<NewModuleBean.BodyBean.ChannelListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void check(int position) {
        mChecked = position;
        notifyDataSetChanged();
    }

    public void setDefaultCheckedItemPosition(int position) {
        check(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) mInflater.inflate(R.layout.item_video_folder, parent, false));
    }

    @Override
    protected void bind(Holder holder, int position) {
        boolean checked = position == mChecked;
        holder.name.setText(mList.get(position).getNAME());
        holder.name.setTextColor(checked ? 0xFF1976D2 : 0xFF333333);
        holder.name.setBackgroundColor(checked ? 0xFFE3F2FD : 0xFFFFFFFF);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
