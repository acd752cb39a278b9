package com.garrenex.zhxl.videoplay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明:RecyclerView 适配器基类,整行点击回调 OnItemClickListener
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bind(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    protected abstract void bind(VH holder, int position);

    /**
     * 一行只有一个 TextView 的 ViewHolder
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }
}
