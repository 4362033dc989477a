/*
 * Generic RecyclerView adapter that inflates one item layout per data element and can show one
 * optional header view at adapter position 0. Adapter positions are shifted by headerCount() to
 * get data positions, so subclasses implement onBind with data indices, and the click listener
 * receives data indices too. Setting new data or a header triggers a full refresh.
 */
package com.pridatec.mclibrary.basic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器，可带一个头部（头部占第 0 项）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    protected Context context;
    private List<T> list;
    private final int layoutId;
    private View headerView;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        // A null list is replaced with an empty one, so getItemCount and get never see null.
        this.list = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    /**
     * @param position 数据中的位置（不含头部）
     */
    public abstract void onBind(RecyclerHolder holder, T item, int position);

    public void setListToAdapter(List<T> data) {
        this.list = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        // A header without layout params gets full width and wrapping height, so it spans the
        // list.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is TYPE_HEADER and every other position is an item; without
        // one, headerCount() is 0 and every position is an item.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerHolder(headerView);
        }
        return new RecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Removes the header offset; with a header, adapter position 3 maps to data position 2.
        final int dataPosition = position - headerCount();
        if (itemClickListener != null) {
            // The listener is rebound on each bind, so the captured dataPosition matches the row
            // the recycled holder now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(dataPosition);
                }
            });
        }
        onBind(holder, list.get(dataPosition), dataPosition);
    }

    @Override
    public int getItemCount() {
        // Data count plus one when a header is set; 5 items and a header give 6.
        return list.size() + headerCount();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
